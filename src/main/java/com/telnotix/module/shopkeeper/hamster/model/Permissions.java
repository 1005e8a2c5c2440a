/*
 * Holds the signed-in shopkeeper's profile text and home-page entries. fromJson reads the profile
 * fields and builds each entry with PERMISSION.fromJson. toJson writes the same keys back and
 * returns them as a string instead of a JSONObject, catching JSON errors itself, so the result can
 * be stored and later parsed again by fromJson.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in shopkeeper's profile and the home-page entries it may use, as admin/user/userinfo
 * gives them. toJson gives the text that is kept as "user_permission" and read back by
 * PermissionHelper.
 */
public class Permissions implements Serializable {
    private String name;
    private String nickname;
    private String avatar;
    private String email;
    private String mobile;
    private String group;
    /**
     * Read from and written to the key "last_login", unlike its field name.
     */
    private String lastLogin;
    private ArrayList<PERMISSION> permission = new ArrayList<PERMISSION>();

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGroup() {
        return group;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public ArrayList<PERMISSION> getPermission() {
        return permission;
    }

    /**
     * Null gives null; missing text fields become empty strings.
     */
    public static Permissions fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        Permissions bean = new Permissions();
        bean.name = jsonObject.optString("name");
        bean.nickname = jsonObject.optString("nickname");
        bean.avatar = jsonObject.optString("avatar");
        bean.email = jsonObject.optString("email");
        bean.mobile = jsonObject.optString("mobile");
        bean.group = jsonObject.optString("group");
        bean.lastLogin = jsonObject.optString("last_login");
        JSONArray array = jsonObject.optJSONArray("permission");
        if (array != null) {
            // Entries that are not objects are skipped, and the rest keep their reply order.
            for (int i = 0; i < array.length(); i++) {
                PERMISSION item = PERMISSION.fromJson(array.optJSONObject(i));
                if (item != null) {
                    bean.permission.add(item);
                }
            }
        }
        return bean;
    }

    /**
     * No exception reaches the caller: a JSONException is printed, and the keys put before it are
     * still returned.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("nickname", nickname);
            jsonObject.put("avatar", avatar);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobile);
            jsonObject.put("group", group);
            jsonObject.put("last_login", lastLogin);
            // The permission array is always written, and is empty when there are no entries.
            JSONArray array = new JSONArray();
            for (PERMISSION item : permission) {
                array.put(item.toJson());
            }
            jsonObject.put("permission", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toString gives compact JSON text with no line breaks.
        return jsonObject.toString();
    }
}
