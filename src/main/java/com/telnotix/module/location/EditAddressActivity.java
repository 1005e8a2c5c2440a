/*
 * Loads one saved delivery address by the id in the launching intent, shows it for editing, and
 * sends the edited fields back to the server. Two request objects report every reply to
 * onApiResult, which updates fields by request key. Province, city and district lists come from
 * preferences or are fetched, and street lists are fetched for the current district. Tapping the
 * rows opens picker screens whose results return through onActivityResult under request codes 101
 * to 104, and a location pick also reverse-geocodes the coordinates to refill province, city and
 * district. The save button validates the fields in a fixed order before posting the update, and a
 * successful update closes the screen with RESULT_OK.
 */
package com.telnotix.module.location;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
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
 * 编辑地址界面
 */
public class EditAddressActivity extends PermissionRequestActivity implements ApiResultCallback {

    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.btn_address_save)
    Button btnAddressSave;
    @BindView(R.id.address_address_topview)
    TelnoTixTopView addressAddressTopview;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.ll_address_city)
    LinearLayout llAddressCity;
    @BindView(R.id.ll_address_address)
    LinearLayout llAddressAddress;
    @BindView(R.id.et_address_address)
    EditText etAddressAddress;
    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_phone)
    EditText etAddressPhone;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.tv_address_street)
    TextView tvAddressStreet;

    /**
     * Set when the street picker is launched and cleared when request 104 returns, so repeated
     * taps cannot open it twice.
     */
    private boolean streetPickerOpen;
    /**
     * The same guard for the area picker; it is cleared when request 101 returns with any result
     * code.
     */
    private boolean areaPickerOpen;
    private ShopDataRequest regionPresenter;
    private AddressManager addressPresenter;
    /**
     * Becomes true once a save passes validation; after that, the back button closes a complete
     * form without asking.
     */
    private boolean submitted = false;

    // 省市区取的是经纬度，街道是需要从服务端返回
    private String provinceId;
    private String cityId;
    private String districtId;
    private String streetId;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * The district whose streets were last requested. When a picked or geocoded district differs
     * from it, the chosen street is cleared and streets are requested again. It starts empty so
     * that equals is never called on null.
     */
    private String originalDistrictId = "";
    private String streetName;
    /**
     * Coordinates are kept as strings; they come from the address info or from a location pick and
     * are sent unchanged with the update.
     */
    private String latitude;
    private String longitude;
    private String addressId;
    private String poiCityName;

    /**
     * The first three lists are read back from preferences by loadRegions, and the area picker
     * opens only when all three are non-empty. The streets list is replaced by the street reply
     * and feeds the street picker.
     */
    private ArrayList<REGIONS> provinces = new ArrayList<>();
    private ArrayList<REGIONS> cities = new ArrayList<>();
    private ArrayList<REGIONS> districts = new ArrayList<>();
    private ArrayList<REGIONS> streets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_address);
        // Binding must come before initTopView and any reply, since both use the bound views.
        ButterKnife.bind(this);

        // This may be null if the intent lacks the extra; it is passed as-is to both the info
        // request and the update.
        addressId = getIntent().getStringExtra("address_id");

        addressPresenter = new AddressManager(this);
        // Both presenters report to onApiResult, which tells replies apart by the request key in
        // path.
        addressPresenter.addResponseListener(this);
        regionPresenter = new ShopDataRequest(this);
        regionPresenter.addResponseListener(this);
        initTopView();

        // Region lists are loaded first, then the address itself; the address reply calls
        // loadStreets, which needs the districtId that reply supplies.
        loadRegions();
        addressPresenter.requestAddressInfo(addressId);
    }

    /**
     * Reads the cached province, city and district lists and requests, with an empty parent id,
     * each level that is null or empty. It runs again after each successful level reply, so a
     * level that is still empty then is requested once more.
     */
    private void loadRegions() {
        provinces = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(EditAddressActivity.this, "userInfo", "list_province");
        cities = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(EditAddressActivity.this, "userInfo", "list_city");
        districts = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(EditAddressActivity.this, "userInfo", "list_district");

        if (provinces == null || provinces.size() == 0) {
            regionPresenter.requestRegions("", 1);
        }
        if (cities == null || cities.size() == 0) {
            regionPresenter.requestRegions("", 2);
        }
        if (districts == null || districts.size() == 0) {
            regionPresenter.requestRegions("", 3);
        }
    }

    /**
     * Does nothing while districtId is empty. Otherwise it records the district as
     * originalDistrictId before requesting its streets, so later district changes can be compared
     * against the district whose streets are loaded.
     */
    private void loadStreets() {
        if (!TextUtils.isEmpty(districtId)) {
            originalDistrictId = districtId;
            regionPresenter.requestRegions(districtId, 0);
        }
    }

    /**
     * Configures the top bar; its back arrow uses isFormComplete and submitted to decide whether
     * to close at once or confirm with a two-button dialog.
     */
    public void initTopView() {
        addressAddressTopview.setTitleText(R.string.edit_address);
        addressAddressTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        addressAddressTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An incomplete form always asks before leaving, with the address_edit_cancel
                // message; Yes finishes the screen and No only closes the dialog.
                if (!isFormComplete()) {
                    final MyDialog dialog = new MyDialog(EditAddressActivity.this, resources.getString(R.string.tips), resources.getString(R.string.address_edit_cancel));
                    dialog.setMode(2);
                    dialog.setOnNoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // A complete form closes silently only after a save was attempted; otherwise
                    // the address_edit_cancel2 prompt asks first.
                    if (submitted) {
                        finish();
                    } else {
                        final MyDialog dialog = new MyDialog(EditAddressActivity.this, resources.getString(R.string.tips), resources.getString(R.string.address_edit_cancel2));
                        dialog.setMode(2);
                        dialog.setOnNoClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Returns true only when every required value is present: the detail text, the street,
     * province, city and district ids, the name, the phone and the picked address. Lengths are not
     * checked here, so a 10-character phone counts as complete even though save would reject it.
     */
    boolean isFormComplete() {
        String sh_consignee = etAddressName.getText().toString();
        String sh_address = tvAddressAddress.getText().toString();
        String sh_address_info = etAddressAddress.getText().toString();
        String sh_mobile = etAddressPhone.getText().toString();
        if (TextUtils.isEmpty(sh_address_info)) {
            return false;
        } else if (TextUtils.isEmpty(streetId)) {
            return false;
        } else if (TextUtils.isEmpty(provinceId)) {
            return false;
        } else if (TextUtils.isEmpty(cityId)) {
            return false;
        } else if (TextUtils.isEmpty(districtId)) {
            return false;
        } else if (TextUtils.isEmpty(sh_consignee)) {
            return false;
        } else if (TextUtils.isEmpty(sh_mobile)) {
            return false;
        } else if (TextUtils.isEmpty(sh_address)) {
            return false;
        }

        return true;
    }

    /**
     * Handles every reply from both request objects; success is read as getSucceed() == 1, and
     * keys without a case are ignored.
     */
    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // path carries the request key and must not be null, because switching on a null String
        // throws NullPointerException.
        switch (path) {
            // On success, fills the ids, names and all text fields from the loaded address, then
            // requests streets for its district.
            case "address/info":
                if (result.getSucceed() == 1) {
                    provinceId = addressPresenter.addressInfo.getProvince_id();
                    cityId = addressPresenter.addressInfo.getCity_id();
                    districtId = addressPresenter.addressInfo.getDistrict_id();
                    streetId = addressPresenter.addressInfo.getStreet_id();
                    String address = addressPresenter.addressInfo.getAddress();
                    String address_info = addressPresenter.addressInfo.getAddress_info();
                    tvAddressAddress.setText(address);
                    etAddressAddress.setText(address_info);
                    provinceName = addressPresenter.addressInfo.getProvince_name();
                    cityName = addressPresenter.addressInfo.getCity_name();
                    districtName = addressPresenter.addressInfo.getDistrict_name();
                    streetName = addressPresenter.addressInfo.getStreet_name();
                    tvAddressCity.setText(cityName);
                    // The area row joins the three names with hyphens: province P, city C and
                    // district D show as P-C-D, and a missing name prints as null.
                    String area = provinceName + "-" + cityName + "-" + districtName;
                    tvAddressArea.setText(area);
                    tvAddressStreet.setText(streetName);
                    // Called after districtId is set above, so the street request uses the loaded
                    // district and records it as originalDistrictId.
                    loadStreets();
                    String consignee = addressPresenter.addressInfo.getConsignee();
                    etAddressName.setText(consignee);
                    String mobile = addressPresenter.addressInfo.getMobile();
                    etAddressPhone.setText(mobile);
                    latitude = addressPresenter.addressInfo.getLocation().getLatitude();
                    longitude = addressPresenter.addressInfo.getLocation().getLongitude();
                } else {
                    // On failure the form keeps its current values and the error text from the
                    // result is shown.
                    MessageToast mToast = new MessageToast(this, result.getErrorDesc());
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                break;
            // Only a successful update reports RESULT_OK to the caller and closes the screen; on
            // failure the screen stays open with submitted still true.
            case "address/update":
                if (result.getSucceed() == 1) {
                    MessageToast mToast = new MessageToast(this, resources.getString(R.string.address_edit_succeed));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MessageToast mToast = new MessageToast(this, result.getErrorDesc());
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                break;
            // A successful level reply reruns loadRegions to reread the lists. Failures are
            // dropped, which leaves the area picker blocked while any list stays empty.
            case "shop/region/1":
                if (result.getSucceed() == 1) {
                    loadRegions();
                }
                break;
            case "shop/region/2":
                if (result.getSucceed() == 1) {
                    loadRegions();
                }
                break;
            case "shop/region/3":
                if (result.getSucceed() == 1) {
                    loadRegions();
                }
                break;
            // The street list for the current district; once it is non-empty, the street picker
            // can open.
            case "shop/region/4":
                if (result.getSucceed() == 1) {
                    streets = regionPresenter.streets;
                }
                break;
            // Applies regionPresenter.regionDetails after reverse geocoding. Each entry's region
            // type picks the level it overwrites: 1 is province, 2 is city and 3 is district.
            // Other types are skipped, and a level with no entry keeps its old id and name.
            case "shop/region/detail":
                if (result.getSucceed() == 1) {
                    for (int i = 0; i < regionPresenter.regionDetails.size(); i++) {
                        switch (regionPresenter.regionDetails.get(i).getRegion_type()) {
                            case 1:
                                provinceId = regionPresenter.regionDetails.get(i).getRegion_id();
                                provinceName = regionPresenter.regionDetails.get(i).getRegion_name();
                                break;
                            case 2:
                                cityId = regionPresenter.regionDetails.get(i).getRegion_id();
                                cityName = regionPresenter.regionDetails.get(i).getRegion_name();
                                break;
                            case 3:
                                districtId = regionPresenter.regionDetails.get(i).getRegion_id();
                                districtName = regionPresenter.regionDetails.get(i).getRegion_name();
                                break;
                        }
                    }

                    String area = provinceName + "-" + cityName + "-" + districtName;
                    tvAddressArea.setText(area);
                    // The same rule as a manual area pick applies: a new district invalidates the
                    // chosen street, so the street is cleared and streets for the new district are
                    // requested.
                    if (!originalDistrictId.equals(districtId)) {
                        tvAddressStreet.setText("");
                        streetId = null;
                        streetName = null;
                        loadStreets();
                    }
                }
                break;
        }
    }

    /**
     * Routes picker results by request code. Every branch ignores a canceled result or null data,
     * apart from resetting the open flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The area picker result. The flag is reset first, so a canceled pick still allows the
            // picker to reopen.
            case 101:
                areaPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    provinceId = data.getStringExtra("province_id");
                    cityId = data.getStringExtra("city_id");
                    districtId = data.getStringExtra("district_id");
                    provinceName = data.getStringExtra("province_name");
                    cityName = data.getStringExtra("city_name");
                    districtName = data.getStringExtra("district_name");

                    String area = provinceName + "-" + cityName + "-" + districtName;
                    tvAddressArea.setText(area);
                    // For example, with streets loaded for district A, picking A again keeps the
                    // street, while picking B clears it and loadStreets requests B's streets,
                    // setting originalDistrictId to B.
                    if (!originalDistrictId.equals(districtId)) {
                        tvAddressStreet.setText("");
                        streetId = null;
                        streetName = null;
                        loadStreets();
                    }
                }
                break;
            case 102:
                if (resultCode == RESULT_OK && data != null) {
                    // The chosen city becomes cityName, so the POI picker searches in it.
                    cityName = data.getStringExtra("city_name");
                    tvAddressCity.setText(cityName);
                }
                break;
            // An address pick from either POI screen shows the picked name and stores its
            // coordinates. Once the location permissions are granted, it reverse-geocodes them to
            // refill province, city and district.
            case 103:
                if (resultCode == RESULT_OK && data != null) {
                    String address_name = data.getStringExtra("address_name");
                    tvAddressAddress.setText(address_name);
                    poiCityName = data.getStringExtra("address_city");
                    latitude = data.getStringExtra("lat");
                    longitude = data.getStringExtra("lng");

                    checkAndRequestPermissions(resources.getString(R.string.permission_get_location), new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            // The query uses the coordinate strings just stored, and the
                            // geocoder's adcode is handed to requestRegionDetail; the
                            // shop/region/detail case then applies the result.
                            TencentSearch tencentSearch = new TencentSearch(EditAddressActivity.this);
                            Geo2AddressParam geo2AddressParam = new Geo2AddressParam().location(
                                    new Location()
                                            .lat(NumberUtils.toDouble(latitude))
                                            .lng(NumberUtils.toDouble(longitude)));

                            tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
                                @Override
                                public void onSuccess(int i, BaseObject baseObject) {
                                    Geo2AddressResultObject object = (Geo2AddressResultObject) baseObject;
                                    regionPresenter.requestRegionDetail(object.result.ad_info.adcode);
                                }

                                @Override
                                public void onFailure(int i, String s, Throwable throwable) {
                                    // A geocoding failure only shows its message; the picked
                                    // address text and coordinates stay set.
                                    new MessageToast(EditAddressActivity.this, s).show();
                                }
                            });
                        }

                        @Override
                        public void onPermissionsDenied() {
                            // Without the permissions, the address and coordinates still stay set,
                            // but province, city and district are not refilled.
                            new MessageToast(EditAddressActivity.this, resources.getString(R.string.permission_get_location_tips)).show();
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);



                }
                break;
            // The street picker result; the flag is reset first, and only an OK result replaces
            // the street id and name.
            case 104:
                streetPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    streetId = data.getStringExtra("street_id");
                    streetName = data.getStringExtra("street_name");

                    tvAddressStreet.setText(streetName);
                }
                break;
        }
    }

    /**
     * One handler serves all six clickable views and dispatches on the view id.
     */
    @OnClick({R.id.btn_address_save, R.id.iv_address_location, R.id.ll_address_city, R.id.tv_address_address, R.id.ll_address_area, R.id.ll_address_street})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_address:// 点击位置
                // The POI search is scoped to a city, so it cannot open until the address info or
                // the city chooser has supplied cityName.
                if (!TextUtils.isEmpty(cityName)) {
                    Intent intent = new Intent(EditAddressActivity.this, POIActivity.class);
                    intent.putExtra("city_name", cityName);
                    startActivityForResult(intent, 103);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                } else {
                    MessageToast mToast = new MessageToast(this, resources.getString(R.string.address_city_notnull));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }

                break;
            case R.id.ll_address_city:

                // The result comes back as request 102, which sets the city the POI picker uses.
                Intent intent = new Intent(EditAddressActivity.this, ChooseCityActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.ll_address_area:
                // Opens the area picker only when it is not already open and all three region
                // lists are non-empty; otherwise the tap does nothing. The current names are
                // passed along to the picker.
                if (!areaPickerOpen && provinces != null && provinces.size() > 0 && cities != null && cities.size() > 0 && districts != null && districts.size() > 0) {
                    areaPickerOpen = true;
                    Intent intent1 = new Intent(EditAddressActivity.this, AddressScrollThreeActivity.class);
                    intent1.putExtra("province_name", provinceName);
                    intent1.putExtra("city_name", cityName);
                    intent1.putExtra("district_name", districtName);
                    startActivityForResult(intent1, 101);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            // Unlike the address row, this opens the location-based picker without a city, and it
            // shares request code 103 with the address row.
            case R.id.iv_address_location:
                Intent intent2 = new Intent(EditAddressActivity.this, LocationPOIActivity.class);
                startActivityForResult(intent2, 103);
                break;
            // The checks run in order and only the first failure shows its message: name, phone,
            // region ids, street, address texts, name length, then phone length.
            case R.id.btn_address_save:

                String name = etAddressName.getText().toString();
                String address = tvAddressAddress.getText().toString();
                String address_info = etAddressAddress.getText().toString();
                String tel = etAddressPhone.getText().toString();

                String addressNull = resources.getString(R.string.address_city_notnull);
                String tel_null = resources.getString(R.string.address_consignee_notnull);
                String mobile_null = resources.getString(R.string.address_mobile_notnull);
                String address_null = resources.getString(R.string.address_address_notnull);
                String areaNull = resources.getString(R.string.address_area_notnull);
                String streetNull = resources.getString(R.string.address_street_notnull);
                String name_error = resources.getString(R.string.address_name_toolong);
                String mobile_error = resources.getString(R.string.address_mobile_false);
                if (TextUtils.isEmpty(name)) {
                    MessageToast mToast = new MessageToast(EditAddressActivity.this, tel_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (TextUtils.isEmpty(tel)) {
                    MessageToast mToast = new MessageToast(EditAddressActivity.this, mobile_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(districtId)) {
                    MessageToast mToast = new MessageToast(EditAddressActivity.this, areaNull);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (TextUtils.isEmpty(streetId)) {
                    MessageToast mToast = new MessageToast(EditAddressActivity.this, streetNull);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address_info)) {
                    MessageToast mToast = new MessageToast(EditAddressActivity.this, address_null);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (name.length() > 20) {
                    MessageToast mToast = new MessageToast(EditAddressActivity.this, name_error);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else if (tel.length() != 11) {
                    MessageToast mToast = new MessageToast(EditAddressActivity.this, mobile_error);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else {
                    // Set before sending, so the back button treats the form as saved even if the
                    // update reply fails.
                    submitted = true;
                    addressPresenter.updateAddress(addressId, name, tel, address, address_info, provinceId, cityId, districtId, streetId, latitude, longitude);
                }

                break;
            case R.id.ll_address_street:
                // While the picker is already open or no streets are loaded yet, a tap shows the
                // address_area_tips message instead of opening the picker.
                if (streetPickerOpen || streets.size() == 0) {
                    MessageToast mToast = new MessageToast(this, R.string.address_area_tips);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else {
                    streetPickerOpen = true;
                    Intent intent1 = new Intent(EditAddressActivity.this, AddressScrollOneActivity.class);
                    intent1.putExtra("street_name", streetName);
                    // The whole loaded list is passed along with the current street name, and the
                    // choice returns as request 104.
                    intent1.putExtra("list_street", streets);
                    startActivityForResult(intent1, 104);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }

                break;
        }
    }

}
