/*
 * Holds one home-page menu entry whose section type, action, name and icon are all text, and maps
 * it to and from a JSON object under the same four keys. Permissions builds its entry list through
 * fromJson and stores it through toJson.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One menu entry the shopkeeper may use on the home page: its section type, action, name and icon.
 */
public class PERMISSION implements Serializable {

    private String type;
    private String action;
    private String name;
    private String icon;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * A null element gives null and is dropped by Permissions; absent keys become empty strings.
     */
    public static PERMISSION fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        PERMISSION bean = new PERMISSION();
        bean.type = jsonObject.optString("type");
        bean.action = jsonObject.optString("action");
        bean.name = jsonObject.optString("name");
        bean.icon = jsonObject.optString("icon");
        return bean;
    }

    /**
     * Writes all four keys, so the stored text can be read back by fromJson with the same values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("action", action);
        jsonObject.put("name", name);
        jsonObject.put("icon", icon);
        return jsonObject;
    }
}
