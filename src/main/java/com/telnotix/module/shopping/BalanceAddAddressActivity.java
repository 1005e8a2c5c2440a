/*
 * Lets the user fill in a new delivery address and submit it to the server. On start it reads
 * cached province, city and district lists and a stored location through SharedPrefsUtils, and
 * requests regions or shop config when they are needed. Picker activities opened with request
 * codes 101 to 104 return area, city, map point and street through onActivityResult. Every server
 * reply comes into onApiResult, keyed by request path. Saving runs address/add and then
 * address/info before the screen finishes with RESULT_OK. The flags areaChooserOpen and
 * streetChooserOpen stop the area or street picker from being opened again while it is still open.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.location.AddressScrollOneActivity;
import com.telnotix.module.location.AddressScrollThreeActivity;
import com.telnotix.module.location.ChooseCityActivity;
import com.telnotix.module.location.LocationPOIActivity;
import com.telnotix.module.location.POIActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * As the ApiResultCallback for both request objects, this activity gets all their replies through
 * onApiResult.
 */
public class BalanceAddAddressActivity extends BaseActivity implements ApiResultCallback {
    @BindView(R.id.address_address_topview)
    TelnoTixTopView addressAddressTopview;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.ll_address_city)
    LinearLayout llAddressCity;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.iv_address_location)
    ImageView ivAddressLocation;
    @BindView(R.id.et_address_address)
    EditText etAddressAddress;
    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_phone)
    EditText etAddressPhone;
    @BindView(R.id.btn_address_save)
    Button btnAddressSave;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.tv_address_street)
    TextView tvAddressStreet;
    /**
     * The four region ids are sent with address/add; save refuses to proceed unless all four are
     * non-empty.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String streetId;
    /**
     * Starts as "" rather than null so the equals check in onActivityResult never dereferences
     * null and the first chosen district always counts as a change.
     */
    private String lastDistrictId = "";
    private AddressManager addressApi;
    private ShopDataRequest regionPresenter;

    /**
     * These empty lists are replaced by loadRegions with whatever the cache holds, which can be
     * null; the click guards check for both null and empty.
     */
    private ArrayList<REGIONS> provinceList = new ArrayList<REGIONS>();
    private ArrayList<REGIONS> cityList = new ArrayList<REGIONS>();
    private ArrayList<REGIONS> districtList = new ArrayList<REGIONS>();
    private ArrayList<REGIONS> streetList = new ArrayList<REGIONS>();
    private String provinceName;
    private String cityName;
    private String districtName;
    private String streetName;
    /**
     * Stored locations read at start; the POI entry takes priority over the plain location in
     * initLocation.
     */
    private ADDRESS locationAddress;
    private ADDRESS poiAddress;
    /**
     * Coordinates are kept as strings, set from a stored location or from a 103 picker result.
     * They are passed to addAddress as-is and may still be null.
     */
    private String longitude;
    private String latitude;
    /**
     * A city name from the stored location, matched by substring against the shop's recommended
     * cities when shop/config returns.
     */
    private String poiCityName;
    private String merchantId;

    /**
     * Each flag is set when its picker is launched and cleared when that picker's result arrives,
     * whether the user confirmed or cancelled.
     */
    private boolean areaChooserOpen;
    private boolean streetChooserOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_address);
        // Binding must come before initLocation, which writes to the bound top view and address
        // text.
        ButterKnife.bind(this);

        merchantId = getIntent().getStringExtra("merchant_id");
        // Both request objects register this activity, so their replies share the one onApiResult
        // switch.
        addressApi = new AddressManager(this);
        addressApi.addResponseListener(this);
        regionPresenter = new ShopDataRequest(this);
        regionPresenter.addResponseListener(this);

        initLocation();

        loadRegions();
    }

    /**
     * Reads each of the three cached levels and requests only the missing ones, as levels 1, 2 and
     * 3 with an empty parent id. When a shop/region/1-3 reply succeeds, onApiResult calls this
     * again so the lists are re-read from the cache.
     */
    private void loadRegions() {
        provinceList = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_province");
        cityList = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_city");
        districtList = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_district");

        if (provinceList == null || provinceList.size() == 0) {
            regionPresenter.requestRegions("", 1);
        }
        if (cityList == null || cityList.size() == 0) {
            regionPresenter.requestRegions("", 2);
        }
        if (districtList == null || districtList.size() == 0) {
            regionPresenter.requestRegions("", 3);
        }
    }

    /**
     * Does nothing until a district has been chosen. It records the district before requesting so
     * a later pick of the same district skips the reload. The street list itself is taken from
     * regionPresenter.streets when the street reply succeeds.
     */
    private void loadStreets() {
        if (!TextUtils.isEmpty(districtId)) {
            lastDistrictId = districtId;
            regionPresenter.requestRegions(districtId, 0);
        }
    }

    /**
     * Sets up the title bar with a back arrow that finishes the screen, then pre-fills the address
     * and coordinates from the stored POI entry or, failing that, the stored location. shop/config
     * is requested only in those two branches, so poiCityName has already been assigned when that
     * reply is handled.
     */
    private void initLocation() {
        addressAddressTopview.setTitleText(R.string.add_address);
        addressAddressTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        addressAddressTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locationAddress = (ADDRESS) SharedPrefsUtils.getObject(this, "location", "address");
        poiAddress = (ADDRESS) SharedPrefsUtils.getObject(this, "location", "poi_address");

        if (poiAddress != null) {
            tvAddressAddress.setText(poiAddress.getAddress());
            latitude = poiAddress.getLocation().getLatitude();
            longitude = poiAddress.getLocation().getLongitude();
            poiCityName = poiAddress.getCity_name();

            regionPresenter.requestShopConfig();
        } else {
            if (locationAddress != null) {
                tvAddressAddress.setText(locationAddress.getAddress());
                latitude = locationAddress.getLocation().getLatitude();
                longitude = locationAddress.getLocation().getLongitude();
                poiCityName = locationAddress.getCity_name();
                regionPresenter.requestShopConfig();

            }
        }
    }


    @Override
    public void onApiResult(String path, String response, ApiResult result) {
        // Paths are first mapped to small codes; an unknown path leaves idx at -1, which matches
        // no case below and is ignored.
        int idx = -1;

        switch (path) {
            case "shop/config":
                idx = 0;
                break;
            case "address/info":
                idx = 1;
                break;
            case "address/add":
                idx = 2;
                break;
            case "shop/region/1":
            case "shop/region/2":
            case "shop/region/3":
                idx = 4;
                break;
            case "shop/region/4":
                idx = 5;
                break;
            default:
                break;

        }

        switch (idx) {
            case 0:
                // Only cityId and the city label are set here, not cityName. The POI search stays
                // locked until a chooser returns. Example: located name "Springfield City" and
                // recommended "Springfield" match, so cityId becomes that entry's id and the label
                // keeps "Springfield City".
                if (result.getSucceed() == 1) {


                    for (int i = 0; i < regionPresenter.recommendCities.size(); i++) {
                        // Substring match, so a longer located city name still matches a shorter
                        // configured name. The first matching entry in recommendCities wins.
                        if (poiCityName.contains(regionPresenter.recommendCities.get(i).getName())) {
                            cityId = regionPresenter.recommendCities.get(i).getId() + "";
                            tvAddressCity.setText(poiCityName);
                            break;
                        }
                    }

                }


                break;
            // The address/info reply ends the save flow: on success a toast is shown and the
            // activity returns RESULT_OK. The result carries the "local" extra when the manager
            // holds addressInfo, and no extra otherwise. On failure the server's error text is
            // shown and the screen stays open.
            case 1:

                if (result.getSucceed() == 1) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, appContext.getString(R.string.address_add_succeed));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();

                    if (addressApi.addressInfo != null) {
                        Intent intent = new Intent();
                        intent.putExtra("local", addressApi.addressInfo.getLocal());
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_OK);
                    }

                    finish();
                } else {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, result.getErrorDesc());
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }


                break;
            // A successful address/add does not finish the screen; it chains an address/info
            // request for the id the manager now holds, along with merchantId, and case 1
            // finishes.
            case 2:
                if (result.getSucceed() == 1) {
                    addressApi.requestAddressInfo(addressApi.addressId, merchantId);
                } else {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, result.getErrorDesc());
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }

                break;

            case 4:
                if (result.getSucceed() == 1) {
                    //请求返回省市区
                    loadRegions();
                }
                break;
            // The street reply replaces streetList outright with the presenter's list, which the
            // street row then hands to the picker.
            case 5:
                if (result.getSucceed() == 1) {
                    //请求返回街道
                    streetList = regionPresenter.streets;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // The flag is cleared before checking resultCode, so a cancelled chooser can still
                // be reopened.
                areaChooserOpen = false;

                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        provinceId = data.getStringExtra("province_id");
                        cityId = data.getStringExtra("city_id");
                        districtId = data.getStringExtra("district_id");
                        provinceName = data.getStringExtra("province_name");
                        cityName = data.getStringExtra("city_name");
                        districtName = data.getStringExtra("district_name");

                        // The area label joins the three names with hyphens, for example
                        // "ProvA-CityB-DistC".
                        String location = provinceName + "-" + cityName + "-" + districtName;
                        tvAddressArea.setText(location);


                        // Only a changed district clears the street text and selection and fetches
                        // that district's streets.
                        if (!lastDistrictId.equals(districtId)) {
                            tvAddressStreet.setText("");
                            // Save rejects an empty streetId, so after a district change the user
                            // must pick a street from the new district's list.
                            streetId = null;
                            streetName = null;
                            loadStreets();
                        }

                    }
                }
                break;
            // The city chooser writes the same cityId and cityName as the area chooser. Whichever
            // returned last is sent on save and scopes the POI search.
            case 102:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        tvAddressCity.setText(data.getStringExtra("city_name"));
                        cityId = data.getStringExtra("city_id");
                        cityName = data.getStringExtra("city_name");
                    }

                }

                break;
            case 103:
                // Both POIActivity and LocationPOIActivity reply under 103 with address_name, lat
                // and lng, so whichever returned last sets the address text and coordinates.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        tvAddressAddress.setText(data.getStringExtra("address_name"));
                        latitude = data.getStringExtra("lat");
                        longitude = data.getStringExtra("lng");
                    }
                }

                break;
            case 104:
                // Like 101, the flag is cleared regardless of resultCode so the street picker can
                // be reopened after a cancel.
                streetChooserOpen = false;
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        streetId = data.getStringExtra("street_id");
                        streetName = data.getStringExtra("street_name");

                        tvAddressStreet.setText(streetName);
                    }

                }
                break;
        }
    }

    @OnClick({R.id.ll_address_area, R.id.ll_address_city, R.id.tv_address_address, R.id.iv_address_location, R.id.btn_address_save, R.id.ll_address_street})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address_area:
                if (areaChooserOpen) {
                    return;
                }

                // The area chooser opens only when all three cached lists are non-null and
                // non-empty; otherwise the tap does nothing, with no message. The current names go
                // along and are null before the first choice.
                if (provinceList != null && cityList != null && districtList != null
                        && provinceList.size() > 0 && cityList.size() > 0 && districtList.size() > 0) {
                    areaChooserOpen = true;
                    Intent intent = new Intent(this, AddressScrollThreeActivity.class);
                    intent.putExtra("province_name", provinceName);
                    intent.putExtra("city_name", cityName);
                    intent.putExtra("district_name", districtName);
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.ll_address_city:
                // The city chooser has no open-flag guard, unlike the area and street pickers.
                Intent intent = new Intent(this, ChooseCityActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_address_address:
                // cityName is set by the area chooser (101) and the city chooser (102); until one
                // of them returns, the POI search stays locked.
                if (!TextUtils.isEmpty(cityName)) {
                    Intent it = new Intent(this, POIActivity.class);
                    it.putExtra("city_name", cityName);
                    startActivityForResult(it, 103);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                } else {
                    MessageToast mToast = new MessageToast(this, appContext.getString(R.string.address_city_notnull));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }


                break;
            case R.id.iv_address_location:
                // The map-location picker needs no city and shares request code 103 with the text
                // search.
                Intent locationIntent = new Intent(this, LocationPOIActivity.class);
                startActivityForResult(locationIntent, 103);
                break;
            case R.id.btn_address_save:

                String shortName = etAddressName.getText().toString();

                String address = tvAddressAddress.getText().toString();
                String addressDetail = etAddressAddress.getText().toString();
                String mobile = etAddressPhone.getText().toString();
                appContext.getString(R.string.address_city_notnull);
                String consignee_null = appContext.getString(R.string.address_consignee_notnull);
                String mobile_null = appContext.getString(R.string.address_mobile_notnull);
                String address_null = appContext.getString(R.string.address_address_notnull);
                String area_null = appContext.getString(R.string.address_area_notnull);
                String street_null = appContext.getString(R.string.address_street_notnull);

                String consignee_toolong = appContext.getString(R.string.address_name_toolong);
                String mobile_false = appContext.getString(R.string.address_mobile_false);

                // Checks run in this order and the first failure shows its toast and stops.
                // Example: with every field filled, a 21-character name shows the too-long
                // message, and a 10-digit mobile shows the wrong-mobile message. Only when every
                // check passes is address/add sent.
                if (TextUtils.isEmpty(shortName)) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, consignee_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();

                } else if (TextUtils.isEmpty(mobile)) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, mobile_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (TextUtils.isEmpty(provinceId) ||
                        TextUtils.isEmpty(cityId) ||
                        TextUtils.isEmpty(districtId)) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, area_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (TextUtils.isEmpty(streetId)) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, street_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(addressDetail)) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, address_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (shortName.length() > 20) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, consignee_toolong);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (mobile.length() != 11) {
                    MessageToast mToast = new MessageToast(BalanceAddAddressActivity.this, mobile_false);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else {
                    // The address/add reply comes back as case 2 in onApiResult, which chains the
                    // address/info request.
                    addressApi.addAddress(shortName, mobile, address, addressDetail, provinceId, cityId, districtId, streetId, latitude, longitude);
                }


                break;
            case R.id.ll_address_street:
                // The street picker needs a loaded, non-empty street list and no picker already
                // open. Otherwise the area-tips toast is shown, including when a street picker is
                // already open.
                if (!streetChooserOpen && streetList.size() > 0) {
                    streetChooserOpen = true;
                    Intent intent1 = new Intent(this, AddressScrollOneActivity.class);
                    intent1.putExtra("street_name", streetName);
                    // streetList goes into the intent as a Serializable extra, so its REGIONS
                    // entries must be serializable for it to be delivered.
                    intent1.putExtra("list_street", streetList);
                    startActivityForResult(intent1, 104);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);

                } else {
                    MessageToast mToast = new MessageToast(this, R.string.address_area_tips);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                break;
            default:
                break;

        }
    }

}
