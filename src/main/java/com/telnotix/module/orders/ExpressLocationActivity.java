/*
 * Shows where a courier is for one order on a Tencent map and draws the driving route from the
 * courier to the customer, refreshing every 20 seconds. onCreate binds views, reads the ids from
 * the intent and requests the shop config. That response (success or not) triggers the
 * courier-location request. Each successful location response redraws the map and restarts a
 * 20-second timer whose finish requests the location again, forming a polling loop that onDestroy
 * ends by cancelling the timer. The call icon opens a confirmation dialog, then asks for
 * CALL_PHONE permission before dialling the courier's number.
 */
package com.telnotix.module.orders;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.PermissionRequestActivity.PermissionCallback;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ExpressLocationRequest;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看配送员
 */
public class ExpressLocationActivity extends PermissionRequestActivity implements ApiResultCallback {

    /**
     * Bound views are package-private because ExpressLocationActivity$$ViewBinder assigns and
     * clears them directly.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.top_express_location)
    TelnoTixTopView topExpressLocation;
    @BindView(R.id.civ_express_avatar)
    CircleImage civExpressAvatar;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_status)
    TextView tvExpressStatus;

    /**
     * One timer instance is created on the first successful location response and then restarted
     * for every later poll.
     */
    private CountDownTimer refreshTimer;

    private TencentMap tencentMap;

    private MyDialog callDialog;

    //商家
    private SellerApi merchantConfigPresenter;
    /**
     * These ids come from intent extras and are null when an extra is missing; merchantId feeds
     * the shop config request, and orderId and expressId feed every location request.
     */
    private String merchantId;
    private String orderId;
    private String expressId;

    private ExpressLocationRequest orderRequest;

    //起点和终点
    private LOCATION fromLocation = new LOCATION();
    /**
     * Courier (from) and customer (to) positions are replaced by each successful location
     * response; until then they are empty LOCATION objects.
     */
    private LOCATION toLocation = new LOCATION();
    //商家位置
    private LOCATION sellerLocation = new LOCATION();

    /**
     * The courier's name, status and avatar are set only on the first successful response; later
     * polls update only positions and the route.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_express_location);
        // Must run before initMap, which reads mMapView, and before initTopView, which uses
        // topExpressLocation.
        ButterKnife.bind(this);

        merchantConfigPresenter = new SellerApi(this);
        merchantConfigPresenter.setCallback(this);
        orderRequest = new ExpressLocationRequest(this);
        orderRequest.setCallback(this);
        initMap();
        initTopView();
        // Must precede requestShopConfig, which needs merchantId.
        readIntentExtras();
        merchantConfigPresenter.requestShopConfig(merchantId);
    }

    private void initMap() {
        tencentMap = mMapView.getMap();
        // Starts at the closest zoom; drawDrivingRoute later centres the map on the courier
        // without changing the zoom.
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        expressId = intent.getStringExtra("express_id");
        merchantId = intent.getStringExtra("merchant_id");
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topExpressLocation.setTitleText(R.string.express_location);
        topExpressLocation.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topExpressLocation.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds the map overlays from the latest locations: an optional seller marker, a centre on
     * the courier, then an asynchronous driving-route search whose first route is drawn by
     * drawRoutePath.
     */
    private void drawDrivingRoute() {
        // Skips drawing once the views have been unbound.
        if (mMapView == null)
            return;
        // Clears earlier markers and polylines so each poll replaces the drawing instead of
        // stacking a new route on the old one.
        tencentMap.clearAllOverlays();

        TencentSearch tencentSearch = new TencentSearch(this);
        DrivingParam param = new DrivingParam();

        //商家坐标
        if (sellerLocation != null && orderRequest.location.getShipping_status().equals("finished")) {
            // The seller marker is added only when the shipping status is "finished"; its
            // coordinate strings are parsed with Double.valueOf.
            tencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.valueOf(sellerLocation.getLatitude()), Double.valueOf(sellerLocation.getLongitude())))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_seller_location)));
        }

        // 配送员位置
        if (fromLocation != null) {
            // The map centre uses Double.valueOf on the raw strings, while the route parameters go
            // through PriceUtil.convertCoordinate.
            tencentMap.setCenter(new LatLng(Double.valueOf(fromLocation.getLat()), Double.valueOf(fromLocation.getLng())));
            param.from(new Location(PriceUtil.convertCoordinate(fromLocation.getLat()), PriceUtil.convertCoordinate(fromLocation.getLng())));
        }

        //终点用户
        if (toLocation != null) {
            // With no successful location response yet, both endpoints come from empty LOCATION
            // objects.
            param.to(new Location(PriceUtil.convertCoordinate(toLocation.getLat()), PriceUtil.convertCoordinate(toLocation.getLng())));
        }

        // The search runs asynchronously. onFailure does nothing, so after a failed search the map
        // keeps only what was drawn before the call (overlays were already cleared).
        tencentSearch.getDirection(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                // The cast relies on getDirection returning a driving result for a DrivingParam.
                DrivingResultObject obj = (DrivingResultObject) baseObject;

                // Only the first returned route is drawn; an empty route list leaves the map
                // without a route.
                if (obj.result.routes.size() > 0) {
                    //绘制路线
                    drawRoutePath(obj.result.routes.get(0).polyline);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }


    /**
     * 绘制路线
     *
     * @param polyLine 路线坐标点串
     */
    protected void drawRoutePath(List<Location> polyLine) {
        // Expects a non-empty point list, because the markers read its first and last entries. For
        // one point, both markers sit on the same spot.
        tencentMap.addPolyline(new PolylineOptions()
                .addAll(toLatLngList(polyLine))
                .color(0xffe73a37));
//添加起点Marker
        tencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(polyLine.get(0).lat, polyLine.get(0).lng))//设置Marker覆盖物位置坐标
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_express_location)));

        //添加终点Marker
        tencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(polyLine.get(polyLine.size() - 1).lat, polyLine.get(polyLine.size() - 1).lng))//设置Marker覆盖物位置坐标
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_destination_location)));
    }

    /**
     * Copies each search-library Location into a map LatLng in the same order; an empty list gives
     * an empty list.
     */
    protected List<LatLng> toLatLngList(List<Location> polyLine) {
        List<LatLng> latLngList = new ArrayList<>();
        for (Location location : polyLine) {
            latLngList.add(new LatLng(location.lat, location.lng));
        }
        return latLngList;
    }


    @Override
    protected void onPause() {
        // MapView needs the activity's lifecycle forwarded to it; pause and resume are passed on
        // here, and destroy in onDestroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the polling loop, so onFinish cannot fire a location request
        // after the activity is gone.
        mMapView.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only the shop config and courier location paths are handled; other paths are ignored.
        switch (path) {
            case "merchant/config"://商家基础信息配置
                // On failure sellerLocation keeps its previous value, and the location request
                // below is still made, so a config error does not block tracking.
                if (result.getSucceed() == 1) {
                    sellerLocation = merchantConfigPresenter.shopData.getLocation();
                }
                orderRequest.requestExpressLocation(orderId, expressId);
                break;
            case "express/user/location":
                // A failed location response neither redraws nor restarts the timer, so polling
                // stops after the first failure.
                if (result.getSucceed() == 1) {
                    if (firstLoad) {
                        firstLoad = false;
                        tvExpressName.setText(orderRequest.location.getExpress_user());
                        tvExpressStatus.setText(orderRequest.location.getLabel_shipping_status());
                        ImageLoader2.getInstance().displayImage(civExpressAvatar, orderRequest.location.getAvatar(), ImageLoader2.TYPE_AVATAR);
                    }
                    fromLocation = orderRequest.location.getFrom().getLocation();
                    toLocation = orderRequest.location.getTo().getLocation();
                    // A response can arrive after the activity is destroyed; in that case nothing
                    // is drawn and polling is not restarted.
                    if (!isDestroyed()) {
                        drawDrivingRoute();
                        startRefreshTimer();
                    }
                }
                break;
        }
    }

    /**
     * Poll spacing is 20 s after each response, not a fixed rate. For example, a response at 0 s
     * fires the next request at 20 s, and if that reply takes 2 s, the following request goes out
     * at 42 s.
     */
    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // After the first call the timer is only cancelled, never nulled, so the same instance is
        // reused and restarted.
        if (refreshTimer == null) {
            // The total is 20000 ms; the 1000 ms ticks are ignored and only onFinish acts.
            refreshTimer = new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    orderRequest.requestExpressLocation(orderId, expressId);
                }
            };
        }

        refreshTimer.start();
    }

    @OnClick(R.id.iv_call_express)
    public void onClick() {
        final String expressMobile = orderRequest.location.getExpress_mobile();
        String content = context.getString(R.string.setting_call_or_not);
        if (!TextUtils.isEmpty(expressMobile)) {
            callDialog = new MyDialog(this, content, expressMobile);
            callDialog.show();
            // Listeners are attached to the dialog's buttons after show; each tap on the icon
            // creates a new dialog and replaces callDialog.
            callDialog.yesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    callDialog.dismiss();
                    // The permission check comes from PermissionRequestActivity. Once granted,
                    // ACTION_CALL dials immediately without a second prompt; a denial just leaves
                    // the dialog closed.
                    checkAndRequestPermissions(context.getString(R.string.permission_call_phone), new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + expressMobile));
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionsDenied() {

                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            });
            callDialog.noView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    callDialog.dismiss();
                }
            });
        }
    }
}
