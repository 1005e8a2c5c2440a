/*
 * Holds one store record and converts it to and from a JSONObject using snake_case keys, while the
 * Java fields use camelCase. fromJson fills the fields directly and toJson writes the same five
 * keys back, so a parsed store round-trips with the same key names. The getters and setters keep
 * the snake_case spelling of the JSON keys.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STORE implements Serializable{
    private String storeId;//	string	门店id
	private String storeName;//	string	门店名称
	private String mobile;//	string	门店电话
	private String storeAddress;//	string	门店地址
	private int isChecked;//	int	是否查询 1是 0否

	public String getStore_id() {
		return storeId;
	}

	public void setStore_id(String storeId) {
		this.storeId = storeId;
	}

	public String getStore_name() {
		return storeName;
	}

	public void setStore_name(String storeName) {
		this.storeName = storeName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStore_address() {
		return storeAddress;
	}

	public void setStore_address(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public int getIs_checked() {
		return isChecked;
	}

	public void setIs_checked(int isChecked) {
		this.isChecked = isChecked;
	}




	public static STORE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		STORE store = new STORE();
		// optString gives an empty string for an absent key and optInt gives 0, so a missing
		// "is_checked" reads as 0.
		store.storeId = json.optString("store_id");
		store.storeName = json.optString("store_name");
		store.mobile = json.optString("mobile");
		store.storeAddress = json.optString("store_address");
		store.isChecked = json.optInt("is_checked");
		return store;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject rs = new JSONObject();
		JSONArray arr = new JSONArray();

		// org.json drops a key whose value is null, so a field set to null through its setter is
		// left out of the output rather than written as null.
		rs.put("store_id", storeId);
		rs.put("store_name", storeName);
		rs.put("mobile", mobile);
		rs.put("store_address", storeAddress);
		rs.put("is_checked", isChecked);
		return rs;
	}
	
}
