/*
 * Builds a named group of articles from JSON. Each entry of the article array is parsed by
 * ArticleItem.fromJson and stamped with the group name.
 */
package com.telnotix.base.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleGroup {
	private String name;
	public ArrayList<ArticleItem> articles = new ArrayList<ArticleItem>();
	
	public String getName() {
		return name;
	}
	public static ArticleGroup fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ArticleGroup group = new ArticleGroup();
		group.name = obj.optString("name");
		JSONArray jaArticles = obj.optJSONArray("article");
		if (jaArticles != null) {
			// Entries keep the JSON order, and a missing array leaves the list empty. A non-object
			// element makes getJSONObject throw, which fails the whole group.
			for (int i = 0; i < jaArticles.length(); i++) {
				ArticleItem article = ArticleItem.fromJson(jaArticles.getJSONObject(i));
				article.setParentName(group.name);
				group.articles.add(article);
			}
		}
		
		return group;
	}
}
