/*
 * Reads a module name and a title from JSON; only the module name has a getter.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleItem {
	private String module;
	private String title;
	
	public String getModule() {
		return module;
	}
	/**
	 * A null object gives null, and missing keys give empty strings.
	 */
	public static ModuleItem fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ModuleItem item = new ModuleItem();
		item.module = obj.optString("module");
		item.title = obj.optString("title");
		obj.optJSONArray("date");
		return item;
	}
}
