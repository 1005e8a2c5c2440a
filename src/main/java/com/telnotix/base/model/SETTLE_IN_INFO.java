/*
 * Holds one settle-in application and converts it to and from JSON: fromJson builds a record from
 * a reply object, and toJson writes the same keys back, so a record read and then written keeps
 * its values. The fields have getters and no setters, so their values come only from fromJson; a
 * record made with the public no-argument constructor has null text fields and zero numbers. The
 * region is kept twice, as ids and as names, and the nested location is read and written through
 * LOCATION's own fromJson and toJson.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入驻申请信息: a merchant's settle-in application as submitted: the person in charge, shop name
 * and category, how the account is validated, and the region ids, names, address and map point.
 */
public class SETTLE_IN_INFO implements Serializable {

    /**
     * The four region ids are text, not numbers, and pair one to one with the four *_name fields
     * below; nothing in this class checks that an id and its name agree.
     */
    private String responsible_person;    // 负责人
    private String email;    // 邮箱
    private String mobile;    // 手机号
    private String seller_name;    // 店铺名称
    private int seller_category;    // 店铺分类id
    private int validate_type;    // 入驻类型
    private String province;    // 省id
    private String city;    // 市id
    private String district;    // 区id
    private String street;    // 街道id
    private String province_name;
    private String city_name;
    private String district_name;
    private String street_name;
    private String address;    // 详细地址
    private LOCATION location;    // 经纬度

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

    public int getSeller_category() {
        return seller_category;
    }

    public int getValidate_type() {
        return validate_type;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getStreet_name() {
        return street_name;
    }

    public String getAddress() {
        return address;
    }
    public LOCATION getLocation() {
        return location;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static SETTLE_IN_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        SETTLE_IN_INFO rec = new SETTLE_IN_INFO();
        rec.responsible_person = json.optString("responsible_person");
        rec.email = json.optString("email");
        rec.mobile = json.optString("mobile");
        rec.seller_name = json.optString("seller_name");
        // optInt also accepts a numeric string, so "3" becomes 3. A missing or non-numeric value
        // becomes 0, which toJson then writes as 0 rather than leaving the key out.
        rec.seller_category = json.optInt("seller_category");
        rec.validate_type = json.optInt("validate_type");
        rec.province = json.optString("province");
        rec.city = json.optString("city");
        rec.district = json.optString("district");
        rec.street = json.optString("street");
        rec.province_name = json.optString("province_name");
        rec.city_name = json.optString("city_name");
        rec.district_name = json.optString("district_name");
        rec.street_name = json.optString("street_name");
        rec.address = json.optString("address");
        // optJSONObject yields null when the key is absent or holds no object, and that null is
        // passed to LOCATION.fromJson as it is.
        rec.location = LOCATION.fromJson(json.optJSONObject("location"));
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("responsible_person", responsible_person);
        json.put("email", email);
        json.put("mobile", mobile);
        json.put("seller_name", seller_name);
        json.put("seller_category", seller_category);
        json.put("validate_type", validate_type);
        json.put("province", province);
        json.put("city", city);
        json.put("district", district);
        json.put("street", street);
        json.put("province_name", province_name);
        json.put("city_name", city_name);
        json.put("district_name", district_name);
        json.put("street_name", street_name);
        json.put("address", address);
        // fromJson fills each text field with at least "", but location can still be null after
        // it, so location is checked before its toJson is called; without the check a record with
        // no location would throw a NullPointerException here.
        if (location != null) {
            json.put("location", location.toJson());
        }
        return json;
    }
}
