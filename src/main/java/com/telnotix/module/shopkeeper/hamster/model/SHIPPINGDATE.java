/*
 * Holds one delivery date string with its list of TIME entries and a selection flag, converting
 * the date and times to and from JSON under the keys date and time. Its fields and conversion code
 * match SHIPPING_DATE line for line.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHIPPINGDATE implements Serializable {

    // 配送日期
    private String date;
    // 配送时间
    private ArrayList<TIME> times = new ArrayList<TIME>();
    /**
     * Not read or written by the JSON methods, so it is false after fromJson.
     */
    private boolean selected;

    public boolean isSelect() {
        return selected;
    }

    public void setIsSelect(boolean selected) {
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TIME> getTime() {
        return times;
    }

    public void setTime(ArrayList<TIME> times) {
        this.times = times;
    }

    // json到bean
    public static SHIPPINGDATE fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject == null)
            return null;

        SHIPPINGDATE bean = new SHIPPINGDATE();
        bean.setDate(jsonObject.optString("date"));
        JSONArray timeArray = jsonObject.optJSONArray("time");

        if (timeArray != null) {
            for (int i = 0; i < timeArray.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, so one bad
                // element fails the whole parse instead of being skipped.
                TIME time = TIME.fromJson(timeArray.getJSONObject(i));
                bean.getTime().add(time);
            }
        }


        return bean;
    }

    // bean到json
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("date", date);
        // The time array is always written, and is empty when there are no times.
        for (int i = 0; i < times.size(); i++) {
            jsonArray.put(times.get(i).toJson());
        }
        jsonObject.put("time", jsonArray);

        return jsonObject;
    }
}
