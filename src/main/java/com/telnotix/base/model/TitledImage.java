/*
 * Reads an id, a title and an image reference from JSON. A missing id becomes 0, missing text
 * fields become empty strings, and a null object gives null.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TitledImage {
	private int id;
	private String title;
	private String image;
	
	public String getTitle() {
		return title;
	}
	public String getImage() {
		return image;
	}
	public int getId() {
		return id;
	}
	
	public static TitledImage fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		TitledImage item = new TitledImage();
		item.id = obj.optInt("id");
		item.image = obj.optString("image");
		item.title = obj.optString("title");
		return item;
	}
}
