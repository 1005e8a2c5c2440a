/*
 * Shows a city picker: a list of cities with a header row for the detected local city and recently
 * chosen cities, plus an alphabet sidebar that jumps to a section and briefly shows that section's
 * letter in a floating overlay. onCreate builds the header, fills history from preferences and
 * loads cities from a cache or a server request. Once location permission is granted, onStart
 * starts location updates; each fix is reverse-geocoded and its area code is sent to a region
 * request whose answer fills the header. Any pick ends in saveCity, which stores the city, sets
 * RESULT_OK and closes the screen.
 */
package com.telnotix.module.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BUSINESS_CITY;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.location.adapter.CityListAdapter;
import com.telnotix.module.location.adapter.HistoryCityAdapter;
import com.telnotix.utils.GeoUtils;
import com.telnotix.utils.MyLetterListView;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;

/**
 * Both server requests report to onApiResult through ApiResultCallback, and location fixes arrive
 * in onLocationChanged.
 */
public class LocationChooseCityActivity extends PermissionRequestActivity implements ApiResultCallback, TencentLocationListener {
    @BindView(R.id.topview_choose_city)
    TelnoTixTopView topviewChooseCity;
    @BindView(R.id.list_view)
    ListView cityList;
    @BindView(R.id.MyLetterListView)
    MyLetterListView letterListView;
    private SharedPreferences.Editor prefsEditor;
    private ShopDataRequest regionRequest;
    private AddressManager cityRequest;
    /**
     * Order matches the list rows after the header, so row position p shows cities.get(p - 1).
     */
    private ArrayList<BUSINESS_CITY> cities = new ArrayList<>();
    private HideOverlayTask hideOverlayTask;
    private Handler handler;
    private CityListAdapter cityAdapter;
    private View localItemView;
    private LinearLayout localCityLayout;
    private TextView localCityText;
    private ProgressBar progressBar;
    /**
     * Stay null until onApiResult finds a type-2 region that passes the business-city check.
     */
    private String localRegionName, localRegionId;
    private LinearLayout hotCityLayout;
    private MyGridView hotCityGrid;
    private TextView overlayText;
    private WindowManager windowManager;
    private ArrayList<BUSINESS_CITY> historyCities = new ArrayList<>();
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_first_choose_city);
        ButterKnife.bind(this);

        // prepareViews must run before initHistory, because it inflates the header that holds
        // hotCityLayout and hotCityGrid.
        initPrefsEditor();
        prepareViews();
        initHistory();

        // A null or empty cache triggers a request whose result arrives in onApiResult under path
        // "store/business/city"; otherwise the list is built right away from the cache.
        ArrayList<BUSINESS_CITY> citiesCache = (ArrayList<BUSINESS_CITY>) SharedPrefsUtils.getObject(this, "location", "business_city");
        if (citiesCache == null || citiesCache.size() <= 0) {
            cityRequest = new AddressManager(this);
            cityRequest.addResultCallback(this);
            cityRequest.requestBusinessCities();
        } else {
            cities.addAll(citiesCache);
            initCityList();
        }
    }

    @SuppressLint("CommitPrefEdits")
    private void initPrefsEditor() {
        SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
        prefsEditor = settings.edit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the permission check repeats. A
        // grant starts location updates, and a denial shows a toast and closes the screen.
        checkAndRequestPermissions(context.getString(R.string.permission_get_location), new PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                startLocating();
            }

            @Override
            public void onPermissionsDenied() {
                MessageToast toast = new MessageToast(LocationChooseCityActivity.this, context.getString(R.string.permission_get_location_tips));
                toast.show();
                finish();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @SuppressLint("InflateParams")
    private void prepareViews() {
        topviewChooseCity.setTitleText(R.string.choose_city);
        topviewChooseCity.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topviewChooseCity.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflated with no parent. initCityList adds it as the list header, so it takes row 0.
        localItemView = getLayoutInflater().inflate(R.layout.choosecity_localitem, null);
        localCityLayout = (LinearLayout) localItemView.findViewById(R.id.local_city_lin);
        localCityText = (TextView) localItemView.findViewById(R.id.local_city_text);
        progressBar = (ProgressBar) localItemView.findViewById(R.id.city_progressBar);
        hotCityGrid = (MyGridView) localItemView.findViewById(R.id.hot_topview);
        hotCityLayout = (LinearLayout) localItemView.findViewById(R.id.hot_city_item);

        localCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever onApiResult last stored. true sends the choice through the
                // business-city check in chooseCity.
                chooseCity(localRegionName, localRegionId, true);
            }
        });
    }

    private void initHistory() {
        historyCities = (ArrayList<BUSINESS_CITY>) SharedPrefsUtils.getObject(this, "location", "history_list_city");
        // If nothing is cached, hotCityLayout keeps its layout visibility. An empty list hides it.
        if (historyCities != null) {
            if (historyCities.size() > 0) {
                hotCityLayout.setVisibility(View.VISIBLE);
                HistoryCityAdapter historyAdapter = new HistoryCityAdapter(this, historyCities);
                hotCityGrid.setAdapter(historyAdapter);
            } else {
                hotCityLayout.setVisibility(View.GONE);
            }
        }

        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History picks go through the business-city check just like the local city.
                chooseCity(historyCities.get(position).getBusiness_city_name(), historyCities.get(position).getBusiness_city(), true);
            }
        });
    }

    private void initCityList() {
        // Collects one index letter per city in list order. The GPS label is put first, and
        // LetterTouchListener maps it to the header row.
        ArrayList<String> indexStr = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            indexStr.add(cities.get(i).getIndex_letter());
        }
        indexStr.add(0, context.getString(R.string.store_gps));
        ArrayList<String> indexList = NumberUtils.buildLetterIndex(indexStr);
        letterListView.refreshLetter(indexList);

        // The header is added before setAdapter, so header row 0 shifts every city down by one
        // position.
        cityList.addHeaderView(localItemView);
        if (cityAdapter == null) {
            cityAdapter = new CityListAdapter(this, cities);
        }

        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header. Taps on it are handled by localCityLayout's listener, not
                // here.
                if (position != 0) {
                    // Removes the letter overlay window before saveCity closes the screen. Nulling
                    // windowManager makes onDestroy skip a second removal.
                    if (windowManager != null && overlayText != null) {
                        windowManager.removeView(overlayText);
                        windowManager = null;
                    }
                    // Subtracts one for the header row. For example, a tap on position 3 picks
                    // cities.get(2).
                    String cityName = cities.get(position - 1).getBusiness_city_name();
                    String cityId = cities.get(position - 1).getBusiness_city();
                    // false skips GeoUtils.isBusinessCity for entries that come from the loaded
                    // city list.
                    chooseCity(cityName, cityId, false);
                }
            }
        });

        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());

        // 显示字母弹出框用的Handler
        handler = new Handler();

        // 隐藏弹出框的任务
        hideOverlayTask = new HideOverlayTask();
        // The overlay window exists only once a city list has been built.
        initOverlay();
    }

    @SuppressLint("InflateParams")
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayText = (TextView) inflater.inflate(R.layout.choosecity_overlay, null);
        overlayText.setVisibility(View.INVISIBLE);

        //创建弹出框的布局
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Added straight to the window manager, so it must be removed explicitly, which the item
        // click or onDestroy does.
        windowManager.addView(overlayText, lp);
    }


    /**
     * 选择某个城市
     */
    private void chooseCity(String cityName, String cityId, boolean ifLocal) {
        // Local and history choices are saved only if GeoUtils.isBusinessCity accepts the id.
        // Otherwise a toast shows and the screen stays open.
        if (ifLocal) {
            if (GeoUtils.isBusinessCity(this, cityId)) {
                saveCity(cityName, cityId);
            } else {
                MessageToast toast = new MessageToast(this, "您选择的城市不在商户经营范围内");
                toast.show();
            }
        } else {
            saveCity(cityName, cityId);
        }
    }

    /**
     * 保存至sp中的城市信息
     */
    private void saveCity(String cityName, String cityId) {
        // Only the name is trimmed. The id is stored unchanged.
        String trimedCityName = GeoUtils.trimCitySuffix(cityName);
        prefsEditor.putString("sendArea", trimedCityName);
        prefsEditor.putString("area_id", cityId);
        // commit writes synchronously, so "userInfo" holds the new sendArea and area_id before the
        // screen closes.
        prefsEditor.commit();

        // The same city is also stored under "location", the same store this screen reads its
        // caches from.
        SharedPrefsUtils.putString(this, "location", "region_name", trimedCityName);
        SharedPrefsUtils.putString(this, "location", "region_id", cityId);

        // Records the pick so a later initHistory can show it among the history cities.
        GeoUtils.saveHistoryCity(this, cityId, trimedCityName);

        // RESULT_OK tells the caller a city was saved. finish then plays the custom transition.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 数据获取回调
     */
    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Both requests share this callback, and the path tells them apart.
        if (path.equals("shop/region/detail")) {
            if (result.getSucceed() == 1) {
                // Only region_type 2 entries are considered. If several pass the check, the last
                // one wins.
                for (int i = 0; i < regionRequest.regionDetails.size(); i++) {
                    switch (regionRequest.regionDetails.get(i).getRegion_type()) {
                        case 2://city城市
                            if (GeoUtils.isBusinessCity(this, regionRequest.regionDetails.get(i).getRegion_id())) {
                                localRegionName = GeoUtils.trimCitySuffix(regionRequest.regionDetails.get(i).getRegion_name());
                                localRegionId = regionRequest.regionDetails.get(i).getRegion_id();
                                SharedPrefsUtils.putString(this, "location", "loc_region_id", localRegionId);
                            }
                            break;
                    }
                }
                // The spinner is hidden and the local row shown whenever the call succeeds, even
                // if no entry matched, in which case the text is the previous localRegionName.
                progressBar.setVisibility(View.GONE);
                localCityLayout.setVisibility(View.VISIBLE);
                localCityText.setText(localRegionName);
            }
        } else if (path.equals("store/business/city")) {
            if (result.getSucceed() == 1) {
                // Clears the list before adding, so a repeated result replaces the cities instead
                // of appending them.
                cities.clear();
                cities.addAll(cityRequest.businessCities);
                initCityList();
            } else if (result.getSucceed() == 0) {
                MessageToast toast = new MessageToast(LocationChooseCityActivity.this, "无无线网络");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // 1000 * 60 * 30 = 1,800,000 ms, an update interval of 30 minutes.
        locationRequest.setInterval(1000 * 60 * 30);
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        locationRequest.setAllowCache(true);
        // Fixes arrive in onLocationChanged. onStop removes the updates, and onRestart adds them
        // again.
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    /**
     * 接受定位结果
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Fixes with any other error code are ignored, so the header keeps its progress bar.
        if (i == TencentLocation.ERROR_OK) {
            TencentSearch addressSearch = new TencentSearch(LocationChooseCityActivity.this);
            Geo2AddressParam param = new Geo2AddressParam();
            param.location(new Location()
                    .lat((float) tencentLocation.getLatitude()).lng((float) tencentLocation.getLongitude()));
            addressSearch.geo2address(param, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, BaseObject baseObject) {
                    Geo2AddressResultObject addressResultObject = (Geo2AddressResultObject) baseObject;
                    regionRequest = new ShopDataRequest(LocationChooseCityActivity.this);
                    regionRequest.addResultCallback(LocationChooseCityActivity.this);
                    // The reverse-geocode area code is sent to the region request, whose answer
                    // comes back in onApiResult under "shop/region/detail".
                    regionRequest.requestRegionDetail(addressResultObject.result.ad_info.adcode);
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {

                }
            });
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * 设置滑动条的滚动事件监听
     */
    private class LetterTouchListener implements MyLetterListView.LetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            // The GPS entry scrolls to the header row without showing the overlay.
            if (letter.equals(context.getString(R.string.store_gps))) {
                cityList.setSelection(0);
            } else if (cityAdapter.letterPositions.get(letter) != null) {
                int position = cityAdapter.letterPositions.get(letter);
                cityList.setSelection(position);
                // The overlay text comes from the adapter's sectionLetters at the same position
                // the list jumped to.
                overlayText.setText(cityAdapter.sectionLetters[position]);
                overlayText.setVisibility(View.VISIBLE);
                // Cancels any pending hide before posting a new one, so the overlay stays up until
                // 1500 ms after the last letter change.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }

    /**
     * 隐藏字母弹出框
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            // Only hides the overlay. The window itself stays attached until it is removed.
            overlayText.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the back arrow and saveCity, goes through here, so each one plays
        // the same transition.
        overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reuses the request built by startLocating to restart the updates that onStop removed.
        if (locationManager != null && locationRequest != null) {
            locationManager.requestLocationUpdates(this.locationRequest, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationManager != null) {
            // Stops location updates while the screen is not visible.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (windowManager != null && overlayText != null) {
            // Removes the overlay window synchronously before the activity goes away. Nulling
            // windowManager marks it as removed.
            windowManager.removeViewImmediate(overlayText);
            windowManager = null;
        }
    }
}
