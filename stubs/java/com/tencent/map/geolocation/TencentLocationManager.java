// Stand-in for the Tencent location SDK's TencentLocationManager, which no registry serves: the
// device's position source. On request it reports, on the main thread, the position that the
// system property "stubs.location" gives ("lat,lng"; default 39.908823,116.397470 in Beijing),
// then again each request interval until the listener is removed. The area and the places around
// come from the table in stubs.places.Places. "stubs.location.error" set to a non-zero code makes
// each fix fail with that code instead.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.places.Places;

/**
 * Gives out one shared manager, whatever the context, that keeps one repeating main-thread task
 * per listener. A new request for a listener cancels that listener's old task, and a task that
 * finds itself no longer registered stops. The real SDK measures the device's position. Each fix
 * here instead reports a fixed accuracy of 30 metres and a bearing of 0, gives null as each nearby
 * place's direction and ignores the request's cache flag. A malformed position setting throws
 * IllegalArgumentException from inside the main-thread task.
 */
public class TencentLocationManager {
    public static final String POSITION_SETTING = "stubs.location";
    public static final String ERROR_SETTING = "stubs.location.error";
    static final String DEFAULT_POSITION = "39.908823,116.397470";
    private static final double POI_RADIUS = 3000;

    private static TencentLocationManager instance;

    private Handler mainHandler;
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<TencentLocationListener, Runnable>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Starts fixes for listener (replacing any it had); 0 means the request was accepted. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (request == null || listener == null) {
            return 1;
        }
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                deliver(request, listener);
                handler().postDelayed(this, Math.max(1000, request.getInterval()));
            }
        };
        updates.put(listener, report);
        handler().post(report);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable report = updates.remove(listener);
        if (report != null) {
            handler().removeCallbacks(report);
        }
    }

    /** A handler on the main thread (made again if the main looper was replaced). */
    private Handler handler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void deliver(TencentLocationRequest request, TencentLocationListener listener) {
        int error = readError();
        if (error != TencentLocation.ERROR_OK) {
            listener.onLocationChanged(null, error, "location failed (" + ERROR_SETTING + ")");
            return;
        }
        double[] position = readPosition();
        listener.onLocationChanged(new Fix(position[0], position[1], request.getRequestLevel()),
                TencentLocation.ERROR_OK, "OK");
    }

    private static int readError() {
        try {
            return Integer.parseInt(System.getProperty(ERROR_SETTING, "0").trim());
        } catch (NumberFormatException e) {
            return TencentLocation.ERROR_UNKNOWN;
        }
    }

    static double[] readPosition() {
        String value = System.getProperty(POSITION_SETTING, DEFAULT_POSITION);
        String[] parts = value.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(POSITION_SETTING + " must be \"lat,lng\": " + value, e);
        }
    }

    /** A fix at one point. */
    private static final class Fix implements TencentLocation {
        private final double lat;
        private final double lng;
        private final Places.Place area;
        private final List<TencentPoi> pois = new ArrayList<TencentPoi>();

        Fix(double lat, double lng, int level) {
            this.lat = lat;
            this.lng = lng;
            this.area = Places.nearest(lat, lng);
            if (level >= TencentLocationRequest.REQUEST_LEVEL_POI) {
                for (Places.Place place : Places.around(lat, lng, POI_RADIUS)) {
                    pois.add(new Poi(place, Places.distance(place, lat, lng)));
                }
            }
        }

        public double getLatitude() {
            return lat;
        }

        public double getLongitude() {
            return lng;
        }

        public float getAccuracy() {
            return 30f;
        }

        public float getBearing() {
            return 0f;
        }

        public String getProvince() {
            return area.province;
        }

        public String getCity() {
            return area.city;
        }

        public String getDistrict() {
            return area.district;
        }

        public String getName() {
            return area.title;
        }

        public String getAddress() {
            return area.address;
        }

        public List<TencentPoi> getPoiList() {
            return pois;
        }
    }

    /** A place of the table seen from a fix. */
    private static final class Poi implements TencentPoi {
        private final Places.Place place;
        private final double distance;

        Poi(Places.Place place, double distance) {
            this.place = place;
            this.distance = distance;
        }

        public String getName() {
            return place.title;
        }

        public String getAddress() {
            return place.address;
        }

        public String getCatalog() {
            return place.category;
        }

        public double getDistance() {
            return distance;
        }

        public double getLatitude() {
            return place.lat;
        }

        public double getLongitude() {
            return place.lng;
        }

        public String getUid() {
            return place.id;
        }

        public String getDirection() {
            return null;
        }
    }
}
