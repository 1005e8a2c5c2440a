package com.telnotix.module.shopkeeper.hamster.express.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One courier on duty who can take a delivery, as the assign screens list him. The selected flag
 * is the screen's own: it marks the courier picked for the delivery.
 */
public class ExpressStaffInfo {

    /** 快递员id **/
    private String staffId;
    /** 快递员名称 **/
    private String staffName;
    /** 快递员手机号 **/
    private String mobile;
    /** 快递员头像 **/
    private String avatarImg;
    /** 未完成的配送单数量 **/
    private int unfinishedCount;
    /** 与取货地址的距离 **/
    private String distance;
    /** 是否已选中 **/
    private boolean selected;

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

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A null object gives null. Absent keys give "" and 0; a parsed courier starts unselected.
     */
    public static ExpressStaffInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ExpressStaffInfo info = new ExpressStaffInfo();
        info.staffId = json.optString("staff_id");
        info.staffName = json.optString("staff_name");
        info.mobile = json.optString("mobile");
        info.avatarImg = json.optString("avatar_img");
        info.unfinishedCount = json.optInt("unfinished_count");
        info.distance = json.optString("distance");
        return info;
    }
}
