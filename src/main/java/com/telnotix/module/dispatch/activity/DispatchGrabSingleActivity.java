/*
 * Shows delivery orders that are open for grabbing near the courier's current position, either as
 * map markers with a rotating banner or as a plain list. Each successful location fix stores the
 * position and asks ExpressOrderRequest to reload its grab list; only the first fix also centres
 * the map and draws the location marker. A timer posts message 1 every 30 seconds, and the handler
 * then reloads the list from the last stored position. Results arrive in onApiResult, which
 * refreshes the list, banner and markers from presenter.grabList. The isRequesting and isGrabbing
 * flags keep that periodic reload from firing while a load or a grab is still outstanding.
 */
package com.telnotix.module.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.expand.banner.GrabBannerView;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.dispatch.adapter.DispatchGrabSingleListAdapter;
import com.telnotix.module.dispatch.delivery.ExpressOrderRequest;
import com.telnotix.module.dispatch.model.DispatchOrder;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;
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
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DispatchGrabSingleActivity extends BaseActivity implements ApiResultCallback, TencentLocationListener {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.top_grab_single)
    TelnoTixTopView topGrabSingle;
    @BindView(R.id.null_pager)
    ErrorView nullPager;
    @BindView(R.id.lv_grab_single_list)
    ListView lvGrabSingleList;
    @BindView(R.id.grab_banner)
    GrabBannerView<DispatchOrder> grabBanner;
    @BindView(R.id.banner_layout_in)
    RelativeLayout bannerLayoutIn;

    private TencentMap tencentMap;
    private Marker locationMarker;
    private Circle accuracyCircle;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private LOCATION location;

    private DispatchGrabSingleListAdapter listAdapter;

    private ExpressOrderRequest presenter;
    /**
     * False means map-and-banner mode; the top bar's right text toggles it.
     */
    private boolean listVisible;
    private ArrayList<DispatchOrder> bannerItems = new ArrayList<>();
    private ArrayList<Marker> grabMarkers = new ArrayList<>();
    /**
     * Cleared after the first successful fix, so the map is centred and the location marker and
     * circle are drawn only once.
     */
    boolean firstLocation = true;
    private Timer refreshTimer;
    /**
     * Both the first delay and the period of the refresh timer: 30 * 1000 = 30000 ms.
     */
    private final int refreshInterval = 30 * 1000;
    /**
     * Set from a grab-list request until its result arrives, and also after a successful grab;
     * while it is set, the timer handler skips the reload.
     */
    private boolean isRequesting;
    /**
     * Set from a grab tap, in the list or the banner, until the grab result arrives.
     */
    private boolean isGrabbing;

    /**
     * Created during construction on the main thread, so it handles messages there; the TimerTask
     * runs on the Timer's own thread and posts here instead of calling the presenter directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                if (!isRequesting && !isGrabbing){
                    isRequesting = true;
                    // Reloads from the last stored location. Both flags must be clear, so a tick
                    // that arrives during an open load or grab is dropped, not queued.
                    presenter.loadGrabListAt(location, true);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dispatch_act_grab_single);
        // Binding must happen before initMap and initList, because both use bound views.
        ButterKnife.bind(this);

        initMap();
        // The presenter must exist before initList, because the adapter is built on its grabList
        // and the grab click calls it.
        presenter = new ExpressOrderRequest(this);
        presenter.addResponseListener(this);

        initTopView();
        initList();
    }

    private void initMap(){
        tencentMap = mMapView.getMap();
        // 设置当前缩放级别为最大值
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
    }

    private void initList() {
        // The adapter is given presenter.grabList; after later reloads only notifyDataSetChanged
        // is called, and the adapter is never replaced.
        listAdapter = new DispatchGrabSingleListAdapter(DispatchGrabSingleActivity.this, presenter.grabList);
        lvGrabSingleList.setAdapter(listAdapter);
        listAdapter.setOnGrabClickListener(new DispatchGrabSingleListAdapter.OnGrabClickListener() {
            @Override
            public void onGrabClick(View view, int position) {
                // Marks a grab as in flight, so timer reloads pause until its result clears the
                // flag.
                isGrabbing = true;
                presenter.grabExpress(listAdapter.getOrder(position).getExpressId());
            }
        });

        // 刷新计时器
        startRefreshTimer();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topGrabSingle.setTitleText(R.string.dispatch_grab_single);
        topGrabSingle.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topGrabSingle.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topGrabSingle.setRightType(TelnoTixTopView.RIGHT_TEXT);
        topGrabSingle.setRightText(R.string.dispatch_watch_type_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the list only hides the ListView. Showing it picks either the list or the
                // empty page, depending on whether grabList has any orders.
                if (listVisible){
                    listVisible = false;
                    topGrabSingle.setRightText(R.string.dispatch_watch_type_list);
                    lvGrabSingleList.setVisibility(View.GONE);
                }else {
                    listVisible = true;
                    topGrabSingle.setRightText(R.string.dispatch_watch_type_guide);
                    if (presenter.grabList.size() > 0){
                        lvGrabSingleList.setVisibility(View.VISIBLE);
                        nullPager.setVisibility(View.GONE);
                    }else {
                        lvGrabSingleList.setVisibility(View.GONE);
                        nullPager.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Location updates start on every onStart; onStop removes them.
     */
    @Override
    protected void onStart() {
        // 开启定位
        startLocationUpdates();
        super.onStart();
    }

    /**
     * 刷新计时器
     */
    private void startRefreshTimer() {
        // Cancels any earlier timer first, so the call from initList in onCreate followed by the
        // one in onResume leaves a single timer running.
        if (refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // 开启任务
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; the handler acts only on message 1.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, refreshInterval, refreshInterval);
    }

    private void startLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // 设置允许使用缓存数据
        locationRequest.setAllowCache(true);

        // Fixes are delivered to onLocationChanged on this activity.
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if(error == TencentLocation.ERROR_OK){
            if(tencentLocation!=null&&mMapView!=null)
            {
                // LOCATION takes longitude first, then latitude, both as decimal strings; for
                // example, longitude 120.5 and latitude 30.25 become "120.5" and "30.25".
                location = new LOCATION(""+tencentLocation.getLongitude(), ""+tencentLocation.getLatitude());
                // The position is also saved through SharedPrefsUtils under the names sk_userInfo
                // and location.
                SharedPrefsUtils.putObject(DispatchGrabSingleActivity.this, "sk_userInfo", "location", location);
                // 请求列表
                isRequesting = true;
                // Every fix reloads, and unlike the timer path it does not check isRequesting or
                // isGrabbing first.
                presenter.loadGrabListAt(location, true);
                if (firstLocation){
                    firstLocation = false;
                    // 绘制定位
                    drawLocation(tencentLocation);
                }
            }
        }
    }

    private void drawLocation(TencentLocation tencentLocation){
        LatLng fromLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        tencentMap.setCenter(fromLatLng);
        // The marker and circle are created only when absent and then updated below, so another
        // call moves them instead of adding more.
        if(locationMarker==null)
            locationMarker =tencentMap.addMarker(new MarkerOptions().position(fromLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f,0.5f));
        if(accuracyCircle==null)
            accuracyCircle = tencentMap.addCircle(new CircleOptions().center(fromLatLng)
                    .radius(tencentLocation.getAccuracy()).fillColor(0x22037BFF)
                    .strokeWidth(0f));
        locationMarker.setPosition(fromLatLng);
        locationMarker.setRotation(tencentLocation.getBearing());
        accuracyCircle.setCenter(fromLatLng);
        accuracyCircle.setRadius(tencentLocation.getAccuracy());
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        // Pausing drops in-flight requests, queued refresh messages and the timer; onResume
        // restarts the timer, so refreshes run only in the foreground.
        presenter.cancelRequests();
        // 移除消息
        handler.removeMessages(1);
        // 关闭计时器
        if (refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        // 刷新计时器
        startRefreshTimer();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(locationManager!=null&&locationRequest!=null)
            locationManager.requestLocationUpdates(locationRequest, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
        // Stops location updates while the screen is hidden, balancing the request made in
        // onStart.
        if(locationManager!=null)
            locationManager.removeUpdates(this);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        locationManager.removeUpdates(this);
        super.onDestroy();

    }

    /**
     * Status changes of location providers are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onApiResult(String api, String content, ApiResult result) {
        if (api == "admin/express/grab_list"){
            // isRequesting is cleared whether or not the load succeeded, so the timer can try
            // again.
            isRequesting = false;
            if (result.getSucceed() == 1){
                // In list mode only the list or the empty page is updated; the banner and markers
                // keep their previous state.
                if (listVisible){
                    if (presenter.grabList.size() > 0){
                        lvGrabSingleList.setVisibility(View.VISIBLE);
                        nullPager.setVisibility(View.GONE);
                    }else {
                        lvGrabSingleList.setVisibility(View.GONE);
                        nullPager.setVisibility(View.VISIBLE);
                    }
                    listAdapter.notifyDataSetChanged();
                }else {
                    // In map mode, bannerItems is rebuilt from grabList and the banner shows only
                    // when it holds orders. Every old grab marker is then removed before one
                    // marker per order is added at its start location.
                    listAdapter.notifyDataSetChanged();
                    bannerItems.clear();
                    bannerItems.addAll(presenter.grabList);
                    if (bannerItems.size()>0){
                        bannerLayoutIn.setVisibility(View.VISIBLE);
                        initGrabBanner();
                    }else {
                        bannerLayoutIn.setVisibility(View.GONE);
                    }
                    // 绘制抢单点
                    for (Marker marker : grabMarkers) {
                        marker.remove();
                    }
                    grabMarkers.clear();
                    for (int i = 0; i < bannerItems.size(); i++) {
                        // Start coordinates are strings parsed as doubles, and a value that is not
                        // a number makes parseDouble throw; LatLng takes latitude first, the
                        // reverse of LOCATION's order.
                        LatLng fromLatLng = new LatLng(Double.parseDouble(bannerItems.get(i).getStartLocation().getLatitude()), Double.parseDouble(bannerItems.get(i).getStartLocation().getLongitude()));
                        grabMarkers.add(tencentMap.addMarker(new MarkerOptions().position(fromLatLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dispatch_icon_grab_point))
                                .anchor(0.5f,0.5f)));
                    }
                    grabBanner.setAutoPlayEnable(true);
                    // The banner advances every 5000 ms.
                    grabBanner.setDelayTime(5000);
                    grabBanner.isAutoPlay(true);
                }
            }else {
                // On failure the server's error text is shown and the views stay as they were.
                new MessageToast(this, result.getErrorDesc()).show();
            }
        }else if (api == "admin/express/grab"){
            // The grab flag is cleared on both success and failure.
            isGrabbing = false;
            if (result.getSucceed() == 1){
                // Setting isRequesting keeps timer reloads off until another grab-list result
                // arrives, while the wait-for-pickup screen opens.
                isRequesting = true;
                // 抢单成功，跳转至待取货页面
                startActivity(new Intent(DispatchGrabSingleActivity.this, DispatchWaitPickupActivity.class));
            }else {
                new MessageToast(this, result.getErrorDesc()).show();
            }
        }
    }

    /**
     * Rebinds the banner to bannerItems and installs a new grab listener on each map-mode reload;
     * with no items it changes nothing.
     */
    public void initGrabBanner() {
        if (bannerItems.size() > 0) {
            grabBanner.setDataList(bannerItems);
            grabBanner.setOnGrabClickListener(new GrabBannerView.GrabClickListener() {
                @Override
                public void onGrabClick(View itemView, Object data) {
                    isGrabbing = true;
                    // The banner hands the item back as Object, and it is cast to DispatchOrder,
                    // the type that bannerItems holds.
                    presenter.grabExpress(((DispatchOrder) data).getExpressId());
                }
            });
        }
    }

}
