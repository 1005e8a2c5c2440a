package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入驻进度信息: what the settle-in schedule screen shows of an application: person in charge,
 * email, mobile, shop name, shop category and the full address. Built from the submitted form
 * after a sign-up, or read from "admin/merchant/process".
 */
public class MERCHANT_PROCESS_INFO implements Serializable {

    private String responsible_person;   // 负责人
    private String email;                // 邮箱
    private String mobile;               // 手机号
    private String seller_name;          // 店铺名称
    private String seller_category;      // 店铺分类
    private String address;              // 地址

    public MERCHANT_PROCESS_INFO() {
    }

    public MERCHANT_PROCESS_INFO(String responsible_person, String email, String mobile, String seller_name,
                                 String seller_category, String address) {
        this.responsible_person = responsible_person;
        this.email = email;
        this.mobile = mobile;
        this.seller_name = seller_name;
        this.seller_category = seller_category;
        this.address = address;
    }

    public String getResponsible_person() {
        return responsible_person;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getSeller_category() {
        return seller_category;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Null in gives null out; a missing key reads as "".
     */
    public static MERCHANT_PROCESS_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new MERCHANT_PROCESS_INFO(json.optString("responsible_person"), json.optString("email"),
                json.optString("mobile"), json.optString("seller_name"), json.optString("seller_category"),
                json.optString("address"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("responsible_person", responsible_person);
        json.put("email", email);
        json.put("mobile", mobile);
        json.put("seller_name", seller_name);
        json.put("seller_category", seller_category);
        json.put("address", address);
        return json;
    }
}
