/*
 * Reads two invite flags from JSON and keeps them as raw strings, so callers compare text rather
 * than booleans. Missing keys give empty strings.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteStatus {
	private String registered;
	private String isInvited;

	public String getRegistered() {
		return registered;
	}

	public String getIsInvited() {
		return isInvited;
	}

	public static InviteStatus fromJson(JSONObject obj) throws JSONException {
		if(obj == null) {
			return null;
		}
		InviteStatus status = new InviteStatus();
		status.registered = obj.optString("registered");
		status.isInvited = obj.optString("is_invited");
		return status;
	}
}
