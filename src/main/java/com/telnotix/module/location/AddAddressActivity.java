/*
 * Collects a new shipping address from the user and submits it through AddressManager. Province,
 * city and district lists are read from SharedPrefs or requested, and the area can come from the
 * three-level picker (101) or from reverse-geocoding a picked point (103) to an adcode that
 * requestRegionDetail resolves. Any change of district clears the street and requests that
 * district's streets for the street picker (104). Both request managers report to onApiResult,
 * keyed by request path. Save validates fields in a fixed order before sending; when opened with
 * fromDialog, the screen is prefilled from a cached POI and, after saving, caches the first entry
 * of a refreshed address list before it finishes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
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
 * 新建一个收获地址
 */
public class AddAddressActivity extends PermissionRequestActivity implements ApiResultCallback {
	/**
	 * Set from the "fromDialog" extra. It switches both the prefill in initViews and what a
	 * successful add does.
	 */
	private boolean fromDialog = false;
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

	private String poiCity;
	private String locationCity;
	private String latitude;
	private String longitude;

	/**
	 * Filled either by the region detail result or by the area picker; save refuses to send until
	 * province, city, district and street ids are all non-empty.
	 */
	private String provinceId;
	private String cityId;
	private String districtId;
	private String streetId;

	private String provinceName;
	private String cityName;
	private String districtName;
	private String streetName;

	private AddressManager addressRequest;
	private ShopDataRequest regionManager;
	private ADDRESS savedAddress;
	/**
	 * Set when a picker is launched and cleared when its result comes back, so a second tap cannot
	 * open the same picker twice.
	 */
	private boolean areaPickerOpen;
	private boolean streetPickerOpen;

	/**
	 * District whose streets were last requested. It starts empty so that the first real district
	 * always triggers a street load, and setting the same district again (e.g. "A" then "A") keeps
	 * the chosen street.
	 */
	private String lastDistrictId = "";

	/**
	 * These initial lists are replaced by loadRegions with cached values, which may be null, so
	 * code that uses them checks for null.
	 */
	private ArrayList<REGIONS> provinceList = new ArrayList<>();
	private ArrayList<REGIONS> cityList = new ArrayList<>();
	private ArrayList<REGIONS> districtList = new ArrayList<>();
	private ArrayList<REGIONS> streetList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_address);
		ButterKnife.bind(this);

		fromDialog = getIntent().getBooleanExtra("fromDialog", false);
		// Both managers report back through onApiResult, so the callbacks are set before initViews
		// and loadRegions can fire any request.
		addressRequest = new AddressManager(this);
		addressRequest.setCallback(this);
		regionManager = new ShopDataRequest(this);
		regionManager.setCallback(this);
		initViews();
		loadRegions();

	}

	/**
	 * 请求当前区县下的街道列表
	 */
	private void loadStreets() {
		// No request is made without a district, and lastDistrictId changes only when a request is
		// actually sent.
		if (!TextUtils.isEmpty(districtId)) {
			lastDistrictId = districtId;
			regionManager.requestRegions(districtId, 0);
		}

	}

	/**
	 * 读取缓存的省市区列表，缺失时重新请求
	 */
	private void loadRegions() {
		// Each cached list that is missing or empty is requested separately with an empty parent
		// id. A successful "shop/region/1..3" result calls this method again, so the lists are
		// re-read from the cache.
		provinceList = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_province");
		cityList = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_city");
		districtList = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_district");
		if (provinceList == null || provinceList.size() == 0) {
			regionManager.requestRegions("", 1);
		}
		if (cityList == null || cityList.size() == 0) {
			regionManager.requestRegions("", 2);
		}
		if (districtList == null || districtList.size() == 0) {
			regionManager.requestRegions("", 3);
		}
	}


	public void initViews() {
		addressAddressTopview.setTitleText(R.string.add_address);
		addressAddressTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		addressAddressTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (fromDialog) {
			// Only in dialog mode: the cached POI fills the address and coordinates, then a
			// reverse geocode turns them into an adcode whose region detail fills the area fields.
			savedAddress = (ADDRESS) SharedPrefsUtils.getObject(this, "location", "poi_address");
			if (savedAddress != null) {
				tvAddressAddress.setText(savedAddress.getAddress());
				latitude = savedAddress.getLocation().getLatitude();
				longitude = savedAddress.getLocation().getLongitude();
				locationCity = savedAddress.getCity_name();
				
				// The geocode runs only after the three permissions are granted; if they are
				// denied a toast is shown and the area stays empty.
				checkAndRequestPermissions(context.getString(R.string.permission_get_location), new PermissionCallback() {
					@Override
					public void onPermissionsGranted() {
						new TencentSearch(AddAddressActivity.this).geo2address(new Geo2AddressParam().location(new Location().lat(NumberUtils.toDouble(latitude)).lng(NumberUtils.toDouble(longitude))), new HttpResponseListener() {
							@Override
							public void onSuccess(int arg0, BaseObject arg1) {
								Geo2AddressResultObject obj = (Geo2AddressResultObject) arg1;
								// The adcode from the geocode result is resolved by the
								// "shop/region/detail" case of onApiResult.
								regionManager.requestRegionDetail(obj.result.ad_info.adcode);
							}
							// Unlike the picker path in onActivityResult, a geocode failure here
							// shows nothing.
							@Override
							public void onFailure(int arg0, String arg1, Throwable arg2) {
							}
						});
					}

					@Override
					public void onPermissionsDenied() {
						MessageToast messageToast = new MessageToast(AddAddressActivity.this, context.getString(R.string.permission_get_location_tips));
						messageToast.show();
					}

				
				}, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}


	}

	
 	@Override
	public void onApiResult(String path, String content, ApiResult result) {
		switch (path) {
			case "address/add":
				if (result.getSucceed() == 1) {
					if (fromDialog) {
						// In dialog mode a successful add does not finish yet; the refreshed list
						// arrives under "address/list", and that case finishes the screen.
						addressRequest.requestAddressList();
					} else {
						MessageToast messageToast = new MessageToast(this, context.getString(R.string.address_add_succeed));
						messageToast.setGravity(Gravity.CENTER, 0, 0);
						messageToast.show();
						setResult(RESULT_OK);
						finish();
					}
				} else {
					MessageToast messageToast = new MessageToast(this, result.getErrorDesc());
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				}
				break;
			case "address/list":
				if (result.getSucceed() == 1) {
					// The first entry of the new list is cached as the current address. If the
					// list is empty, no toast is shown and the screen stays open.
					if (addressRequest.addressList.size() > 0) {
						SharedPrefsUtils.putObject(this, "location", "address", addressRequest.addressList.get(0));
						MessageToast messageToast = new MessageToast(this, context.getString(R.string.address_add_succeed));
						messageToast.setGravity(Gravity.CENTER, 0, 0);
						messageToast.show();
						setResult(RESULT_OK);
						finish();
					}

				} else {
					MessageToast messageToast = new MessageToast(this, result.getErrorDesc());
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				}
				break;
			case "shop/region/detail":
				if (result.getSucceed() == 1) {
					// Region types 1, 2 and 3 set province, city and district; other types are
					// skipped, and a level missing from the result keeps its earlier value, which
					// shows as "null" in the area text if it was never set.
					for (int i = 0; i < regionManager.regionDetails.size(); i++) {
						switch (regionManager.regionDetails.get(i).getRegion_type()) {
							case 1:
								provinceId = regionManager.regionDetails.get(i).getRegion_id();
								provinceName = regionManager.regionDetails.get(i).getRegion_name();
								break;
							case 2:
								cityId = regionManager.regionDetails.get(i).getRegion_id();
								cityName = regionManager.regionDetails.get(i).getRegion_name();
								break;
							case 3:
								districtId = regionManager.regionDetails.get(i).getRegion_id();
								districtName = regionManager.regionDetails.get(i).getRegion_name();
								break;
							default:
								break;
						}
					}
					String s = provinceName + "-" + cityName + "-" + districtName;
					tvAddressArea.setText(s);
					// A null districtId never equals lastDistrictId, so this branch runs, but
					// loadStreets then sends nothing.
					if (!lastDistrictId.equals(districtId)) {
						tvAddressStreet.setText("");
						streetId = null;
						streetName = null;
						loadStreets();
					}
				}
				break;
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
			case "shop/region/4":
				if (result.getSucceed() == 1) {
					// streetList takes the manager's list itself, which the street picker then
					// sends as an extra.
					streetList = regionManager.streets;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 101 is the area picker, 102 the city chooser, 103 either POI picker, and
		// 104 the street picker.
		switch (requestCode) {
			case 101:
				// The flag is cleared before resultCode is checked, so cancelling the picker still
				// lets it be opened again.
				areaPickerOpen = false;
				if (resultCode == RESULT_OK && data != null) {
					provinceId = data.getStringExtra("province_id");
					cityId = data.getStringExtra("city_id");
					districtId = data.getStringExtra("district_id");
					provinceName = data.getStringExtra("province_name");
					cityName = data.getStringExtra("city_name");
					districtName = data.getStringExtra("district_name");
					String s = provinceName + "-" + cityName + "-" + districtName;
					tvAddressArea.setText(s);
					if (!lastDistrictId.equals(districtId)) {
						tvAddressStreet.setText("");
						streetId = null;
						streetName = null;
						loadStreets();
					}
				}
				break;
			// The chosen city becomes cityName, which the POI search needs, as the area picker
			// and the region detail result also set it.
			case 102:
				if (resultCode == RESULT_OK && data != null) {
					tvAddressCity.setText(data.getStringExtra("city_name"));
					cityName = data.getStringExtra("city_name");
				}
				break;
			case 103:
				if (resultCode == RESULT_OK && data != null) {
					tvAddressAddress.setText(data.getStringExtra("address_name"));
					// poiCity is stored here only; the area fields come from the geocode that
					// follows.
					poiCity = data.getStringExtra("address_city");
					latitude = data.getStringExtra("lat");
					longitude = data.getStringExtra("lng");

					// The picked point is reverse-geocoded so that province, city and district
					// follow the chosen location through requestRegionDetail.
					new TencentSearch(this).geo2address(new Geo2AddressParam().location(new Location().lat(NumberUtils.toDouble(latitude)).lng(NumberUtils.toDouble(longitude))), new HttpResponseListener() {
						@Override
						public void onSuccess(int arg0, BaseObject arg1) {
							Geo2AddressResultObject obj = (Geo2AddressResultObject) arg1;
							regionManager.requestRegionDetail(obj.result.ad_info.adcode);
						}
						@Override
						public void onFailure(int arg0, String arg1, Throwable arg2) {
							new MessageToast(AddAddressActivity.this, arg1).show();
						}
					});
				}
				break;
			case 104:
				// Cleared before the result check for the same reason as the area picker flag.
				streetPickerOpen = false;
				if (resultCode == RESULT_OK && data != null) {
					streetId = data.getStringExtra("street_id");
					streetName = data.getStringExtra("street_name");
					tvAddressStreet.setText(streetName);
				}
				break;
			default:
				break;
		}
	}


	@OnClick({R.id.tv_address_address, R.id.iv_address_location, R.id.btn_address_save, R.id.ll_address_city, R.id.ll_address_area, R.id.ll_address_street})
	public void onClick(View v) {
		// One Intent serves all branches; only the branches that open a screen give it a target
		// class.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.tv_address_address:
				// The POI search is scoped to cityName, so a city or an area must be chosen first.
				if (!TextUtils.isEmpty(cityName)) {
					intent.setClass(this, POIActivity.class);
					intent.putExtra("city_name", cityName);
					startActivityForResult(intent, 103);
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				} else {
					MessageToast messageToast = new MessageToast(this, context.getString(R.string.address_city_notnull));
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				}
				break;
			case R.id.iv_address_location:
				// Both the located POI screen and the searched POI screen return through request
				// code 103, so onActivityResult handles them the same way.
				startActivityForResult(new Intent(this, LocationPOIActivity.class), 103);
				break;
			case R.id.ll_address_city:
				intent.setClass(this, ChooseCityActivity.class);
				startActivityForResult(intent, 102);
				break;
			case R.id.ll_address_area:
				// The area picker opens only when all three region lists are loaded and non-empty;
				// otherwise the tap does nothing and shows no message. The current names are
				// passed so the picker can start at them.
				if (!areaPickerOpen && provinceList != null && cityList != null && districtList != null
						&& provinceList.size() > 0 && cityList.size() > 0 && districtList.size() > 0) {
					areaPickerOpen = true;
					intent.setClass(this, AddressScrollThreeActivity.class);
					intent.putExtra("province_name", provinceName);
					intent.putExtra("city_name", cityName);
					intent.putExtra("district_name", districtName);
					startActivityForResult(intent, 101);
					overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
				}

				break;
			case R.id.ll_address_street:
				// The same tip is shown when no streets have been loaded and when the picker is
				// already open.
				if (!streetPickerOpen && streetList.size() > 0) {
					streetPickerOpen = true;
					intent.setClass(this, AddressScrollOneActivity.class);
					intent.putExtra("street_name", streetName);
					intent.putExtra("list_street", streetList);
					startActivityForResult(intent, 104);
					overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
				}else{
					MessageToast messageToast = new MessageToast(this, R.string.address_area_tips);
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				}

				break;
			case R.id.btn_address_save:
				// 获取当前的联系人，电话，收货地址，详细地址
				String consignee = etAddressName.getText().toString();
				String address = tvAddressAddress.getText().toString();
				String street = etAddressAddress.getText().toString();
				String phone = etAddressPhone.getText().toString();

				// 非空判断
				String addressCityNotnull = context.getString(R.string.address_city_notnull);
				String consigneeNotnull = context.getString(R.string.address_consignee_notnull);
				String phoneNotnull = context.getString(R.string.address_mobile_notnull);
				String addressNotnull = context.getString(R.string.address_address_notnull);
				String areaNotnull = context.getString(R.string.address_area_notnull);
				String streetNotnull = context.getString(R.string.address_street_notnull);
				String nameOver = context.getString(R.string.address_name_toolong);
				String phoneFalse = context.getString(R.string.address_mobile_false);

				//判断收货人姓名,电话，区域，街道，收货地址是否为空
				if (TextUtils.isEmpty(consignee)) {
					MessageToast messageToast = new MessageToast(this, consigneeNotnull);
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				} else if (TextUtils.isEmpty(phone)) {
					MessageToast messageToast = new MessageToast(this, phoneNotnull);
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				}else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(districtId)) {
					MessageToast messageToast = new MessageToast(this, areaNotnull);
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				} else if (TextUtils.isEmpty(streetId)) {
					MessageToast messageToast = new MessageToast(this, streetNotnull);
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				} else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(street)) {
					MessageToast messageToast = new MessageToast(this, addressNotnull);
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
				} else {
					// Length counts Java chars, so names over 20 chars are rejected; the phone
					// must be exactly 11 chars, and a 10-character entry fails here, but digits
					// are not checked.
					if (consignee.length() > 20) {
						MessageToast messageToast = new MessageToast(this, nameOver);
						messageToast.setGravity(Gravity.CENTER, 0, 0);
						messageToast.show();
					} else {
						if (phone.length() != 11) {
							MessageToast messageToast = new MessageToast(this, phoneFalse);
							messageToast.setGravity(Gravity.CENTER, 0, 0);
							messageToast.show();
						} else {
							// The outcome arrives in onApiResult under "address/add", which either
							// finishes the screen or refreshes the list in dialog mode.
							addressRequest.addAddress(consignee, phone, address, street, provinceId, cityId, districtId, streetId, latitude, longitude);
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
