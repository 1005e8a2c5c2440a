/*
 * Shows a walking route on a Tencent map from the device's position to the pickup or the delivery
 * address, choosing between them by which activity launched this one. onCreate binds views, reads
 * the installed navigation apps, then fills the order and guide details from the intent. onStart
 * starts periodic location fixes. Each fix moves the position marker and circle and requests a
 * walking route, whose first result is drawn with an end marker and a distance label. Clicks go
 * back, recenter, start external navigation or call the guide. Location updates are re-registered
 * in onRestart and removed in onStop and onDestroy.
 */
package com.telnotix.module.dispatch.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.ChooseGuideDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.utils.GeoUtils;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.Polyline;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看路线
 */
public class DispatchWatchRouteActivity extends PermissionRequestActivity implements ApiResultCallback, TencentLocationListener {

    /**
     * Bound fields are package-private because the generated binder assigns them directly.
     */
    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.tv_express_sn)
    TextView tvExpressSn;
    @BindView(R.id.tv_dispatch_distance)
    TextView tvDispatchDistance;
    @BindView(R.id.tv_dispatch_fee)
    TextView tvDispatchFee;
    @BindView(R.id.iv_address_type)
    ImageView ivAddressType;
    @BindView(R.id.tv_guide_name)
    TextView tvGuideName;
    @BindView(R.id.tv_guide_address)
    TextView tvGuideAddress;

    /**
     * The marker and circle are created on the first fix and then moved, while routeLine and
     * routeEndMarker are replaced on every drawn route.
     */
    private Marker marker;
    private Circle circle;
    private Polyline routeLine;
    private Marker routeEndMarker;
    private ChooseGuideDialog guideDialog;
    /**
     * The three app flags decide whether the chooser dialog or GeoUtils.openRoutePlan handles
     * navigation.
     */
    private boolean hasTencentMap;
    private boolean hasBaiduMap;
    private boolean hasAutonaviMap;
    /**
     * True when launched by DispatchWaitPickupActivity; it selects fromLocation as the
     * destination, the receive icon and the start icon, and otherwise toLocation, the send icon
     * and the end icon.
     */
    private boolean fromPickup;
    /**
     * Both locations are replaced in readIntent by intent extras and can become null, which
     * onClick and onLocationChanged check for.
     */
    private LOCATION fromLocation = new LOCATION();
    private LOCATION toLocation = new LOCATION();
    /**
     * Filled with string coordinates on each successful fix and passed to the navigation dialog
     * and route planner.
     */
    private LOCATION myLocation = new LOCATION();
    private String guidePhone;
    private MyDialog callDialog;
    private TencentMap tencentMap;
    boolean autoLocate = true;
    private LatLng currentLatLng;
    /**
     * Both stay null until onStart creates them, which is what onRestart and onStop test for.
     */
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_watch_guide);
        // Binding must come before initMap and readIntent, which use the bound map view and text
        // views.
        ButterKnife.bind(this);
        initMap();
        initViews();
        readIntent();
    }

    private void initMap() {
        tencentMap = mMapView.getMap();
        // The map opens at its closest zoom.
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
        // Each flag checks whether the named navigation app package is installed.
        hasTencentMap = GeoUtils.isAppInstalled(this, "com.tencent.map");
        hasBaiduMap = GeoUtils.isAppInstalled(this, "com.baidu.BaiduMap");
        hasAutonaviMap = GeoUtils.isAppInstalled(this, "com.autonavi.minimap");
    }

    private void readIntent() {
        Intent intent = getIntent();
        String activityName = intent.getStringExtra("activity_name");
        // Compares the launching activity's class name passed in the intent.
        fromPickup = activityName.equals(DispatchWaitPickupActivity.class.getName());

        String fromAddress = intent.getStringExtra("DISPATCH_FROM_ADDRESS");
        String toAddress = intent.getStringExtra("DISPATCH_TO_ADDRESS");
        String expressSn = intent.getStringExtra("express_sn");
        String guideName = intent.getStringExtra("guide_name");
        guidePhone = intent.getStringExtra("guide_phone");

        // Pickup shows the sender address with the receive icon, and delivery shows the receiver
        // address with the send icon.
        if (fromPickup) {
            ivAddressType.setImageResource(R.drawable.sk_icon_express_receive);
            tvGuideAddress.setText(fromAddress);
        } else {
            ivAddressType.setImageResource(R.drawable.sk_icon_express_send);
            tvGuideAddress.setText(toAddress);
        }
        tvExpressSn.setText(expressSn);
        tvGuideName.setText(guideName + "  " + guidePhone);
        // getSerializableExtra returns null when the extra is absent, which leaves the destination
        // unset.
        fromLocation = (LOCATION) intent.getSerializableExtra("DISPATCH_FROM_LOCATION");
        toLocation = (LOCATION) intent.getSerializableExtra("DISPATCH_TO_LOCATION");

    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    protected void onStart() {
        // Location updates are requested each time the activity becomes visible.
        startLocationUpdates();
        super.onStart();
    }

    @OnClick({R.id.fl_top_back, R.id.btn_guide_now, R.id.iv_guide_call, R.id.iv_back_mylocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_top_back:
                finish();
                break;
            case R.id.iv_back_mylocation:
                // Recenters the map on the last stored fix, converting its string coordinates with
                // PriceUtil.toMapCoordinate.
                if (myLocation != null) {
                    tencentMap.setCenter(new LatLng(PriceUtil.toMapCoordinate(myLocation.getLatitude()), PriceUtil.toMapCoordinate(myLocation.getLongitude())));
                }
                break;
            case R.id.btn_guide_now:
                // The same fromPickup choice picks the destination, and a missing one only shows a
                // centered toast.
                if ((fromPickup ? fromLocation : toLocation) == null) {
                    MessageToast toast = new MessageToast(this, "未找到目的地");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (hasAutonaviMap || hasBaiduMap || hasTencentMap) {
                    if (fromPickup) {
                        guideDialog = new ChooseGuideDialog(this, myLocation, fromLocation, hasTencentMap, hasBaiduMap, hasAutonaviMap);
                    } else {
                        guideDialog = new ChooseGuideDialog(this, myLocation, toLocation, hasTencentMap, hasBaiduMap, hasAutonaviMap);
                    }

                    guideDialog.setType("type_bike");
                    guideDialog.setCancelable(true);
                    guideDialog.show();
                } else {
                    if (fromPickup) {
                        GeoUtils.openRoutePlan(this, "", myLocation, fromLocation);
                    } else {
                        GeoUtils.openRoutePlan(this, "", myLocation, toLocation);
                    }

                }
                break;

            case R.id.iv_guide_call:
                // context comes from the base activity.
                String call = context.getString(R.string.setting_call_or_not);
                // A null or empty phone makes the click do nothing.
                if (!TextUtils.isEmpty(guidePhone)) {
                    callDialog = new MyDialog(this, call, guidePhone, MyDialog.DialogStyle.TELNOTIX_ADMIN);
                    callDialog.show();
                    // Confirming dismisses the dialog and then asks for CALL_PHONE, because
                    // ACTION_CALL dials directly and needs that permission.
                    callDialog.yesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                            checkAndRequestPermissions(context.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + guidePhone));
                                    startActivity(intent);
                                }

                                // A denial leaves the call unplaced without further feedback.
                                @Override
                                public void onPermissionsDenied() {
                                }
                            }, Manifest.permission.CALL_PHONE);

                        }
                    });
                    callDialog.noView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });

                }
                break;

            default:
                break;
        }
    }

    ////////////////////带绘制路线部分

    /**
     * 启动定位
     */
    private void startLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);  //创建定位管理器
        locationRequest = TencentLocationRequest.create();
        // 1 * 60 * 1000 = 60000 ms, so a new fix and route request at most about once a minute.
        locationRequest.setInterval(1 * 60 * 1000);  //设置定位的间隔（毫秒）
        // The POI level asks the SDK for point-of-interest detail along with coordinates.
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);

        locationRequest.setAllowCache(true);   //设置是否允许使用缓存
        locationManager.requestLocationUpdates(locationRequest, this);  //开始定位
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {

        // Fixes with any error code are ignored, so the marker and route keep their last state.
        if (error == TencentLocation.ERROR_OK) {
            if ((location == null) || (mMapView == null)) {
                return;
            }
            // A new search client and walking request are built for every fix.
            TencentSearch tencentSearch = new TencentSearch(this);
            WalkingParam walkingParam = new WalkingParam();
            // myLocation is updated before updateMarker, which reads it to place the marker and
            // circle.
            myLocation.setLatitude(String.valueOf(location.getLatitude()));
            myLocation.setLongitude(String.valueOf(location.getLongitude()));
            if (fromPickup) {
                updateMarker(new LatLng(location.getLatitude(), location.getLongitude()));
                // The origin uses the raw fix as floats, while the destination's stored strings go
                // through PriceUtil.toSearchCoordinate.
                walkingParam.from(new Location((float) location.getLatitude(), (float) location.getLongitude()));
                // If the destination is null, no end point is set on the walking request.
                if (fromLocation != null) {
                    walkingParam.to(new Location(PriceUtil.toSearchCoordinate(fromLocation.getLatitude()), PriceUtil.toSearchCoordinate(fromLocation.getLongitude())));
                }
            } else {
                updateMarker(new LatLng(location.getLatitude(), location.getLongitude()));
                walkingParam.from(new Location((float) location.getLatitude(), (float) location.getLongitude()));
                if (toLocation != null) {
                    walkingParam.to(new Location(PriceUtil.toSearchCoordinate(toLocation.getLatitude()), PriceUtil.toSearchCoordinate(toLocation.getLongitude())));
                }
            }
            // The request is asynchronous, and only the first returned route is drawn and
            // measured.
            tencentSearch.getDirection(walkingParam, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, BaseObject baseObject) {
                    if (baseObject == null) {
                        return;
                    }
                    WalkingResultObject walkingResultObject = (WalkingResultObject) baseObject;
                    if (walkingResultObject.result.routes.size() > 0) {
                        drawRoute(walkingResultObject.result.routes.get(0).polyline);
                        // The route distance is turned into a string before
                        // GeoUtils.formatDistance formats it for display.
                        tvDispatchDistance.setText(GeoUtils.formatDistance("" + walkingResultObject.result.routes.get(0).distance));
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {

                }
            });


        }
    }

    /**
     * Centers the map on the fix, creates the marker and a 20-radius translucent circle once, then
     * moves both to myLocation on every call.
     */
    private void updateMarker(LatLng latLng) {
        currentLatLng = latLng;

        tencentMap.setCenter(latLng);

        if (marker == null) {
            marker = tencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(PriceUtil.toMapCoordinate(myLocation.getLatitude()), PriceUtil.toMapCoordinate(myLocation.getLongitude())))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f));
        }
        if (circle == null) {
            circle = tencentMap.addCircle(new CircleOptions()
                    .center(new LatLng(PriceUtil.toMapCoordinate(myLocation.getLatitude()), PriceUtil.toMapCoordinate(myLocation.getLongitude())))
                    .radius(20)
                    .fillColor(0x22037bff)
                    .strokeWidth(0f));
        }

        // These calls are what make the existing marker and circle follow later fixes.
        marker.setPosition(new LatLng(PriceUtil.toMapCoordinate(myLocation.getLatitude()), PriceUtil.toMapCoordinate(myLocation.getLongitude())));
        circle.setCenter(new LatLng(PriceUtil.toMapCoordinate(myLocation.getLatitude()), PriceUtil.toMapCoordinate(myLocation.getLongitude())));
    }

    /**
     * The end marker sits on the last route point, with its icon anchored at bottom-centre so its
     * tip marks the point.
     */
    protected void drawRoute(List<Location> points) {
        // Each call replaces the previous polyline and end marker with new ones.
        if (routeLine != null) {
            routeLine.remove();
        }
        if (routeEndMarker != null) {
            routeEndMarker.remove();
        }
        routeLine = tencentMap.addPolyline(new PolylineOptions()
                .addAll(toLatLngs(points))
                .color(0xff3395ff));
        if (fromPickup) {
            routeEndMarker = tencentMap.addMarker(new MarkerOptions().position(new LatLng(points.get(points.size() - 1).lat, points.get(points.size() - 1).lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start))
                    .anchor(0.5f, 1));
        } else {
            routeEndMarker = tencentMap.addMarker(new MarkerOptions().position(new LatLng(points.get(points.size() - 1).lat, points.get(points.size() - 1).lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end))
                    .anchor(0.5f, 1));
        }

    }

    /**
     * Converts point by point, keeping the order so the polyline follows the route.
     */
    protected List<LatLng> toLatLngs(List<Location> points) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (Location point : points) {
            latLngs.add(new LatLng(point.lat, point.lng));
        }
        return latLngs;
    }


    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed along with the activity, as the map SDK expects.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The existing request is reused with this activity as listener again.
        if (locationManager != null && locationRequest != null) {//重新启动后需要重新绑定locationListener
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing updates stops fixes and route requests while the activity is hidden.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are removed and the map view destroyed before the base class tears down the
        // activity.
        locationManager.removeUpdates(this);
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {

    }
}
