/*
 * Shows one place on a Tencent map, in one of two modes chosen by the boolean extra "config". In
 * config mode the place is the shop address from the app config, which is fetched through
 * ShopDataRequest when not cached. TencentSearch geocodes that address, and showLocation then
 * centres and marks it. Otherwise, when a saved LOCATION exists, the address, coordinates and
 * distance come from the intent. The map shows at once if the coordinates are usable, and a top
 * button opens route planning in WebViewActivity. These paths share the address, latitude and
 * longitude fields, which showLocation and the button read. The MapView follows the activity's
 * pause, resume and destroy.
 */
package com.telnotix.module.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CONFIG;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class MapActivity extends BaseActivity implements ApiResultCallback{

	private ImageView backView;
	private TextView titleView;
	MapView mapView;

	TencentMap tencentMap;

	Marker marker;

	// 地址、经纬度和距离
	private String address, longitude, latitude, distance;

	private boolean useShopConfig;
	private ShopDataRequest shopRequest;
	private CONFIG shopConfig;
	private LOCATION savedLocation;

	private ImageView mapButton;

	boolean ready = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
		initMap();
		loadIntentData();
	}
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
		tencentMap = mapView.getMap();
		// The map starts at its maximum zoom level.
		tencentMap.setZoom(tencentMap.getMaxZoomLevel());
	}
	/**
	 * Parses the latitude and longitude strings with Double.valueOf. The marker is created once
	 * and later calls only move it.
	 */
	private void showLocation () {
		LatLng latLng = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
		tencentMap.setCenter(latLng);
		if (marker == null) {
			marker = tencentMap.addMarker(new MarkerOptions()
					.title(address).position(latLng)
					.icon(BitmapDescriptorFactory.defaultMarker())
					.anchor(0.5f, 0.5f));
		}
		marker.setPosition(latLng);

	}
	private void loadIntentData() {
		Intent intent = getIntent();
		// Missing extra means config mode.
		useShopConfig = intent.getBooleanExtra("config", true);
		if (useShopConfig) {
			shopRequest = new ShopDataRequest(this);
			// Without a cached config, this activity waits as a callback and geocodes in
			// onApiResult.
			if (app.getConfig() == null) {
				shopRequest.addCallback(this);
				shopRequest.requestShopConfig();
			} else {
				shopConfig = app.getConfig();
				address = shopConfig.getShop_address();
				address = address.trim();
				LogUtil.log("===type=2=" + address);
				geocodeShopAddress();
			}
		} else {
			// In this mode nothing is shown and no map button appears unless a location is saved
			// under "location"/"location".
			savedLocation = (LOCATION) SharedPrefsUtils.getObject(this, "location", "location");
			if (savedLocation != null) {
				address = intent.getStringExtra("address");
				address = address.trim();
				// Puts the first word on its own line and joins the rest without spaces: "Main St
				// 5 Floor" becomes "Main\nSt5Floor".
				String[] split = address.split(" ");
				if (split.length > 1) {
					address = split[0] + "\n";
					for (int i = 1; i < split.length; i++) {
						address += split[i];
					}
				}
				latitude = intent.getStringExtra("lat");
				longitude = intent.getStringExtra("lng");
				// The literal text "null" counts as missing, the same as an empty value.
				if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) &&
						!"null".equals(longitude) && !"null".equals(latitude)) {
					showLocation();
				}
				distance = intent.getStringExtra("distance");

				mapButton = (ImageView) findViewById(R.id.top_view_map);
				mapButton.setVisibility(View.VISIBLE);
				mapButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Checked again at tap time: unusable coordinates give a toast, otherwise
						// route planning opens.
						if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ||
								"null".equals(longitude) || "null".equals(latitude)) {
							MessageToast mToast = new MessageToast(MapActivity.this, "未找到目的地");
							mToast.setGravity(Gravity.CENTER, 0, 0);
							mToast.show();
						} else {
							startNavigation(address, distance, latitude, longitude);
						}
					}
				});
			}
		}
		// Title and back button are set up in both modes.
		titleView = (TextView) findViewById(R.id.top_view_text);
		backView = (ImageView) findViewById(R.id.top_view_back);

		titleView.setText(resource.getString(R.string.main_map));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Runs asynchronously. On success with a non-null result, it stores the coordinates as strings
	 * and shows them; a failure is only logged.
	 */
	private void geocodeShopAddress() {

		Address2GeoParam param = new Address2GeoParam().address(address);
		TencentSearch tencentSearch = new TencentSearch(this);
		tencentSearch.address2geo(param, new HttpResponseListener() {

			@Override
			public void onSuccess(int arg0, BaseObject arg1) {
				Address2GeoResultObject obj = (Address2GeoResultObject)arg1;
				if(obj.result != null) {
					latitude = obj.result.location.lat+"";
					longitude = obj.result.location.lng+"";
					showLocation();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				LogUtil.log("===type=5="+arg0+"+"+arg1);
			}
		});
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
	/**
	 * The start point comes from the saved LOCATION, and is blank when none exists. distance must
	 * be integer text, and empty counts as 0. Over 2000 selects "bus", otherwise "walk": "1500"
	 * gives walk and "2500" gives bus. The address and app name are URL-encoded into the query.
	 */
	public void startNavigation(String address,String distance, String latitude, String longitude) {
		LOCATION widgetLocation = (LOCATION) SharedPrefsUtils.getObject(this,"location", "location");

		int i = Integer.valueOf(TextUtils.isEmpty(distance) ? "0" : distance);
		String type = i > 2000 ? "bus" : "walk";
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title","导航");
		intent.putExtra("url","http://apis.map.qq.com/uri/v1/routeplan?type="+type+"&from=我的位置&fromcoord="+ (widgetLocation!=null?widgetLocation.getLatitude():"")+","+(widgetLocation!=null?widgetLocation.getLongitude():"")+"&to="+Uri.encode(address)+"&tocoord="+latitude+","+longitude+"&policy=0&referer="+ Uri.encode(resource.getString(ru.truba.touchgallery.R.string.app_name)));
		startActivity(intent);
	}
	@Override
	public void onApiResult(String path, String content, ApiResult result) {
		// Acts only on the shop config result with a success flag of 1. This path passes the
		// address on untrimmed.
		if (path == "shop/config" && result.getSucceed() == 1) {
			shopConfig = shopRequest.shopConfig;
			address = shopConfig.getShop_address();
			geocodeShopAddress();
		}
	}
}
