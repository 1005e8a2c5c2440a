/*
 * Holds one order return as seven string fields and converts it both ways with org.json: fromJson
 * reads a reply object into a new instance, and toJson writes the same keys back. Every field
 * stays text, including the ids and add_time, so no number or date is parsed here.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A return request of an order, as admin/order/return/list gives it.
 */
public class ReturnOrder implements Serializable {

    private String return_id;
    private String order_id;
    private String order_sn;
    private String status;
    private String status_label;
    private String reason;
    private String add_time;

    public String getReturn_id() {
        return return_id;
    }

    public void setReturn_id(String return_id) {
        this.return_id = return_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_label() {
        return status_label;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns null for a null object. Otherwise each field comes from the key of the same name
     * through optString, which never throws and gives an empty string when the key is missing.
     * Example: {"return_id":"7","status":"1"} gives return_id "7", status "1" and the other five
     * fields empty.
     */
    public static ReturnOrder fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ReturnOrder bean = new ReturnOrder();
        bean.return_id = jsonObject.optString("return_id");
        bean.order_id = jsonObject.optString("order_id");
        bean.order_sn = jsonObject.optString("order_sn");
        bean.status = jsonObject.optString("status");
        bean.status_label = jsonObject.optString("status_label");
        bean.reason = jsonObject.optString("reason");
        bean.add_time = jsonObject.optString("add_time");
        return bean;
    }

    /**
     * Writes the seven fields under the keys fromJson reads, so an instance filled by fromJson
     * survives a round trip unchanged. A field left null by a setter is dropped by put rather than
     * written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("return_id", return_id);
        jsonObject.put("order_id", order_id);
        jsonObject.put("order_sn", order_sn);
        jsonObject.put("status", status);
        jsonObject.put("status_label", status_label);
        jsonObject.put("reason", reason);
        jsonObject.put("add_time", add_time);
        return jsonObject;
    }
}
