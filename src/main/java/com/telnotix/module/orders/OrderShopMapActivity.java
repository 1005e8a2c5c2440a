/*
 * Shows a shop on a Tencent map next to the user's live position, lists the order's statuses, and
 * lets the user call the shop or start route guidance. onCreate sets up a see-through status bar,
 * the map, the shop data from the intent and the status adapter, then asks the presenter for the
 * order detail. onApiResult only refreshes the list, because the adapter was given the presenter's
 * statuses list. Location updates start in onStart, are re-requested in onRestart, and are removed
 * in onStop and onDestroy. Each fix redraws the user marker, the shop marker and a circle around
 * the user, and is kept in currentLatLng for the my-location and guide buttons.
 */
package com.telnotix.module.orders;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.ChooseGuideDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MyListView;
import com.telnotix.expand.common.ScrollView_Main;
import com.telnotix.module.orders.adapter.OrderDetailStatusAdapter;
import com.telnotix.utils.GeoUtils;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class OrderShopMapActivity extends PermissionRequestActivity implements ApiResultCallback, TencentLocationListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.logistiob_back)
    View logistiob_back;
    @BindView(R.id.order_scrollview_main)
    ScrollView_Main order_scrollview_main;
    @BindView(R.id.lv_order_status)
    MyListView lv_order_status;
    /**
     * The shop coordinates arrive as strings from the intent. They are parsed with Double.valueOf
     * whenever the map is centred or the shop marker is drawn, so a missing or non-numeric value
     * throws at that point.
     */
    private String longitude;
    private String latitude;
    private String distance;
    @BindView(R.id.ll_bar)
    LinearLayout linear_bar;
    /**
     * These flags are set once in initMapView from whether each of three map apps is installed.
     * The guide button uses them to choose between a chooser dialog and GeoUtils.openRoutePlan.
     */
    private boolean hasTencentMap;
    private boolean hasBaiduMap;
    private boolean hasAmapMap;
    /**
     * This stays null until the first successful fix, and both the my-location and guide buttons
     * check it.
     */
    private LatLng currentLatLng;

    TencentMap tencentMap;

    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private OrderDetailStatusAdapter statusAdapter;
    private OrderDetailStatusAdapter secondStatusAdapter;
    private OrderDetailPresenter requestManager;
    private MyDialog callDialog;
    @BindView(R.id.top_view_store_name)
    TextView top_view_store_name;
    private String orderId;
    private String storeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_shop_map);
        ButterKnife.bind(this);

        // From API 19 on, the status bar is made translucent and linear_bar is sized to the status
        // bar height, so it pads the content by exactly that amount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            linear_bar.setVisibility(View.VISIBLE);
            int bar_height = getStatusBarHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            params.height = bar_height;
            linear_bar.setLayoutParams(params);
        }
        // From API 21 on, the translucent flag is replaced by a fullscreen-layout decor with a
        // light status bar and a transparent bar colour drawn by the window. linear_bar keeps the
        // height set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // The presenter must exist before setupStatusAdapters, which reads its statuses list and
        // shopInfo.
        requestManager = new OrderDetailPresenter(this);
        requestManager.setCallback(this);

        // The order of these calls matters. initMapView sets tencentMap and orderId, and
        // readIntentExtras then centres tencentMap on the shop. The detail request parses orderId,
        // and Integer.parseInt throws NumberFormatException if the extra is missing or not an
        // integer.
        initMapView();
        readIntentExtras();
        setupStatusAdapters();
        requestManager.requestOrderDetail(Integer.parseInt(orderId));
    }

    /**
     * Attaches the status adapter. When a row's contact is tapped, the shop phone is offered in a
     * confirm dialog; if the phone is empty, nothing happens.
     */
    private void setupStatusAdapters() {
        statusAdapter = new OrderDetailStatusAdapter(OrderShopMapActivity.this, requestManager.statuses);
        lv_order_status.setAdapter(statusAdapter);
        statusAdapter.setItemClickListener(new OrderDetailStatusAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View view, final int position) {
                // The phone is read at tap time, so it comes from whatever shopInfo the latest
                // order detail reply left in the presenter.
                final String phone = requestManager.shopInfo.getPhone();
                String msg = resources.getString(R.string.setting_call_or_not);
                if (!TextUtils.isEmpty(phone)) {
                    callDialog = new MyDialog(OrderShopMapActivity.this, msg, phone);
                    callDialog.show();

                    callDialog.yesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();

                            // The call intent is started only after CALL_PHONE is granted. A
                            // denial does nothing more, since the dialog was already dismissed.
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:"+phone));
                                    startActivity(intent);
                                    callDialog.dismiss();
                                }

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
            }
        });
    }

    /**
     * startLocationUpdates builds a new manager request each time and registers it before
     * super.onStart.
     */
    @Override
    protected void onStart() {
        startLocationUpdates();
        super.onStart();
    }

    private void startLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(60000); //interval - 监听位置变化的时间间隔，单位为毫秒
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI); // 设置定位信息等级
        // Cached locations are accepted, and fixes are delivered to this activity's
        // onLocationChanged.
        locationRequest.setAllowCache(true);
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    private void initMapView() {
        mapView = (MapView) findViewById(R.id.mapView);
        tencentMap = mapView.getMap();
        // The map starts at its maximum zoom level, and later setCenter calls only move the
        // centre.
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
        hasTencentMap = GeoUtils.isAppInstalled(this, "com.tencent.map");
        hasBaiduMap = GeoUtils.isAppInstalled(this, "com.baidu.BaiduMap");
        hasAmapMap = GeoUtils.isAppInstalled(this, "com.autonavi.minimap");

        orderId = getIntent().getStringExtra("order_id");
        storeName = getIntent().getStringExtra("store_name");
        top_view_store_name.setText(storeName);

        order_scrollview_main.setOnScrollListener(new ScrollView_Main.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                LogUtil.log("===logistiob_back==" + t);
                // With a scroll offset below 900 the bar is hidden. From 900 up, the offset minus
                // 500 is scaled to alpha over 500 steps. For example, t=950 gives 450/500*250 =
                // 225, so the lowest shown alpha is 200 and any t of 1000 or more gives 255.
                if (t < 900) {
                    logistiob_back.setVisibility(View.GONE);
                    logistiob_back.getBackground().setAlpha(0);
                } else {
                    logistiob_back.setVisibility(View.VISIBLE);
                    t = t - 500;
                    if (t < 500) {
                        int alp = (int) ((t / 500f) * 250);
                        logistiob_back.getBackground().setAlpha(alp);
                    } else {
                        logistiob_back.getBackground().setAlpha(255);
                    }
                }
            }
        });
    }

    private void moveCameraToShop() {
        LatLng llShop = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        tencentMap.setCenter(llShop);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lng");
        distance = intent.getStringExtra("distance");
        tvShopName.setText(intent.getStringExtra("shop_name"));
        tvShopAddress.setText(intent.getStringExtra("address_name"));
        moveCameraToShop();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This reuses the request built in onStart; both fields are null only if onStart has not
        // run yet.
        if (locationManager != null && locationRequest != null) {
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed and updates removed before super.onDestroy; removeUpdates may
        // already have run in onStop.
        mapView.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_start_guide, R.id.iv_back_mylocation, R.id.fl_top_back})
    public void onClick(View view) {
        // Clicks from all three views arrive here, either through the annotation or through the
        // generated binder, and are told apart by id.
        switch (view.getId()) {
            case R.id.fl_top_back:
                finish();
                break;
            case R.id.iv_back_mylocation:
                // Recentres only on the last fix; before the first fix the tap is ignored.
                if (currentLatLng != null) {
                    tencentMap.setCenter(currentLatLng);
                }
                break;
            case R.id.iv_start_guide:
                // Guidance needs both shop coordinates and a current fix; otherwise a centred
                // toast is shown instead.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && currentLatLng != null) {
                    // If any of the three map apps is installed, the chooser dialog receives all
                    // three flags; otherwise GeoUtils.openRoutePlan is used. Each LOCATION takes
                    // longitude first and latitude second.
                    if (hasAmapMap || hasBaiduMap || hasTencentMap) {
                        ChooseGuideDialog dialog = new ChooseGuideDialog(OrderShopMapActivity.this, new LOCATION(String.valueOf(currentLatLng.getLongitude()), String.valueOf(currentLatLng.getLatitude())), new LOCATION(longitude, latitude, distance), hasTencentMap, hasBaiduMap, hasAmapMap);
                        dialog.setCancelable(true);
                        dialog.show();
                    } else {
                        GeoUtils.openRoutePlan(OrderShopMapActivity.this, distance, new LOCATION(String.valueOf(currentLatLng.getLongitude()), String.valueOf(currentLatLng.getLatitude())), new LOCATION(longitude, latitude));
                    }
                } else {
                    MessageToast toast = new MessageToast(OrderShopMapActivity.this, "未找到目的地");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String msg) {
        // A non-OK error, a null location or a null map view leaves the map as it was.
        if (error == TencentLocation.ERROR_OK) {
            if (tencentLocation == null || mapView == null) {
                return;
            }
            currentLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            // Clearing every overlay first means that after each fix exactly one user marker, one
            // shop marker and one circle remain.
            tencentMap.clearAllOverlays();
            tencentMap.addMarker(new MarkerOptions().position(currentLatLng).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation)).anchor(0.5f, 0.5f));

            LatLng shopLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            tencentMap.addMarker(new MarkerOptions().position(shopLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_location)).anchor(0.5f, 0.5f)).setPosition(shopLatLng);
            tencentMap.addCircle(new CircleOptions().center(currentLatLng)
                    .radius(20)
                    .fillColor(0x22037BFF)
                    .strokeWidth(0));
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only order/detail replies with succeed equal to 1 refresh the list. The adapter shows
        // requestManager.statuses, so notifying it redraws whatever the presenter holds there now.
        switch (path) {
            case "order/detail":
                if (result.getSucceed() == 1) {
                    statusAdapter.notifyDataSetChanged();
                    // the second adapter is never created here
                    if (secondStatusAdapter != null) {
                        secondStatusAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
