/*
 * Carries the buyer's requested delivery date and time as plain strings, parsed from and written
 * back to a JSON object under the same "date" and "time" keys.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delivery date and time the buyer asked for.
 */
public class EXPECT_SHIPPING_TIME implements Serializable {

    private String date;
    private String time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A null object gives null. A missing key becomes an empty string, not null, so toJson on a
     * parsed bean always writes both keys.
     */
    public static EXPECT_SHIPPING_TIME fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        EXPECT_SHIPPING_TIME bean = new EXPECT_SHIPPING_TIME();
        bean.date = jsonObject.optString("date");
        bean.time = jsonObject.optString("time");
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("date", date);
        jsonObject.put("time", time);
        return jsonObject;
    }
}
