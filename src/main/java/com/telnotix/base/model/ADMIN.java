/*
 * Holds an administrator record (id, username, email, last login time and IP, group) and maps it
 * to and from a JSON object with snake_case keys. fromJson and toJson cover the same six keys, so
 * a round trip keeps those fields.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMIN implements Serializable {
	public static final String TYPE_ADMIN = "admin";
	public static final String TYPE_EXPRESS = "express";

	/* 管理员id */
	private String id;

	/* 管理员信息 */
	private String username;
	/**
	 * Reachable only through its getter and setter: neither JSON method reads or writes it, so it
	 * is lost on a round trip.
	 */
	private String api;
	private String email;

	/* 上次登录时间 */
	private String lastLogin;
	/* 上次登录ip */
	private String lastIp;
	/* 管理员分组 */
	private String group;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLast_login() {
		return lastLogin;
	}

	public void setLast_login(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getLast_ip() {
		return lastIp;
	}

	public void setLast_ip(String lastIp) {
		this.lastIp = lastIp;
	}

	/**
	 * Returns null for null input; absent keys become empty strings, so an object without last_ip
	 * gives getLast_ip() equal to "".
	 */
	public static ADMIN fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}

		ADMIN m = new ADMIN();
		m.id = jsonObject.optString("id");
		m.username = jsonObject.optString("username");
		m.email = jsonObject.optString("email");
		m.lastLogin = jsonObject.optString("last_login");
		m.lastIp = jsonObject.optString("last_ip");
		m.group=jsonObject.optString("group");
		return m;
	}

	/**
	 * A field left null through the setters is dropped from the output object rather than written
	 * as null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject m = new JSONObject();

		m.put("id", this.id);
		m.put("username", this.username);
		m.put("email", this.email);
		m.put("last_login", this.lastLogin);
		m.put("last_ip", this.lastIp);
		m.put("group", this.group);

		return m;
	}
}
