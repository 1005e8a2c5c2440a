/*
 * Carries three device strings, udid, client and code, and maps each one to a JSON key of the same
 * name in both directions.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 * 
 */

public class DEVICE implements Serializable {
	private String udid;
	private String client;
	private String code;

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Returns null for a null input; a missing key yields an empty string rather than null, so
	 * parsed fields are never null.
	 */
	public static DEVICE fromJson(JSONObject json) throws JSONException {

		if (json == null) {
			return null;
		}
		DEVICE model = new DEVICE();
		model.udid = json.optString("udid");
		model.client = json.optString("client");
		model.code = json.optString("code");


		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("udid", udid);
		json.put("client", client);
		json.put("code", code);



		return json;
	}

}
