/*
 * Reads a requirement's need, numeric id and name from JSON. It has no getters, so these values
 * are reachable only inside the class.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Requirement {
	private String need;
	private int id;
	private String name;
	public static Requirement fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		Requirement detail = new Requirement();
		detail.need = obj.optString("need");
		detail.id = obj.optInt("id");
		detail.name = obj.optString("name");
		return detail;
	}
	
}
