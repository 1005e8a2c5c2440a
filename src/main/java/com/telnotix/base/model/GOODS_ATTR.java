/*
 * Holds one goods attribute as a name and value pair of strings, and maps it to and from a
 * JSONObject with the keys name and value.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GOODS_ATTR implements Serializable {

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null input gives null, and a missing name or value becomes an empty string.
     */
    public static GOODS_ATTR fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        GOODS_ATTR attr = new GOODS_ATTR();
        attr.name = json.optString("name");
        attr.value = json.optString("value");

        return attr;
    }

    /**
     * Writes both keys; a field set to null through a setter is left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("name", this.name);
        json.put("value", this.value);
        return json;
    }

}
