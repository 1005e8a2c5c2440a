/*
 * Holds the shop's merchant info and converts it to and from org.json objects: fromJson builds an
 * instance from a reply, and toJson writes one back under the same keys. Every field is text
 * except shop_closed, which is read as an int.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shopkeeper's shop as admin/merchant/info gives it: name, logo, opening hours, and shop_closed = 1 while the shop is closed.
 */
public class SHOPINFO implements Serializable {

    private String seller_id;
    private String seller_name;
    private String seller_logo;
    /**
     * Read with optInt, so a missing or non-numeric value becomes 0, and a numeric string such as
     * "1" is coerced to 1.
     */
    private int shop_closed;
    private String shopkeeper_mobile;
    private String trade_time;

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

    public String getSeller_logo() {
        return seller_logo;
    }

    public void setSeller_logo(String seller_logo) {
        this.seller_logo = seller_logo;
    }

    public int getShop_closed() {
        return shop_closed;
    }

    public void setShop_closed(int shop_closed) {
        this.shop_closed = shop_closed;
    }

    public String getShopkeeper_mobile() {
        return shopkeeper_mobile;
    }

    public void setShopkeeper_mobile(String shopkeeper_mobile) {
        this.shopkeeper_mobile = shopkeeper_mobile;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    /**
     * Null input gives null. The string fields use optString, so a missing key leaves an empty
     * string rather than null, and no read here throws. Example:
     * {"seller_id":"12","shop_closed":"1"} yields seller_id "12", shop_closed 1, and an empty
     * name, logo, mobile and trade_time.
     */
    public static SHOPINFO fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        SHOPINFO bean = new SHOPINFO();
        bean.seller_id = jsonObject.optString("seller_id");
        bean.seller_name = jsonObject.optString("seller_name");
        bean.seller_logo = jsonObject.optString("seller_logo");
        bean.shop_closed = jsonObject.optInt("shop_closed");
        bean.shopkeeper_mobile = jsonObject.optString("shopkeeper_mobile");
        bean.trade_time = jsonObject.optString("trade_time");
        return bean;
    }

    /**
     * Writes shop_closed as a number even if it arrived as a string. A null string field is left
     * out because put drops null values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("seller_id", seller_id);
        jsonObject.put("seller_name", seller_name);
        jsonObject.put("seller_logo", seller_logo);
        jsonObject.put("shop_closed", shop_closed);
        jsonObject.put("shopkeeper_mobile", shopkeeper_mobile);
        jsonObject.put("trade_time", trade_time);
        return jsonObject;
    }
}
