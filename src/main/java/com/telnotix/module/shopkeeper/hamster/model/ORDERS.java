/*
 * Holds one order row of the shop's order lists and of admin/orders/detail, and maps it to and
 * from JSON with keys named as the fields. Every field is text except is_grab, so the status code,
 * label, total and creation time pass through unchanged for display.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order of the shop as the order lists and admin/orders/detail give it. order_status_code is the OrderType type it is listed under; is_grab = 1 while it waits for a courier to take it.
 */
public class ORDERS implements Serializable {

    /** Kept as text: the order screens read "order_id" with getStringExtra. */
    private String id;
    private String order_sn;
    private String order_status_code;
    private String order_status_label;
    /**
     * Read with optInt, so a missing flag is 0, the same as an order that is not waiting for a
     * courier.
     */
    private int is_grab;
    private String formated_total_fee;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(String order_status_code) {
        this.order_status_code = order_status_code;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public void setOrder_status_label(String order_status_label) {
        this.order_status_label = order_status_label;
    }

    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public String getFormated_total_fee() {
        return formated_total_fee;
    }

    public void setFormated_total_fee(String formated_total_fee) {
        this.formated_total_fee = formated_total_fee;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public static ORDERS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ORDERS bean = new ORDERS();
        // Read with optString, so a numeric id such as 105 in the reply is held as the text "105".
        bean.id = jsonObject.optString("id");
        bean.order_sn = jsonObject.optString("order_sn");
        // Kept as text, so a code sent as a number arrives as its digits; an absent code becomes
        // an empty string.
        bean.order_status_code = jsonObject.optString("order_status_code");
        bean.order_status_label = jsonObject.optString("order_status_label");
        bean.is_grab = jsonObject.optInt("is_grab");
        bean.formated_total_fee = jsonObject.optString("formated_total_fee");
        bean.create_time = jsonObject.optString("create_time");
        return bean;
    }

    /**
     * Writes the same seven keys that fromJson reads, so a parsed order that is written out and
     * read back gives equal fields; is_grab goes out as a number.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("order_sn", order_sn);
        jsonObject.put("order_status_code", order_status_code);
        jsonObject.put("order_status_label", order_status_label);
        jsonObject.put("is_grab", is_grab);
        jsonObject.put("formated_total_fee", formated_total_fee);
        jsonObject.put("create_time", create_time);
        return jsonObject;
    }
}
