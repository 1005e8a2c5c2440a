/*
 * Keeps the current user's uid and sid in one lazily created shared instance. fromJson overwrites
 * that instance instead of making a new object, so every holder of getInstance sees the update.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
	private static UserSession instance;

	private String uid;
	private String sid;

	public String getUid() {
		return uid;
	}

	public String getSid() {
		return sid;
	}

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	public static UserSession fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		UserSession userSession = getInstance();
		userSession.uid = obj.optString("uid");
		userSession.sid = obj.optString("sid");
		return userSession;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		// Before any fromJson both fields are null, and put drops null values, which leaves an
		// empty object.
		obj.put("uid", uid);
		obj.put("sid", sid);
		return obj;
	}
}
