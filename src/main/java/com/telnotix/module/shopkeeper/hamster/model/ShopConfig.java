/*
 * Holds the shop's name and service phone as text and converts them to and from an org.json object
 * under the keys shop_name and service_phone.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's settings as admin/shop/config gives them.
 */
public class ShopConfig implements Serializable {

    private String shop_name;
    private String service_phone;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    /**
     * Null input gives null. Otherwise both fields come through optString, so a missing key yields
     * an empty string and nothing here throws.
     */
    public static ShopConfig fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ShopConfig bean = new ShopConfig();
        bean.shop_name = jsonObject.optString("shop_name");
        bean.service_phone = jsonObject.optString("service_phone");
        return bean;
    }

    /**
     * Writes back the keys fromJson reads. A null field is left out by put.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shop_name", shop_name);
        jsonObject.put("service_phone", service_phone);
        return jsonObject;
    }
}
