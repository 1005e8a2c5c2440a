/*
 * Holds one delivery of an order as five strings and converts it to and from the JSON object with
 * keys named as the fields.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One delivery (shipment) of an order.
 */
public class DELIVERY implements Serializable {

    /**
     * Ids and numbers are all strings, so a numeric value from the server is kept as its text; for
     * example, 7 becomes "7".
     */
    private String delivery_id;
    private String delivery_sn;
    private String shipping_name;
    private String invoice_no;
    /**
     * Kept as the text sent; no date parsing happens here.
     */
    private String add_time;

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    public void setDelivery_sn(String delivery_sn) {
        this.delivery_sn = delivery_sn;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * A null object gives null. Any missing key leaves that field as an empty string, so a parsed
     * delivery has no null fields.
     */
    public static DELIVERY fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        DELIVERY bean = new DELIVERY();
        bean.delivery_id = jsonObject.optString("delivery_id");
        bean.delivery_sn = jsonObject.optString("delivery_sn");
        bean.shipping_name = jsonObject.optString("shipping_name");
        bean.invoice_no = jsonObject.optString("invoice_no");
        bean.add_time = jsonObject.optString("add_time");
        return bean;
    }

    /**
     * A field left null by the setters or constructor is dropped from the object rather than
     * written; fields filled by fromJson are always written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("delivery_id", delivery_id);
        jsonObject.put("delivery_sn", delivery_sn);
        jsonObject.put("shipping_name", shipping_name);
        jsonObject.put("invoice_no", invoice_no);
        jsonObject.put("add_time", add_time);
        return jsonObject;
    }
}
