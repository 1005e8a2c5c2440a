/*
 * Wraps one LOCATION under the "location" key for reading and writing.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One end (from or to) of a delivery in EXPRESS_LOCATION: its map point under "location".
 */
public class LOCATION_WITH_MORE implements Serializable {

    private LOCATION location;

    public LOCATION getLocation() {
        return location;
    }

    public void setLocation(LOCATION location) {
        this.location = location;
    }

    public static LOCATION_WITH_MORE fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        LOCATION_WITH_MORE more = new LOCATION_WITH_MORE();
        // optJSONObject returns null when the key is absent or not an object, so location is then
        // null and toJson writes an empty object, which reads back as null again.
        more.location = LOCATION.fromJson(json.optJSONObject("location"));
        return more;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (location != null) {
            json.put("location", location.toJson());
        }
        return json;
    }
}
