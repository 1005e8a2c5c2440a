/*
 * Holds the task returned after pickup. It is filled only by fromJson through optString reads, so
 * every field is a string and absent keys give empty strings. It carries the delivery side only:
 * destination, consignee and mobile, with the new status, its label and the pickup time.
 */
package com.telnotix.module.dispatch.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of the admin/express/pickup reply: the task the courier has just picked up, now on its
 * way to the consignee.
 */
public class DispatchRecord implements Serializable {
    private String expressId;
    private String expressSn;
    private String deliverySn;
    /**
     * The raw status code is kept apart from its display label; comparisons should use the code
     * and screens should show the label.
     */
    private String expressStatus;
    private String labelExpressStatus;
    private String toAddress;
    private String consignee;
    private String mobile;
    private String pickupTime;

    public String getExpressId() {
        return expressId;
    }

    public String getExpressSn() {
        return expressSn;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public String getLabelExpressStatus() {
        return labelExpressStatus;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    /**
     * A null object gives null. Absent string keys come back as "".
     */
    public static DispatchRecord fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        DispatchRecord r = new DispatchRecord();
        r.expressId = json.optString("express_id");
        r.expressSn = json.optString("express_sn");
        r.deliverySn = json.optString("delivery_sn");
        r.expressStatus = json.optString("express_status");
        r.labelExpressStatus = json.optString("label_express_status");
        // Only the destination is read; this object has no pickup address.
        r.toAddress = json.optString("express_to_address");
        r.consignee = json.optString("consignee");
        r.mobile = json.optString("mobile");
        r.pickupTime = json.optString("pickup_time");
        return r;
    }
}
