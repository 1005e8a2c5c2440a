/*
 * Holds one of the user's bank card entries, with bank, card, holder, branch and connection
 * details plus status strings, and maps it to and from a JSONObject. fromJson and toJson share the
 * same thirteen string keys, and each key is copied to or from the field of the same name.
 * bank_nickname and endbank are carried only in memory through their setters, and neither
 * conversion reads or writes them.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_USER_INFO_BANKCARD implements Serializable {
    /**
     * Read with optString, so a numeric id in the JSON arrives as its text, for example 7 becomes
     * "7", and a missing id becomes an empty string.
     */
    private String id;
    private String bank_name;
    private String bank_icon;
    private String bank_card;
    private String cardholder;
    private String bank_branch_name;
    private String bank_en_short;
    private String bank_type;
    private String connect_code;
    private String connect_name;
    /**
     * status and selected_status are opaque strings here, and nothing in this class interprets or
     * checks them.
     */
    private String status;
    private String selected_status;
    private String wechat_nickname;
    private String bank_nickname;

    /**
     * A primitive boolean, so it starts false and stays false until setEndbank is called; JSON
     * conversion leaves it untouched.
     */
    private boolean endbank;

    public String getBank_nickname() {
        return bank_nickname;
    }

    public void setBank_nickname(String bank_nickname) {
        this.bank_nickname = bank_nickname;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public String getSelected_status() {
        return selected_status;
    }

    public void setSelected_status(String selected_status) {
        this.selected_status = selected_status;
    }

    public String getConnect_code() {
        return connect_code;
    }

    public void setConnect_code(String connect_code) {
        this.connect_code = connect_code;
    }

    public String getConnect_name() {
        return connect_name;
    }

    public void setConnect_name(String connect_name) {
        this.connect_name = connect_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isEndbank() {
        return endbank;
    }

    public void setEndbank(boolean endbank) {
        this.endbank = endbank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_icon() {
        return bank_icon;
    }

    public void setBank_icon(String bank_icon) {
        this.bank_icon = bank_icon;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getBank_branch_name() {
        return bank_branch_name;
    }

    public void setBank_branch_name(String bank_branch_name) {
        this.bank_branch_name = bank_branch_name;
    }

    public String getBank_en_short() {
        return bank_en_short;
    }

    public void setBank_en_short(String bank_en_short) {
        this.bank_en_short = bank_en_short;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    /**
     * Returns null for null input instead of throwing. Every field here is filled through
     * optString, so a parsed object has no null string fields except bank_nickname, which stays
     * null.
     */
    public static TelnoTix_USER_INFO_BANKCARD fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        TelnoTix_USER_INFO_BANKCARD model = new TelnoTix_USER_INFO_BANKCARD();
        model.id = json.optString("id");
        model.bank_name = json.optString("bank_name");
        model.bank_icon = json.optString("bank_icon");
        // bank_card is stored and written back exactly as received, with no masking or
        // reformatting in this class.
        model.bank_card = json.optString("bank_card");
        model.cardholder = json.optString("cardholder");
        model.bank_branch_name = json.optString("bank_branch_name");
        model.bank_en_short = json.optString("bank_en_short");
        model.bank_type = json.optString("bank_type");
        model.connect_code = json.optString("connect_code");
        model.connect_name = json.optString("connect_name");
        model.status = json.optString("status");
        model.selected_status = json.optString("selected_status");
        model.wechat_nickname = json.optString("wechat_nickname");

        return model;
    }

    /**
     * Writes the fields directly with no formatting. A field set to null through a setter is left
     * out, because org.json's put removes a key when given null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", id);
        json.put("bank_name", bank_name);
        json.put("bank_icon", bank_icon);
        json.put("bank_card", bank_card);
        json.put("cardholder", cardholder);
        json.put("bank_branch_name", bank_branch_name);
        json.put("bank_en_short", bank_en_short);
        json.put("bank_type", bank_type);
        json.put("connect_code", connect_code);
        json.put("connect_name", connect_name);
        json.put("status", status);
        json.put("selected_status", selected_status);
        json.put("wechat_nickname", wechat_nickname);


        return json;
    }
}
