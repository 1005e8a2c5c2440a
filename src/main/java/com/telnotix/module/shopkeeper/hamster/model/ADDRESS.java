/*
 * Holds a consignee address as the server sends it: the receiver's name and phone, the country
 * name, an id and a name for each of province, city, district and street, and the free-text
 * address. fromJson and toJson map each field to the JSON key of the same name, so an object read
 * and written back keeps its keys.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A consignee address of an order.
 */
public class ADDRESS implements Serializable {

    /**
     * The only numeric field; a missing or non-numeric id reads as 0.
     */
    private int id;
    private String consignee;
    private String mobile;
    /**
     * Only the country's name is kept; unlike the other levels it has no id field.
     */
    private String country_name;
    /**
     * Region ids are kept as strings, so a number sent for one is read as its text (for example,
     * 110 becomes "110") and written back as that string, not as a number.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;
    private String street_id;
    private String street_name;
    /**
     * The detailed address line; the region names are separate fields and are not joined into it
     * here.
     */
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A null object gives null rather than an empty address. Every string field ends up non-null,
     * because a missing key gives an empty string.
     */
    public static ADDRESS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ADDRESS bean = new ADDRESS();
        bean.id = jsonObject.optInt("id");
        bean.consignee = jsonObject.optString("consignee");
        bean.mobile = jsonObject.optString("mobile");
        bean.country_name = jsonObject.optString("country_name");
        bean.province_id = jsonObject.optString("province_id");
        bean.province_name = jsonObject.optString("province_name");
        bean.city_id = jsonObject.optString("city_id");
        bean.city_name = jsonObject.optString("city_name");
        bean.district_id = jsonObject.optString("district_id");
        bean.district_name = jsonObject.optString("district_name");
        bean.street_id = jsonObject.optString("street_id");
        bean.street_name = jsonObject.optString("street_name");
        bean.address = jsonObject.optString("address");
        return bean;
    }

    /**
     * Strings left null, as on an address built with the constructor and setters, are dropped from
     * the object; id is always written, as 0 when unset.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("consignee", consignee);
        jsonObject.put("mobile", mobile);
        jsonObject.put("country_name", country_name);
        jsonObject.put("province_id", province_id);
        jsonObject.put("province_name", province_name);
        jsonObject.put("city_id", city_id);
        jsonObject.put("city_name", city_name);
        jsonObject.put("district_id", district_id);
        jsonObject.put("district_name", district_name);
        jsonObject.put("street_id", street_id);
        jsonObject.put("street_name", street_name);
        jsonObject.put("address", address);
        return jsonObject;
    }
}
