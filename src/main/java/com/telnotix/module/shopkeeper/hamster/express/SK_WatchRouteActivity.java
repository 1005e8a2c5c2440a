/*
 * Map screen for one delivery: it shows the shipment number, the pickup and drop-off addresses,
 * and a walking route between two points drawn on a Tencent map. onCreate binds views, prepares
 * the map and reads coordinates and texts from the Intent. onStart then starts location updates.
 * Each successful fix centers the map, refreshes the overlays and asks TencentSearch for a walking
 * route, which is drawn along with its distance. The lifecycle methods forward pause, resume and
 * destroy to the MapView and stop updates on stop or destroy.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.base.model.LOCATION;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.utils.GeoUtils;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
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
 * 配送/取货地图
 */

public class SK_WatchRouteActivity extends BaseActivity implements TencentLocationListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_express_sn)
    TextView tvExpressSn;
    @BindView(R.id.tv_dispatch_distance)
    TextView tvDispatchDistance;
    @BindView(R.id.tv_dispatch_fee)
    TextView tvDispatchFee;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    /**
     * Coordinates in LOCATION are strings; they are parsed back with Double.valueOf or PriceUtil
     * when building LatLng values.
     */
    private LOCATION fromLocation = new LOCATION();
    private LOCATION toLocation = new LOCATION();
    private LOCATION currentLocation = new LOCATION();


    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private TencentMap map;
    private Marker locationMarker;
    private Circle accuracyCircle;
    private Polyline routeLine;
    private Marker startMarker;
    private Marker endMarker;


    boolean followLocation = true;

    /**
     * ButterKnife.bind must run before initMap, because mapView is null until binding assigns it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_watch_guide);
        ButterKnife.bind(this);
        initMap();
        initViews(this);
        initIntentData();
    }

    private void initMap() {
        map = mapView.getMap();
        // Starts at the map's maximum zoom level; later fixes move the center without changing the
        // zoom.
        map.setZoom(map.getMaxZoomLevel());
    }

    private void initIntentData() {
        Intent intent = getIntent();
        String from_address = intent.getStringExtra("DISPATCH_FROM_ADDRESS");
        String to_address = intent.getStringExtra("DISPATCH_TO_ADDRESS");
        tvReceiveAddress.setText(from_address);
        tvSendAddress.setText(to_address);
        // Either cast yields null when the extra is absent; onLocationChanged checks both fields
        // for null before using them.
        fromLocation = (LOCATION) intent.getSerializableExtra("DISPATCH_FROM_LOCATION");
        toLocation = (LOCATION) intent.getSerializableExtra("DISPATCH_TO_LOCATION");
        String express_sn = intent.getStringExtra("express_sn");
        tvExpressSn.setText(express_sn);
    }

    @Override
    protected void onStart() {
        requestLocationUpdates();
        super.onStart();
    }


    //开始请求位置
    private void requestLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // Requests a fix every 60 * 1000 = 60000 ms, that is, once a minute, at POI detail, and
        // allows cached positions.
        locationRequest.setInterval(60 * 1000);
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        locationRequest.setAllowCache(true);
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Error fixes are ignored. A null location, or a mapView not yet bound, also returns
        // before any state changes.
        if (error == TencentLocation.ERROR_OK) {
            if (tencentLocation == null || mapView == null) {
                return;
            }
            TencentSearch tencentSearch = new TencentSearch(this);
            WalkingParam walkingParam = new WalkingParam();

            // The fix is stored as strings by concatenating an empty string, because LOCATION
            // holds text coordinates.
            currentLocation.setLatitude(tencentLocation.getLatitude()+"");
            currentLocation.setLongitude(tencentLocation.getLongitude()+"");
            // With a pickup location, the map centers on it and the route starts there. Otherwise
            // the device fix is used for both.
            if (fromLocation != null) {
                LatLng newLatLng = new LatLng(Double.valueOf(fromLocation.getLatitude()), Double.valueOf(fromLocation.getLongitude()));
                updateLocationOverlay(newLatLng);
                walkingParam.from(new com.tencent.lbssearch.object.Location(PriceUtil.toFloat(fromLocation.getLatitude()), PriceUtil.toFloat(fromLocation.getLongitude())));
            } else {
                LatLng newLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                updateLocationOverlay(newLatLng);
                walkingParam.from(new com.tencent.lbssearch.object.Location((float) tencentLocation.getLatitude(), (float) tencentLocation.getLongitude()));
            }
            // The destination is set only when toLocation exists.
            if (toLocation != null) {
                walkingParam.to(new com.tencent.lbssearch.object.Location(PriceUtil.toFloat(toLocation.getLatitude()), PriceUtil.toFloat(toLocation.getLongitude())));
            }
            // A new search is issued on every fix, so the route and distance are refreshed about
            // once a minute. Failures leave the previous route and distance shown.
            tencentSearch.getDirection(walkingParam, new HttpResponseListener() {

                @Override
                public void onFailure(int statusCode, String message, Throwable throwable) {
                }

                @Override
                public void onSuccess(int statusCode, BaseObject object) {
                    if (object == null) {
                        return;
                    }
                    WalkingResultObject etaResultObject = (WalkingResultObject) object;
                    // Only the first returned route is used: its polyline is drawn and its
                    // distance is formatted into the distance view.
                    if (etaResultObject.result.routes.size() > 0) {

                        drawRoute(etaResultObject.result.routes.get(0).polyline);
                        tvDispatchDistance.setText(GeoUtils.formatDistance(etaResultObject.result.routes.get(0).distance + ""));
                    }
                }
            });
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Centers the map and moves the accuracy circle to newLatLng on every call. The location
     * marker, however, is created only once, at the current fix's coordinates, and is not
     * repositioned here.
     */
    private void updateLocationOverlay(LatLng newLatLng) {
        map.setCenter(newLatLng);
        if (locationMarker == null) {
            LatLng myLatLng = new LatLng(PriceUtil.toDouble(currentLocation.getLatitude()), PriceUtil.toDouble(currentLocation.getLongitude()));

            locationMarker = map.addMarker(new MarkerOptions().position(myLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f));
        }

        if (accuracyCircle == null) {
            // The circle is created once with radius 20 and no stroke; later calls only move its
            // center.
            accuracyCircle = map.addCircle(new CircleOptions()
                    .center(newLatLng)
                    .radius(20)
                    .fillColor(0x22037BFF)
                    .strokeWidth(0));
        }
        accuracyCircle.setCenter(newLatLng);
    }


    /**
     * Removes the previous line and markers first, so only one route is ever shown. routeList must
     * hold at least one point, because the first and last entries are read without a check.
     */
    protected void drawRoute(List<com.tencent.lbssearch.object.Location> routeList) {
        if (routeLine != null) {
            routeLine.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        routeLine = map.addPolyline(new PolylineOptions().
                addAll(toLatLngList(routeList)).
                color(0xff3395ff));
        // An anchor of (0.5, 1) puts the bottom center of the icon on the coordinate, so the pin
        // tip marks the route's first point; the end marker does the same for the last point.
        startMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(routeList.get(0).lat, routeList.get(0).lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start))
                .anchor(0.5f, 1f));
        endMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(routeList.get(routeList.size() - 1).lat, routeList.get(routeList.size() - 1).lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end))
                .anchor(0.5f, 1f));
    }

    /**
     * Converts the search SDK's Location objects to map LatLng values, keeping their order, and
     * returns a new list.
     */
    protected List<LatLng> toLatLngList(List<com.tencent.lbssearch.object.Location> locationList) {
        List<LatLng> target = new ArrayList<>();
        for (com.tencent.lbssearch.object.Location location : locationList) {
            target.add(new LatLng(location.lat, location.lng));
        }
        return target;
    }

    /**
     * The MapView must receive pause, resume and destroy from its host activity.
     */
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
        if (locationManager != null && locationRequest != null) {
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        // Location updates stop whenever the activity leaves the screen; onStart requests them
        // again.
        super.onStop();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        mapView.onDestroy();
        super.onDestroy();

    }

    @OnClick({R.id.fl_top_back, R.id.iv_back_mylocation})
    public void onClick(View view) {
        // Back closes the screen. The location button recenters the map on the last stored fix,
        // without changing the zoom.
        int id = view.getId();
        if (id == R.id.fl_top_back) {
            finish();

        } else if (id == R.id.iv_back_mylocation) {
            if (currentLocation != null) {
                map.setCenter(new LatLng(PriceUtil.toDouble(currentLocation.getLatitude()), PriceUtil.toDouble(currentLocation.getLongitude())));
            }
        }
    }
}
