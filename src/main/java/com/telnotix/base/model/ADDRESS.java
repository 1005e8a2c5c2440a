/*
 * Holds one address record and converts it to and from the server's JSON. fromJson reads every
 * field except selected through the org.json opt methods, so missing keys become defaults instead
 * of errors. toJson writes the same keys back, with the location nested as its own object. Region
 * ids are kept as text even when the server sends numbers. Neither method carries selected, and
 * local has no setter, so only fromJson sets it.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址: a consignee address of the user, a place picked on the map, or a business district of a
 * city. Region ids travel under "province", "city", "district" and "street", their names under
 * the same keys with "_name". local (1 or 0) says whether the merchant asked about delivers
 * there. selected is local state only.
 */
public class ADDRESS implements Serializable {

    private int id;    // 地址id
    private String consignee;    // 收货人
    private String mobile;    // 手机号
    private String province_id;    // 省id
    private String province_name;
    private String city_id;    // 市id
    private String city_name;
    private String district_id;    // 区id
    private String district_name;
    private String street_id;    // 街道id
    private String street_name;
    private String address;    // 地址(地点名)
    private String address_info;    // 详细地址/门牌号
    /**
     * fromJson reads a text "1" as the number 1 as well.
     */
    private int default_address;    // 1 为默认地址
    private LOCATION location;    // 经纬度
    /**
     * Not part of the JSON, so an address copied through toJson and fromJson comes back
     * unselected.
     */
    private boolean selected;     // 是否选中
    private int local;    // 1: 所问的商家配送到此地址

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

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public int getDefault_address() {
        return default_address;
    }

    public void setDefault_address(int default_address) {
        this.default_address = default_address;
    }

    public LOCATION getLocation() {
        return location;
    }

    public void setLocation(LOCATION location) {
        this.location = location;
    }

    /**
     * Only fromJson sets this field; an address built by hand keeps 0.
     */
    public int getLocal() {
        return local;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Screen state for picking from a list; toJson never sends it to the server.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing id as 0, and a missing or
     * non-object location as null.
     */
    public static ADDRESS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // Starts from a fresh object, so selected is always false on the result.
        ADDRESS address = new ADDRESS();
        // A missing or non-numeric id gives 0.
        address.id = json.optInt("id");
        address.consignee = json.optString("consignee");
        address.mobile = json.optString("mobile");
        // optString turns a numeric value into text, so "province": 12 is stored as "12".
        address.province_id = json.optString("province");
        address.province_name = json.optString("province_name");
        address.city_id = json.optString("city");
        address.city_name = json.optString("city_name");
        address.district_id = json.optString("district");
        address.district_name = json.optString("district_name");
        address.street_id = json.optString("street");
        address.street_name = json.optString("street_name");
        address.address = json.optString("address");
        address.address_info = json.optString("address_info");
        address.default_address = json.optInt("default_address");
        address.location = LOCATION.fromJson(json.optJSONObject("location"));
        address.local = json.optInt("local");
        return address;
    }

    /**
     * Writes the keys fromJson reads; null text fields and a null location are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // An unset id is written as 0.
        json.put("id", id);
        // org.json drops a key when put is given null, which is how unset text fields are left
        // out; an address parsed by fromJson has "" in each of them instead, so all of those keys
        // are written.
        json.put("consignee", consignee);
        json.put("mobile", mobile);
        json.put("province", province_id);
        json.put("province_name", province_name);
        json.put("city", city_id);
        json.put("city_name", city_name);
        json.put("district", district_id);
        json.put("district_name", district_name);
        json.put("street", street_id);
        json.put("street_name", street_name);
        json.put("address", address);
        json.put("address_info", address_info);
        json.put("default_address", default_address);
        json.put("local", local);
        // Example: an address parsed from {"id":5} has a null location and gets no location key,
        // but it does get "consignee":"" and the other empty text keys.
        if (location != null) {
            json.put("location", location.toJson());
        }
        return json;
    }
}
