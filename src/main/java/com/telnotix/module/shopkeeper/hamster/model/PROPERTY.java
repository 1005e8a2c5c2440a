/*
 * A name and value pair of strings that converts to and from a JSON object with keys name and
 * value.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PROPERTY implements Serializable {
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

    // bean到json
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("value", value);

        return jsonObject;
    }

    // json到bean
    public static PROPERTY fromJson(JSONObject jsonObject) throws JSONException {
        // A null object gives a null bean, and missing keys give empty strings rather than null.
        if (jsonObject == null)
            return null;

        PROPERTY bean = new PROPERTY();
        bean.setName(jsonObject.optString("name"));
        bean.setValue(jsonObject.optString("value"));

        return bean;
    }
}
