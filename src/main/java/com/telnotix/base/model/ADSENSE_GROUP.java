/*
 * Holds a titled group of AdvertLink entries plus two display flags, and builds a group from JSON
 * by converting each element of its adsense array in order.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADSENSE_GROUP implements Serializable {

	private String title;
	/* 本组广告多图 */
	private ArrayList<AdvertLink> adsense = new ArrayList<AdvertLink>();
	public boolean topRad;
	public boolean bottomRad;

	public boolean isTopRad() {
		return topRad;
	}

	public void setTopRad(boolean topRad) {
		this.topRad = topRad;
	}

	public boolean isBottomRad() {
		return bottomRad;
	}

	public void setBottomRad(boolean bottomRad) {
		this.bottomRad = bottomRad;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<AdvertLink> getAdsense() {
		return adsense;
	}

	public void setAdsense(ArrayList<AdvertLink> adsense) {
		this.adsense = adsense;
	}

	/**
	 * topRad and bottomRad are not read here and stay false. An array element that is not an
	 * object throws JSONException and aborts the whole parse.
	 */
	public static ADSENSE_GROUP fromJson(JSONObject jsonObject)  throws JSONException {
		if (jsonObject == null) {
			return null;
		}

		ADSENSE_GROUP m = new ADSENSE_GROUP();
		m.title = jsonObject.optString("title");
		JSONArray jsarrs = jsonObject.optJSONArray("adsense");
		if (jsarrs != null) {
			for (int i = 0; i < jsarrs.length(); i++) {
				JSONObject arr = jsarrs.getJSONObject(i);
				AdvertLink bean = AdvertLink.fromJson(arr);
				m.adsense.add(bean);
			}
		}

		return m;
	}
}
