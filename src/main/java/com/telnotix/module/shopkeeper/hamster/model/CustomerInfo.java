/*
 * Holds one customer's profile, balance, points and counts for display and converts it to and from
 * JSON. Nine fields are strings read as the server sends them. The two counts are ints whose JSON
 * keys are bonus_count and order_count, not the field names.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A customer of the shop as the customer detail screen shows it.
 */
public class CustomerInfo implements Serializable {

    private String user_id;
    private String name;
    private String avatar;
    private String mobile;
    private String email;
    /**
     * sex and level are kept as the server's text; nothing here maps them to labels.
     */
    private String sex;
    private String level;
    /**
     * Money and points stay strings, so the server's text is shown unchanged; any arithmetic on
     * them needs parsing first.
     */
    private String balance;
    private String integral;
    /**
     * Read from "bonus_count"; a missing or non-numeric value gives 0.
     */
    private int bonusCount;
    /**
     * Read from "order_count", with the same defaults as bonusCount.
     */
    private int orderCount;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(int bonusCount) {
        this.bonusCount = bonusCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Returns null for a null object. Missing string keys give empty strings, so a parsed customer
     * never hands the screen null text, and missing counts give 0.
     */
    public static CustomerInfo fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        CustomerInfo bean = new CustomerInfo();
        bean.user_id = jsonObject.optString("user_id");
        bean.name = jsonObject.optString("name");
        bean.avatar = jsonObject.optString("avatar");
        bean.mobile = jsonObject.optString("mobile");
        bean.email = jsonObject.optString("email");
        bean.sex = jsonObject.optString("sex");
        bean.level = jsonObject.optString("level");
        bean.balance = jsonObject.optString("balance");
        bean.integral = jsonObject.optString("integral");
        bean.bonusCount = jsonObject.optInt("bonus_count");
        bean.orderCount = jsonObject.optInt("order_count");
        return bean;
    }

    /**
     * Writes the same keys fromJson reads, including the snake_case count keys, so parsing the
     * output gives back the same values. String fields left null are dropped.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", user_id);
        jsonObject.put("name", name);
        jsonObject.put("avatar", avatar);
        jsonObject.put("mobile", mobile);
        jsonObject.put("email", email);
        jsonObject.put("sex", sex);
        jsonObject.put("level", level);
        jsonObject.put("balance", balance);
        jsonObject.put("integral", integral);
        jsonObject.put("bonus_count", bonusCount);
        jsonObject.put("order_count", orderCount);
        return jsonObject;
    }
}
