/*
 * Reads a user's id, name, avatar image and formatted registration time from JSON as strings.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	private String userId;
	private String userName;
	private String avatarImg;
	private String formattedRegTime;
	
	public String getUserName() {
		return userName;
	}
	public String getAvatarImg() {
		return avatarImg;
	}
	public String getFormattedRegTime() {
		return formattedRegTime;
	}
	/**
	 * A null object gives null. The registration time is kept as already formatted text, and
	 * missing keys yield empty strings.
	 */
	public static UserProfile fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		UserProfile profile = new UserProfile();
		profile.userId = obj.optString("user_id");
		profile.userName = obj.optString("user_name");
		profile.avatarImg = obj.optString("avatar_img");
		profile.formattedRegTime = obj.optString("formatted_reg_time");
		return profile;
	}
}
