/*
 * Holds one task that can be grabbed. It is filled only by fromJson and has no setters, so it does
 * not change after parsing. String fields come from optString, so absent keys give empty strings.
 * The two locations go through LOCATION.fromJson with whatever optJSONObject returns, which is
 * null when the key is absent or is not an object.
 */
package com.telnotix.module.dispatch.bean;

import com.telnotix.base.model.LOCATION;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the admin/express/grab_list reply: an express task no courier holds yet, with the
 * distance from the courier's reported location to its pickup point.
 */
public class DispatchItem implements Serializable {
    private String expressId;
    private String expressSn;
    private String expressType;
    private String labelExpressType;
    private String fromAddress;
    private LOCATION fromLocation;
    private String toAddress;
    private LOCATION toLocation;
    /**
     * Kept as the server's string; no unit conversion happens here.
     */
    private String distance;
    /**
     * Read from the key spelled "formated_shipping_fee" and already formatted for display.
     */
    private String shippingFee;
    private String bestTime;

    public String getExpressId() {
        return expressId;
    }

    public String getExpressSn() {
        return expressSn;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getLabelExpressType() {
        return labelExpressType;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public LOCATION getFromLocation() {
        return fromLocation;
    }

    public String getToAddress() {
        return toAddress;
    }

    public LOCATION getToLocation() {
        return toLocation;
    }

    public String getDistance() {
        return distance;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getBestTime() {
        return bestTime;
    }

    /**
     * A null object gives null. Absent string keys come back as "".
     */
    public static DispatchItem fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        DispatchItem item = new DispatchItem();
        item.expressId = json.optString("express_id");
        item.expressSn = json.optString("express_sn");
        item.expressType = json.optString("express_type");
        item.labelExpressType = json.optString("label_express_type");
        item.fromAddress = json.optString("express_from_address");
        // What a missing location becomes is decided by LOCATION.fromJson, which receives the null
        // unchecked.
        item.fromLocation = LOCATION.fromJson(json.optJSONObject("express_from_location"));
        item.toAddress = json.optString("express_to_address");
        item.toLocation = LOCATION.fromJson(json.optJSONObject("express_to_location"));
        item.distance = json.optString("distance");
        item.shippingFee = json.optString("formated_shipping_fee");
        item.bestTime = json.optString("best_time");
        return item;
    }
}
