/*
 * Holds one payment option as text fields plus a selection flag, read from and written to JSON
 * under the same keys. fromJson builds a fresh instance from a reply object, the setters let
 * screens change any field, and toJson writes the object back out. Because the selection travels
 * under "selected" in both directions, a payment saved with toJson and read again with fromJson
 * keeps whether it was chosen.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式: one way to pay. selected is local state that also travels in toJson/fromJson, so a
 * saved payment keeps its selection.
 */
public class PAYMENT implements Serializable {


    private String pay_id;    // 支付方式id
    private String pay_code;    // 支付方式code
    private String pay_name;    // 支付方式名称
    /**
     * Fees stay text exactly as received. No parsing, arithmetic or formatting happens in this
     * class, so pay_fee and format_pay_fee are only as consistent as the reply that filled them.
     */
    private String pay_fee;    // 手续费
    private String format_pay_fee;
    /**
     * Flags are text, not booleans, so callers compare against "1". An absent key reads as "",
     * which does not match "1", so a payment without is_cod or is_online counts as not having that
     * flag.
     */
    private String is_cod;    // 货到付款 "1"
    private String is_online;    // 在线支付 "1"
    /**
     * Unlike the text fields, this is a primitive boolean. It starts false, fromJson fills it from
     * "selected", and toJson always writes it, because a boolean can never be null and be dropped.
     */
    private boolean isSelected;    // 是否选中

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getFormat_pay_fee() {
        return format_pay_fee;
    }

    public void setFormat_pay_fee(String format_pay_fee) {
        this.format_pay_fee = format_pay_fee;
    }

    public String getIs_cod() {
        return is_cod;
    }

    public void setIs_cod(String is_cod) {
        this.is_cod = is_cod;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * This is the only way to change the selection after construction. The new value leaves the
     * object through toJson under "selected".
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static PAYMENT fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        PAYMENT rec = new PAYMENT();
        rec.pay_id = json.optString("pay_id");
        rec.pay_code = json.optString("pay_code");
        rec.pay_name = json.optString("pay_name");
        rec.pay_fee = json.optString("pay_fee");
        rec.format_pay_fee = json.optString("format_pay_fee");
        rec.is_cod = json.optString("is_cod");
        rec.is_online = json.optString("is_online");
        // optBoolean gives false when "selected" is absent or holds a value it cannot read as a
        // boolean. org.json also accepts the strings "true" and "false" in any case, so "TRUE"
        // reads as true.
        rec.isSelected = json.optBoolean("selected");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pay_id", pay_id);
        json.put("pay_code", pay_code);
        json.put("pay_name", pay_name);
        json.put("pay_fee", pay_fee);
        json.put("format_pay_fee", format_pay_fee);
        json.put("is_cod", is_cod);
        json.put("is_online", is_online);
        // This key is written even when the value is false, so the output always carries an
        // explicit "selected" key.
        json.put("selected", isSelected);
        return json;
    }
}
