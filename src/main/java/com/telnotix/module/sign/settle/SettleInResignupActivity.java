/*
 * Shows a form for resubmitting a merchant settle-in application, prefills it from the server and
 * sends the edited form back. onCreate reads the mobile number and code from the intent, registers
 * this activity with three request helpers and asks for shop categories. onApiResult then requests
 * the preaudit data after the categories, so the saved category can be matched to a name. Pickers
 * for category, settle type, area, street and map location are opened with startActivityForResult,
 * and their answers arrive in onActivityResult. An area change, from the picker or from reverse
 * geocoding the map point, resets the street and reloads the street list. submitSettleIn checks
 * the fields in order and posts the resignup.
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

public class SettleInResignupActivity extends BaseCompatActivity implements ApiResultCallback {
    @BindView(R.id.settle_in_topview)
    TelnoTixTopView settleInTopview;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.btn_settle_in)
    Button btnSettleIn;
    @BindView(R.id.ll_shop_area)
    LinearLayout llShopArea;
    @BindView(R.id.ll_shop_type)
    LinearLayout llShopType;
    @BindView(R.id.ll_settle_type)
    LinearLayout llSettleType;
    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.tv_settle_area)
    TextView tvSettleArea;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_get_location)
    TextView tvGetLocation;
    @BindView(R.id.tv_settle_type)
    TextView tvSettleType;

    /**
     * The mobile number and code come from the launching intent and are sent with both the
     * preaudit request and the resignup request.
     */
    private String mobile;
    private String validateCode;
    /**
     * All three helpers report back through onApiResult, which tells their replies apart by path.
     */
    private VerificationCodePresenter settleInRequest;
    private SellerApi shopCategoryRequest;
    private ShopDataRequest regionRequest;

    private String responsiblePerson;
    private String email;
    private String sellerName;
    /**
     * sellerCategory and validateType use 0 for "not chosen", and submitSettleIn refuses to send
     * while either is 0. validateType is 1 for settleTypes[0] and 2 for settleTypes[1].
     */
    private int sellerCategory;
    private int validateType;
    private String provinceId;
    private String cityId;
    private String districtId;
    private String streetId;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String streetName;
    private String addressDetail;
    /**
     * The location that gets submitted. Preaudit replaces it with the server's copy, the map
     * picker fills it in, and editing the address after a map search resets it to an empty
     * LOCATION.
     */
    private LOCATION location = new LOCATION();
    private String longitude;
    private String latitude;

    private String remark;
    /**
     * The settle type picker shows these labels and returns the chosen one as text, which
     * onActivityResult maps back to validateType 1 or 2.
     */
    private String[] settleTypes = {"个人入驻", "企业入驻"};
    @BindView(R.id.tv_settle_street)
    TextView tvSettleStreet;
    /**
     * The address text at the moment a map location was accepted. It stays null until then, so the
     * text watcher does not discard a location supplied by the server.
     */
    private String lastSearchedAddress;

    /**
     * The district whose streets were last requested. It starts empty, so the first real district
     * always counts as a change.
     */
    private String previousDistrictId = "";
    /**
     * Each flag is set when its picker is launched and cleared when the result comes back, so
     * quick repeated taps on a row open only one picker.
     */
    private boolean areaPickerOpen;
    private boolean streetPickerOpen;

    /**
     * Region lists for the area and street pickers. The first three are read from preferences, and
     * streets comes from the per-district request.
     */
    private ArrayList<REGIONS> provinces = new ArrayList<>();
    private ArrayList<REGIONS> cities = new ArrayList<>();
    private ArrayList<REGIONS> districts= new ArrayList<>();
    private ArrayList<REGIONS> streets= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_in_resignup);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        validateCode = intent.getStringExtra("SETTLE_SCHEDULE_VALIDATE_CODE");
        mobile = intent.getStringExtra("SETTLE_SCHEDULE_MOBILE");
        remark = intent.getStringExtra("SETTLE_SCHEDULE_REMARK");

        // Each helper registers this activity before the first request is made, so its replies
        // arrive in onApiResult.
        settleInRequest = new VerificationCodePresenter(this);
        settleInRequest.addResponseListener(this);
        shopCategoryRequest = new SellerApi(this);
        shopCategoryRequest.addResponseListener(this);
        regionRequest = new ShopDataRequest(this);
        regionRequest.addResponseListener(this);

        initViews();

        loadRegionsFromCache();

        // Only categories are requested here. The preaudit request follows from onApiResult once
        // the categories answer, whatever their outcome.
        shopCategoryRequest.requestCategories();
    }

    // Remembers the district whose streets were requested last
    private void requestStreetsForDistrict() {
        // With no district, nothing is requested and previousDistrictId keeps its old value, so a
        // district set later still counts as changed.
        if (!TextUtils.isEmpty(districtId)) {
            previousDistrictId = districtId;
            regionRequest.requestRegions(districtId, 0);
        }
    }

    /**
     * Reads the province, city and district lists saved under the userInfo preferences, and
     * requests each level that is missing or empty from the server as levels 1 to 3 with no parent
     * id. A successful reply for any of those levels calls this again, so a list that is still
     * empty is requested once more.
     */
    private void loadRegionsFromCache() {
        provinces = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_province");
        cities = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_city");
        districts = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_district");

        if (provinces == null || provinces.size() == 0) regionRequest.requestRegions("", 1);
        if (cities == null || cities.size() == 0) regionRequest.requestRegions("", 2);
        if (districts == null || districts.size() == 0) regionRequest.requestRegions("", 3);
    }

    /**
     * Sets up the title bar with a back arrow that finishes the screen, underlines the location
     * link and watches the address text.
     */
    private void initViews() {
        settleInTopview.setTitleText(R.string.settle_in_schedule_resignup);
        settleInTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        settleInTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvGetLocation.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is included here to keep
        // anti-aliasing alongside the underline.
        tvGetLocation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        etAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once a map location has been accepted, any edit that makes the text differ from
                // the searched address discards the coordinates and restores the link label, so
                // submitSettleIn will ask for a new location. For example, after searching one
                // address and then typing one more character, location becomes empty. Typing the
                // text back to the searched address does not bring the coordinates back.
                if (!TextUtils.isEmpty(lastSearchedAddress) && !lastSearchedAddress.equals(editable.toString())) {
                    location = new LOCATION();
                    tvGetLocation.setText(resources.getString(R.string.settle_in_get_location));
                }
            }
        });
    }

    /**
     * Dispatches every reply from the three request helpers by its request path.
     */
    @Override
    public void onApiResult(String path, String data, ApiResult result) {
        switch (path) {
            case "seller/category":
                // Preaudit is requested only after the categories have answered, so the category
                // list is loaded when the saved category id is matched below.
                settleInRequest.requestPreaudit(mobile, validateCode);
                break;
            case "admin/merchant/preaudit":
                // A successful preaudit copies the saved application into the fields and the form.
                // Setting the address text here does not reset location, because
                // lastSearchedAddress is still null.
                if (result.getSucceed() == 1) {
                    responsiblePerson = settleInRequest.merchantInfo.getResponsible_person();
                    email = settleInRequest.merchantInfo.getEmail();
                    sellerName = settleInRequest.merchantInfo.getSeller_name();
                    sellerCategory = settleInRequest.merchantInfo.getSeller_category();
                    validateType = settleInRequest.merchantInfo.getValidate_type();
                    provinceId = settleInRequest.merchantInfo.getProvince();
                    cityId = settleInRequest.merchantInfo.getCity();
                    districtId = settleInRequest.merchantInfo.getDistrict();
                    streetId = settleInRequest.merchantInfo.getStreet();

                    provinceName = settleInRequest.merchantInfo.getProvince_name();
                    cityName = settleInRequest.merchantInfo.getCity_name();
                    districtName = settleInRequest.merchantInfo.getDistrict_name();
                    streetName = settleInRequest.merchantInfo.getStreet_name();

                    addressDetail = settleInRequest.merchantInfo.getAddress();
                    location = settleInRequest.merchantInfo.getLocation();
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();

                    etRealName.setText(responsiblePerson);
                    etEmail.setText(email);
                    etShopName.setText(sellerName);
                    etAddressDetail.setText(addressDetail);
                    tvGetLocation.setText(resources.getString(R.string.longtitude) + longitude + ";" + resources.getString(R.string.latitude) + latitude);

                    // Values other than 1 and 2 leave the settle type label as it was.
                    switch (validateType) {
                        case 1:
                            tvSettleType.setText("个人入驻");
                            break;
                        case 2:
                            tvSettleType.setText("企业入驻");
                            break;
                    }

                    // Looks up the saved category id among the loaded categories. If the list is
                    // empty or nothing matches, the shop type label is left as it was.
                    if (shopCategoryRequest.categoriesWithAll.size() > 0) {
                        for (int i = 0; i < shopCategoryRequest.categoriesWithAll.size(); i++) {
                            if (shopCategoryRequest.categoriesWithAll.get(i).getId() == sellerCategory) {
                                tvShopType.setText(shopCategoryRequest.categoriesWithAll.get(i).getName());
                                break;
                            }
                        }
                    }

                    tvSettleArea.setText(provinceName + "-" + cityName + "-" + districtName);
                    tvSettleStreet.setText(streetName);

                    // Records this district as the one whose streets are loaded and fetches its
                    // streets, so the street picker works without choosing an area again.
                    requestStreetsForDistrict();

                } else {
                    MessageToast messageToast = new MessageToast(this, result.getErrorDesc());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }

                break;
            case "shop/region/detail":
                // Region detail follows a reverse geocode of the map point. Entries of type 1, 2
                // and 3 overwrite the province, city and district, and any other type is ignored.
                if (result.getSucceed() == 1) {
                    for (int i = 0; i < regionRequest.regionDetails.size(); i++) {
                        switch (regionRequest.regionDetails.get(i).getRegion_type()) {
                            case 1:
                                provinceId = regionRequest.regionDetails.get(i).getRegion_id();
                                provinceName = regionRequest.regionDetails.get(i).getRegion_name();
                                break;
                            case 2:
                                cityId = regionRequest.regionDetails.get(i).getRegion_id();
                                cityName = regionRequest.regionDetails.get(i).getRegion_name();
                                break;
                            case 3:
                                districtId = regionRequest.regionDetails.get(i).getRegion_id();
                                districtName = regionRequest.regionDetails.get(i).getRegion_name();
                                break;
                        }
                    }

                    String areaResult = provinceName + "-" + cityName + "-" + districtName;
                    tvSettleArea.setText(areaResult);

                    // The street list belongs to a district, so a different district clears the
                    // chosen street and fetches that district's streets.
                    if (!previousDistrictId.equals(districtId)) {
                        tvSettleStreet.setText("");
                        streetId = null;
                        streetName = "";
                        streets = new ArrayList<>();
                        requestStreetsForDistrict();
                    }

                }
                break;
            // A region level arrived, so the cached lists are read again instead of taking the
            // reply directly.
            case "shop/region/1":
            case "shop/region/2":
            case "shop/region/3":
                if (result.getSucceed() == 1) {
                    loadRegionsFromCache();
                }
                break;
            case "shop/region/4":
                // On failure the previous street list stays. After an area change that is the
                // empty list set above, so the street row shows the tip instead of a picker.
                if (result.getSucceed() == 1) {
                    streets = regionRequest.streets;
                }
                break;
            case "admin/merchant/resignup":
                if (result.getSucceed() == 1) {
                    // On success the schedule screen opens with isFirst set and a summary whose
                    // address is the region names and the detail joined with no separator. This
                    // screen then finishes, so back does not return to the form.
                    Intent intent = new Intent(SettleInResignupActivity.this, SettleInScheduleActivity.class);
                    intent.putExtra("isFirst", true);
                    Bundle bundle = new Bundle();
                    MERCHANT_PROCESS_INFO info = new MERCHANT_PROCESS_INFO(responsiblePerson, email, mobile, sellerName, tvShopType.getText().toString(),
                            provinceName + cityName + districtName + streetName + addressDetail);
                    bundle.putSerializable("SETTLE_SCHEDULE_PROCESS_INFO", info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                } else {
                    MessageToast messageToast = new MessageToast(this, result.getErrorDesc());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
                break;
        }
    }

    /**
     * Reads the four text fields into the state, then checks them in this order: name, email
     * presence and format, shop name, address, category, settle type, street, area and map
     * coordinates. The first failure shows a centred toast and stops; only a form that passes
     * every check is sent. Street is checked before area, so with both missing the street message
     * appears.
     */
    private void submitSettleIn() {
        sellerName = etShopName.getText().toString();
        addressDetail = etAddressDetail.getText().toString();
        responsiblePerson = etRealName.getText().toString();
        email = etEmail.getText().toString();

        if (TextUtils.isEmpty(responsiblePerson)) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_input_email_empty));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        if (TextUtils.isEmpty(email)) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_input_email_empty));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        } else if (!TextUtils.isEmpty(email) && !NumberUtils.isEmail(email)) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_input_phone_wrong));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        if (TextUtils.isEmpty(sellerName)) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_input_shop_empty));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        if (TextUtils.isEmpty(addressDetail)) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_input_address_empty));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        // 0 is both the value before anything is chosen and what getIntExtra yields when the
        // category picker returns no id.
        if (sellerCategory == 0) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_select_shop_type));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        if (validateType == 0) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_select_settle_type));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        if (TextUtils.isEmpty(streetId)) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_select_shop_street));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(districtId)) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_select_shop_area));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        // The coordinates come from preaudit or from the map picker and are cleared by the address
        // watcher, so editing the address after a map search forces a new search here.
        if (TextUtils.isEmpty(location.getLongitude()) || TextUtils.isEmpty(location.getLatitude())) {
            MessageToast messageToast = new MessageToast(SettleInResignupActivity.this, resources.getString(R.string.settle_in_get_location_empty));
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
            return;
        }

        settleInRequest.resignup(responsiblePerson, email, mobile, sellerName, sellerCategory,
                validateType, provinceId, cityId, districtId, streetId, addressDetail, validateCode, location);
    }

    /**
     * One handler serves every clickable row and the submit button, telling them apart by view id.
     * The request codes passed here are matched in onActivityResult.
     */
    @OnClick({R.id.ll_shop_type, R.id.ll_settle_type, R.id.ll_shop_area, R.id.tv_get_location, R.id.btn_settle_in, R.id.ll_shop_street})
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_shop_type:
                // The category picker opens only once categories have loaded. Before that, the tap
                // does nothing.
                if (shopCategoryRequest.categoriesWithAll.size() > 0) {
                    intent = new Intent(this, SettleCategoryScrollActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("settle_category", shopCategoryRequest.categoriesWithAll);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10001);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.ll_settle_type:
                intent = new Intent(this, SettleTypeScrollActivity.class);
                bundle = new Bundle();
                bundle.putStringArray("settle_type", settleTypes);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10002);
                overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                break;
            case R.id.ll_shop_area:
                // The area picker needs all three cached region lists and is blocked while one is
                // already open. The current province, city and district names are passed along
                // with it.
                if (!areaPickerOpen && provinces != null && provinces.size() > 0 && cities != null && cities.size() > 0
                        && districts != null && districts.size() > 0) {
                    areaPickerOpen = true;
                    intent = new Intent(this, AddressScrollThreeActivity.class);
                    intent.putExtra("province_name", provinceName);
                    intent.putExtra("city_name", cityName);
                    intent.putExtra("district_name", districtName);
                    startActivityForResult(intent, 10003);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.ll_shop_street:
                // A street list exists only after a district's streets were fetched. With no
                // streets, or while the picker is still open, the tip toast is shown instead.
                if (!streetPickerOpen && streets.size() > 0) {
                    streetPickerOpen = true;
                    intent = new Intent(this, AddressScrollOneActivity.class);
                    intent.putExtra("street_name", streetName);
                    intent.putExtra("list_street", streets);
                    startActivityForResult(intent, 10005);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                } else {
                    MessageToast messageToast = new MessageToast(this, R.string.address_area_tips);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
                break;
            case R.id.tv_get_location:
                // The address text is stored before opening the map, and it becomes
                // lastSearchedAddress when the map returns a point.
                addressDetail = etAddressDetail.getText().toString();
                if (TextUtils.isEmpty(addressDetail)) {
                    MessageToast messageToast = new MessageToast(this, resources.getString(R.string.settle_in_input_address_empty));
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }

                // The city name is sent to the map together with the address, so an area must be
                // chosen first.
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(districtId)) {
                    MessageToast messageToast = new MessageToast(this, resources.getString(R.string.settle_in_select_shop_area));
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }

                intent = new Intent(this, SettleMapActivity.class);
                intent.putExtra("settle_location", addressDetail);
                intent.putExtra("settle_city", cityName);
                startActivityForResult(intent, 10004);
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
            case 10001:
                if (resultCode == RESULT_OK && data != null) {
                    String settleCategory = data.getStringExtra("settle_category_result");
                    tvShopType.setText(settleCategory);
                    // A result without an id gives 0, which submitSettleIn treats as no category
                    // chosen.
                    sellerCategory = data.getIntExtra("settle_category_id", 0);
                }
                break;
            case 10002:
                if (resultCode == RESULT_OK && data != null) {
                    String settleType = data.getStringExtra("settle_type_result");
                    tvSettleType.setText(settleType);
                    // The returned label is compared with the settleTypes texts. Any other text
                    // keeps the previous validateType.
                    if (settleType.equals("个人入驻")) {
                        validateType = 1;
                    } else if (settleType.equals("企业入驻")) {
                        validateType = 2;
                    }
                }
                break;
            case 10003:
                // The guard flag is cleared on every return, including a cancel, so the area
                // picker can be opened again.
                areaPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    provinceId = data.getStringExtra("province_id");
                    cityId = data.getStringExtra("city_id");
                    districtId = data.getStringExtra("district_id");
                    provinceName = data.getStringExtra("province_name");
                    cityName = data.getStringExtra("city_name");
                    districtName = data.getStringExtra("district_name");
                    String areaResult = provinceName + "-" + cityName + "-" + districtName;
                    tvSettleArea.setText(areaResult);

                    // This is the same district check as for region detail. An equal id keeps the
                    // chosen street and its list, while a new id clears them and fetches that
                    // district's streets.
                    if (!previousDistrictId.equals(districtId)) {
                        tvSettleStreet.setText("");
                        streetId = null;
                        streetName = "";
                        streets = new ArrayList<>();
                        requestStreetsForDistrict();
                    }
                }
                break;
            case 10004:
                if (resultCode == RESULT_OK && data != null) {
                    String lat = data.getStringExtra("settle_lat_result");
                    String lng = data.getStringExtra("settle_lng_result");

                    // The coordinates are written into the current location object, which is what
                    // submitSettleIn checks and sends.
                    location.setLatitude(lat);
                    location.setLongitude(lng);

                    tvGetLocation.setText(resources.getString(R.string.longtitude) + lng + ";" + resources.getString(R.string.latitude) + lat);

                    lastSearchedAddress = addressDetail;

                    // The point is reverse geocoded with the Tencent location search SDK. Its
                    // administrative code goes to requestRegionDetail, whose reply under
                    // shop/region/detail updates the area fields.
                    TencentSearch tencentSearch = new TencentSearch(this);
                    Geo2AddressParam geo2AddressParam = new Geo2AddressParam()
                            .location(new Location().lat(NumberUtils.toDouble(lat)).lng(NumberUtils.toDouble(lng)));

                    tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
                        @Override
                        public void onSuccess(int i, BaseObject baseObject) {
                            Geo2AddressResultObject resultObject = ((Geo2AddressResultObject) baseObject);

                            regionRequest.requestRegionDetail(resultObject.result.ad_info.adcode);
                        }

                        // A failed lookup keeps the new coordinates and leaves the area as it was.
                        @Override
                        public void onFailure(int i, String s, Throwable throwable) {

                        }
                    });
                }
                break;
            case 10005:
                // Cleared on every return, so the street picker can open again.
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
