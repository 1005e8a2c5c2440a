/*
 * Holds the short form of one order-check record that each list row needs: order number, formatted
 * total, pickup code and status label. Only fromJson sets the fields, so a record can't be changed
 * once it is parsed. orderId, totalFee and pickupStatus are parsed but have no getters here.
 */
package com.telnotix.module.shopkeeper.hamster.ordercheck.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckRecord {
	
	private String orderId;
	private String orderSn;
	private String totalFee;
	private String formatedTotalFee;
	private String pickupCode;
	private int pickupStatus;
	private String labelPickupStatus;
	
	public String getOrderSn() {
		return orderSn;
	}

	public String getFormatedTotalFee() {
		return formatedTotalFee;
	}

	public String getPickupCode() {
		return pickupCode;
	}

	public String getLabelPickupStatus() {
		return labelPickupStatus;
	}
	
	/**
	 * Null input gives null. A missing key gives an empty string, or 0 for pickup_status.
	 */
	public static OrderCheckRecord fromJson(JSONObject jsonObject) throws JSONException{
		if (jsonObject == null) {
			return null;
		}
		OrderCheckRecord record = new OrderCheckRecord();
		record.orderId=jsonObject.optString("order_id");
		record.orderSn=jsonObject.optString("order_sn");
		record.totalFee=jsonObject.optString("total_fee");
		record.formatedTotalFee=jsonObject.optString("formated_total_fee");
		record.pickupCode=jsonObject.optString("pickup_code");
		record.pickupStatus=jsonObject.optInt("pickup_status");
		record.labelPickupStatus=jsonObject.optString("label_pickup_status");
		
		return record;
	}

}
