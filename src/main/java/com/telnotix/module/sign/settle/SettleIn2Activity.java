/*
 * Handles the second step of shop sign-up. It collects the shop name, category, settle type,
 * province/city/district, street, detailed address and map coordinates, then submits them together
 * with the identity values passed in by the previous step. Each choice comes from a picker
 * activity started for a result under request codes 10001–10005. The server answers arrive in
 * onApiResult keyed by URL, and both paths write into the shared fields that submitSettleIn
 * checks. The street depends on the district: a new district clears the street and refetches its
 * list. Picking a map point also reverse-geocodes it and refreshes the area from the server's
 * region detail.
 */
package com.telnotix.module.sign.settle;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseCompatActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.model.MERCHANT_PROCESS_INFO;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SellerApi;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.request.VerificationCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.location.AddressScrollOneActivity;
import com.telnotix.module.location.AddressScrollThreeActivity;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

import java.util.ArrayList;

/**
 * Registers itself as the ApiResultCallback of three requesters, so every server response for this
 * screen passes through onApiResult.
 */
public class SettleIn2Activity extends BaseCompatActivity implements ApiResultCallback {
    @BindView(R.id.settle_in_topview)
    TelnoTixTopView settleInTopview;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.btn_settle_in)
    Button btnSettleIn;
    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.ll_shop_type)
    LinearLayout llShopType;
    @BindView(R.id.tv_settle_type)
    TextView tvSettleType;
    @BindView(R.id.ll_settle_type)
    LinearLayout llSettleType;
    @BindView(R.id.tv_settle_area)
    TextView tvSettleArea;
    @BindView(R.id.ll_shop_area)
    LinearLayout llShopArea;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_get_location)
    TextView tvGetLocation;
    @BindView(R.id.tv_settle_street)
    TextView tvSettleStreet;

    private String shopName;
    private String addressDetail;
    private String streetId;
    private String streetName;
    /**
     * Stays 0 until a category is returned by the 10001 picker, and submitSettleIn reads 0 as "not
     * chosen".
     */
    private int shopTypeId;
    /**
     * 0 means unset. The 10002 result sets 1 for the first entry of settleTypeNames and 2 for the
     * second.
     */
    private int settleType;
    private String[] settleTypeNames = {"个人入驻", "企业入驻"};
    private String provinceId;
    private String cityId;
    private String districtId;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Blocks a second launch of the area picker until its result comes back. streetPickerOpen does
     * the same for the street picker.
     */
    private boolean areaPickerOpen;
    private boolean streetPickerOpen;
    private ShopDataRequest regionRequester;
    /**
     * Empty until the map picker returns coordinates, and replaced by an empty instance when the
     * address text is edited afterwards.
     */
    private LOCATION location = new LOCATION();
    /**
     * Starts as an empty string so that the first district chosen never matches it, which makes
     * the street list load.
     */
    private String lastDistrictId = "";
    private VerificationCodePresenter settleInRequester;
    private SellerApi categoryRequester;
    private String realName;
    private String mobile;
    private String email;
    private String code;
    /**
     * The detailed address text at the moment coordinates were picked, used to notice later edits.
     */
    private String lastAddressText;

    /**
     * These are overwritten by cache reads in loadRegionLists, so they can be null as well as
     * empty.
     */
    private ArrayList<REGIONS> provinces = new ArrayList<>();
    private ArrayList<REGIONS> cities = new ArrayList<>();
    private ArrayList<REGIONS> districts = new ArrayList<>();
    private ArrayList<REGIONS> streets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The requesters must register this activity as a listener before any request is sent, so
        // that the responses reach onApiResult.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_settle_in2);
        // Binding must happen before initViews, which dereferences the bound views.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // These values come from the previous sign-up step and are passed unchanged into signUp
        // and the progress info.
        realName = intent.getStringExtra("realname");
        mobile = intent.getStringExtra("mobile");
        email = intent.getStringExtra("email");
        code = intent.getStringExtra("code");

        settleInRequester = new VerificationCodePresenter(this);
        settleInRequester.addResponseListener(this);
        categoryRequester = new SellerApi(this);
        categoryRequester.addResponseListener(this);
        regionRequester = new ShopDataRequest(this);
        regionRequester.addResponseListener(this);

        initViews();

        loadRegionLists();
        categoryRequester.requestCategories();
    }

    /**
     * Does nothing while no district is chosen. lastDistrictId is updated before the request, so
     * later district comparisons treat this district as already loaded. The reply arrives as
     * shop/region/4.
     */
    private void loadStreets() {
        if (!TextUtils.isEmpty(districtId)) {
            lastDistrictId = districtId;
            regionRequester.requestRegions(districtId, 0);
        }
    }

    /**
     * Reads the cached province, city and district lists from the userInfo preferences. For each
     * list that is null or empty it requests that kind of region with an empty parent; the answer
     * comes back as shop/region/1, 2 or 3 respectively.
     */
    private void loadRegionLists() {
        // 地址列表
        provinces = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_province");
        cities = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_city");
        districts = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_district");
        if (provinces == null || provinces.size() == 0) {
            regionRequester.requestRegions("", 1);
        }
        if (cities == null || cities.size() == 0) {
            regionRequester.requestRegions("", 2);
        }
        if (districts == null || districts.size() == 0) {
            regionRequester.requestRegions("", 3);
        }
    }

    /**
     * Sets up the title bar, whose back arrow just finishes the activity, and the link-style
     * location label with its address watcher.
     */
    private void initViews() {
        settleInTopview.setTitleText(R.string.settle_in_title2);
        settleInTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        settleInTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvGetLocation.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set with underline plus anti-aliasing.
        tvGetLocation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        etAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A location is only reset after one was picked and the text has since changed.
                // For example, if the address was "No. 5" when the map returned and the user types
                // "No. 6", the coordinates are dropped and the label shows the prompt again.
                // Typing back "No. 5" does not restore them.
                if(!TextUtils.isEmpty(lastAddressText) && !lastAddressText.equals(s.toString())){
                    location = new LOCATION();
                    tvGetLocation.setText(context.getString(R.string.settle_in_get_location));
                }
            }
        });
    }

    @Override
    public void onApiResult(String url, String data, ApiResult apiResult) {
        switch (url) {
            case "admin/merchant/signup":
                if (apiResult.getSucceed() == 1) {
                    // 入驻申请成功后，跳转到申请进度页
                    Intent intent = new Intent(this, SettleInScheduleActivity.class);
                    intent.putExtra("isFirst", true);
                    Bundle bundle = new Bundle();
                    // The full address is joined with no separators: province "A", city "B",
                    // district "C", street "D" and detail "E" give "ABCDE".
                    MERCHANT_PROCESS_INFO process_info = new MERCHANT_PROCESS_INFO(realName, email, mobile, shopName, tvShopType.getText().toString(), provinceName + cityName + districtName + streetName + addressDetail);
                    bundle.putSerializable("SETTLE_SCHEDULE_PROCESS_INFO", process_info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing this screen before the transition is overridden means Back from
                    // the progress page does not return to the form.
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    // 入驻失败
                    MessageToast toast = new MessageToast(SettleIn2Activity.this, apiResult.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "shop/region/detail":
                if (apiResult.getSucceed() == 1) {
                    // Each returned entry fills province, city or district depending on
                    // region_type 1, 2 or 3. Other types are ignored, and a type that is missing
                    // keeps its previous id and name.
                    for (int i = 0; i < regionRequester.regionDetails.size(); i++) {
                        switch (regionRequester.regionDetails.get(i).getRegion_type()) {
                            case 1:
                                provinceId = regionRequester.regionDetails.get(i).getRegion_id();
                                provinceName = regionRequester.regionDetails.get(i).getRegion_name();
                                break;

                            case 2:
                                cityId = regionRequester.regionDetails.get(i).getRegion_id();
                                cityName = regionRequester.regionDetails.get(i).getRegion_name();
                                break;

                            case 3:
                                districtId = regionRequester.regionDetails.get(i).getRegion_id();
                                districtName = regionRequester.regionDetails.get(i).getRegion_name();
                                break;
                        }
                    }
                    String settleDetail = provinceName + "-" + cityName + "-" + districtName;
                    tvSettleArea.setText(settleDetail);
                    // Same rule as after the area picker. A new district clears the street label
                    // and choice and refetches streets; the same district leaves them alone.
                    if(!lastDistrictId.equals(districtId)){
                        tvSettleStreet.setText("");
                        streetId = null;
                        streetName = null;
                        streets = new ArrayList<>();
                        loadStreets();
                    }
                }
                break;
            case "shop/region/1":
            case "shop/region/2":
            case "shop/region/3":
                if (apiResult.getSucceed() == 1) {
                    // Reloads the cache after any single list arrives. Any list that is still
                    // empty is requested again.
                    loadRegionLists();
                }
                break;
            case "shop/region/4":
                if (apiResult.getSucceed() == 1) {
                    // Replaces the street list that the street picker needs in order to open.
                    streets = regionRequester.streets;
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure shows a toast. The order is shop
     * name, address, shop type, settle type, street, area, then coordinates. A request is sent
     * only when all of them pass.
     */
    private void submitSettleIn() {
        shopName = etShopName.getText().toString();
        addressDetail = etAddressDetail.getText().toString();
        if (TextUtils.isEmpty(shopName)) {
            MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_input_shop_empty));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (TextUtils.isEmpty(addressDetail)) {
            MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_input_address_empty));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (shopTypeId==0) {
            MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_select_shop_type));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (settleType == 0) {
            MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_select_settle_type));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (TextUtils.isEmpty(streetId)) {
            MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_select_shop_street));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(districtId)) {
            MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_select_shop_area));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Coordinates are required last, and they exist only after the map picker has returned
            // and the address has not been edited since.
            if(TextUtils.isEmpty(location.getLongitude()) || TextUtils.isEmpty(location.getLatitude())){
                MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_get_location_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }else {
                settleInRequester.signUp(realName, email, mobile, shopName, shopTypeId, settleType, provinceId, cityId, districtId, streetId, addressDetail, code, location);
            }
        }
    }

    @OnClick({R.id.ll_shop_type, R.id.ll_settle_type, R.id.ll_shop_area, R.id.tv_get_location, R.id.btn_settle_in, R.id.ll_shop_street})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop_type:
                // The category picker opens only after the category list has arrived. Before that,
                // tapping does nothing.
                if (categoryRequester.categories.size() > 0) {
                    Intent intent = new Intent(this, SettleCategoryScrollActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("settle_category", categoryRequester.categories);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10001);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.ll_settle_type:
                Intent intent = new Intent(this, SettleTypeScrollActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArray("settle_type", settleTypeNames);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10002);
                overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                break;
            case R.id.ll_shop_area:
                // Opens only when all three region lists are loaded and no area picker is already
                // pending. The current names are passed in so the picker can preselect them.
                if (!areaPickerOpen && provinces != null && cities != null && districts != null
                        && provinces.size() > 0 && cities.size() > 0 && districts.size() > 0) {
                    areaPickerOpen = true;
                    Intent intent1 = new Intent(this, AddressScrollThreeActivity.class);
                    intent1.putExtra("province_name", provinceName);
                    intent1.putExtra("city_name", cityName);
                    intent1.putExtra("district_name", districtName);
                    startActivityForResult(intent1, 10003);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.ll_shop_street:
                // A toast is shown when the street list is empty, meaning no district has been
                // chosen or the streets have not arrived yet, or when a street picker is already
                // pending.
                if (!streetPickerOpen && streets.size() > 0) {
                    streetPickerOpen = true;
                    Intent intent2 = new Intent(this, AddressScrollOneActivity.class);
                    intent2.putExtra("street_name", streetName);
                    intent2.putExtra("list_street", streets);
                    startActivityForResult(intent2, 10005);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }else {
                    MessageToast toast = new MessageToast(SettleIn2Activity.this, R.string.address_area_tips);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_get_location:
                // Captured here because the 10004 result copies it into lastAddressText.
                addressDetail = etAddressDetail.getText().toString();
                if (TextUtils.isEmpty(addressDetail)) {
                    MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_input_address_empty));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(districtId)) {
                    MessageToast toast = new MessageToast(SettleIn2Activity.this, context.getString(R.string.settle_in_select_shop_area));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The map screen gets the address text and the city name as its starting
                    // point.
                    Intent intent1 = new Intent(this, SettleMapActivity.class);
                    intent1.putExtra("settle_location", addressDetail);
                    intent1.putExtra("settle_city", cityName);
                    startActivityForResult(intent1, 10004);
                }
                break;
            case R.id.btn_settle_in:
                submitSettleIn();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001://店铺类型
                if (resultCode == RESULT_OK && data != null) {
                    String categoryName = data.getStringExtra("settle_category_result");
                    tvShopType.setText(categoryName);
                    // A missing id falls back to 0, which submitSettleIn treats as no category
                    // chosen.
                    shopTypeId = data.getIntExtra("settle_category_id", 0);
                }
                break;
            case 10002://入驻类型
                if (resultCode == RESULT_OK && data != null) {
                    String typeName = data.getStringExtra("settle_type_result");
                    tvSettleType.setText(typeName);
                    // The returned label is matched against the same strings sent in
                    // settleTypeNames. Any other label leaves settleType unchanged.
                    if (typeName.equals("个人入驻")) {
                        settleType = 1;
                    } else if (typeName.equals("企业入驻")) {
                        settleType = 2;
                    }
                }
                break;
            case 10003://选择地区
                // The flag is reset before the result check so that a cancelled picker can be
                // opened again.
                areaPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    provinceId = data.getStringExtra("province_id");
                    cityId = data.getStringExtra("city_id");
                    districtId = data.getStringExtra("district_id");
                    provinceName = data.getStringExtra("province_name");
                    cityName = data.getStringExtra("city_name");
                    districtName = data.getStringExtra("district_name");
                    String settleDetail = provinceName + "-" + cityName + "-" + districtName;
                    tvSettleArea.setText(settleDetail);
                    // A new district clears the street label and choice and loads that district's
                    // streets.
                    if(!lastDistrictId.equals(districtId)){
                        tvSettleStreet.setText("");
                        streetId = null;
                        streetName = null;
                        streets = new ArrayList<>();
                        loadStreets();
                    }
                }
                break;
            case 10004://选择位置
                if (resultCode == RESULT_OK && data != null) {
                    String latitude = data.getStringExtra("settle_lat_result");
                    String longitude = data.getStringExtra("settle_lng_result");
                    // Stored as strings. submitSettleIn only checks that they are non-empty.
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    tvGetLocation.setText(context.getString(R.string.longtitude) + longitude + ";" + context.getString(R.string.latitude) + latitude);
                    // From here on, editing the address text resets the location.
                    lastAddressText = addressDetail;

                    //逆地址解析获取区域详细信息
                    TencentSearch tencentSearch = new TencentSearch(SettleIn2Activity.this);
                    Geo2AddressParam param = new Geo2AddressParam()
                            .location(new Location().lat(NumberUtils.parseDouble(latitude)).lng(NumberUtils.parseDouble(longitude)));
                    tencentSearch.geo2address(param, new HttpResponseListener() {
                        @Override
                        public void onSuccess(int arg0, BaseObject arg1) {
                            Geo2AddressResultObject object = (Geo2AddressResultObject) arg1;
                            // adcode is the district-level area code that the geocoder returns for
                            // the point.
                            regionRequester.requestRegionDetail(object.result.ad_info.adcode);
                        }

                        // A failure leaves the manually chosen area as it was.
                        @Override
                        public void onFailure(int arg0, String arg1, Throwable arg2) {
                        }

                    });
                }
                break;
            case 10005://选择街道
                // Reset before the result check, for the same reason as the area picker flag.
                streetPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    streetId = data.getStringExtra("street_id");
                    streetName = data.getStringExtra("street_name");
                    tvSettleStreet.setText(streetName);
                }
                break;
        }
    }

}
