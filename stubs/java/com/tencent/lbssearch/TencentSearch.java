// Stand-in for the Tencent LBS search SDK's TencentSearch, which no registry serves: a small
// working replacement for the web service over the table in stubs.places.Places. Reverse geocoding
// gives the nearest place's area (and the places within 3 km when asked), geocoding and search
// match keywords in the table, and walking or driving routes are the straight line between the two
// points with its great-circle length. Replies come on the main thread, as the service's do.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.util.List;

import stubs.places.Places;

public class TencentSearch {
    /** Status of a query the service can't answer: a parameter is missing or nothing matched. */
    public static final int STATUS_NO_RESULT = 347;
    public static final int STATUS_BAD_PARAM = 310;

    private static final double POI_RADIUS = 3000;
    private static final double WALKING_SPEED = 1.2;   // metres a second
    private static final double DRIVING_SPEED = 8.3;   // metres a second, 30 km/h in town

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        Location point = param == null ? null : param.getLocation();
        if (point == null) {
            fail(listener, STATUS_BAD_PARAM, "location missing");
            return;
        }
        Places.Place nearest = Places.nearest(point.lat, point.lng);
        Geo2AddressResultObject object = new Geo2AddressResultObject();
        Geo2AddressResultObject.ReverseAddressResult result = new Geo2AddressResultObject.ReverseAddressResult();
        result.location = new Location(point.lat, point.lng);
        result.address = nearest.address;
        result.ad_info = new Geo2AddressResultObject.ReverseAddressResult.AdInfo();
        result.ad_info.adcode = nearest.adcode;
        result.ad_info.province = nearest.province;
        result.ad_info.city = nearest.city;
        result.ad_info.district = nearest.district;
        result.ad_info.name = "中国," + nearest.province + "," + nearest.city + "," + nearest.district;
        if (param.isGetPoi()) {
            for (Places.Place place : Places.around(point.lat, point.lng, POI_RADIUS)) {
                Geo2AddressResultObject.ReverseAddressResult.Poi poi = new Geo2AddressResultObject.ReverseAddressResult.Poi();
                poi.id = place.id;
                poi.title = place.title;
                poi.address = place.address;
                poi.category = place.category;
                poi.location = new Location(place.lat, place.lng);
                poi._distance = (float) Places.distance(place, point.lat, point.lng);
                result.pois.add(poi);
            }
        }
        object.result = result;
        succeed(listener, object);
    }

    public void address2geo(Address2GeoParam param, HttpResponseListener listener) {
        Places.Place place = param == null ? null : Places.geocode(param.getAddress(), param.getRegion());
        if (place == null) {
            fail(listener, STATUS_NO_RESULT, "no place matches the address");
            return;
        }
        Address2GeoResultObject object = new Address2GeoResultObject();
        object.result = new Address2GeoResultObject.Address2GeoResult();
        object.result.title = place.title;
        object.result.location = new Location(place.lat, place.lng);
        object.result.adcode = place.adcode;
        succeed(listener, object);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        if (param == null || param.getKeyword() == null) {
            fail(listener, STATUS_BAD_PARAM, "keyword missing");
            return;
        }
        SearchParam.Region boundary = param.getBoundary();
        String region = boundary == null ? null : boundary.getPoi();
        List<Places.Place> found = Places.search(param.getKeyword(), region);
        if (found.isEmpty() && boundary != null && boundary.isAutoExtend()) {
            found = Places.search(param.getKeyword(), null);
        }
        SearchResultObject object = new SearchResultObject();
        object.count = found.size();
        for (Places.Place place : found) {
            if (object.data.size() >= param.getPageSize()) {
                break;
            }
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.id = place.id;
            data.title = place.title;
            data.address = place.address;
            data.category = place.category;
            data.location = new Location(place.lat, place.lng);
            object.data.add(data);
        }
        succeed(listener, object);
    }

    public void getDirection(WalkingParam param, HttpResponseListener listener) {
        if (param == null || param.getFrom() == null || param.getTo() == null) {
            fail(listener, STATUS_BAD_PARAM, "from or to missing");
            return;
        }
        WalkingResultObject object = new WalkingResultObject();
        WalkingResultObject.Route route = new WalkingResultObject.Route();
        route.distance = (float) length(param.getFrom(), param.getTo());
        // The duration is the straight-line length at a fixed walking speed, rounded up to whole
        // minutes, whereas the real service times the path it plans along streets.
        route.duration = (float) Math.ceil(route.distance / WALKING_SPEED / 60);
        route.polyline.add(new Location(param.getFrom().lat, param.getFrom().lng));
        route.polyline.add(new Location(param.getTo().lat, param.getTo().lng));
        object.result.routes.add(route);
        succeed(listener, object);
    }

    public void getDirection(DrivingParam param, HttpResponseListener listener) {
        if (param == null || param.getFrom() == null || param.getTo() == null) {
            fail(listener, STATUS_BAD_PARAM, "from or to missing");
            return;
        }
        DrivingResultObject object = new DrivingResultObject();
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.distance = (float) length(param.getFrom(), param.getTo());
        // The duration uses the same fixed-speed straight line, not a timed road route as the real
        // service gives.
        route.duration = (float) Math.ceil(route.distance / DRIVING_SPEED / 60);
        route.polyline.add(new Location(param.getFrom().lat, param.getFrom().lng));
        route.polyline.add(new Location(param.getTo().lat, param.getTo().lng));
        object.result.routes.add(route);
        succeed(listener, object);
    }

    private static double length(Location from, Location to) {
        return Places.distance(from.lat, from.lng, to.lat, to.lng);
    }

    private void succeed(final HttpResponseListener listener, final BaseObject object) {
        object.status = 0;
        object.message = "query ok";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, object);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final int status, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(status, message, null);
            }
        });
    }
}
