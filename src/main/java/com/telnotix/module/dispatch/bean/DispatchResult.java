/*
 * Models one task from the courier's own list. fromJson fills each field with one optString or
 * LOCATION read, and there are no setters, so an instance does not change after parsing.
 * DispatchSource.fromJson passes its whole detail object through this same method to build its
 * summary, so the keys read here serve both the list reply and the detail reply. Status and type
 * each arrive as a raw code plus a display label.
 */
package com.telnotix.module.dispatch.bean;

import com.telnotix.base.model.LOCATION;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the admin/express/express/list reply: a task held by the signed-in courier
 * (waiting for pickup, on the way, or finished).
 */
public class DispatchResult implements Serializable {
    private String expressId;
    private String expressSn;
    private String deliverySn;
    private String orderSn;
    private String expressType;
    private String labelExpressType;
    /**
     * Raw status code, suited to comparisons such as "wait_pickup"; labelExpressStatus holds the
     * text for display.
     */
    private String expressStatus;
    private String labelExpressStatus;
    private String fromAddress;
    private LOCATION fromLocation;
    private String toAddress;
    private LOCATION toLocation;
    private String consignee;
    private String mobile;
    /**
     * The seller's name and mobile describe the pickup side, while consignee and mobile describe
     * the delivery side.
     */
    private String sellerName;
    private String sellerMobile;
    private String distance;
    private String shippingFee;
    private String bestTime;
    /**
     * Three stage timestamps kept as the server's strings; each is empty when its key is absent.
     */
    private String receiveTime;
    private String pickupTime;
    private String signedTime;

    public String getExpressId() {
        return expressId;
    }

    public String getExpressSn() {
        return expressSn;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getLabelExpressType() {
        return labelExpressType;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public String getLabelExpressStatus() {
        return labelExpressStatus;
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

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerMobile() {
        return sellerMobile;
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

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getSignedTime() {
        return signedTime;
    }

    /**
     * A null object gives null. Absent string keys come back as "".
     */
    public static DispatchResult fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        DispatchResult r = new DispatchResult();
        r.expressId = json.optString("express_id");
        r.expressSn = json.optString("express_sn");
        r.deliverySn = json.optString("delivery_sn");
        r.orderSn = json.optString("order_sn");
        r.expressType = json.optString("express_type");
        r.labelExpressType = json.optString("label_express_type");
        r.expressStatus = json.optString("express_status");
        r.labelExpressStatus = json.optString("label_express_status");
        r.fromAddress = json.optString("express_from_address");
        // optJSONObject gives null for a missing or non-object key, and LOCATION.fromJson receives
        // that null unchecked.
        r.fromLocation = LOCATION.fromJson(json.optJSONObject("express_from_location"));
        r.toAddress = json.optString("express_to_address");
        r.toLocation = LOCATION.fromJson(json.optJSONObject("express_to_location"));
        r.consignee = json.optString("consignee");
        r.mobile = json.optString("mobile");
        r.sellerName = json.optString("seller_name");
        r.sellerMobile = json.optString("seller_mobile");
        r.distance = json.optString("distance");
        // The key is spelled "formated_shipping_fee" in the reply.
        r.shippingFee = json.optString("formated_shipping_fee");
        r.bestTime = json.optString("best_time");
        r.receiveTime = json.optString("receive_time");
        r.pickupTime = json.optString("pickup_time");
        r.signedTime = json.optString("signed_time");
        return r;
    }
}
