/*
 * Holds a user's profile as a serializable value object that is filled from a UserInfoBean rather
 * than from JSON. fromBean copies nine fields one by one from the bean's getters. The accessors
 * use snake_case-style names such as getUser_money, while the fields use camelCase. The class has
 * no JSON conversion of its own.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;

public class USERINFO implements Serializable{

	private String id;
    private String username;
    private String rankName;
    private String mobile;
    /**
     * The raw and formatted money values are both kept as strings, and fromBean copies each from
     * its own bean getter, so here neither is derived from the other.
     */
    private String userMoney;
    private String formattedUserMoney;
    private long userPoints;
    private int userBonus;
    private String userImg;
    private String address;


    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getRank_name() { return rankName; }
    public void setRank_name(String rankName) { this.rankName = rankName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getUser_money() { return userMoney; }
    public void setUser_money(String userMoney) { this.userMoney = userMoney; }
    public String getFormatted_user_money() { return formattedUserMoney; }
    public void setFormatted_user_money(String formattedUserMoney) { this.formattedUserMoney = formattedUserMoney; }
    public long getUser_points() { return userPoints; }
    public void setUser_points(long userPoints) { this.userPoints = userPoints; }
    public int getUser_bonus() { return userBonus; }
    public void setUser_bonus(int userBonus) { this.userBonus = userBonus; }
    public String getUser_img() { return userImg; }
    public void setUser_img(String userImg) { this.userImg = userImg; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }


    /**
     * Returns null for a null bean. address is not copied, so it stays null until setAddress is
     * called, and every other field takes the bean's value as is.
     */
    public static USERINFO fromBean(UserInfoBean bean) throws JSONException {
        if (bean == null) {
            return null;
        }

        USERINFO user = new USERINFO();
        user.id = bean.getId();
        user.username = bean.getUsername();
        user.rankName = bean.getRankName();
        user.mobile = bean.getMobile();
        user.userMoney = bean.getUserMoney();
        user.formattedUserMoney = bean.getFormattedUserMoney();
        user.userImg = bean.getUserImg();
        user.userPoints = bean.getUserPoints();
        user.userBonus = bean.getUserBonus();

        return user;
    }
	
	
	
}
