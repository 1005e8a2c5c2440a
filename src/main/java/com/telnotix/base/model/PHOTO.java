/*
 * Holds three image strings named small, thumb and url and maps them one-to-one to and from JSON
 * keys of the same names. fromJson returns null for a null object, so callers can pass
 * optJSONObject results straight in.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PHOTO implements Serializable{

	private String small;
	private String thumb;
	private String url;
	
	public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static PHOTO fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		PHOTO rec = new PHOTO();
		// optString turns a missing key into an empty string, so fields filled here are never
		// null.
		rec.small = json.optString("small");
		rec.thumb = json.optString("thumb");
		rec.url = json.optString("url");

		return rec;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("small", small);
		json.put("thumb", thumb);
		json.put("url", url);
		
		return json;
	}
}
