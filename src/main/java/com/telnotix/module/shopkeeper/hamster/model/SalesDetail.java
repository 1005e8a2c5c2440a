/*
 * Holds one sale as order_sn, amount and time, all as text, and converts it to and from an
 * org.json object under those three keys.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sale in the sales details list.
 */
public class SalesDetail implements Serializable {

    private String order_sn;
    private String amount;
    private String time;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Null input gives null. Each key is read with optString, so a missing one becomes an empty
     * string. The amount stays as given, such as "12.50", with no number parsing.
     */
    public static SalesDetail fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        SalesDetail bean = new SalesDetail();
        bean.order_sn = jsonObject.optString("order_sn");
        bean.amount = jsonObject.optString("amount");
        bean.time = jsonObject.optString("time");
        return bean;
    }

    /**
     * Writes the keys fromJson reads, so a parsed instance round-trips unchanged.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_sn", order_sn);
        jsonObject.put("amount", amount);
        jsonObject.put("time", time);
        return jsonObject;
    }
}
