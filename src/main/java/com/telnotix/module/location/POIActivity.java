/*
 * Lets the user pick a place in a city and returns it to the caller: places are searched with the
 * Tencent search client as the user types, earlier picks are read from shared preferences, and the
 * chosen name, address, city and coordinates go back through setResult before finishing. onCreate
 * binds the views, reads the city, sets up the lists and history, then asks for location,
 * phone-state and storage permissions. Only after they are granted is the search client created
 * and an empty-keyword search run; a refusal shows a toast and closes the screen. Picking a search
 * result puts it at the front of the stored history unless an entry with the same title exists,
 * and a confirmation dialog can wipe the history.
 */
package com.telnotix.module.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestCompatActivity;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.LOCATION;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MyListView;
import com.telnotix.module.location.adapter.LocationHistroydapter;
import com.telnotix.module.location.adapter.POIAdapter;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POI列表模块
 */
public class POIActivity extends PermissionRequestCompatActivity {

    @BindView(R.id.topview_poi) TelnoTixTopView topviewPoi;   //标题
    @BindView(R.id.et_poi) EditText etPoi;   //地址文本框

    @BindView(R.id.mlv_history) MyListView mlvHistory;  //历史listview
    @BindView(R.id.btn_clean_history) Button btnCleanHistory;  //清理历史记录按钮

    @BindView(R.id.sv_history) ScrollView svHistory; //历史Scrollview
    @BindView(R.id.mlv_poi) ListView mlvPoi;//poi listview
    @BindView(R.id.ll_poi_area) LinearLayout llPoiArea;//搜索区域

    @BindView(R.id.history_short_line) View historyShortLine;//历史地址短横线
    @BindView(R.id.history_long_line) View historyLongLine;//历史地址长横线

    @BindView(R.id.ll_history_area) LinearLayout llHistoryArea;  //历史记录列表

    /**
     * A new dialog is built on each press of the clean button; its listeners read this field to
     * dismiss it.
     */
    private MyDialog cleanHistoryDialog;//清除历史提示窗口
    /**
     * Serves as search region, title text and the city returned with every result.
     */
    private String cityName;//当前城市
    /**
     * In-memory copy of the stored history, newest first; the history adapter is given this same
     * list, so clearing it and calling notifyDataSetChanged empties the shown list.
     */
    private ArrayList<ADDRESS> historyAddresses = new ArrayList<>();//保存搜索历史的地点
    /**
     * Backing list handed to POIAdapter; it is refilled in place on each non-empty result so the
     * adapter made on the first result shows later ones.
     */
    private ArrayList<SearchResultObject.SearchResultData> poiResults = new ArrayList<>();

    private POIAdapter poiAdapter;
    private LocationHistroydapter historyAdapter;

    /**
     * Stays null until permissions are granted, so searchPoi can only run after initSearch.
     */
    private TencentSearch tencentSearch;//搜索控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_poi);
        ButterKnife.bind(this);

        // Missing or empty "city_name" extra falls back to a fixed default city.
        cityName = getIntent().getStringExtra("city_name");
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }
        // initViews runs before the permission request, so stored history is shown even while
        // permissions are pending.
        initViews();

        checkAndRequestPermissions(
                resources.getString(R.string.permission_get_location),
                new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        initSearch();
                        // An empty keyword fills the results with places in the city before the
                        // user types anything.
                        searchPoi("");
                    }

                    @Override
                    public void onPermissionsDenied() {
                        new MessageToast(POIActivity.this, resources.getString(R.string.permission_get_location_tips)).show();
                        finish();
                    }
                },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    private void initSearch() {
        tencentSearch = new TencentSearch(this);

        etPoi.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sends no query, so the last results stay on screen.
                if (s.length() <= 0) {
                    return;
                }
                // Each change queries the whole current text; typing "ab" sends "a" and then "ab".
                String text = etPoi.getText().toString();
                searchPoi(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public void searchPoi(String keyword) {
        SearchParam.Region regionPoi = new SearchParam.Region()
                .poi(cityName)
                .autoExtend(false);

        // Asks for at most 20 results of the first page, limited to the city region.
        SearchParam searchParam = new SearchParam()
                .keyword(keyword)
                .boundary(regionPoi)
                .page_size(20);

        // Each response replaces the list wholesale, so whichever response is handled last is what
        // the user sees.
        tencentSearch.search(searchParam, new HttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, BaseObject response) {
                if (response == null) {
                    return;
                }
                SearchResultObject object = (SearchResultObject) response;
                if (object.data == null) {
                    return;
                }
                for (SearchResultObject.SearchResultData resultData : object.data) {
                    LogUtil.print("SearchDemotitle:" + resultData.title + ";" + resultData.address);
                }
                // An empty result hides the results area but leaves the old poiResults entries in
                // place.
                if (object.data.size() > 0) {
                    poiResults.clear();
                    poiResults.addAll(object.data);
                    llPoiArea.setVisibility(View.VISIBLE);
                    // The adapter is created on the first non-empty result and reused afterwards.
                    if (poiAdapter == null) {
                        poiAdapter = new POIAdapter(POIActivity.this, poiResults);
                        mlvPoi.setAdapter(poiAdapter);
                    } else {
                        poiAdapter.notifyDataSetChanged();
                    }
                } else {
                    llPoiArea.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {

            }
        });
    }

    //初始化标题、输入框和列表
    private void initViews() {
        topviewPoi.setTitleText(cityName);
        topviewPoi.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topviewPoi.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        //让它一进来就获取焦点,并弹出键盘.
        etPoi.setFocusable(true);
        etPoi.setFocusableInTouchMode(true);
        etPoi.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) etPoi.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etPoi, 0);

        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etPoi.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPoi, 0);
            }
        }, 400);

        mlvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a history entry from the tapped result: title goes to address, the
                // address text to address_info, and the coordinates are stored as strings.
                ADDRESS my_address = new ADDRESS();
                my_address.setAddress_info(poiAdapter.getItem(position).address);
                my_address.setAddress(poiAdapter.getItem(position).title);
                my_address.setCity_name(cityName);
                LOCATION my_location = new LOCATION();
                my_location.setLatitude(poiAdapter.getItem(position).location.lat + "");
                my_location.setLongitude(poiAdapter.getItem(position).location.lng + "");
                my_address.setLocation(my_location);

                // Duplicates are matched by title only; picking a place whose title is already
                // stored, even at another address, leaves the history unchanged.
                boolean isAddHistroy = true;

                for (int i = 0; i < historyAddresses.size(); i++) {
                    ADDRESS address = historyAddresses.get(i);
                    if (my_address.getAddress().equals(address.getAddress())) {
                        isAddHistroy = false;
                        break;
                    }
                }



                if (isAddHistroy) {

                    // The new entry goes to index 0, then the whole list is rewritten as an object
                    // with an "address_history" array under preference file "location", the same
                    // shape initViews parses.
                    historyAddresses.add(0, my_address);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < historyAddresses.size(); i++) {
                            ADDRESS address = historyAddresses.get(i);
                            jsonArray.put(address.toJson());
                        }
                        jsonObject.put("address_history", jsonArray);
                    } catch (JSONException e) {

                    }
                    SharedPrefsUtils.putString(POIActivity.this, "location", "address_history", jsonObject.toString());
                }

                // Result extras use the same keys as the history-click path, with lat and lng sent
                // as strings.
                Intent intent = new Intent();
                intent.putExtra("address_name", poiAdapter.getItem(position).title);
                intent.putExtra("address_address", poiAdapter.getItem(position).address);
                intent.putExtra("address_city", cityName);
                intent.putExtra("lat", poiAdapter.getItem(position).location.lat + "");
                intent.putExtra("lng", poiAdapter.getItem(position).location.lng + "");
                POIActivity.this.setResult(RESULT_OK, intent);
                POIActivity.this.finish();
            }
        });

        // An empty string, which is also what clearing writes, means there is no history.
        String addressHistory = SharedPrefsUtils.getString2(this, "location", "address_history");

        if (!TextUtils.isEmpty(addressHistory)) {

            // The short line goes with a visible history area and the long line with a hidden one;
            // each branch sets all three views together.
            llHistoryArea.setVisibility(View.VISIBLE);
            historyShortLine.setVisibility(View.VISIBLE);
            historyLongLine.setVisibility(View.GONE);

            JSONObject object = null;
            try {
                object = new JSONObject(addressHistory);
                // A missing key gives null here, leaving an empty list while the history area
                // stays visible.
                JSONArray optJSONArray = object.optJSONArray("address_history");
                historyAddresses.clear();
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    int arrSize = optJSONArray.length();
                    for (int i = 0; i < arrSize; i++) {
                        JSONObject jsonObject = optJSONArray.getJSONObject(i);
                        ADDRESS address = ADDRESS.fromJson(jsonObject);
                        historyAddresses.add(address);
                    }
                }

                // The adapter shares historyAddresses, so later changes to the list reach it
                // through notifyDataSetChanged.
                historyAdapter = new LocationHistroydapter(this, historyAddresses);
                mlvHistory.setAdapter(historyAdapter);
            } catch (JSONException e) {
                // Unparseable stored JSON hides the history area and leaves historyAdapter null.
                e.printStackTrace();
                llHistoryArea.setVisibility(View.GONE);
                historyShortLine.setVisibility(View.GONE);
                historyLongLine.setVisibility(View.VISIBLE);
            }
        } else {

            llHistoryArea.setVisibility(View.GONE);
            historyShortLine.setVisibility(View.GONE);
            historyLongLine.setVisibility(View.VISIBLE);

        }


        mlvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // History entries already hold coordinates as strings, so they are passed back
                // unchanged.
                intent.putExtra("address_name", historyAdapter.getItem(position).getAddress());
                intent.putExtra("address_address", historyAdapter.getItem(position).getAddress_info());
                intent.putExtra("address_city", cityName);
                intent.putExtra("lat", historyAdapter.getItem(position).getLocation().getLatitude());
                intent.putExtra("lng", historyAdapter.getItem(position).getLocation().getLongitude());
                POIActivity.this.setResult(RESULT_OK, intent);
                POIActivity.this.finish();

            }
        });


    }

    @Override
    public void finish() {
        // The fade transition follows every finish call, including the back arrow, both pick paths
        // and permission refusal.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_clean_history)
    public void onClick() {
        // Called through the click listener wired in the view binder.
        cleanHistoryDialog = new MyDialog(this, resources.getString(R.string.tips), resources.getString(R.string.clean_poi_history));

        cleanHistoryDialog.setMode(2);
        cleanHistoryDialog.setOnNoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cleanHistoryDialog.dismiss();
            }
        });
        cleanHistoryDialog.setOnYesClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writes an empty string rather than removing the key; initViews treats that as no
                // history.
                SharedPrefsUtils.putString(POIActivity.this, "location", "address_history", "");
                historyAddresses.clear();
                // historyAdapter is null when no history was loaded, so the list is only refreshed
                // when an adapter exists.
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                llHistoryArea.setVisibility(View.GONE);
                historyShortLine.setVisibility(View.GONE);
                historyLongLine.setVisibility(View.VISIBLE);
                cleanHistoryDialog.dismiss();
            }
        });
        cleanHistoryDialog.show();
    }
}
