package com.telnotix.module.shopkeeper.hamster.express.model;

import com.telnotix.base.model.LOCATION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where one courier is now, with the name, phone and avatar shown beside the map.
 */
public class ExpressStaffLocation {

    /** 快递员名称 **/
    private String name;
    /** 快递员手机号 **/
    private String phone;
    /** 快递员头像 **/
    private String avatar;
    /** 快递员当前位置 **/
    private LOCATION location;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public LOCATION getLocation() {
        return location;
    }

    /**
     * A null object gives null. An absent or non-object location gives a null location.
     */
    public static ExpressStaffLocation fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ExpressStaffLocation sl = new ExpressStaffLocation();
        sl.name = json.optString("staff_name");
        sl.phone = json.optString("mobile");
        sl.avatar = json.optString("avatar_img");
        sl.location = LOCATION.fromJson(json.optJSONObject("location"));
        return sl;
    }
}
