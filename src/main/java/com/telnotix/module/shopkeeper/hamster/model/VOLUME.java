/*
 * Holds one quantity-discount entry, with number and price kept as strings, and converts it to and
 * from JSON under the keys "number" and "price".
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VOLUME implements Serializable {

    /**
     * 数量
     */
    private String number;
    /**
     * 打折
     */
    private String price;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public static VOLUME fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        VOLUME bean = new VOLUME();
        // Values are read as strings even when the JSON holds numbers, because optString converts
        // them, and absent keys give empty strings.
        bean.number = json.optString("number");
        bean.price = json.optString("price");

        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject rs = new JSONObject();
        JSONArray arr = new JSONArray();

        // Null fields are left out of the output because org.json removes any key that is put with
        // a null value.
        rs.put("number", number);
        rs.put("price", price);
        return rs;
    }

}
