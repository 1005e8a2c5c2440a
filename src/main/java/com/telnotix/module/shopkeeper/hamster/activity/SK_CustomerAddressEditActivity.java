/*
 * Shows one address of an order in an editable form and sends the edited address to the server.
 * The order id and the address arrive in the launching intent. onCreate binds the views, registers
 * for responses from two request components and fills the form. It then makes sure the province,
 * city and district lists, and the streets of the current district, are loaded. Area and street
 * are chosen in separate picker activities whose results are written into the address, and submit
 * validates the form before saving; onResponse closes the screen with RESULT_OK after a successful
 * save and otherwise stores region data as it arrives.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.ConsigneeComponent;
import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.model.ADDRESS;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class SK_CustomerAddressEditActivity extends BaseActivity implements ResponseListener {
    @BindView(R.id.address_edit_topview)
    TelnoTixTopView addressEditTopview;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.tv_address_street)
    TextView tvAddressStreet;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_edit_submit)
    TextView tvEditSubmit;
    /**
     * Address being edited, read from the intent; picker results and form text are written into
     * it, and this object is what the save request sends.
     */
    private ADDRESS address;
    private MerchantComponent regionRequest;
    private ConsigneeComponent addressRequest;
    private String orderId;
    /**
     * Province, city and district lists read from shared preferences; the area picker opens only
     * when all three are non-null and non-empty.
     */
    private ArrayList<REGIONS> provinces = new ArrayList<>();
    private ArrayList<REGIONS> cities = new ArrayList<>();
    private ArrayList<REGIONS> districts = new ArrayList<>();
    /**
     * Streets of the current district, replaced by the region component's towns list when a street
     * response arrives; the street picker opens only when it is non-empty.
     */
    private ArrayList<REGIONS> streets = new ArrayList<>();
    /**
     * Set while a picker is open so repeated taps don't launch it twice; each is cleared when its
     * picker returns.
     */
    private boolean areaPickerOpen, streetPickerOpen;
    /**
     * District whose streets were last requested, compared with a newly picked district to decide
     * whether the street must be cleared and reloaded.
     */
    private String districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_customer_address_edit);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("order_id");
        // address is dereferenced without a null check in initViews and loadSavedDistrict, so
        // every launch must supply it.
        address = (ADDRESS) getIntent().getSerializableExtra("address");
        addressRequest = new ConsigneeComponent(this);
        addressRequest.addListener(this);
        regionRequest = new MerchantComponent(this);
        regionRequest.addListener(this);
        // initViews must come after ButterKnife.bind, which fills the view fields it writes to.
        initViews();
        loadCachedRegions();
        loadSavedDistrict();
    }

    /**
     * Does nothing when the address has no district id; otherwise it records the id in districtId
     * so that a later area pick can be compared with it.
     */
    private void loadSavedDistrict() {
        if (!TextUtils.isEmpty(address.getDistrict_id())) {
            districtId = address.getDistrict_id();
            // level 0 asks for the streets of the given district
            regionRequest.requestRegions(address.getDistrict_id(), 0);
        }
    }

    /**
     * Reads the three lists from shared preferences and asks the server for any list that is null
     * or empty, one request per level with an empty parent id. The casts assume the stored objects
     * are lists of REGIONS. A successful response for levels 1 to 3 runs this method again, so the
     * cache is read again.
     */
    private void loadCachedRegions() {
        provinces = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "sk_userInfo", "list_province");
        cities = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "sk_userInfo", "list_city");
        districts = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "sk_userInfo", "list_district");
        if (provinces == null || provinces.size() == 0) {
            regionRequest.requestRegions("", 1);
        }
        if (cities == null || cities.size() == 0) {
            regionRequest.requestRegions("", 2);
        }
        if (districts == null || districts.size() == 0) {
            regionRequest.requestRegions("", 3);
        }
    }

    private void initViews() {
        addressEditTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressEditTopview.setTitleText(R.string.sk_customer_address_edit);

        // Joins the province, city and district names with dashes, skipping any that are blank or
        // the literal text "null"; for example, province A, city "null" and district C give A-C.
        StringBuilder areaBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(address.getProvince_name()) && !"null".equals(address.getProvince_name())) {
            areaBuilder.append(address.getProvince_name());
            areaBuilder.append("-");
        }
        if (!TextUtils.isEmpty(address.getCity_name()) && !"null".equals(address.getCity_name())) {
            areaBuilder.append(address.getCity_name());
            areaBuilder.append("-");
        }
        if (!TextUtils.isEmpty(address.getDistrict_name()) && !"null".equals(address.getDistrict_name())) {
            areaBuilder.append(address.getDistrict_name());
        }
        tvAddressArea.setText(areaBuilder.toString());
        // The street text is left as laid out when the name is blank or "null".
        if (!TextUtils.isEmpty(address.getStreet_name()) && !"null".equals(address.getStreet_name())) {
            tvAddressStreet.setText(address.getStreet_name());
        }
        etConsignee.setText(address.getConsignee());
        etMobile.setText(address.getMobile());
        etAddressDetail.setText(address.getAddress());
        // Puts the cursor after the prefilled detail text; skipped when that text is empty.
        Editable etext = etAddressDetail.getText();
        if (etext.length() > 0) {
            Selection.setSelection(etext, etext.length());
        }
    }

    @OnClick({R.id.ll_address_area, R.id.ll_address_street, R.id.tv_edit_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address_area:
                // The tap is ignored while an area pick is pending or until all three region lists
                // hold entries.
                if (!areaPickerOpen && provinces != null && provinces.size() > 0 && cities != null && cities.size() > 0
                        && districts != null && districts.size() > 0) {
                    areaPickerOpen = true;
                    Intent areas = new Intent(this, SK_AddressScrollThreeActivity.class);
                    // The current names travel to the picker as extras, and its result comes back
                    // to onActivityResult under request code 101.
                    areas.putExtra("province_name", address.getProvince_name());
                    areas.putExtra("city_name", address.getCity_name());
                    areas.putExtra("district_name", address.getDistrict_name());
                    startActivityForResult(areas, 101);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.ll_address_street:
                // Ignored until the streets of the current district have arrived, or while a
                // street pick is pending.
                if (!streetPickerOpen && streets.size() > 0) {
                    streetPickerOpen = true;
                    Intent street = new Intent(this, SK_AddressScrollOneActivity.class);
                    street.putExtra("street_name", address.getStreet_name());
                    street.putExtra("list_street", streets);
                    startActivityForResult(street, 102);
                    overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                }
                break;
            case R.id.tv_edit_submit:
                // The checks run in this order and stop at the first failure, each with its own
                // message: name, mobile, detail, area, street, then a mobile of exactly 11
                // characters. Only when every check passes are the three text fields copied into
                // address and the save sent; the area and street ids were already set by the
                // pickers.
                if (TextUtils.isEmpty(etConsignee.getText().toString())) {
                    new MessageDialog(this, resources.getString(R.string.sk_customer_address_null_name)).show();
                } else if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    new MessageDialog(this, resources.getString(R.string.sk_customer_address_null_mobile)).show();
                } else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
                    new MessageDialog(this, resources.getString(R.string.sk_customer_address_null_address)).show();
                } else if (TextUtils.isEmpty(tvAddressArea.getText().toString())) {
                    new MessageDialog(this, resources.getString(R.string.sk_customer_address_null_area)).show();
                } else if (TextUtils.isEmpty(tvAddressStreet.getText().toString())) {
                    new MessageDialog(this, resources.getString(R.string.sk_customer_address_null_street)).show();
                } else if (etMobile.getText().toString().length() != 11) {
                    new MessageDialog(this, resources.getString(R.string.sk_customer_address_wrong_mobile)).show();
                } else {
                    address.setConsignee(etConsignee.getText().toString());
                    address.setMobile(etMobile.getText().toString());
                    address.setAddress(etAddressDetail.getText().toString());
                    // The outcome arrives in onResponse under the consignee operate path.
                    addressRequest.saveConsignee(orderId, address, false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Cleared even when the picker was cancelled, so the area row can be tapped again.
                areaPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    address.setProvince_id(data.getStringExtra("province_id"));
                    address.setCity_id(data.getStringExtra("city_id"));
                    address.setDistrict_id(data.getStringExtra("district_id"));
                    // For example, names A, B and C show as A-B-C; unlike initViews, no part is
                    // skipped here.
                    String area = data.getStringExtra("province_name") + "-" + data.getStringExtra("city_name") + "-" + data.getStringExtra("district_name");
                    tvAddressArea.setText(area);
                    // address already holds the new district id, so loadSavedDistrict requests
                    // that district's streets and updates districtId. The old street text and list
                    // are emptied first, so a street of the previous district can't be picked
                    // meanwhile. If the district is unchanged, the chosen street stays.
                    if (!TextUtils.equals(districtId, data.getStringExtra("district_id"))) {
                        tvAddressStreet.setText("");
                        streets = new ArrayList<>();
                        loadSavedDistrict();
                    }
                }
                break;
            case 102:
                // Cleared on any result, so the street row can be tapped again.
                streetPickerOpen = false;
                if (resultCode == RESULT_OK && data != null) {
                    address.setStreet_id(data.getStringExtra("street_id"));
                    tvAddressStreet.setText(data.getStringExtra("street_name"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response, ApiRequest request) {
        if (url.equals("admin/order/operate/consignee")) {
            // A status of 1 means success; any other status shows the server's description and
            // keeps the screen open.
            if (response.getStatus() == 1) {
                new MessageDialog(this, resources.getString(R.string.sk_customer_address_edit_succeed)).show();
                // The list screen that opens this one finishes in turn when it receives RESULT_OK
                // under its code 101.
                setResult(RESULT_OK);
                finish();
            } else {
                new MessageDialog(this, response.getDescription()).show();
            }
        } else if (url.equals("shop/region") && response.getStatus() == 1) {
            // levels 1 to 3 refill the cached province, city and district lists; any other level brings the streets
            switch (request.getLevel()) {
                case 1:
                case 2:
                case 3:
                    if (response.getStatus() == 1) {
                        loadCachedRegions();
                    }
                    break;
                default:
                    if (response.getStatus() == 1) {
                        // streets now refers to the component's towns list, which lets the street
                        // picker open.
                        streets = regionRequest.towns;
                    }
                    break;
            }
        }
    }
}
