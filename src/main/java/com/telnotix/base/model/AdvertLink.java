/*
 * Parses an advert link from JSON. When its URL contains the in-app scheme text, the query of that
 * URL is split into the params map.
 */
package com.telnotix.base.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertLink {
	private String id;
	private String text;
	private String url;
	private String image;
	private String startTime;
	private String endTime;

	private Map<String, String> params = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}
	public String getImage() {
		return image;
	}

	public static AdvertLink fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		AdvertLink link = new AdvertLink();
		link.id = obj.optString("id");
		link.text = obj.optString("text");
		link.url = obj.optString("url");

		// The scheme text may appear anywhere in the URL. Other URLs leave params empty.
		if (link.url.contains("ecjiaopen://app")) {
			link.parseAppParams(link.url);
		}

		link.image = obj.optString("image");
		link.startTime = obj.optString("start_time");
		link.endTime = obj.optString("end_time");
		return link;
	}

	// Splits the query part of an in-app link into key/value pairs.
	private void parseAppParams(String url) {
		String paramsStr = url.replace("ecjiaopen://app?", "");
		if (paramsStr.contains("&")) {
			String[] strArray = paramsStr.split("&");
			for (int i=0;i < strArray.length;i++) {
				String[] param = strArray[i].split("=");
				if (param.length > 1) {
					params.put(param[0], param[1]);
				}
			}
		} else {
			String[] param = paramsStr.split("=");
			if (param.length > 1) {
				params.put(param[0], param[1]);
			}
		}
	}
}
