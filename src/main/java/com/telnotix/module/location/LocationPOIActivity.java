/*
 * Lets the user pick a nearby point of interest and returns it to the caller. onCreate binds the
 * views, sets the map to its maximum zoom and asks for location permissions; once they are
 * granted, each location fix refills the list with nearby POIs and moves the marker and accuracy
 * circle. Tapping the search row opens POIActivity; the coordinate it returns is reverse-geocoded,
 * its POIs replace the list and the map moves to it. Tapping a list row returns name, address,
 * city and coordinates as strings and finishes. Location updates are removed in onStop and
 * onDestroy and requested again in onRestart.
 */
package com.telnotix.module.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.location.adapter.LocationPOIAdapter;
import com.telnotix.utils.LogUtil;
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
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class LocationPOIActivity extends PermissionRequestActivity implements
		TencentLocationListener{

	@BindView(R.id.topview_poi) TelnoTixTopView topviewPoi;
	@BindView(R.id.mlv_poi) ListView mlvPoi;
	@BindView(R.id.ll_location_search)LinearLayout llLocationSearch;


	private LocationPOIAdapter poiAdapter;
	/**
	 * Kept as strings. latitude and longitude come from the latest fix and are then overwritten by
	 * the tapped row. city is set only by location fixes, so after a search result it still holds
	 * the last fix's city, or null if no fix arrived.
	 */
	private String latitude,longitude,city;

	/**** 腾讯地图相关 ****/
	private TencentLocationManager locationManager;
	private TencentLocationRequest locationRequest;
	@BindView(R.id.mapView) MapView mapView;

	/**** 腾讯地图相关 ****/
	private Circle accuracyCircle;
	private Marker centerMarker;
	private TencentMap tencentMap;
	boolean autoLocate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_location_poi);
		// Must run before initViews and initMap, which both use the bound views.
		ButterKnife.bind(this);
		initViews();
		initMap();

		// If permission is denied, a toast is shown and the activity finishes, so locationManager
		// and locationRequest stay null.
		checkAndRequestPermissions(resources.getString(R.string.permission_get_location),
				new PermissionCallback() {
					@Override
					public void onPermissionsGranted() {
						startLocationUpdates();
					}

					@Override
					public void onPermissionsDenied() {
						new MessageToast(LocationPOIActivity.this, resources.getString(R.string.permission_get_location_tips)).show();
						finish();
					}
				}, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}


	// 初始化地图并放大到最大级别
	private void initMap() {
		//初始化TencentMap对象，地图SDK的控制器类，通过控制器对地图进行操作。
		tencentMap = mapView.getMap();
		tencentMap.setZoom(tencentMap.getMaxZoomLevel());

	}

	// 启动腾讯位置服务
	private void startLocationUpdates() {
		locationManager = TencentLocationManager.getInstance(this);
		locationRequest = TencentLocationRequest.create();
		// POI level makes each fix carry the POI list that onLocationChanged hands to the adapter.
		locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
		// The activity itself is the listener, and updates keep arriving until removeUpdates is
		// called.
		locationManager.requestLocationUpdates(locationRequest, this);
	}



	public void initViews() {
		topviewPoi.setTitleText(R.string.location_poi);
		topviewPoi.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topviewPoi.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Reads from whichever adapter was set last, whether it came from a location fix or from a
		// search result.
		mlvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				LogUtil.log("===poiAdapter="+latitude);
				LogUtil.log("===poiAdapter="+longitude);
				LogUtil.log("===poiAdapter="+poiAdapter.getItem(position).getName());
				LogUtil.log("===poiAdapter="+poiAdapter.getItem(position).getAddress());
				LogUtil.log("===poiAdapter="+city);

				// Converted by string concatenation, so a latitude of 39.9 becomes "39.9"; the
				// caller receives lat and lng as String extras, not doubles.
				latitude = ""+poiAdapter.getItem(position).getLatitude();
				longitude = ""+poiAdapter.getItem(position).getLongitude();

				Intent it = new Intent();
				it.putExtra("address_name", poiAdapter.getItem(position).getName());
				it.putExtra("address_address",  poiAdapter.getItem(position).getAddress());
				it.putExtra("address_city",  city);
				it.putExtra("lat",  latitude);
				it.putExtra("lng",  longitude);
				setResult(Activity.RESULT_OK, it);
				finish();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Both are non-null only after permission was granted, so updates resume only if they had
		// been started; the same request object is reused.
		if (locationManager != null && locationRequest != null) {
			locationManager.requestLocationUpdates(locationRequest, this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mapView.onStop();
		// Null when permission was denied, in which case no updates were ever requested.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	/**
	 * SDK生命周期 当MapView中的MapActivity被销毁时，调用MapView的该函数
	 * mapView.onDestroy()
	 */
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	/**
	 * SDK生命周期 当MapView中的MapActivity被暂停时，调用MapView的该函数
	 * mapView.onPause();
	 */
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	/**
	 * SDK生命周期 当MapView中的MapActivity被恢复时，调用MapView的该函数
	 */
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}


	@OnClick(R.id.ll_location_search)
	public void onClick() {
		Intent it = new Intent(this, POIActivity.class);
		// The city name stored in shared preferences is passed on to the search screen.
		it.putExtra("city_name", SharedPrefsUtils.getString2(this, "location", "city_name"));
		// 103 is the request code that onActivityResult checks for.
		startActivityForResult(it, 103);
		this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
		// Fixes with any error code are ignored, and the list and map keep their last state.
		if (i ==TencentLocation.ERROR_OK) {
			latitude = ""+tencentLocation.getLatitude();
			longitude = ""+tencentLocation.getLongitude();
			city =tencentLocation.getCity();
			// A new adapter is built on every fix, so the list is replaced each time an update
			// arrives.
			poiAdapter = new LocationPOIAdapter(this,tencentLocation.getPoiList());
			mlvPoi.setAdapter(poiAdapter);

			updateLocation(tencentLocation);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, or results without data, leave the list and the map unchanged.
		if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
			// 停止定位
			locationManager.removeUpdates(this);

			String location_x = data.getStringExtra("lat");
			String location_y = data.getStringExtra("lng");

			Location location = new Location(NumberUtils.parse(location_x), NumberUtils.parse(location_y));

			final TencentSearch tencentSearch = new TencentSearch(this);

			Geo2AddressParam geo2AddressParam = new Geo2AddressParam();
			// Asks the reverse-geocode reply to include nearby POIs.
			geo2AddressParam.location(location).get_poi(true);
			tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
				@Override
				public void onSuccess(int i, BaseObject baseObject) {
					// A null reply returns early and leaves the current list in place.
					if (baseObject == null) {
						return;
					}

					final List<TencentPoi> list = new ArrayList<>();

					Geo2AddressResultObject object = (Geo2AddressResultObject) baseObject;
					// Each result POI is wrapped as a TencentPoi so the same adapter can show both
					// search results and location-fix POIs; getDirection returns null.
					for (Geo2AddressResultObject.ReverseAddressResult.Poi poi : object.result.pois)
					{
						list.add(new TencentPoi() {
							@Override
							public String getName() {
								return poi.title;
							}

							@Override
							public String getAddress() {
								return poi.address;
							}

							@Override
							public String getCatalog() {
								return poi.category;
							}

							@Override
							public double getDistance() {
								return poi._distance;
							}

							@Override
							public double getLatitude() {
								return poi.location.lat;
							}

							@Override
							public double getLongitude() {
								return poi.location.lng;
							}

							@Override
							public String getUid() {
								return poi.id;
							}

							@Override
							public String getDirection() {
								return null;
							}
						});
					}

					// Runs when the reply arrives, after showPosition below has already moved the
					// map.
					poiAdapter = new LocationPOIAdapter(LocationPOIActivity.this,list);
					mlvPoi.setAdapter(poiAdapter);
				}

				// Failures are ignored, so the list keeps its previous contents.
				@Override
				public void onFailure(int i, String s, Throwable throwable) {
				}
			});


			// The map moves at once, without waiting for the search reply.
			showPosition(location_x,location_y);
		}
	}

	private void showPosition(String latitude,String longitude) {
		// Both strings must parse as doubles, since Double.valueOf throws NumberFormatException
		// otherwise.
		LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
		// The marker and circle are created on first use by either this method or updateLocation
		// and then reused, so the map holds at most one of each.
		if (centerMarker == null) {
			//使用SDK自带Marker类，为地图添加位置标记
			centerMarker = tencentMap.addMarker(new MarkerOptions()
					.position(latLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
					.anchor(0.5f, 0.5f));
		}

		if(accuracyCircle == null){
			//使用SDK自带的圆形类为地图添加圆圈覆盖物。
			accuracyCircle = tencentMap.addCircle(new CircleOptions()
					.center(latLng)
					.radius(500)
					.fillColor(0x22037BFF)
					.strokeWidth(0));
		}

		//更新centerMarker的位置信息
		centerMarker.setPosition(latLng);
		// Rotation is reset to 0 here, whereas a location fix uses its bearing.
		centerMarker.setRotation(0);
		//更新accuracyCircle的半径
		accuracyCircle.setCenter(latLng);
		// The circle may have been created with radius 500 just above, but it is set to 30 here,
		// so after a search the circle always shows radius 30.
		accuracyCircle.setRadius(30);

		// Pans with an animation, while updateLocation uses setCenter, which moves the map
		// directly.
		tencentMap.animateTo(latLng);
	}


	/**
	 * 方法必须重写
	 */
	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	/**
	 * 地图定位
	 */
	private void updateLocation(TencentLocation tencentLocation) {
		// Called only for fixes with ERROR_OK.
		LatLng latLng = new LatLng(tencentLocation.getLatitude(),tencentLocation.getLongitude());

		tencentMap.setCenter(latLng);


		if (centerMarker == null) {
			//使用SDK自带Marker类，为地图添加位置标记
			centerMarker = tencentMap.addMarker(new MarkerOptions()
					.position(latLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
					.anchor(0.5f, 0.5f));
		}

		if(accuracyCircle == null){
			//使用SDK自带的圆形类为地图添加圆圈覆盖物。
			accuracyCircle = tencentMap.addCircle(new CircleOptions()
					.center(latLng)
					.radius(tencentLocation.getAccuracy())
					.fillColor(0x22037BFF)
					.strokeWidth(0));
		}

		//更新centerMarker的位置信息
		centerMarker.setPosition(latLng);
		// The marker turns to the fix's bearing.
		centerMarker.setRotation(tencentLocation.getBearing());
		//更新accuracyCircle的半径
		accuracyCircle.setCenter(latLng);
		// The radius follows each fix's reported accuracy, so the circle grows or shrinks with
		// every update.
		accuracyCircle.setRadius(tencentLocation.getAccuracy());
	}
}
