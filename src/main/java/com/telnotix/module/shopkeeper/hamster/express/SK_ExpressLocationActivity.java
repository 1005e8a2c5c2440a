/*
 * Tracks one courier on a Tencent map by polling a location request through ExpressOrderComponent,
 * while also listening for the device's own position. onCreate starts the first
 * "admin/express/staff/location" request and the device updates. Each successful reply fills the
 * header (on the first reply only), redraws the single marker and restarts a timer whose finish
 * sends the next request, so polling runs as a reply-driven loop. The call button confirms in a
 * dialog, asks for the phone permission and dials. onDestroy cancels the timer and the location
 * updates so neither fires after the screen is gone.
 */
package com.telnotix.module.shopkeeper.hamster.express;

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

import com.telnotix.base.PermissionRequestSKActivity;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.shopkeeper.component.api.ExpressOrderComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.telnotix.base.model.LOCATION;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * Shows one courier's position on a Tencent map and refreshes it every 20 s while the screen is
 * open. The device's own fixes fill myLocation for the back-to-my-location button.
 */
public class SK_ExpressLocationActivity extends PermissionRequestSKActivity implements ResponseListener, TencentLocationListener {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.civ_express_avatar)
    CircleImage civExpressAvatar;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_status)
    TextView tvExpressStatus;

    private TencentMap map;
    private ExpressOrderComponent dataManager;
    private String staffId;
    /**
     * Starts as an empty LOCATION and is replaced by each reply's location; showLocation skips
     * drawing only when a reply sets it to null.
     */
    private LOCATION currentLocation = new LOCATION();
    /**
     * Null until the first successful device fix, and the my-location button does nothing until
     * then.
     */
    private LOCATION myLocation;
    private CountDownTimer refreshTimer;
    /**
     * True until the first successful reply, which alone fills the name, phone and avatar.
     */
    private boolean first_load = true;
    private MyDialog cancelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_location);
        ButterKnife.bind(this);

        dataManager = new ExpressOrderComponent(this);
        dataManager.addListener(this);

        initMap();

        loadData();

        // staffId must be read before the request below uses it.
        readStaffId();

        dataManager.loadStaffLocation(staffId);
        // Device fixes come back through onLocationChanged on this activity until onDestroy
        // removes the listener.
        TencentLocationManager.getInstance(this).requestLocationUpdates(TencentLocationRequest.create(), this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A failed fix leaves the previous myLocation in place; coordinates are stored as strings,
        // the form LOCATION holds.
        if (error == TencentLocation.ERROR_OK) {
            myLocation = new LOCATION();
            myLocation.setLatitude(tencentLocation.getLatitude() + "");
            myLocation.setLongitude(tencentLocation.getLongitude() + "");
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }


    private void initMap() {
        map = mMapView.getMap();
        // The map starts at its maximum zoom; showLocation only recentres it and never changes the
        // zoom.
        map.setZoom(map.getMaxZoomLevel());
    }

    private void readStaffId() {
        staffId = getIntent().getStringExtra("staff_id");
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showLocation() {
        if (mMapView == null) {
            return;
        }
        // Clearing first keeps one courier marker on the map instead of one per poll.
        map.clearAllOverlays();

        if (currentLocation != null) {
            //当前位置图层
            MarkerOptions currentLocationMarker = new MarkerOptions();
            // The latitude and longitude strings are parsed with Double.valueOf for both the
            // marker and the map centre.
            currentLocationMarker.position(new LatLng(Double.valueOf(currentLocation.getLatitude()), Double.valueOf(currentLocation.getLongitude())));
            currentLocationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_express_location));
            map.addMarker(currentLocationMarker);
            //移动视角到当前位置
            map.setCenter(new LatLng(Double.valueOf(currentLocation.getLatitude()), Double.valueOf(currentLocation.getLongitude())));
        }
    }

    @OnClick({R.id.fl_top_back, R.id.iv_back_mylocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_top_back:
                finish();
                break;
            case R.id.iv_back_mylocation:
                if (myLocation != null) {
                    map.setCenter(new LatLng(PriceUtil.formatCoordinate(myLocation.getLatitude()), PriceUtil.formatCoordinate(myLocation.getLongitude())));
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        // The map view needs the activity's pause, resume and destroy calls forwarded to it.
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
        mMapView.onDestroy();
        TencentLocationManager.getInstance(this).removeUpdates(this);
        // Cancelling and nulling the timer stops a pending onFinish from sending another request
        // after destroy.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();

    }


    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        switch (url) {
            case "admin/express/staff/location":
                // isDestroyed() stops a reply that arrives after the screen closed from touching
                // its views or restarting the timer. A reply with any other status does not
                // restart the timer either, so this path schedules no further poll.
                if (response.getStatus() == 1 && !isDestroyed()) {
                    if (first_load) {
                        first_load = false;
                        tvExpressName.setText(dataManager.staffLocation.getName());
                        // The status line shows the courier's phone number.
                        tvExpressStatus.setText(dataManager.staffLocation.getPhone());
                        ImageLoader2.getInstance().display(civExpressAvatar, dataManager.staffLocation.getAvatar(), ImageLoader2.TYPE_STAFF_AVATAR);
                    }

                    currentLocation = dataManager.staffLocation.getLocation();
                    showLocation();
                    startRefreshTimer();
                }
                break;
        }
    }

    private void startRefreshTimer() {
        // Cancel-then-start reuses one timer, so a reply that arrives while a countdown runs
        // resets it to the full 20 s; for example, a reply 5 s in means the next request goes out
        // 20 s later, not 15 s.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTimer == null) {
            // 20000 ms with a 1000 ms tick; onTick is empty, so only onFinish matters.
            refreshTimer = new CountDownTimer(20000L, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    dataManager.loadStaffLocation(staffId);
                    // 循环
                }
            };
        }
        refreshTimer.start();
    }

    @OnClick(R.id.iv_call_express)
    public void onClick() {
        final String phone = dataManager.staffLocation.getPhone();
        String message = resources.getString(R.string.setting_call_or_not);
        // With an empty or null phone no dialog appears and the click does nothing.
        if (!TextUtils.isEmpty(phone)) {
            cancelDialog = new MyDialog(this, message, phone, MyDialog.DialogStyle.TELNOTIX_ADMIN);
            cancelDialog.show();
            cancelDialog.yesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            // ACTION_CALL dials at once, which is why it waits for the CALL_PHONE
                            // grant; the dialog closes only after the call is started.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            startActivity(intent);
                            cancelDialog.dismiss();
                        }

                        // A denial leaves the dialog open.
                        @Override
                        public void onPermissionsDenied() {

                        }
                    }, Manifest.permission.CALL_PHONE);

                }
            });
            cancelDialog.noView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
        }

    }
}
