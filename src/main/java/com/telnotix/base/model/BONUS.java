/*
 * Holds one red packet as plain strings and converts it to and from a JSON object with the same
 * keys. fromJson builds a fresh instance from a response object, the setters let screens fill or
 * change fields, and toJson writes the current fields back under the key names fromJson reads. The
 * two must stay a pair: a key added to one has to be added to the other. No field is parsed or
 * checked, so amounts, dates and status stay as received.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包: one bonus (red packet) of the user, or one offered at checkout. Amounts stay as the
 * text received.
 */
public class BONUS implements Serializable {


    private String bonus_id;    // 红包id
    private String bonus_name;    // 红包名称
    private String type_id;    // 红包类型id
    private String type_name;    // 红包类型名称
    /**
     * type_money and bonus_amount are read from separate keys, and neither is filled from the
     * other, so a screen showing one sees "" when the response sent only the other.
     */
    private String type_money;    // 红包金额
    private String bonus_amount;    // 红包金额
    /**
     * The same holds for formatted_bonus_amount and bonus_money_formated: they are two independent
     * keys, and both are kept and written back.
     */
    private String formatted_bonus_amount;    // 格式化红包金额
    private String bonus_money_formated;    // 格式化红包金额
    /**
     * Kept as text; nothing here compares it with an order total, so any check against it needs
     * the caller to parse it first.
     */
    private String request_amount;    // 最低使用金额
    private String formatted_request_amount;
    private String formatted_start_date;    // 使用开始日期
    private String formatted_end_date;    // 使用结束日期
    private String seller_id;    // 店铺id, "0" for any shop
    private String seller_name;
    /**
     * Plain text, not an enum: a value outside the three listed is stored as received, and the
     * setter does not reject it.
     */
    private String status;    // allow_use / is_used / expired

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getBonus_name() {
        return bonus_name;
    }

    public void setBonus_name(String bonus_name) {
        this.bonus_name = bonus_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getBonus_amount() {
        return bonus_amount;
    }

    public void setBonus_amount(String bonus_amount) {
        this.bonus_amount = bonus_amount;
    }

    public String getFormatted_bonus_amount() {
        return formatted_bonus_amount;
    }

    public void setFormatted_bonus_amount(String formatted_bonus_amount) {
        this.formatted_bonus_amount = formatted_bonus_amount;
    }

    public String getBonus_money_formated() {
        return bonus_money_formated;
    }

    public void setBonus_money_formated(String bonus_money_formated) {
        this.bonus_money_formated = bonus_money_formated;
    }

    public String getRequest_amount() {
        return request_amount;
    }

    public void setRequest_amount(String request_amount) {
        this.request_amount = request_amount;
    }

    public String getFormatted_request_amount() {
        return formatted_request_amount;
    }

    public void setFormatted_request_amount(String formatted_request_amount) {
        this.formatted_request_amount = formatted_request_amount;
    }

    public String getFormatted_start_date() {
        return formatted_start_date;
    }

    public void setFormatted_start_date(String formatted_start_date) {
        this.formatted_start_date = formatted_start_date;
    }

    public String getFormatted_end_date() {
        return formatted_end_date;
    }

    public void setFormatted_end_date(String formatted_end_date) {
        this.formatted_end_date = formatted_end_date;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static BONUS fromJson(JSONObject json) throws JSONException {
        // Returns before any instance is built, so a caller mapping an array gets null back for a
        // null entry and has to skip it.
        if (json == null) {
            return null;
        }
        BONUS rec = new BONUS();
        // Only opt calls are used, so no key here makes this method throw. A number sent for a
        // text field reads as its text, for example 5 becomes "5". Since optString falls back to
        // "", every text field is non-null afterwards, and toJson on a parsed record writes all
        // fifteen keys.
        rec.bonus_id = json.optString("bonus_id");
        rec.bonus_name = json.optString("bonus_name");
        rec.type_id = json.optString("type_id");
        rec.type_name = json.optString("type_name");
        rec.type_money = json.optString("type_money");
        rec.bonus_amount = json.optString("bonus_amount");
        rec.formatted_bonus_amount = json.optString("formatted_bonus_amount");
        rec.bonus_money_formated = json.optString("bonus_money_formated");
        rec.request_amount = json.optString("request_amount");
        rec.formatted_request_amount = json.optString("formatted_request_amount");
        rec.formatted_start_date = json.optString("formatted_start_date");
        rec.formatted_end_date = json.optString("formatted_end_date");
        rec.seller_id = json.optString("seller_id");
        rec.seller_name = json.optString("seller_name");
        rec.status = json.optString("status");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        // Only fields that are still null drop out, as in an instance made with new and partly
        // filled through setters; a setter given "" keeps its key with an empty value.
        JSONObject json = new JSONObject();
        json.put("bonus_id", bonus_id);
        json.put("bonus_name", bonus_name);
        json.put("type_id", type_id);
        json.put("type_name", type_name);
        json.put("type_money", type_money);
        json.put("bonus_amount", bonus_amount);
        json.put("formatted_bonus_amount", formatted_bonus_amount);
        json.put("bonus_money_formated", bonus_money_formated);
        json.put("request_amount", request_amount);
        json.put("formatted_request_amount", formatted_request_amount);
        json.put("formatted_start_date", formatted_start_date);
        json.put("formatted_end_date", formatted_end_date);
        json.put("seller_id", seller_id);
        json.put("seller_name", seller_name);
        json.put("status", status);
        return json;
    }
}
