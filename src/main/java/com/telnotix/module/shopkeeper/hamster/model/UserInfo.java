/*
 * Holds the signed-in account's id, name and group as text, and converts them to and from an
 * org.json object under the keys id, name and group.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account a shopkeeper signed in with, as the sign-in reply gives it under "userinfo".
 */
public class UserInfo implements Serializable {

    private String id;
    private String name;
    private String group;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Null input gives null. Each key goes through optString, so a missing one gives an empty
     * string and no exception is thrown.
     */
    public static UserInfo fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        UserInfo bean = new UserInfo();
        bean.id = jsonObject.optString("id");
        bean.name = jsonObject.optString("name");
        bean.group = jsonObject.optString("group");
        return bean;
    }

    /**
     * Writes the three keys fromJson reads, so a parsed instance round-trips unchanged.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("group", group);
        return jsonObject;
    }
}
