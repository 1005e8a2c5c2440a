/*
 * Holds a courier's name, phone, avatar and current LOCATION; fromJson fills it and the getters
 * read it, with no setters or toJson.
 */
package com.telnotix.module.shopkeeper.hamster.express.model;

import com.telnotix.base.model.LOCATION;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressUser {

    /** 快递员名称 **/
    private String expressUser;
    /** 快递员手机号 **/
    private String expressMobile;
    /** 快递员头像 **/
    private String avatar;
    /** 快递员地址位置信息 **/
    private LOCATION expressUserLocation;

    public String getExpressUser() {
        return expressUser;
    }

    public String getExpressMobile() {
        return expressMobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public LOCATION getExpressUserLocation() {
        return expressUserLocation;
    }

    /**
     * Returns null on null input, and absent keys give empty strings. optJSONObject passes null
     * for a missing express_user_location, and the field then holds whatever LOCATION.fromJson
     * returns for it.
     */
    public static ExpressUser fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ExpressUser eu = new ExpressUser();
        eu.expressUser = json.optString("express_user");
        eu.avatar = json.optString("avatar");
        eu.expressMobile = json.optString("express_mobile");
        eu.expressUserLocation = LOCATION.fromJson(json.optJSONObject("express_user_location"));
        return eu;
    }
}
