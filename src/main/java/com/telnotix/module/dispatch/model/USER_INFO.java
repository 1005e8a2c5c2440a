/*
 * Builds the courier model from the user info JSON, storing every value as text, and exposes it
 * through getters. Some getter names keep the reply's underscore keys while the fields are camel
 * case, so a getter and its JSON key can differ in spelling.
 */
package com.telnotix.module.dispatch.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in courier, from admin/express/user/info. work_platform is "admin" (the platform's
 * own couriers) or "merchant" (a shop's staff); work_type is "assign" (tasks are handed to them)
 * or "grab" (they grab tasks). Kept in the "express" prefs under "express_user".
 */
public class USER_INFO implements Serializable {
    private String id = "";
    private String userName = "";
    private String nickname = "";
    private String avatarImg = "";
    private String mobile = "";
    private String email = "";
    private String lastLoginTime = "";
    private String roleName = "";
    private String workPlatform = "";
    private String workType = "";
    private String storeId = "";
    /**
     * The delivery count and money stay strings as received and are not parsed to numbers; the
     * money comes already formatted by the server.
     */
    private String sumDeliveryCount = "";
    private String sumDeliveryMoney = "";

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getRole_name() {
        return roleName;
    }

    public String getWork_platform() {
        return workPlatform;
    }

    public String getWork_type() {
        return workType;
    }

    public String getStore_id() {
        return storeId;
    }

    public String getSumDelivery_count() {
        return sumDeliveryCount;
    }

    public String getSumDeliveryMoney() {
        return sumDeliveryMoney;
    }

    /**
     * A null object gives null. Absent keys come back as "".
     */
    public static USER_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            // Unlike the dispatch factories, which return an empty object, a null here returns
            // null, so callers must check before use.
            return null;
        }
        USER_INFO u = new USER_INFO();
        u.id = json.optString("id");
        u.userName = json.optString("username");
        u.nickname = json.optString("nickname");
        u.avatarImg = json.optString("avatar_img");
        u.mobile = json.optString("mobile");
        u.email = json.optString("email");
        u.lastLoginTime = json.optString("last_login_time");
        u.roleName = json.optString("role_name");
        u.workPlatform = json.optString("work_platform");
        u.workType = json.optString("work_type");
        u.storeId = json.optString("store_id");
        u.sumDeliveryCount = json.optString("sum_delivery_count");
        // Read from the formatted key, so the value is meant for display and not for arithmetic.
        u.sumDeliveryMoney = json.optString("formated_sum_delivery_money");
        return u;
    }
}
