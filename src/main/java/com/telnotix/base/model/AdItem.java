/*
 * Holds one advert entry read from JSON: fromJson copies four string fields, and the getters and
 * image setter give callers access to them.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdItem {
	private String adLink;
	private String startTime;
	private String endTime;
	private String adImg;

	/**
	 * A null object gives null. Missing keys read as empty strings, and the start and end times
	 * stay unparsed text.
	 */
	public static AdItem fromJson(JSONObject obj) throws JSONException {
		if(obj == null) {
			return null;
		}
		AdItem item = new AdItem();
		item.adLink = obj.optString("ad_link");
		item.startTime = obj.optString("start_time");
		item.endTime = obj.optString("end_time");
		item.adImg = obj.optString("ad_img");
		return item;
	}

	public String getAdLink() {
		return adLink;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getAdImg() {
		return adImg;
	}

	public void setAdImg(String adImg) {
		this.adImg = adImg;
	}
}
