/*
 * Holds one article's id and titles read from JSON. parentName is not in the JSON and is filled in
 * afterwards, for instance by ArticleGroup.fromJson.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItem {
	private int id;
	private String title;
	private String shortTitle;
	private String parentName;
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public String getShortTitle() {
		return shortTitle;
	}
	public String getTitle() {
		return title;
	}
	public int getId() {
		return id;
	}
	
	public static ArticleItem fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ArticleItem article = new ArticleItem();
		article.shortTitle = obj.optString("short_title");
		// A missing or non-numeric id reads as 0.
		article.id = obj.optInt("id");
		article.title = obj.optString("title");
		return article;
	}
}
