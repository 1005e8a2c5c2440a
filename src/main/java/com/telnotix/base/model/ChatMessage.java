/*
 * Holds one chat message read from JSON, keeping its content, time and is_myself flag as strings.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
	private String content;
	private String time;
	private String myself;

	public String getMyself() {
		return myself;
	}

	public void setMyself(String myself) {
		this.myself = myself;
	}

	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public static ChatMessage fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ChatMessage message = new ChatMessage();
		message.content = obj.optString("content");
		message.time = obj.optString("time");
		// is_myself stays raw text, so callers compare strings rather than test a boolean. A
		// missing key gives an empty string.
		message.myself = obj.optString("is_myself");
		return message;
	}
}
