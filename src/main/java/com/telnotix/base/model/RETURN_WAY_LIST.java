/*
 * Holds one way of returning refunded goods as flat text fields plus a nested pickup schedule,
 * read from and written to JSON under matching keys. The field comments group the text fields by
 * return_way_code: store fields for "shop", recipient and shipping fields for "express", and
 * contact and pickup fields for "home". fromJson still reads every field whatever the code, so
 * fields of the other ways come back as "". The schedule is a separate EXPECT_PICKUP_DATE built by
 * its own fromJson and written by its own toJson, so it passes through a round trip nested under
 * "expect_pickup_date".
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货方式: one way of handing refunded goods back (return_way_code "shop", "express" or
 * "home") with the details that way needs, and for "home" the pickup dates and times on offer.
 */
public class RETURN_WAY_LIST implements Serializable {

    /**
     * Callers compare this as text against "shop", "express" or "home". An absent key reads as "",
     * which matches none of them.
     */
    private String return_way_code;    // shop / express / home
    private String return_way_name;
    private String store_name;    // 到店退货: 店名
    private String store_address;
    private String store_service_phone;
    private String recipients;    // 快递寄回: 收件人
    private String recipient_address;
    private String contact_phone;    // 联系电话
    private String shipping_name;    // 快递名称
    private String shipping_sn;    // 快递单号
    private String contact_name;    // 上门取件: 联系人
    private String pickup_address;    // 取件地址
    /**
     * This is one requested pickup time as plain text. The dates and time slots on offer are held
     * separately in expect_pickup_date.
     */
    private String expect_pickup_time;    // 期望取件时间
    /**
     * The schedule is created eagerly, so an instance made with new, not only one from fromJson,
     * has a schedule. toJson can then call its toJson without a null check.
     */
    private EXPECT_PICKUP_DATE expect_pickup_date = new EXPECT_PICKUP_DATE();    // 可选取件日期与时段

    public String getReturn_way_code() {
        return return_way_code;
    }

    public void setReturn_way_code(String return_way_code) {
        this.return_way_code = return_way_code;
    }

    public String getReturn_way_name() {
        return return_way_name;
    }

    public void setReturn_way_name(String return_way_name) {
        this.return_way_name = return_way_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_service_phone() {
        return store_service_phone;
    }

    public void setStore_service_phone(String store_service_phone) {
        this.store_service_phone = store_service_phone;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getRecipient_address() {
        return recipient_address;
    }

    public void setRecipient_address(String recipient_address) {
        this.recipient_address = recipient_address;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_sn() {
        return shipping_sn;
    }

    public void setShipping_sn(String shipping_sn) {
        this.shipping_sn = shipping_sn;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getExpect_pickup_time() {
        return expect_pickup_time;
    }

    public void setExpect_pickup_time(String expect_pickup_time) {
        this.expect_pickup_time = expect_pickup_time;
    }
    /**
     * Never null after fromJson: an absent "expect_pickup_date" gives empty date and time lists.
     */
    public EXPECT_PICKUP_DATE getExpect_pickup_date() {
        return expect_pickup_date;
    }

    /**
     * This must not be null. toJson calls expect_pickup_date.toJson() directly, so a null stored
     * here makes every later toJson call throw.
     */
    public void setExpect_pickup_date(EXPECT_PICKUP_DATE expect_pickup_date) {
        this.expect_pickup_date = expect_pickup_date;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static RETURN_WAY_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // Each call starts from a new instance with its own default schedule, so records parsed
        // separately never share one EXPECT_PICKUP_DATE.
        RETURN_WAY_LIST rec = new RETURN_WAY_LIST();
        rec.return_way_code = json.optString("return_way_code");
        rec.return_way_name = json.optString("return_way_name");
        rec.store_name = json.optString("store_name");
        rec.store_address = json.optString("store_address");
        rec.store_service_phone = json.optString("store_service_phone");
        rec.recipients = json.optString("recipients");
        rec.recipient_address = json.optString("recipient_address");
        rec.contact_phone = json.optString("contact_phone");
        // optString turns a non-text value into its text. For example, a numeric shipping_sn of
        // 12345 reads as "12345", so callers always get strings.
        rec.shipping_name = json.optString("shipping_name");
        rec.shipping_sn = json.optString("shipping_sn");
        rec.contact_name = json.optString("contact_name");
        rec.pickup_address = json.optString("pickup_address");
        rec.expect_pickup_time = json.optString("expect_pickup_time");
        // optJSONObject returns null both when the key is absent and when its value is not an
        // object. For example, "expect_pickup_date": "" or an array both give null.
        JSONObject pickup = json.optJSONObject("expect_pickup_date");
        // On null, the empty default schedule from the field initializer is kept rather than
        // replaced, so getExpect_pickup_date still returns a usable object.
        if (pickup != null) {
            rec.expect_pickup_date = EXPECT_PICKUP_DATE.fromJson(pickup);
        }
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("return_way_code", return_way_code);
        json.put("return_way_name", return_way_name);
        json.put("store_name", store_name);
        json.put("store_address", store_address);
        json.put("store_service_phone", store_service_phone);
        json.put("recipients", recipients);
        json.put("recipient_address", recipient_address);
        json.put("contact_phone", contact_phone);
        json.put("shipping_name", shipping_name);
        json.put("shipping_sn", shipping_sn);
        json.put("contact_name", contact_name);
        json.put("pickup_address", pickup_address);
        json.put("expect_pickup_time", expect_pickup_time);
        // The schedule is always written as a nested object, even when it is the empty default.
        // Unlike a null text field, this key is never left out of the output.
        json.put("expect_pickup_date", expect_pickup_date.toJson());
        return json;
    }
}
