/*
 * Holds a shopper's account fields and converts them to and from an org.json object. The JSON keys
 * are snake_case (rank_name, user_money, user_points) while the fields are camelCase. fromJson and
 * toJson use the same key for each field, so an instance read from a reply writes back under the
 * names it came from.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shopper's account as a reply gives it, from which USERINFO is filled.
 */
public class UserInfoBean implements Serializable {

    private String id;
    private String username;
    private String rankName;
    private String mobile;
    /**
     * Two money fields sit side by side: userMoney as sent under user_money, and
     * formattedUserMoney as sent under formatted_user_money. Neither is computed from the other
     * here.
     */
    private String userMoney;
    private String formattedUserMoney;
    /**
     * A long read with optLong, so a missing or non-numeric user_points becomes 0.
     */
    private long userPoints;
    /**
     * An int from optInt: a missing or non-numeric user_bonus becomes 0, and a numeric string such
     * as "3" becomes 3.
     */
    private int userBonus;
    private String userImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getFormattedUserMoney() {
        return formattedUserMoney;
    }

    public void setFormattedUserMoney(String formattedUserMoney) {
        this.formattedUserMoney = formattedUserMoney;
    }

    public long getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(long userPoints) {
        this.userPoints = userPoints;
    }

    public int getUserBonus() {
        return userBonus;
    }

    public void setUserBonus(int userBonus) {
        this.userBonus = userBonus;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    /**
     * Null input gives null. The string fields use optString and become empty strings when absent.
     * Example: {"id":"5","user_points":"120"} yields id "5", userPoints 120, userBonus 0, and
     * every other string empty.
     */
    public static UserInfoBean fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        UserInfoBean bean = new UserInfoBean();
        bean.id = jsonObject.optString("id");
        bean.username = jsonObject.optString("username");
        bean.rankName = jsonObject.optString("rank_name");
        bean.mobile = jsonObject.optString("mobile");
        bean.userMoney = jsonObject.optString("user_money");
        bean.formattedUserMoney = jsonObject.optString("formatted_user_money");
        bean.userPoints = jsonObject.optLong("user_points");
        bean.userBonus = jsonObject.optInt("user_bonus");
        bean.userImg = jsonObject.optString("user_img");
        return bean;
    }

    /**
     * Writes userPoints and userBonus as numbers even if they arrived as strings.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("username", username);
        jsonObject.put("rank_name", rankName);
        jsonObject.put("mobile", mobile);
        jsonObject.put("user_money", userMoney);
        jsonObject.put("formatted_user_money", formattedUserMoney);
        jsonObject.put("user_points", userPoints);
        jsonObject.put("user_bonus", userBonus);
        jsonObject.put("user_img", userImg);
        return jsonObject;
    }
}
