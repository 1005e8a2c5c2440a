/*
 * Shows one shop on a Tencent map, using coordinates, distance, name and address passed as intent
 * extras, and tracks the device's location so the user can recenter on it or start navigation.
 * onCreate binds the views, sets up the map, checks which of three navigation apps are installed,
 * and centers on the shop. onStart begins location updates every 60 s and onStop removes them;
 * onRestart re-registers the saved request. Each successful fix stores currentLatLng and redraws
 * the overlays. onClick needs that fix, together with the shop coordinates, before it can recenter
 * or route.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.LOCATION;
import com.telnotix.expand.common.ChooseGuideDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.GeoUtils;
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

public class ShopMapActivity extends BaseActivity implements TencentLocationListener{

    /**
     * 已安装的导航地图应用
     */

    private boolean hasTencentMap;
    /**
     * Filled once in initMap together with hasTencentMap and hasAutonaviMap, by package-name
     * lookup. onClick reads all three to choose between the chooser dialog and the route-plan
     * fallback, so an app installed while this screen is open is not noticed.
     */
    private boolean hasBaiduMap;
    private boolean hasAutonaviMap;

    /**
     * Obtained from mapView in initMap, so it is set before moveMapToShop, onClick or any location
     * callback uses it.
     */
    TencentMap map;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;

    /**
     * Kept as the raw extra strings and parsed with Double.valueOf wherever a LatLng is needed,
     * e.g. "31.2" becomes 31.2. Null or empty means the shop position is unknown.
     */
    private String lat;
    private String lng;
    private String distance;
    /**
     * Null until the first successful fix; both the recenter and the route buttons check it.
     */
    private LatLng currentLatLng;//获取的定位信息
    /**
     * Kept in a field so onRestart can register again with the same settings.
     */
    private TencentLocationRequest locationRequest;
    private TencentLocationManager locationManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_map);
        ButterKnife.bind(this);
        // initMap must run before initData, because moveMapToShop calls map.setCenter.
        initMap();
        initData();
    }
    @Override
    protected void onStart() {
        requestLocation();
        super.onStart();
    }
    /**
     * Registers this activity for updates every 60 * 1000 = 60000 ms at POI request level,
     * accepting cached fixes. The manager is stored so onRestart, onStop and onDestroy can reach
     * it.
     */
    private void requestLocation() {
        //获取TencentLocationManager的单例
        locationManager = TencentLocationManager.getInstance(this);

        //创建定位请求
        locationRequest = TencentLocationRequest.create();
        //设置频率
        locationRequest.setInterval(60 * 1000);
        //设置请求级别
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        //允许使用缓存
        locationRequest.setAllowCache(true);

        //发起定位请求
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    /**
     * 初始化相关参数
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        // 初始化地图
        map = mapView.getMap();
        map.setZoom(map.getMaxZoomLevel());//地图放大到最大级别

        // Checked by package name; the three flags stay fixed for the life of the activity.
        hasTencentMap = GeoUtils.isAppInstalled(this, "com.tencent.map");
        hasBaiduMap = GeoUtils.isAppInstalled(this, "com.baidu.BaiduMap");
        hasAutonaviMap = GeoUtils.isAppInstalled(this, "com.autonavi.minimap");

    }

    /**
     * 移动地图位置到店铺位置
     */
    private void moveMapToShop() {
        // Expects lat and lng to be decimal strings when present; missing or empty values leave
        // the map where it is.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        // A non-numeric extra makes Double.valueOf throw NumberFormatException here.
        LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        map.setCenter(latLng);
    }

    /**
     * 初始化数据，获取传递过来的数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Missing extras come back as null, which leaves the map uncentered and makes the route
        // button show its toast.
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");
        distance = intent.getStringExtra("distance");//店铺和定位之间的距离
        String shopName = intent.getStringExtra("shop_name");
        String addressName = intent.getStringExtra("address_name");
        tvShopName.setText(shopName);
        tvShopAddress.setText(addressName);
        moveMapToShop();//初始化数据同时将地图位置移动到店铺位置
    }


    @Override
    protected void onPause() {
        // The MapView has to be told about each activity lifecycle step; pause, resume and destroy
        // are forwarded here.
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
        // Both fields are set in onStart, so after a stop they are present and updates resume with
        // the saved request.
        if(locationManager!=null && locationRequest!=null){
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(locationManager!=null){
            // Stops location callbacks while the activity is not visible.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onDestroy();
    }


    @OnClick({R.id.fl_top_back, R.id.iv_back_mylocation, R.id.iv_start_guide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_top_back:
                finish();
                break;
            // Does nothing until the first fix has arrived.
            case R.id.iv_back_mylocation://回到当前位置
                if(currentLatLng!=null){
                    map.setCenter(currentLatLng);
                }
                break;
            case R.id.iv_start_guide:
                // Routing needs both ends: the shop coordinates from the intent and a device fix.
                // Otherwise a toast says the destination was not found.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && currentLatLng != null) {//判断获取到了当前位置，获取到了商店的位置
                    if (!hasAutonaviMap && !hasBaiduMap && !hasTencentMap) {//没有安装任何地图应用
                        // With none of the three apps installed, GeoUtils plans the route
                        // directly. LOCATION takes longitude before latitude, which is why the
                        // shop end is built as (lng, lat).
                        GeoUtils.openRoutePlan(this, distance, new LOCATION(
                                String.valueOf(currentLatLng.getLongitude()),
                                String.valueOf(currentLatLng.getLatitude())), new LOCATION(lng, lat));
                    } else {
                        // Only the shop end carries the distance string; the install flags let the
                        // dialog offer just the installed apps.
                        ChooseGuideDialog chooseMapDialog = new ChooseGuideDialog(this,
                                new LOCATION(String.valueOf(currentLatLng.getLongitude()),
                                        String.valueOf(currentLatLng.getLatitude())),
                                new LOCATION(lng, lat, distance),
                                hasTencentMap,
                                hasBaiduMap,
                                hasAutonaviMap);
                        chooseMapDialog.setCancelable(true);
                        chooseMapDialog.show();
                    }
                } else {
                    MessageToast toast = new MessageToast(this, "未找到目的地");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Only ERROR_OK is handled; any other code leaves currentLatLng and the overlays as they
        // were.
        if (i == TencentLocation.ERROR_OK) {/** 定位成功. **/
            if (tencentLocation == null || mapView == null) {
                return;
            }
            // These locals shadow the lat and lng fields, which is why the shop check below uses
            // this.lat and this.lng.
            double lat = tencentLocation.getLatitude();//纬度
            double lng = tencentLocation.getLongitude();//经度

            currentLatLng = new LatLng(lat,lng);
            // Clearing on every fix stops markers from piling up. Each fix redraws the device
            // marker, the shop marker when known, and the circle.
            map.clearAllOverlays();
            map.addMarker(new MarkerOptions().position(currentLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f));
            if (!TextUtils.isEmpty(this.lat) && !TextUtils.isEmpty(this.lng)) {
                LatLng shoplatlng = new LatLng(Double.valueOf(this.lat),Double.valueOf(this.lng));
                map.addMarker(new MarkerOptions().position(shoplatlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_location))
                        .anchor(0.5f, 0.5f)).setPosition(shoplatlng);
            }


            // The circle is centered on the device with radius 20.0. The fill is ARGB with alpha
            // 0x22, so it is mostly transparent, and strokeWidth 0 leaves no outline.
            map.addCircle(new CircleOptions().center(currentLatLng)
                    .radius(20.0)
                    .fillColor(0x22037bff)
                    .strokeWidth(0));

        }
    }

    /**
     * Status changes are ignored; only onLocationChanged affects the screen.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }


}
