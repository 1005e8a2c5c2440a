/*
 * Screen listing sellers, filtered by category tab, district and search keyword. onCreate binds
 * views, registers itself as the callback of a SellerApi and an AddressManager, reads the saved
 * location from shared preferences and requests business cities and categories. onApiResult then
 * builds the category tabs, fills the district list behind a leading nearby, whole-city or
 * search-result entry, and updates the seller list. Tab selection, district clicks, search
 * results, pull-to-refresh and load-more all re-request sellers with the current categoryId,
 * keyword and districtId fields.
 */
package com.telnotix.module.scanshopping;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SellerApi;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CATEGORY;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.home.adapter.DistrictListAdapter;
import com.telnotix.module.location.LocationChooseCityActivity;
import com.telnotix.module.search.SearchActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class StoreActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {


    @BindView(R.id.top_view_back)
    ImageView topViewBack;
    @BindView(R.id.store_tablayout)
    TabLayout store_tablayout;
    @BindView(R.id.ll_store_location)
    LinearLayout ll_store_location;
    @BindView(R.id.tv_home_location)
    TextView tv_home_location;
    @BindView(R.id.store_search)
    TextView store_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.search_input)
    EditText search_input;
    @BindView(R.id.null_shop)
    ErrorView null_shop;

    /**
     * Pull-to-refresh seller list on the right; the district list on the left is alllist.
     */
    private XListView shopList;
    private StoreShopListAdapter shopListAdapter;

    private ListView alllist;
    private DistrictListAdapter chooseCityListAdapter;

    private EditText alledittext;
    /**
     * The district adapter is built on this same list, so onApiResult rebuilds it in place (clear,
     * then add) rather than replacing it.
     */
    public ArrayList<ADDRESS> chooseCityList = new ArrayList<>();

    // 门店请求
    private SellerApi storeModel;

    /**
     * These stay empty until a tab is selected or a search result arrives; every seller request
     * sends their current values.
     */
    private String categoryId = "";
    private String keyword = "";

    /**
     * When set, tapping a different seller returns it to the caller instead of opening its goods
     * screen.
     */
    private String storeId;// 外面商品传过来的店铺id


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_store);
        // Binding has to come before init, which sets a listener on topViewBack.
        ButterKnife.bind(this);

        storeModel = new SellerApi(this);
        // Both request objects report to onApiResult, which tells the responses apart by URL.
        storeModel.addCallback(this);

        // 城市请求
        cityModel = new AddressManager(this);
        cityModel.addCallback(this);

        storeId = getIntent().getStringExtra("store_id");

        // init must run after storeModel is created, because the seller adapter is built on
        // storeModel.sellers and shows whatever that list holds.
        init();
        initTablayout();
        // The location values are read before the cities are requested, because the city response
        // compares regionId and nearbyRegionId.
        locationName = SharedPrefsUtils.getString2(this, "location", "region_name");
        regionId = SharedPrefsUtils.getString2(this, "location", "region_id");
        nearbyRegionId = SharedPrefsUtils.getString2(this, "location", "loc_region_id");

        cityModel.getBusinessCities();
        storeModel.requestCategories();
    }

    private void initTablayout() {
        store_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        store_tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        store_tablayout.setTabTextColors(getResources().getColor(R.color.my_black), getResources().getColor(R.color.public_theme_color_normal));
        store_tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.public_theme_color_normal));
        store_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes storeModel.categories directly. This lines up because the
                // "all" category is inserted at index 0 before any tab is added, so tab 0 sends
                // categoryId "0".
                categoryId = String.valueOf(storeModel.categories.get(tab.getPosition()).getId());
                storeModel.requestSellersInCity(categoryId, keyword, true, districtId);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void init() {
        alledittext = (EditText) findViewById(R.id.search_input);
        // Not focusable, so tapping opens SearchActivity instead of the keyboard; its result comes
        // back under request code 100.
        alledittext.setFocusable(false);
        alledittext.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(StoreActivity.this, SearchActivity.class);
                intent.putExtra("type", "store");
                StoreActivity.this.startActivityForResult(intent, 100);
                StoreActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        alllist = (ListView) findViewById(R.id.list);

        shopList = (XListView) findViewById(R.id.right_listview);
        // Load-more starts enabled; each seller response turns it off or on from the pagination
        // flag.
        shopList.setPullLoadEnable(true, true);
        shopList.setPullRefreshEnable(true);
        shopList.setXListViewListener(this, 0);
        shopList.setRefreshTime();
        // The adapters are created only once, over chooseCityList and storeModel.sellers, so later
        // notifyDataSetChanged calls pick up changes to those lists.
        if (chooseCityListAdapter == null) {
            chooseCityListAdapter = new DistrictListAdapter(chooseCityList, this);
        }
        alllist.setAdapter(chooseCityListAdapter);
        if (shopListAdapter == null) {
            shopListAdapter = new StoreShopListAdapter(this, storeModel.sellers);
        }
        shopList.setAdapter(shopListAdapter);
        shopListAdapter.setOnItemClickListener(new StoreShopListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // In result mode only a seller whose id differs from storeId is returned. For
                // example, with storeId "12", tapping seller "12" does nothing and the screen
                // stays open.
                if (storeId != null) {
                    if (!storeId.equals(shopListAdapter.getSeller(position).getSellerId())) {
                        Intent data = new Intent();
                        data.putExtra("store_id", shopListAdapter.getSeller(position).getSellerId());
                        data.putExtra("store_name", shopListAdapter.getSeller(position).getSellerName());
                        setResult(Activity.RESULT_OK, data);
                        StoreActivity.this.finish();
                    }
                } else {
                    // Normal mode: open the tapped seller's goods screen and keep this list open.
                    Intent intent = new Intent(StoreActivity.this, ShopGoodsFragmentActivity.class);
                    intent.putExtra("merchant_id", shopListAdapter.getSeller(position).getSellerId());
                    startActivity(intent);
                }

            }
        });

        // 左右联动,城市点击事件
        chooseCityListAdapter.setOnItemClickListener(new DistrictListAdapter.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.ll_item:
                        // Tapping the district that is already selected does nothing. Otherwise
                        // every entry is deselected, the tapped one is selected and scrolled to
                        // the top, and sellers for its district are requested from the first page.
                        if (!chooseCityListAdapter.districts.get(position).isSelected()) {
                            if (chooseCityListAdapter.districts.size() > 0) {
                                for (int i = 0; i < chooseCityListAdapter.districts.size(); i++) {
                                    chooseCityListAdapter.districts.get(i).setSelected(false);
                                }
                                chooseCityListAdapter.districts.get(position).setSelected(true);
                            }
                            chooseCityListAdapter.notifyDataSetChanged();
                            alllist.smoothScrollToPositionFromTop(position, 0);
                            districtId = chooseCityListAdapter.districts.get(position).getDistrict_id();
                            storeModel.requestSellersInCity(categoryId, keyword, true, districtId);
                        }
                        break;
                }

            }
        });

        topViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StoreActivity.this.finish();
            }
        });

    }

    /**
     * Overridden so every exit, including the back arrow and returning a chosen seller, plays the
     * slide-left animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onApiResult(String url, String json, ApiResult result) {
        switch (url) {
            case "seller/category":
                if (result.getSucceed() == 1) {
                    // A synthetic "all" category with id 0 is put at index 0 before the tabs are
                    // built, so tab i always maps to categories.get(i).
                    CATEGORY category0 = new CATEGORY();
                    category0.setId(0);
                    category0.setName(context.getString(R.string.store_all));
                    storeModel.categories.add(0,category0);
                    for (int i = 0; i < storeModel.categories.size(); i++) {
                        TabLayout.Tab tab = store_tablayout.newTab().setText(storeModel.categories.get(i).getName());

                        store_tablayout.addTab(tab);
                    }
                }
                break;
            case "seller/list":
                if (result.getSucceed() == 1) {
                    shopList.stopRefresh();
                    shopList.stopLoadMore();
                    shopList.setRefreshTime();
                    // A more flag of 0 means the last page is loaded, so pull-to-load is turned
                    // off until a response reports more.
                    if (storeModel.pagination.getMore() == 0) {
                        shopList.setPullLoadEnable(false);
                    } else {
                        shopList.setPullLoadEnable(true);
                    }

                    // The empty-state view is shown only when the seller list is empty after this
                    // response.
                    if (storeModel.sellers.size() > 0) {
                        null_shop.setVisibility(View.GONE);
                    } else {
                        null_shop.setVisibility(View.VISIBLE);
                    }

                    shopListAdapter.notifyDataSetChanged();
                } else {
                    // On failure the refresh and load spinners are still stopped, and the server's
                    // error description is shown.
                    shopList.stopRefresh();
                    shopList.stopLoadMore();
                    MessageToast mToast = new MessageToast(this, result.getErrorDesc());
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                break;
            case "store/business/city":

                if (result.getSucceed() == 1) {
                    chooseCityList.clear();

                    // This becomes the first entry of the district list. How it is labelled
                    // depends on whether a search is active and on the saved regions.
                    ADDRESS add = new ADDRESS();
                    tv_home_location.setText(locationName);
                    // In search mode the entry reads "search result", the tabs are hidden and no
                    // seller request is sent here; the search path sends its own request.
                    if (searching) {
                        add.setDistrict_name("搜索结果");
                        store_tablayout.setVisibility(View.GONE);

                    } else {
                        // When the saved nearby region equals the current region the entry is
                        // labelled nearby; otherwise it is the whole city. Either way districtId
                        // becomes that region id and sellers are requested for it.
                        if (nearbyRegionId.equals(regionId)) {
                            LogUtil.log("===附近===" + nearbyRegionId);
                            add.setDistrict_id(nearbyRegionId);
                            add.setDistrict_name(context.getString(R.string.store_lite));
                            districtId = nearbyRegionId;
                        } else {
                            LogUtil.log("===全城===" + regionId);
                            add.setDistrict_id(regionId);
                            add.setDistrict_name("全城");
                            districtId = regionId;
                        }
                        store_tablayout.setVisibility(View.VISIBLE);
                        storeModel.requestSellersInCity(categoryId, keyword, true, districtId);

                    }

                    // Only the business city whose id equals regionId adds entries: the leading
                    // entry, then that city's districts, with the leading entry marked selected.
                    // If no city matches, the list stays empty.
                    for (int i = 0; i < cityModel.businessCities.size(); i++) {
                        if (cityModel.businessCities.get(i).getBusiness_city().equals(regionId)) {

                            chooseCityList.add(0, add);
                            chooseCityList.addAll(cityModel.businessCities.get(i)
                                    .getBusiness_district_list());
                            chooseCityList.get(0).setSelected(true);

                        }
                    }
                    chooseCityListAdapter.notifyDataSetChanged();

                } else if (result.getSucceed() == 0) {
                    MessageToast mToast = new MessageToast(this, "无无线网络");
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                break;
        }

    }

    private AddressManager cityModel;
    private String locationName;
    private String regionId;
    private String nearbyRegionId;
    private String districtId = "";
    /**
     * True after a search result is applied, and reset when the search label is tapped.
     */
    private boolean searching = false;
/**
 * The location row opens the city chooser under request code 102. The search label, which shows
 * the keyword, clears the search: it restores the input, drops the keyword and the search mode,
 * reloads the cities to rebuild the district list, and requests sellers without a keyword.
 */
@OnClick({R.id.ll_store_location,R.id.store_search})
    public void onClick(View view){
     switch (view.getId()){
         // 搜索，重新定位
         case R.id.ll_store_location:
             Intent store_chooseCity = new Intent(StoreActivity.this, LocationChooseCityActivity.class);
             StoreActivity.this.startActivityForResult(store_chooseCity, 102);
             StoreActivity.this.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
             break;
         case R.id.store_search:
             iv_search.setVisibility(View.VISIBLE);
             search_input.setVisibility(View.VISIBLE);
             store_search.setVisibility(View.GONE);
             store_search.setText("");
             searching = false;
             cityModel.getBusinessCities();
             keyword = "";
             storeModel.requestSellersInCity(categoryId, keyword, true, districtId);
             break;

     }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a city is chosen, the location is re-read from preferences and the cities are
        // reloaded. The city response then resets districtId and requests that region's sellers.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            locationName = ((SharedPrefsUtils.getString2(this,
                    "location", "region_name")));
            regionId = (SharedPrefsUtils.getString2(this, "location",
                    "region_id"));
            nearbyRegionId = (SharedPrefsUtils.getString2(this,
                    "location", "loc_region_id"));
            cityModel.getBusinessCities();

        }
        // A search result hides the input and shows the seller name with a trailing "X" as the
        // label that clears the search. Search mode is switched on and sellers are requested with
        // that keyword.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            iv_search.setVisibility(View.GONE);
            search_input.setVisibility(View.GONE);
            store_search.setVisibility(View.VISIBLE);
            keyword = data.getStringExtra("seller_name");
            store_search.setText(keyword + "X");
            cityModel.getBusinessCities();
            searching = true;
            storeModel.requestSellersInCity(categoryId, keyword, true, districtId);

        }
    }

    @Override
    public void onRefresh(int tag) {
        // Refresh requests the first page again; load-more uses a separate call that fetches
        // further sellers with the same filters.
        storeModel.requestSellersInCity(categoryId, keyword, true, districtId);
    }

    @Override
    public void onLoadMore(int tag) {
        storeModel.loadMoreSellersInCity(categoryId, keyword, districtId);
    }

}
