/*
 * Wraps a single avatar_img string with JSON conversion; fromJson returns null for a null object
 * and otherwise reads the key with optString, giving an empty string when it is absent.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PROFILE implements Serializable {

    private String avatar_img;

    public PROFILE() {
    }

    public PROFILE(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public static PROFILE fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        PROFILE rec = new PROFILE();
        rec.avatar_img = json.optString("avatar_img");

        return rec;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null avatar_img, as left by the no-argument constructor, makes put drop the key
        // instead of writing it.
        json.put("avatar_img", avatar_img);
        return json;
    }

}
