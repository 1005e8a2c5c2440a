/*
 * Holds one recharge record and converts it to and from a JSON object. fromJson reads twenty keys
 * into a new instance with org.json's opt accessors, and toJson writes the same twenty keys back,
 * so any key added to one must also be added to the other to keep round trips complete. The
 * getters and setters between them only read or replace single fields. Most values stay as strings
 * exactly as received; real_amount and pay_fee are the only doubles, each paired with a formatted_
 * string field.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RECHARGE_DETAIL implements Serializable {
    private String account_id;
    private String user_id;
    private String admin_user;
    private String amount;
    private String formatted_amount;
    private String add_time;
    private String user_note; //会员备注
    private String type;
    private String type_lable;
    private String pay_name;
    private String pay_id;
    private String pay_status;
    private String order_sn;
    private String pay_code;
    /**
     * A new instance starts at 0.0, but after fromJson this is NaN when the key was missing or not
     * numeric, which matters for toJson.
     */
    private double real_amount;
    private String formatted_real_amount;
    private double pay_fee;
    private String formatted_pay_fee;
    private String bank_name;
    private String bank_card;

    public double getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(double real_amount) {
        this.real_amount = real_amount;
    }

    public String getFormatted_real_amount() {
        return formatted_real_amount;
    }

    public void setFormatted_real_amount(String formatted_real_amount) {
        this.formatted_real_amount = formatted_real_amount;
    }

    public double getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(double pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getFormatted_pay_fee() {
        return formatted_pay_fee;
    }

    public void setFormatted_pay_fee(String formatted_pay_fee) {
        this.formatted_pay_fee = formatted_pay_fee;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAccount_id() {
        return account_id;
    }

    /**
     * Writes the same field as setAccount_id further down, so either name can be used.
     */
    public void setAccountid(String account_id) {
        this.account_id = account_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdmin_user() {
        return admin_user;
    }

    public void setAdmin_user(String admin_user) {
        this.admin_user = admin_user;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFormatted_amount() {
        return formatted_amount;
    }

    public void setFormatted_amount(String formatted_amount) {
        this.formatted_amount = formatted_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_lable() {
        return type_lable;
    }

    public void setType_lable(String type_lable) {
        this.type_lable = type_lable;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getUser_note() {
        return user_note;
    }

    public void setUser_note(String user_note) {
        this.user_note = user_note;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    /**
     * Returns null for a null input instead of throwing. Because every read uses an opt accessor,
     * a missing key never raises an exception here: strings become "" and the two doubles become
     * NaN. For example, {"amount":"50","real_amount":49.5} yields amount "50", real_amount 49.5,
     * pay_fee NaN and "" for every other string field.
     */
    public static RECHARGE_DETAIL fromJson(JSONObject jo) throws JSONException {
        if (jo == null) return null;
		RECHARGE_DETAIL rechargeDetail = new RECHARGE_DETAIL();
        rechargeDetail.account_id=jo.optString("account_id");
        rechargeDetail.user_id=jo.optString("user_id");
        rechargeDetail.admin_user=jo.optString("admin_user");
        rechargeDetail.amount=jo.optString("amount");
        rechargeDetail.formatted_amount=jo.optString("formatted_amount");
        rechargeDetail.user_note=jo.optString("user_note");
        rechargeDetail.type=jo.optString("type");
        rechargeDetail.type_lable=jo.optString("type_lable");
        rechargeDetail.pay_name=jo.optString("pay_name");
        rechargeDetail.pay_id=jo.optString("pay_id");
        rechargeDetail.pay_status=jo.optString("pay_status");
        rechargeDetail.add_time=jo.optString("add_time");
        rechargeDetail.order_sn=jo.optString("order_sn");
        rechargeDetail.pay_code=jo.optString("pay_code");
        // optDouble accepts both a JSON number and a numeric string, so "49.5" and 49.5 both give
        // 49.5.
        rechargeDetail.real_amount=jo.optDouble("real_amount");
        rechargeDetail.formatted_real_amount=jo.optString("formatted_real_amount");
        rechargeDetail.pay_fee=jo.optDouble("pay_fee");
        rechargeDetail.formatted_pay_fee=jo.optString("formatted_pay_fee");
        rechargeDetail.bank_name=jo.optString("bank_name");
        rechargeDetail.bank_card=jo.optString("bank_card");

		return rechargeDetail;	
	}

	/**
	 * String fields that are still null, as on an instance built with the constructor and never
	 * set, are left out of the output because put with a null value removes the key. Fields parsed
	 * by fromJson hold "" instead and are written as "".
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
        jo.put("account_id",account_id);
        jo.put("user_id",user_id);
        jo.put("admin_user",admin_user);
        jo.put("amount",amount);
        jo.put("formatted_amount",formatted_amount);
        jo.put("user_note",user_note);
        jo.put("type",type);
        jo.put("type_lable",type_lable);
        jo.put("pay_name",pay_name);
        jo.put("pay_id",pay_id);
        jo.put("pay_status",pay_status);
        jo.put("add_time",add_time);
        jo.put("order_sn",order_sn);
        jo.put("pay_code",pay_code);
        // put with a double throws JSONException for NaN or infinity, so a record parsed from JSON
        // without real_amount or pay_fee can only be written after those fields are set.
        jo.put("real_amount",real_amount);
        jo.put("formatted_real_amount",formatted_real_amount);
        jo.put("pay_fee",pay_fee);
        jo.put("formatted_pay_fee",formatted_pay_fee);
        jo.put("bank_card",bank_card);
        jo.put("bank_name",bank_name);

		return jo;
	}

}
