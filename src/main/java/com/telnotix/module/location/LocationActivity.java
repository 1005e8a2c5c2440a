/*
 * Lets the user pick an address and saves it as the current location, either from their saved
 * addresses when signed in or from points of interest near the device when signed out. onCreate
 * reads the saved region from preferences, creates the request helpers, asks for business cities,
 * and then either loads the address list or requests location permissions and starts Tencent
 * location updates. onApiResult is the one callback for every request helper and tells them apart
 * by path. Screens opened from onClick return through onActivityResult under request codes 101 to
 * 104. A chosen address is written to preferences in the "location" group, after which the screen
 * sets RESULT_OK and finishes.
 */
package com.telnotix.module.location;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BUSINESS_CITY;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyListView;
import com.telnotix.module.location.adapter.LocationAdapter;
import com.telnotix.module.location.adapter.LocationPOIAdapter;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LocationActivity extends PermissionRequestActivity implements ApiResultCallback, TencentLocationListener {

    @BindView(R.id.top_view_left_back)
    ImageView topViewLeftBack;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.iv_location_arrow)
    ImageView ivLocationArrow;
    @BindView(R.id.tv_location_login)
    TextView tvLocationLogin;
    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.ll_location_search) //地址搜索
    LinearLayout llLocationSearch;
    @BindView(R.id.ll_location_now) //当前位置
    LinearLayout llLocationNow;
    @BindView(R.id.ll_location_city) //切换城市
    LinearLayout llLocationCity;

    @BindView(R.id.mlv_location_address)
    MyListView mlvLocationAddress;

    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    /**
     * Found inside the list footer by initViews; null until initViews runs, so onApiResult and
     * onLocationChanged depend on initViews having been called first.
     */
    private LinearLayout bottomClickLayout;
    private TextView noAddressTips;
    private LocationAdapter addressAdapter;
    private LocationPOIAdapter poiAdapter;

    /**
     * Region read from preferences; regionId is the filter passed to every loadAddresses call.
     */
    private String regionId;
    private String regionName;

    /**
     * Two AddressManager instances share this activity as callback: one serves the address list
     * and default-address updates, the other only loads business cities.
     */
    private AddressManager addressPresenter;
    private AddressManager businessCityPresenter;

    /**
     * Filled from businessCityPresenter on a successful "store/business/city" result; starts empty
     * and is appended to.
     */
    public ArrayList<BUSINESS_CITY> businessCities = new ArrayList<>();

    private ShopDataRequest cityPresenter;
    private TencentSearch tencentSearch;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Reused across location fixes: cleared and refilled from each successful fix.
     */
    private ArrayList<TencentPoi> poiList = new ArrayList<TencentPoi>();

    private String latitude;
    private String longitude;

    private ADDRESS selectedAddress;
    /**
     * Read from the launching intent's "flag" extra, 0 when absent.
     */
    public int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_location);
        // Binding must come before anything below, since initViews and the sign-in branch use the
        // bound views.
        ButterKnife.bind(this);

        flag = getIntent().getIntExtra("flag", 0);
        // Runs before initViews, which shows regionName, and before loadAddresses, which needs
        // regionId.
        loadRegion();

        addressPresenter = new AddressManager(this);
        addressPresenter.setCallback(this);
        cityPresenter = new ShopDataRequest(this);
        cityPresenter.setCallback(this);

        businessCityPresenter = new AddressManager(this);
        businessCityPresenter.setCallback(this);
        // Fired right away; its result arrives in onApiResult under path "store/business/city".
        businessCityPresenter.loadBusinessCities();

        // Must run before any request result or location fix arrives, because those handlers use
        // the footer views this creates.
        initViews();

        // Signed in means a user with a non-empty id: such users see their saved addresses; anyone
        // else sees points of interest around the device.
        if (session.getUser() != null && !TextUtils.isEmpty(session.getUser().getId())) {
            tvLocationLogin.setVisibility(View.INVISIBLE);
            tvLocationTitle.setText(R.string.my_address);
            addressPresenter.loadAddresses(regionId);
        } else {
            tvLocationLogin.setVisibility(View.VISIBLE);
            tvLocationTitle.setText(R.string.address_near_your);
            String message = context.getString(R.string.permission_get_location);
            // All three permissions are requested together; granting starts location updates,
            // while denial shows a toast and closes the screen.
            checkAndRequestPermissions(message, new PermissionCallback() {

                @Override
                public void onPermissionsGranted() {
                    startLocation();
                }

                @Override
                public void onPermissionsDenied() {
                    MessageToast message = new MessageToast(LocationActivity.this, context.getString(R.string.permission_get_location_tips));
                    message.show();
                    finish();
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        LogUtil.info("===getDisplayMetricsWidth===" + getDisplayWidth());
        LogUtil.info("===getDisplayMetricsHeight===" + getDisplayHeight());
    }

    // 读取已保存的城市
    private void loadRegion() {
        regionName = SharedPrefsUtils.getString2(LocationActivity.this, "location", "region_name");
        regionId = SharedPrefsUtils.getString2(LocationActivity.this, "location", "region_id");
    }

    private void startLocation() {
        tencentSearch = new TencentSearch(this);

        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(60000);
        // One fix per minute (60000 ms); the POI request level makes each fix carry the nearby POI
        // list that onLocationChanged reads through getPoiList. This activity is the listener.
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    public void initViews() {
        tvLocationName.setText(regionName);
        topLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.location_top, null);
        bottomLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.location_bottom, null);
        noAddressTips = ButterKnife.findById(bottomLayout, R.id.tv_no_address_tips);
        bottomClickLayout = ButterKnife.findById(bottomLayout, R.id.ll_location_bottom);
        // The footer row opens address management under request code 104, whose result reloads the
        // list.
        bottomClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LocationActivity.this, AddressManageActivity.class);
                startActivityForResult(intent, 104);
            }
        });
        // The footer holds both the no-address tip and the manage-address row beneath the list.
        mlvLocationAddress.addFooterView(bottomLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is a successful login: switch to the saved-address list for the current region and
        // stop location updates, which only the signed-out POI list uses.
        if (requestCode == 101 && RESULT_OK == resultCode) {
            tvLocationLogin.setVisibility(View.INVISIBLE);
            mlvLocationAddress.setVisibility(View.VISIBLE);
            addressPresenter.loadAddresses(regionId);
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        } else if (requestCode == 102 && RESULT_OK == resultCode) {
            // 102 is a city change: the region is reread from preferences rather than from the
            // result intent, then the header is refreshed and, for signed-in users, the address
            // list is reloaded for the new region.
            regionName = SharedPrefsUtils.getString2(LocationActivity.this, "location", "region_name");
            regionId = SharedPrefsUtils.getString2(LocationActivity.this, "location", "region_id");
            tvLocationName.setText(regionName);

            if (session.getUser() != null && !TextUtils.isEmpty(session.getUser().getId())) {
                // 已登录
                addressPresenter.loadAddresses(regionId);
            }

            LogUtil.debug("===region_id==" + regionId);
        } else if (requestCode == 103 && RESULT_OK == resultCode) {
            // 103 comes from both the search screen and the current-position screen, which return
            // the same extras; a null intent leaves this screen open.
            if(data != null){
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");

                selectedAddress = new ADDRESS();
                selectedAddress.setAddress(data.getStringExtra("address_name"));
                selectedAddress.setAddress_info(data.getStringExtra("address_address"));
                selectedAddress.setCity_name(data.getStringExtra("address_city"));
                LOCATION location = new LOCATION();
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                selectedAddress.setLocation(location);

                // Same three writes as a POI click in onLocationChanged: the address under
                // "address" and "poi_address", and its coordinates alone under "location".
                SharedPrefsUtils.putObject(LocationActivity.this, "location", "address", selectedAddress);
                SharedPrefsUtils.putObject(LocationActivity.this, "location", "poi_address", selectedAddress);
                SharedPrefsUtils.putObject(LocationActivity.this, "location", "location", selectedAddress.getLocation());//当前地址的经纬度
                EventBus.getDefault().post(new ModelItem("home_location"));

                setResult(RESULT_OK);
                finish();
            }
        } else if(requestCode == 104 && RESULT_OK == resultCode){
            // 104 returns from address management; region and list are reloaded because saved
            // addresses may have changed there.
            loadRegion();
            addressPresenter.loadAddresses(regionId);
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Shared callback for every request helper; the path string selects which result this is.
        if (path == "address/list") {
            if (result.getSucceed() == 1) {
                // The manage-address row is shown only in saved-address mode; onLocationChanged
                // hides it in POI mode.
                bottomClickLayout.setVisibility(View.VISIBLE);
                if (addressPresenter.addresses.size() > 0) {
                    noAddressTips.setVisibility(View.GONE);
                    mlvLocationAddress.setVisibility(View.VISIBLE);
                    tvLocationTitle.setText(R.string.my_address);

                    // A new adapter and click listener are built on every successful load.
                    addressAdapter = new LocationAdapter(this, addressPresenter.addresses);
                    mlvLocationAddress.setAdapter(addressAdapter);
                    addressAdapter.setOnAddressClickListener(new LocationAdapter.OnAddressClickListener() {
                        @Override
                        public void onAddressClick(View view, int position) {
                            // Tapping an address that is already selected does nothing, and the
                            // screen stays open.
                            if (!addressAdapter.getItem(position).isSelected()) {
                                // A non-default address is also made the default on the server,
                                // without waiting for that result. Only "location" and "address"
                                // are saved here; unlike the POI paths, "poi_address" is not
                                // written and no event is posted.
                                if (addressAdapter.getItem(position).getDefault_address() != 1) // 不是默认地址
                                    addressPresenter.setDefaultAddress(addressAdapter.getItem(position).getId() + "");

                                LOCATION location = addressAdapter.getItem(position).getLocation();
                                SharedPrefsUtils.putObject(LocationActivity.this, "location", "location", location);

                                ADDRESS address = addressAdapter.getItem(position);
                                SharedPrefsUtils.putObject(LocationActivity.this, "location", "address", address);

                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                } else {
                    // Empty list: the adapter is cleared and the no-address tip in the footer is
                    // shown.
                    mlvLocationAddress.setAdapter(null);
                    noAddressTips.setVisibility(View.VISIBLE);
                }
            } else {
                MessageToast message = new MessageToast(this, result.getErrorDesc());
                message.setGravity(Gravity.CENTER, 0, 0);
                message.show();
            }
        }else if(path == "store/business/city"){
            if(result.getSucceed() == 1){
                businessCities.addAll(businessCityPresenter.businessCities);
            }else if(result.getSucceed() == 0){
                MessageToast message = new MessageToast(this, "无无线网络");
                message.setGravity(Gravity.CENTER, 0, 0);
                message.show();
            }
        }
    }

    /**
     * These five ids match the listeners the view binder attaches; each opening screen has its own
     * request code for onActivityResult.
     */
    @OnClick({R.id.top_view_left_back, R.id.tv_location_login, R.id.ll_location_search, R.id.ll_location_now, R.id.ll_location_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_view_left_back:// 返回键
                finish();
                break;
            case R.id.tv_location_login:
                startActivityForResult(new Intent(this, LoginActivity.class), 101);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            case R.id.ll_location_search:// 地址搜索
                Intent intent = new Intent(this, POIActivity.class);
                // The search screen receives the region name as it is stored in preferences at
                // click time.
                intent.putExtra("city_name", SharedPrefsUtils.getString2(this, "location", "region_name"));
                startActivityForResult(intent, 103);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.ll_location_now:// 当前位置
                // Shares code 103 with search, so both results are handled by the same branch.
                startActivityForResult(new Intent(this, LocationPOIActivity.class), 103);
                break;
            case R.id.ll_location_city:// 切换城市
                startActivityForResult(new Intent(this, LocationChooseCityActivity.class), 102);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Updates resume only for signed-out users for whom startLocation has already run, since
        // only then are both manager and request set; onStop removes them.
        boolean signedIn = session.getUser() != null && !TextUtils.isEmpty(session.getUser().getId());
        if(!signedIn && locationManager != null && locationRequest != null){
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates stop whenever the screen is hidden; locationManager stays null if location was
        // never started.
        if(locationManager != null){
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(locationManager != null){
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Fixes with any error are ignored, so the previous POI list stays on screen.
        if (i == TencentLocation.ERROR_OK){
            // Coordinates are kept as strings by concatenation, e.g. 22.5 becomes "22.5".
            latitude = tencentLocation.getLatitude()+"";
            longitude = tencentLocation.getLongitude()+"";
            tvLocationTitle.setText(R.string.address_near_your);
            poiList.clear();
            poiList.addAll(tencentLocation.getPoiList());
            // POI mode hides the manage-address row and replaces the list adapter on each fix,
            // about once a minute.
            bottomClickLayout.setVisibility(View.GONE);
            poiAdapter = new LocationPOIAdapter(this, poiList);
            mlvLocationAddress.setAdapter(poiAdapter);
            // The listener is reinstalled on each fix and captures that fix, so the city name
            // comes from the fix current when it was installed.
            mlvLocationAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedAddress = new ADDRESS();
                    selectedAddress.setAddress(poiAdapter.getItem(i).getName());
                    selectedAddress.setAddress_info(poiAdapter.getItem(i).getAddress());
                    // The city comes from the device fix, while the name, address and coordinates
                    // come from the tapped POI.
                    selectedAddress.setCity_name(tencentLocation.getCity());
                    LOCATION location = new LOCATION();
                    location.setLatitude(poiAdapter.getItem(i).getLatitude()+"");
                    location.setLongitude(poiAdapter.getItem(i).getLongitude()+"");
                    selectedAddress.setLocation(location);

                    SharedPrefsUtils.putObject(LocationActivity.this, "location", "address", selectedAddress);
                    SharedPrefsUtils.putObject(LocationActivity.this, "location", "poi_address", selectedAddress);
                    SharedPrefsUtils.putObject(LocationActivity.this, "location", "location", selectedAddress.getLocation());//当前地址的经纬度
                    // The "home_location" event tells any subscriber that the saved location
                    // changed.
                    EventBus.getDefault().post(new ModelItem("home_location"));

                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Provider status changes are ignored; only fixes matter to this screen.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
