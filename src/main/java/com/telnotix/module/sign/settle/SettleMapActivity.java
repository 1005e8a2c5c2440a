/*
 * Lets a merchant confirm the map coordinates of the shop address during sign-up. onCreate reads
 * the address and city from the intent and geocodes them with Tencent's search service. On
 * success, showLocationMarker centres the map, places one draggable marker and writes the
 * coordinates into two read-only fields. Dragging the marker keeps those fields current, the
 * confirm button returns their text to the caller, and the map view receives the activity's pause,
 * resume and destroy calls.
 */
package com.telnotix.module.sign.settle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LogUtil;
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

public class SettleMapActivity extends BaseActivity {

    @BindView(R.id.top_settle_map)
    TelnoTixTopView topSettleMap;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.btn_settle_in)
    Button btnSettleIn;
    /**
     * Created on the first successful geocode and reused after that, so at most one marker is
     * added.
     */
    private Marker marker;
    /**
     * Address text and city from the launching intent; the city limits the geocode region.
     */
    private String settleLocation;
    private String settleCity;
    TencentMap tencentMap;
    boolean firstLocate = true;
    /**
     * Coordinates kept as strings, written by the geocode callback and at the end of a drag, and
     * parsed back to numbers in showLocationMarker.
     */
    String latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_map);
        ButterKnife.bind(this);
        // initMap runs after bind because it reads mMapView.
        initMap();
        initTopView();

        // The fields are disabled so the coordinates can only come from the geocode result or from
        // the marker.
        etLat.setEnabled(false);
        etLng.setEnabled(false);

        settleLocation = getIntent().getStringExtra("settle_location");
        settleCity = getIntent().getStringExtra("settle_city");
        LogUtil.debug("address====" + settleLocation);

        // The geocode needs settleLocation and settleCity, so it runs only after they are read.
        geocodeAddress();

        btnSettleIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until both fields hold text, which first happens after a
                // successful geocode; the text values then go back as settle_lat_result and
                // settle_lng_result with RESULT_OK.
                if(!TextUtils.isEmpty(etLat.getText().toString()) && !TextUtils.isEmpty(etLng.getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("settle_lat_result", etLat.getText().toString());
                    intent.putExtra("settle_lng_result", etLng.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    private void initMap() {
        tencentMap = mMapView.getMap();
        // Starts at the map's maximum zoom, so the area is shown in closest detail once the map is
        // centred.
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topSettleMap.setTitleText(R.string.settle_in_shop_location);
        topSettleMap.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topSettleMap.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 地址解析成经纬度，解析成功后在地图上显示标记
     */
    private void geocodeAddress() {
        //要解析的地址
        Address2GeoParam geocoderParam = new Address2GeoParam().address(settleLocation)
                .region(settleCity); // region相当于限定地区

        // Results come back through the listener: onSuccess fills the coordinates, while onFailure
        // only logs.
        TencentSearch tencentSearch = new TencentSearch(this);
        tencentSearch.address2geo(geocoderParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, BaseObject baseObject) {
                Address2GeoResultObject resultObject = (Address2GeoResultObject) baseObject;
                // A null result adds no marker and leaves the fields as they were, so before any
                // success the confirm button stays inactive.
                if (resultObject.result != null) {
                    // Numbers are stored by string concatenation; for example 39.9 becomes "39.9".
                    latitude = resultObject.result.location.lat + "";
                    longitude = resultObject.result.location.lng + "";

                    showLocationMarker();
                }
            }
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                LogUtil.debug("geocode failed, status=" + statusCode + ", response=" + responseString
                        + ", error=" + throwable);
            }
        });
    }

    @Override
    protected void onPause() {
        // The map view is given each lifecycle call along with the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // The field is released after the map view's own onDestroy and before the superclass runs.
        mMapView = null;
        super.onDestroy();
    }

    private void showLocationMarker() {
        // The stored strings are parsed back, so "39.9" and "116.4" become a LatLng of 39.9,
        // 116.4.
        LatLng target = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

        etLat.setText(latitude);
        etLng.setText(longitude);

        tencentMap.setCenter(target);
        if (marker == null) {
            // The anchor of 0.5, 0.5 puts the centre of the icon, not its edge, on the coordinate.
            marker = tencentMap.addMarker(new MarkerOptions().draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location))
                    .anchor(0.5f, 0.5f)
                    .position(target));
        }
        // On later calls this moves the existing marker; for a newly created one it repeats the
        // position already set.
        marker.setPosition(target);

        // The listener reads the position from the marker field, not from the callback argument.
        tencentMap.setOnMarkerDraggedListener(new TencentMap.OnMarkerDraggedListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                // During a drag only the text fields follow the marker; the stored latitude and
                // longitude change only when the drag ends.
                etLat.setText(SettleMapActivity.this.marker.getPosition().getLatitude() + "");
                etLng.setText(SettleMapActivity.this.marker.getPosition().getLongitude() + "");

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                latitude = SettleMapActivity.this.marker.getPosition().getLatitude() + "";
                longitude = SettleMapActivity.this.marker.getPosition().getLongitude() + "";

                etLat.setText(latitude);
                etLng.setText(longitude);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });
    }

}
