/*
 * Holds the full details of one order being checked: order and store ids, buyer name and mobile,
 * each money amount in raw and formatted string form, the formatted add time, pickup code and
 * status, and the list of goods. fromJson fills the fields with org.json's opt getters, so a
 * missing string key becomes an empty string and a missing pickup_status becomes 0, and it builds
 * each goods entry through ORDERCHECK_GOODS.fromJson. toJson writes the same snake_case keys back,
 * including goods_list, so the two methods use one key set. The accessors are named after those
 * JSON keys, not after the fields.
 */
package com.telnotix.module.shopkeeper.hamster.ordercheck.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORDERCHECK_DETAIL implements Serializable{
	
	private String orderId;
	private String storeId;
	private String orderSn;
	private String userName;
	private String mobile;
	/**
	 * Raw amount string as received; the formatted twin below is the text meant for display. The
	 * same pair pattern holds for money paid, total fee, integral money, bonus, tax and discount.
	 */
	private String goodsAmount;
	private String formatedGoodsAmount;
	private String moneyPaid;
	private String formatedMoneyPaid;
	private String totalFee;
	private String formatedTotalFee;
	private String integralMoney;
	private String formatedIntegralMoney;
	private String bonus;
	private String formatedBonus;
	private String tax;
	private String formatedTax;
	private String discount;
	private String formatedDiscount;
	private String formatedAddTime;
	private String pickupCode;
	/**
	 * Numeric status code; labelPickupStatus carries the text for it.
	 */
	private int pickupStatus;
	private String labelPickupStatus;
	
	/**
	 * Starts empty instead of null, so fromJson can append straight away and toJson's loop simply
	 * runs zero times when no goods were read.
	 */
	private ArrayList<ORDERCHECK_GOODS> goodsList=new ArrayList<>();

	public String getOrder_id() {
		return orderId;
	}


	public void setOrder_id(String orderId) {
		this.orderId = orderId;
	}


	public String getStore_id() {
		return storeId;
	}


	public void setStore_id(String storeId) {
		this.storeId = storeId;
	}


	public String getOrder_sn() {
		return orderSn;
	}


	public void setOrder_sn(String orderSn) {
		this.orderSn = orderSn;
	}


	public String getUser_name() {
		return userName;
	}


	public void setUser_name(String userName) {
		this.userName = userName;
	}


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getGoods_amount() {
		return goodsAmount;
	}


	public void setGoods_amount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}


	public String getFormated_goods_amount() {
		return formatedGoodsAmount;
	}


	public void setFormated_goods_amount(String formatedGoodsAmount) {
		this.formatedGoodsAmount = formatedGoodsAmount;
	}


	public String getMoney_paid() {
		return moneyPaid;
	}


	public void setMoney_paid(String moneyPaid) {
		this.moneyPaid = moneyPaid;
	}


	public String getFormated_money_paid() {
		return formatedMoneyPaid;
	}


	public void setFormated_money_paid(String formatedMoneyPaid) {
		this.formatedMoneyPaid = formatedMoneyPaid;
	}


	public String getTotal_fee() {
		return totalFee;
	}


	public void setTotal_fee(String totalFee) {
		this.totalFee = totalFee;
	}


	public String getFormated_total_fee() {
		return formatedTotalFee;
	}


	public void setFormated_total_fee(String formatedTotalFee) {
		this.formatedTotalFee = formatedTotalFee;
	}


	public String getIntegral_money() {
		return integralMoney;
	}


	public void setIntegral_money(String integralMoney) {
		this.integralMoney = integralMoney;
	}


	public String getFormated_integral_money() {
		return formatedIntegralMoney;
	}


	public void setFormated_integral_money(String formatedIntegralMoney) {
		this.formatedIntegralMoney = formatedIntegralMoney;
	}


	public String getBonus() {
		return bonus;
	}


	public void setBonus(String bonus) {
		this.bonus = bonus;
	}


	public String getFormated_bonus() {
		return formatedBonus;
	}


	public void setFormated_bonus(String formatedBonus) {
		this.formatedBonus = formatedBonus;
	}


	public String getTax() {
		return tax;
	}


	public void setTax(String tax) {
		this.tax = tax;
	}


	public String getFormated_tax() {
		return formatedTax;
	}


	public void setFormated_tax(String formatedTax) {
		this.formatedTax = formatedTax;
	}


	public String getDiscount() {
		return discount;
	}


	public void setDiscount(String discount) {
		this.discount = discount;
	}


	public String getFormated_discount() {
		return formatedDiscount;
	}


	public void setFormated_discount(String formatedDiscount) {
		this.formatedDiscount = formatedDiscount;
	}


	public String getFormated_add_time() {
		return formatedAddTime;
	}


	public void setFormated_add_time(String formatedAddTime) {
		this.formatedAddTime = formatedAddTime;
	}


	public String getPickup_code() {
		return pickupCode;
	}


	public void setPickup_code(String pickupCode) {
		this.pickupCode = pickupCode;
	}


	public int getPickup_status() {
		return pickupStatus;
	}


	public void setPickup_status(int pickupStatus) {
		this.pickupStatus = pickupStatus;
	}


	public String getLabel_pickup_status() {
		return labelPickupStatus;
	}


	public void setLabel_pickup_status(String labelPickupStatus) {
		this.labelPickupStatus = labelPickupStatus;
	}


	/**
	 * Returns the live list, so adding to it changes this detail and what toJson writes.
	 */
	public ArrayList<ORDERCHECK_GOODS> getGoods_list() {
		return goodsList;
	}


	/**
	 * Stores the given list itself, so later changes the caller makes to that list are seen here.
	 */
	public void setGoods_list(ArrayList<ORDERCHECK_GOODS> goodsList) {
		this.goodsList = goodsList;
	}


	/**
	 * A null object gives a null detail, not an empty one, so callers must check the result.
	 */
	public static ORDERCHECK_DETAIL fromJson(JSONObject jsonObject) throws JSONException{
		if (jsonObject == null) {
			return null;
		}
		ORDERCHECK_DETAIL detail = new ORDERCHECK_DETAIL();
		// optString gives an empty string for a missing key, so after parsing these string fields
		// are not null.
		detail.orderId=jsonObject.optString("order_id");
		detail.storeId=jsonObject.optString("store_id");
		detail.orderSn=jsonObject.optString("order_sn");
		detail.userName=jsonObject.optString("user_name");
		detail.mobile=jsonObject.optString("mobile");
		detail.goodsAmount=jsonObject.optString("goods_amount");
		detail.formatedGoodsAmount=jsonObject.optString("formated_goods_amount");
		detail.moneyPaid=jsonObject.optString("money_paid");
		detail.formatedMoneyPaid=jsonObject.optString("formated_money_paid");
		detail.totalFee=jsonObject.optString("total_fee");
		detail.formatedTotalFee=jsonObject.optString("formated_total_fee");
		detail.integralMoney=jsonObject.optString("integral_money");
		detail.formatedIntegralMoney=jsonObject.optString("formated_integral_money");
		detail.bonus=jsonObject.optString("bonus");
		detail.formatedBonus=jsonObject.optString("formated_bonus");
		detail.tax=jsonObject.optString("tax");
		detail.formatedTax=jsonObject.optString("formated_tax");
		detail.discount=jsonObject.optString("discount");
		detail.formatedDiscount=jsonObject.optString("formated_discount");
		detail.formatedAddTime=jsonObject.optString("formated_add_time");
		detail.pickupCode=jsonObject.optString("pickup_code");
		// optInt gives 0 when pickup_status is missing.
		detail.pickupStatus=jsonObject.optInt("pickup_status");
		detail.labelPickupStatus=jsonObject.optString("label_pickup_status");

		// optJSONArray gives null when goods_list is missing or not an array; the guard then
		// leaves goodsList empty.
		JSONArray jsonArray = jsonObject.optJSONArray("goods_list");
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// An entry that is not an object makes optJSONObject return null, and
				// ORDERCHECK_GOODS.fromJson turns that into a null element in the list.
				ORDERCHECK_GOODS goods=ORDERCHECK_GOODS.fromJson(jsonArray.optJSONObject(i));
				detail.goodsList.add(goods);
			}
		}

		
		return detail;
		
	}
	
	/**
	 * put with a null value drops the key in org.json, so a field never set through fromJson or a
	 * setter is left out of the output, while fields parsed from a missing key come back as empty
	 * strings.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject jsonObject = new JSONObject();
		JSONArray goodsArray=new JSONArray();
		jsonObject.put("order_id", orderId);
		jsonObject.put("store_id", storeId);
		jsonObject.put("order_sn", orderSn);
		jsonObject.put("user_name", userName);
		jsonObject.put("mobile", mobile);
		jsonObject.put("goods_amount", goodsAmount);
		jsonObject.put("formated_goods_amount", formatedGoodsAmount);
		jsonObject.put("money_paid", moneyPaid);
		jsonObject.put("formated_money_paid", formatedMoneyPaid);
		jsonObject.put("total_fee", totalFee);
		jsonObject.put("formated_total_fee", formatedTotalFee);
		jsonObject.put("integral_money", integralMoney);
		jsonObject.put("formated_integral_money", formatedIntegralMoney);
		jsonObject.put("bonus", bonus);
		jsonObject.put("formated_bonus", formatedBonus);
		jsonObject.put("tax", tax);
		jsonObject.put("formated_tax", formatedTax);
		jsonObject.put("discount", discount);
		jsonObject.put("formated_discount", formatedDiscount);
		jsonObject.put("formated_add_time", formatedAddTime);
		jsonObject.put("pickup_code", pickupCode);
		// Written as a number, matching the optInt read in fromJson.
		jsonObject.put("pickup_status", pickupStatus);
		jsonObject.put("label_pickup_status", labelPickupStatus);
	
		// Goods are written in list order, each through ORDERCHECK_GOODS.toJson.
		for(int i=0;i<goodsList.size();i++){
			goodsArray.put(goodsList.get(i).toJson());
		}
		// goods_list is always present, as an empty array when there are no goods.
		jsonObject.put("goods_list", goodsArray);
		
		return jsonObject;
	}
	
	

}
