/*
 * Holds a brand's id, name and sorting pinyin and converts them to and from JSON.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods brand; pinyin is filled in by the app for sorting.
 */
public class Brand implements Serializable {

    private String brand_id;
    /**
     * The JSON key is "brand_name", not the field's name; fromJson and toJson both use that key,
     * so renaming it means changing both.
     */
    private String brandName;
    private String pinyin;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public static Brand fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        Brand bean = new Brand();
        bean.brand_id = jsonObject.optString("brand_id");
        bean.brandName = jsonObject.optString("brand_name");
        // pinyin is read from the reply too, so a value the server sends is kept. Without one it
        // stays an empty string until the app sets it.
        bean.pinyin = jsonObject.optString("pinyin");
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("brand_id", brand_id);
        jsonObject.put("brand_name", brandName);
        jsonObject.put("pinyin", pinyin);
        return jsonObject;
    }
}
