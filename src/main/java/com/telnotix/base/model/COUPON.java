/*
 * Holds one coupon's fields and converts them to and from a flat JSON object with matching
 * snake_case keys. fromJson and toJson cover the same ten keys, so a coupon survives a round trip.
 * Amounts and dates are kept as strings, both the raw and the formatted versions, and this class
 * does no parsing or arithmetic on them.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券
 *
 */
public class COUPON implements Serializable {

	private int bonusId;                         // 优惠券id
	private String bonusName;                    // 优惠券名称
	/**
	 * Stored as text alongside formattedBonusAmount; this class never derives one from the other,
	 * so each must be set on its own.
	 */
	private String bonusAmount;                  // 优惠券金额
	private String formattedBonusAmount;         // 面额
	private String requestAmount;            	 // 最小使用金额
	private String formattedRequestAmount;   	 // 最小使用价格的格式化
	private String formattedStartDate;           // 开始使用时间
	private String formattedEndDate;             // 结束使用时间
	private String shopName;                     // 店铺名称
	private int receivedCoupon; 				// 领取标识

	public COUPON() {

	}

	public int getBonus_id() {
		return bonusId;
	}

	public void setBonus_id(int bonusId) {
		this.bonusId = bonusId;
	}

	public String getBonus_name() {
		return bonusName;
	}

	public void setBonus_name(String bonusName) {
		this.bonusName = bonusName;
	}

	public String getBonus_amount() {
		return bonusAmount;
	}

	public void setBonus_amount(String bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	public String getFormatted_bonus_amount() {
		return formattedBonusAmount;
	}

	public void setFormatted_bonus_amount(String formattedBonusAmount) {
		this.formattedBonusAmount = formattedBonusAmount;
	}

	public String getRequest_amount() {
		return requestAmount;
	}

	public void setRequest_amount(String requestAmount) {
		this.requestAmount = requestAmount;
	}
	public String getFormatted_request_amount() {
		return formattedRequestAmount;
	}

	public void setFormatted_request_amount(String formattedRequestAmount) {
		this.formattedRequestAmount = formattedRequestAmount;
	}

	public String getFormatted_start_date() {
		return formattedStartDate;
	}

	public void setFormatted_start_date(String formattedStartDate) {
		this.formattedStartDate = formattedStartDate;
	}

	public String getFormatted_end_date() {
		return formattedEndDate;
	}

	public void setFormatted_end_date(String formattedEndDate) {
		this.formattedEndDate = formattedEndDate;
	}

	public int getReceived_coupon() {
		return receivedCoupon;
	}

	public void setReceived_coupon(int receivedCoupon) {
		this.receivedCoupon=receivedCoupon;
	}

	public String getShop_name() {
		return shopName;
	}

	public void setShop_name(String shopName) {
		this.shopName = shopName;
	}

	
	/**
	 * Returns null for a null input; absent string keys become empty strings rather than null.
	 */
	public static COUPON fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		COUPON model = new COUPON();
		// optInt coerces numeric text, so "bonus_id": "12" gives 12, while an absent key or text
		// such as "abc" gives 0, which means a 0 id cannot be told apart from a missing one.
		model.bonusId = json.optInt("bonus_id");
		model.bonusName = json.optString("bonus_name");
		model.bonusAmount = json.optString("bonus_amount");
		model.formattedBonusAmount = json.optString("formatted_bonus_amount");
		model.requestAmount = json.optString("request_amount");
		model.formattedRequestAmount = json.optString("formatted_request_amount");
		model.formattedStartDate = json.optString("formatted_start_date");
		model.formattedEndDate = json.optString("formatted_end_date");
		model.shopName = json.optString("shop_name");
		// The same coercion applies here, so a missing received_coupon reads as 0.
		model.receivedCoupon=json.optInt("received_coupon");
		return model;
	}

	/**
	 * The key order differs from fromJson, which has no effect because JSONObject keys are
	 * unordered; a field left null through the setters is dropped from the output, since put with
	 * a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("bonus_id", bonusId );
		json.put("bonus_name", bonusName );
		json.put("bonus_amount", bonusAmount);
		json.put("formatted_bonus_amount", formattedBonusAmount );
		json.put("formatted_start_date", formattedStartDate);
		json.put("formatted_end_date", formattedEndDate);
		json.put("formatted_request_amount", formattedRequestAmount );
		json.put("request_amount", requestAmount);
		json.put("shop_name", shopName );
		json.put("received_coupon", receivedCoupon);



		return json;
	}
}
