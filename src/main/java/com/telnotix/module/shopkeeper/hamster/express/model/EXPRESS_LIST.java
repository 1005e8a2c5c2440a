/*
 * Models one express waybill in a courier's list: identifiers, order number, courier name and
 * phone, a status code with its display label, pickup and delivery addresses and locations, three
 * fee strings and several preformatted times. fromJson builds it from a JSONObject and toJson
 * writes the same snake_case keys back, so the two methods must change together when a field is
 * added. EXPRESS_STAFF_DETAIL parses its express_list array into these objects and writes them
 * back the same way. Locations go through LOCATION's own fromJson and toJson.
 */
package com.telnotix.module.shopkeeper.hamster.express.model;

import com.telnotix.base.model.LOCATION;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fees, times and status are kept exactly as the text received; nothing here parses, converts or
 * checks them.
 */
public class EXPRESS_LIST implements Serializable {

    /** 快递单id **/
    private    String   expressId;
    /** 快递单编号 **/
    private    String   expressSn;
    /** 订单号 **/
    private    String   orderSn;
    /** 订单接单时间 **/
    private    String   formatReceiveTime;
    /** 快递员id **/
    private    String   staffId;
    /** 快递员 **/
    private    String   expressUser;
    /** 快递员电话 **/
    private    String   expressMobile;
    /** 快递单状态 **/
    private    String   expressStatus;
    /** 快递单状态文字 **/
    private    String   labelExpressStatus;
    /** 快递员取货地址 **/
    private    String   expressFromAddress;
    /** 快递员收货地址 **/
    private    String   expressToAddress;
    /** 快递费用 **/
    private    String   shippingFee;
    /** 快递费用 **/
    private    String   formatShippingFee;
    /** 快递费用 **/
    private    String   formatedShippingFee;
    /** 取货时间 **/
    private    String   formatedPickupTime;
    /** 期望取货/送货时间 **/
    private    String   formatBestTime;
    /** 订单生成时间 **/
    private    String   formatAddTime;
    /** 快递员取货定位信息 **/
    private    LOCATION expressFromLocation;
    /** 快递员送货定位信息 **/
    private    LOCATION expressToLocation;

    /**
     * Starts with empty LOCATION objects so a hand-built instance has non-null locations; fromJson
     * replaces both with whatever LOCATION.fromJson returns for the express_from_location and
     * express_to_location keys.
     */
    public EXPRESS_LIST() {
        expressFromLocation = new LOCATION();
        expressToLocation = new LOCATION();
    }

    /**
     * Accessor names mirror the JSON keys (getExpress_id for express_id), not the camelCase
     * fields; each one only reads or writes its field.
     */
    public String getExpress_id() {
        return expressId;
    }

    public void setExpress_id(String expressId) {
        this.expressId = expressId;
    }

    public String getExpress_sn() {
        return expressSn;
    }

    public void setExpress_sn(String expressSn) {
        this.expressSn = expressSn;
    }

    public String getOrder_sn() {
        return this.orderSn;
    }

    public void setOrder_sn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getFormat_receive_time() {
        return formatReceiveTime;
    }

    public void setFormat_receive_time(String formatReceiveTime) {
        this.formatReceiveTime = formatReceiveTime;
    }

    public String getStaff_id() {
        return staffId;
    }

    public void setStaff_id(String staffId) {
        this.staffId = staffId;
    }

    public String getExpress_user() {
        return expressUser;
    }

    public void setExpress_user(String expressUser) {
        this.expressUser = expressUser;
    }

    public String getExpress_mobile() {
        return expressMobile;
    }

    public void setExpress_mobile(String expressMobile) {
        this.expressMobile = expressMobile;
    }

    public String getExpress_status() {
        return expressStatus;
    }

    public void setExpress_status(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getLabel_express_status() {
        return labelExpressStatus;
    }

    public void setLabel_express_status(String labelExpressStatus) {
        this.labelExpressStatus = labelExpressStatus;
    }

    public String getExpress_from_address() {
        return expressFromAddress;
    }

    public void setExpress_from_address(String expressFromAddress) {
        this.expressFromAddress = expressFromAddress;
    }

    public String getExpress_to_address() {
        return expressToAddress;
    }

    public void setExpress_to_address(String expressToAddress) {
        this.expressToAddress = expressToAddress;
    }

    /**
     * shipping_fee, format_shipping_fee and formated_shipping_fee are three separate keys, each
     * read and written on its own; none is derived from another here.
     */
    public String getShipping_fee() {
        return shippingFee;
    }

    public void setShipping_fee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getFormat_shipping_fee() {
        return formatShippingFee;
    }

    public void setFormat_shipping_fee(String formatShippingFee) {
        this.formatShippingFee = formatShippingFee;
    }

    public String getFormated_shipping_fee() {
        return formatedShippingFee;
    }

    public void setFormated_shipping_fee(String formatedShippingFee) {
        this.formatedShippingFee = formatedShippingFee;
    }

    public String getFormated_pickup_time() {
        return formatedPickupTime;
    }

    public void setFormated_pickup_time(String formatedPickupTime) {
        this.formatedPickupTime = formatedPickupTime;
    }

    public String getFormat_best_time() {
        return formatBestTime;
    }

    public void setFormat_best_time(String formatBestTime) {
        this.formatBestTime = formatBestTime;
    }

    public String getFormat_add_time() {
        return formatAddTime;
    }

    public void setFormat_add_time(String formatAddTime) {
        this.formatAddTime = formatAddTime;
    }

    public LOCATION getExpress_from_location() {
        return expressFromLocation;
    }

    public void setExpress_from_location(LOCATION expressFromLocation) {
        this.expressFromLocation = expressFromLocation;
    }

    public LOCATION getExpress_to_location() {
        return expressToLocation;
    }

    public void setExpress_to_location(LOCATION expressToLocation) {
        this.expressToLocation = expressToLocation;
    }

    /**
     * Returns null on null input. Each string key is read with optString, so a missing key yields
     * an empty string instead of an exception, and a JSON number such as 12.5 under shipping_fee
     * is stored as the text 12.5.
     */
    public static EXPRESS_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        EXPRESS_LIST el = new EXPRESS_LIST();
        el.expressId = json.optString("express_id");
        el.expressSn = json.optString("express_sn");
        el.orderSn = json.optString("order_sn");
        el.formatReceiveTime = json.optString("format_receive_time");
        el.staffId = json.optString("staff_id");
        el.expressUser = json.optString("express_user");
        el.expressMobile = json.optString("express_mobile");
        el.expressStatus = json.optString("express_status");
        el.labelExpressStatus = json.optString("label_express_status");
        el.expressFromAddress = json.optString("express_from_address");
        el.expressToAddress = json.optString("express_to_address");
        el.shippingFee = json.optString("shipping_fee");
        el.formatShippingFee = json.optString("format_shipping_fee");
        el.formatedShippingFee = json.optString("formated_shipping_fee");
        el.formatedPickupTime = json.optString("formated_pickup_time");
        el.formatBestTime = json.optString("format_best_time");
        el.formatAddTime = json.optString("format_add_time");
        // optJSONObject gives null when the key is missing or holds something other than an
        // object; the field then holds whatever LOCATION.fromJson returns for that null.
        el.expressFromLocation = LOCATION.fromJson(json.optJSONObject("express_from_location"));
        el.expressToLocation = LOCATION.fromJson(json.optJSONObject("express_to_location"));
        return el;
    }

    /**
     * Writes the same keys fromJson reads, so calling toJson after fromJson reproduces the known
     * keys of the input. org.json's put drops any key whose value is null, so String fields that
     * were never set do not appear in the output.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("express_id", expressId);
        json.put("express_sn", expressSn);
        json.put("order_sn", orderSn);
        json.put("format_receive_time", formatReceiveTime);
        json.put("staff_id", staffId);
        json.put("express_user", expressUser);
        json.put("express_mobile", expressMobile);
        json.put("express_status", expressStatus);
        json.put("label_express_status", labelExpressStatus);
        json.put("express_from_address", expressFromAddress);
        json.put("express_to_address", expressToAddress);
        json.put("shipping_fee", shippingFee);
        json.put("format_shipping_fee", formatShippingFee);
        json.put("formated_shipping_fee", formatedShippingFee);
        json.put("formated_pickup_time", formatedPickupTime);
        json.put("format_best_time", formatBestTime);
        json.put("format_add_time", formatAddTime);
        // Location keys are written only when the object is non-null, because calling toJson on a
        // null location would throw.
        if (expressFromLocation != null)
            json.put("express_from_location", expressFromLocation.toJson());
        if (expressToLocation != null)
            json.put("express_to_location", expressToLocation.toJson());
        return json;
    }
}
