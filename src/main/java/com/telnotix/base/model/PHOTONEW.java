/*
 * Holds three image strings keyed goods_img, goods_thumb and original_img and maps them one-to-one
 * to and from a JSON object. fromJson returns null when given null, and toJson writes every field
 * back under its own key.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PHOTONEW implements Serializable{

	private String goods_img;
	private String goods_thumb;
	private String original_img;

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public String getOriginal_img() {
		return original_img;
	}

	public void setOriginal_img(String original_img) {
		this.original_img = original_img;
	}

	public static PHOTONEW fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		PHOTONEW rec = new PHOTONEW();
		// optString turns a missing key into an empty string, so a parse followed by toJson keeps
		// all three keys.
		rec.goods_img = json.optString("goods_img");
		rec.goods_thumb = json.optString("goods_thumb");
		rec.original_img = json.optString("original_img");

		return rec;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("goods_img", goods_img);
		json.put("goods_thumb", goods_thumb);
		json.put("original_img", original_img);

		return json;
	}
}
