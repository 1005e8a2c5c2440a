/*
 * Holds the shop-wide settings read from a response object and writes them back under the same
 * keys. There are no setters, so the values change only by parsing a new object. The four flags
 * are ints so screens can test them against 1, while the phone, colour, fee and amounts stay text
 * for display.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城配置: the shop's settings from "shop/config". app_disable_* 1 turns the mall (sale), the
 * shopkeeper app or the courier app (express) off; merchant_join_close 1 hides merchant sign-up.
 */
public class CONFIG implements Serializable {

    private String service_phone;    // 客服电话
    private String site_url;    // 官网
    private String shop_address;    // 商城地址
    /**
     * A flag missing from the response reads 0 through optInt, so each part of the app stays on
     * unless the server sends 1. A numeric string "1" also parses to 1, and a non-numeric value
     * reads 0.
     */
    private int app_disable_sale;
    private int app_disable_shopkeeper;
    private int app_disable_express;
    private int merchant_join_close;
    /**
     * Stored as received; nothing here checks its #RRGGBB form.
     */
    private String mobile_phone_login_bgcolor;    // 登录页颜色 #RRGGBB
    private String mobile_phone_login_bgimage;    // 登录页背景图
    /**
     * Text, not a number: any arithmetic on it needs the caller to parse it first.
     */
    private String withdraw_fee_percent;    // 提现手续费比例
    private String formatted_min_withdraw_amount;    // 最低提现金额

    public String getService_phone() {
        return service_phone;
    }

    public String getSite_url() {
        return site_url;
    }

    public String getShop_address() {
        return shop_address;
    }

    public int getApp_disable_sale() {
        return app_disable_sale;
    }

    public int getApp_disable_shopkeeper() {
        return app_disable_shopkeeper;
    }

    public int getApp_disable_express() {
        return app_disable_express;
    }

    public int getMerchant_join_close() {
        return merchant_join_close;
    }

    public String getMobile_phone_login_bgcolor() {
        return mobile_phone_login_bgcolor;
    }

    public String getMobile_phone_login_bgimage() {
        return mobile_phone_login_bgimage;
    }

    public String getWithdraw_fee_percent() {
        return withdraw_fee_percent;
    }

    public String getFormatted_min_withdraw_amount() {
        return formatted_min_withdraw_amount;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static CONFIG fromJson(JSONObject json) throws JSONException {
        // Null in returns null, so a caller has to test the result before reading a flag or it
        // hits a NullPointerException.
        if (json == null) {
            return null;
        }
        CONFIG rec = new CONFIG();
        rec.service_phone = json.optString("service_phone");
        rec.site_url = json.optString("site_url");
        rec.shop_address = json.optString("shop_address");
        // optInt truncates a fractional value, for example 1.5 reads as 1.
        rec.app_disable_sale = json.optInt("app_disable_sale");
        rec.app_disable_shopkeeper = json.optInt("app_disable_shopkeeper");
        rec.app_disable_express = json.optInt("app_disable_express");
        rec.merchant_join_close = json.optInt("merchant_join_close");
        rec.mobile_phone_login_bgcolor = json.optString("mobile_phone_login_bgcolor");
        rec.mobile_phone_login_bgimage = json.optString("mobile_phone_login_bgimage");
        rec.withdraw_fee_percent = json.optString("withdraw_fee_percent");
        rec.formatted_min_withdraw_amount = json.optString("formatted_min_withdraw_amount");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("service_phone", service_phone);
        json.put("site_url", site_url);
        json.put("shop_address", shop_address);
        // The int flags are always written, 0 included, so unlike the text keys they never drop
        // out of the JSON.
        json.put("app_disable_sale", app_disable_sale);
        json.put("app_disable_shopkeeper", app_disable_shopkeeper);
        json.put("app_disable_express", app_disable_express);
        json.put("merchant_join_close", merchant_join_close);
        json.put("mobile_phone_login_bgcolor", mobile_phone_login_bgcolor);
        json.put("mobile_phone_login_bgimage", mobile_phone_login_bgimage);
        json.put("withdraw_fee_percent", withdraw_fee_percent);
        json.put("formatted_min_withdraw_amount", formatted_min_withdraw_amount);
        return json;
    }
}
