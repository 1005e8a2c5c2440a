/*
 * Holds one courier from the shop's staff list, built from a JSON object by fromJson. The fields
 * have getters but no setters, so an object keeps what it was parsed from. The staff adapter reads
 * the avatar, name, mobile and online status.
 */
package com.telnotix.module.shopkeeper.hamster.express.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One courier of the shop's staff list. Filled only by fromJson.
 */
public class ExpressStaff {

    /** 快递员id **/
    private String staffId;
    /** 快递员名称 **/
    private String staffName;
    /** 快递员手机号 **/
    private String mobile;
    /** 快递员头像 **/
    private String avatarImg;
    /** 快递员在线状态 **/
    private String onlineStatus;

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * A null object gives null. Absent keys give "".
     */
    public static ExpressStaff fromJson(JSONObject json) throws JSONException {
        // A null object returns null instead of an empty courier, so callers building a list must
        // skip or handle null entries.
        if (json == null) {
            return null;
        }
        ExpressStaff es = new ExpressStaff();
        // optString gives "" for an absent key, so the fields are "" rather than null after
        // parsing. A JSON null may come through as the text "null".
        es.staffId = json.optString("staff_id");
        es.staffName = json.optString("staff_name");
        es.mobile = json.optString("mobile");
        es.avatarImg = json.optString("avatar_img");
        es.onlineStatus = json.optString("online_status");
        return es;
    }
}
