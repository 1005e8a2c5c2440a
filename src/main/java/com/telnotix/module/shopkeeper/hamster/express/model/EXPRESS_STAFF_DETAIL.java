/*
 * Represents one courier with profile fields, an online status and its label, the current
 * location, three task counters and the courier's waybills as EXPRESS_LIST items. fromJson reads a
 * courier JSONObject and hands the location to LOCATION and each express_list entry to
 * EXPRESS_LIST.fromJson. toJson writes the same keys back and rebuilds the array in list order.
 * The constructor creates the list, so fromJson appends to a fresh empty list.
 */
package com.telnotix.module.shopkeeper.hamster.express.model;

import com.telnotix.base.model.LOCATION;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EXPRESS_STAFF_DETAIL implements Serializable {

    /** 店铺ID **/
    private String      storeId;
    /** 快递员id **/
    private String      staffId;
    /** 快递员名称 **/
    private String      staffName;
    /** 快递员身份标识 **/
    private String      userIdent;
    /** 快递员头像 **/
    private String      avatarImg;
    /** 昵称 **/
    private String      nickname;
    /** 手机号 **/
    private String      mobile;
    /** 简介 **/
    private String      introduction;
    /** 邮箱 **/
    private String      email;
    /** 快递员在线状态 **/
    private String      onlineStatus;
    /** 快递员在线状态 [文字] **/
    private String      labelOnlineStatus;
    /** 快递员当前地理位置 **/
    private LOCATION    expressUserLocation;
    /** 待取货数量 **/
    private int         assignCount;
    /** 未完成数量 **/
    private int         unfinishedCount;
    /** 已完成数量 **/
    private int         finishedCount;
    /** 快递单列表 **/
    private ArrayList<EXPRESS_LIST> expressList;

    public EXPRESS_STAFF_DETAIL() {
        this.expressList = new ArrayList<>();
    }

    public String getStore_id() {
        return storeId;
    }

    public void setStore_id(String storeId) {
        this.storeId = storeId;
    }

    public String getStaff_id() {
        return staffId;
    }

    public void setStaff_id(String staffId) {
        this.staffId = staffId;
    }

    public String getStaff_name() {
        return staffName;
    }

    public void setStaff_name(String staffName) {
        this.staffName = staffName;
    }

    public String getUser_ident() {
        return userIdent;
    }

    public void setUser_ident(String userIdent) {
        this.userIdent = userIdent;
    }

    public String getAvatar_img() {
        return avatarImg;
    }

    public void setAvatar_img(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOnline_status() {
        return onlineStatus;
    }

    public void setOnline_status(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getLabel_online_status() {
        return labelOnlineStatus;
    }

    public void setLabel_online_status(String labelOnlineStatus) {
        this.labelOnlineStatus = labelOnlineStatus;
    }

    public LOCATION getExpress_user_location() {
        return expressUserLocation;
    }

    public void setExpress_user_location(LOCATION expressUserLocation) {
        this.expressUserLocation = expressUserLocation;
    }

    public int getAssign_count() {
        return assignCount;
    }

    public void setAssign_count(int assignCount) {
        this.assignCount = assignCount;
    }

    public int getUnfinished_count() {
        return unfinishedCount;
    }

    public void setUnfinished_count(int unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
    }

    public int getFinished_count() {
        return finishedCount;
    }

    public void setFinished_count(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    /**
     * Returns the internal list itself, not a copy, so anything the caller adds or removes appears
     * in later toJson output.
     */
    public ArrayList<EXPRESS_LIST> getExpress_list() {
        return expressList;
    }

    /**
     * toJson walks the list with size(), so the list passed here must not be null if toJson will
     * be called.
     */
    public void setExpress_list(ArrayList<EXPRESS_LIST> expressList) {
        this.expressList = expressList;
    }

    /**
     * Returns null on null input. Missing string keys become empty strings, and missing counters
     * become 0, so an absent assign_count, unfinished_count or finished_count reads as 0.
     */
    public static EXPRESS_STAFF_DETAIL fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        EXPRESS_STAFF_DETAIL esd = new EXPRESS_STAFF_DETAIL();
        esd.storeId = json.optString("store_id");
        esd.staffId = json.optString("staff_id");
        esd.staffName = json.optString("staff_name");
        esd.userIdent = json.optString("user_ident");
        esd.avatarImg = json.optString("avatar_img");
        esd.nickname = json.optString("nickname");
        esd.mobile = json.optString("mobile");
        esd.introduction = json.optString("introduction");
        esd.email = json.optString("email");
        esd.onlineStatus = json.optString("online_status");
        esd.labelOnlineStatus = json.optString("label_online_status");
        esd.expressUserLocation = LOCATION.fromJson(json.optJSONObject("express_user_location"));
        esd.assignCount = json.optInt("assign_count");
        esd.unfinishedCount = json.optInt("unfinished_count");
        esd.finishedCount = json.optInt("finished_count");
        // A missing, non-array or empty express_list leaves the list empty. optJSONObject returns
        // null for an element that is not an object, EXPRESS_LIST.fromJson returns null for that,
        // and the null is still added, so [{...}, 5] yields two entries, the second of them null.
        JSONArray jsonArray = json.optJSONArray("express_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                EXPRESS_LIST item = EXPRESS_LIST.fromJson(jsonObject);
                esd.expressList.add(item);
            }
        }
        return esd;
    }

    /**
     * String fields that are null are dropped by put, but the three counters are always written,
     * as 0 if never set.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        json.put("store_id", storeId);
        json.put("staff_id", staffId);
        json.put("staff_name", staffName);
        json.put("user_ident", userIdent);
        json.put("avatar_img", avatarImg);
        json.put("nickname", nickname);
        json.put("mobile", mobile);
        json.put("introduction", introduction);
        json.put("email", email);
        json.put("online_status", onlineStatus);
        json.put("label_online_status", labelOnlineStatus);
        // The location is written only when present, since calling toJson on a null location would
        // throw.
        if (expressUserLocation != null)
            json.put("express_user_location", expressUserLocation.toJson());
        json.put("assign_count", assignCount);
        json.put("unfinished_count", unfinishedCount);
        json.put("finished_count", finishedCount);
        for (int i = 0; i < expressList.size(); i++) {
            EXPRESS_LIST item = expressList.get(i);
            // Null items become JSONObject.NULL so each keeps its position, matching how fromJson
            // turns non-object entries into null. An empty list still writes express_list as an
            // empty array.
            jsonArray.put(item == null ? JSONObject.NULL : item.toJson());
        }
        json.put("express_list", jsonArray);
        return json;
    }
}
