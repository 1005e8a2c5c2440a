/*
 * Keeps a map point and an optional distance as plain strings and converts them to and from a JSON
 * object with the keys longitude, latitude and distance. fromJson fills all three with "" for
 * absent keys, while the constructors and setters may leave them null, which toJson then omits.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map point. Coordinates are kept as the strings received; the constructors take longitude
 * first, then latitude. getLat/getLng are the same coordinates under their short names.
 */
public class LOCATION implements Serializable {

    private String longitude;
    private String latitude;
    private String distance;   // 与当前位置的距离

    public LOCATION() {
    }

    /**
     * Example: new LOCATION("121.47", "31.23") sets longitude "121.47" and latitude "31.23";
     * distance stays null, so toJson writes only the two coordinates.
     */
    public LOCATION(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LOCATION(String longitude, String latitude, String distance) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Same field as getLongitude, so a value given to setLongitude shows through both getters;
     * getLat likewise mirrors getLatitude.
     */
    public String getLng() {
        return longitude;
    }

    public String getLat() {
        return latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * optString falls back to "" for absent keys, so a parsed point never has null fields.
     */
    public static LOCATION fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        LOCATION location = new LOCATION();
        location.longitude = json.optString("longitude");
        location.latitude = json.optString("latitude");
        location.distance = json.optString("distance");
        return location;
    }

    /**
     * Null fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("longitude", longitude);
        json.put("latitude", latitude);
        json.put("distance", distance);
        return json;
    }
}
