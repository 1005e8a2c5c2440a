/*
 * Holds a store's name, address, service phone and LOCATION, and converts it to and from org.json
 * objects. The nested location is handed to LOCATION's own conversion in both directions, so the
 * shape of the "location" object is defined there rather than here.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家信息model
 */

public class STORE_INFO implements Serializable {
    private String store_name;
    private String shop_kf_mobile;
    private String store_address;
    private LOCATION location;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getShop_kf_mobile() {
        return shop_kf_mobile;
    }

    public void setShop_kf_mobile(String shop_kf_mobile) {
        this.shop_kf_mobile = shop_kf_mobile;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public LOCATION getLocation() {
        return location;
    }

    public void setLocation(LOCATION location) {
        this.location = location;
    }

    public static STORE_INFO fromJson(JSONObject json) throws JSONException{
        if(json==null){
            return null;
        }
        STORE_INFO info = new STORE_INFO();
        // The three strings default to empty when their keys are missing.
        info.store_name = json.optString("store_name");
        info.store_address = json.optString("store_address");
        info.shop_kf_mobile = json.optString("shop_kf_mobile");
        // optJSONObject yields null when "location" is absent or is not an object, and
        // LOCATION.fromJson then receives that null.
        info.location = LOCATION.fromJson(json.optJSONObject("location"));
        return info;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject json = new JSONObject();
        json.put("store_name",store_name);
        json.put("store_address",store_address);
        json.put("shop_kf_mobile",shop_kf_mobile);
        // Skipping a null location leaves the key out instead of calling toJson on null.
        if(location!=null){
            json.put("location",location.toJson());
        }
        return json;
    }
}
