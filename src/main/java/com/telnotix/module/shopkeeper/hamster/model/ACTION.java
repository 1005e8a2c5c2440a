/*
 * Holds one action log entry as four strings and converts it to and from the JSON object with the
 * same keys.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of an order's action log: who did what, the order status then, a note and the time.
 */
public class ACTION implements Serializable {

    private String action_user;
    private String order_status;
    private String action_note;
    /**
     * Kept as the text the server sent; it is not parsed into a date here.
     */
    private String log_time;

    public String getAction_user() {
        return action_user;
    }

    public void setAction_user(String action_user) {
        this.action_user = action_user;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getAction_note() {
        return action_note;
    }

    public void setAction_note(String action_note) {
        this.action_note = action_note;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    /**
     * A null object gives null. A missing key gives an empty string, so every field of a parsed
     * entry is non-null.
     */
    public static ACTION fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ACTION bean = new ACTION();
        bean.action_user = jsonObject.optString("action_user");
        bean.order_status = jsonObject.optString("order_status");
        bean.action_note = jsonObject.optString("action_note");
        bean.log_time = jsonObject.optString("log_time");
        return bean;
    }

    /**
     * Keys match those fromJson reads, so a parsed entry round-trips. A field left null by a
     * setter or a bare constructor is dropped from the object instead of being written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action_user", action_user);
        jsonObject.put("order_status", order_status);
        jsonObject.put("action_note", action_note);
        jsonObject.put("log_time", log_time);
        return jsonObject;
    }
}
