/*
 * Holds a name with a type code and its display label, and copies each one to and from the
 * JSONObject key of the same name.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FAVOUR implements Serializable {


    private String name;
    private String type;
    private String type_label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }


    /**
     * Null input gives null. A missing key leaves its field as an empty string from optString,
     * never null.
     */
    public static FAVOUR fromJson(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        FAVOUR favour = new FAVOUR();

        favour.name = json.optString("name");
        favour.type = json.optString("type");
        favour.type_label = json.optString("type_label");

        return favour;
    }


    /**
     * A field set to null through a setter is dropped from the output, because org.json's put
     * removes a key when given a null value.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", this.name);
        json.put("type", this.type);
        json.put("type_label", this.type_label);
        return json;
    }
}
