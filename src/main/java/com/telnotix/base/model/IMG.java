package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "img" object of a goods or message entry: the same small, thumb and url keys as PHOTO.
 */
public class IMG extends PHOTO implements Serializable {

    /**
     * Null in gives null out. Absent keys become "".
     */
    public static IMG fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        IMG img = new IMG();
        img.setSmall(json.optString("small"));
        img.setThumb(json.optString("thumb"));
        img.setUrl(json.optString("url"));
        return img;
    }
}
