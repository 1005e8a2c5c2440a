/*
 * Maps a JSON object with name and value keys to a pair and back.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NameValue {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for null input; missing keys become empty strings, so toJson on a parsed pair
     * writes both keys.
     */
    public static NameValue fromJson(JSONObject json) throws JSONException {
        if(json == null) return null;
        NameValue nameValue = new NameValue();
        nameValue.name = json.optString("name");
        nameValue.value = json.optString("value");
        return nameValue;
    }

    /**
     * 将对象转为JSONObject
     * @return
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        // On a pair that never went through fromJson both fields are null, and org.json's put
        // drops keys with null values.
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("value", value);
        return json;
    }

}
