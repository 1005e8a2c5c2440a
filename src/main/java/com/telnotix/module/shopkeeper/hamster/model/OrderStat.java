/*
 * One name/value pair of the home card's figures, both kept as text and converted to and from a
 * JSON object under "name" and "value"; OrderStats builds its list from these.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One figure of the shopkeeper's home card: its name and value.
 */
public class OrderStat implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Null in, null out; a number sent as the value, such as 12, becomes the text "12".
     */
    public static OrderStat fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        OrderStat bean = new OrderStat();
        bean.name = jsonObject.optString("name");
        bean.value = jsonObject.optString("value");
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("value", value);
        return jsonObject;
    }
}
