/*
 * Represents a category node that can nest child categories of the same type and carries a list of
 * LinkItem2 entries, and maps it to and from JSON. fromJson recurses into each child object, so
 * one call builds the whole tree, and toJson walks the tree the same way on the way out. The
 * ischecked and choose flags are never read from or written to JSON and exist only on the object.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类
 *
 */
public class CATEGORY implements Serializable {

	private int id;
	private String name;
	private ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();
	private ArrayList<LinkItem2> ad = new ArrayList<LinkItem2>();
	private boolean ischecked;
	private String image;
	private boolean choose;

	public CATEGORY(){

	}
	public CATEGORY(int id,String name,boolean ischecked,String image,boolean choose){
		this.id = id;
		this.name = name;
		this.ischecked = ischecked;
		this.image = image;
		this.choose = choose;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
	
	public boolean isChoose() {
		return choose;
	}
	
	public void setChoose(boolean choose) {
		this.choose=choose;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CATEGORY> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<CATEGORY> children) {
		this.children = children;
	}

	public ArrayList<LinkItem2> getAd() {
		return ad;
	}

	public void setAd(ArrayList<LinkItem2> ad) {
		this.ad = ad;
	}

	public static CATEGORY fromJson(JSONObject json) throws JSONException {

		if (json == null) {
			return null;
		}
		
		CATEGORY model = new CATEGORY();
		// A missing or non-numeric id becomes 0, and a missing name or image becomes an empty
		// string.
		model.id = json.optInt("id");
		model.name = json.optString("name");
		model.image = json.optString("image");
		// Every parsed node starts unchecked, and choose keeps its default of false, whatever the
		// JSON holds.
		model.ischecked = false;
		JSONArray children = json.optJSONArray("children");
		
		if (children != null	) {
			
			for (int u = 0; u < children.length(); u++) {
				// A child element that is not a JSON object makes getJSONObject throw
				// JSONException, which aborts parsing of the whole tree, not just that child.
				CATEGORY child = fromJson(children.getJSONObject(u));
				model.children.add(child);
			}
		}
		
		JSONArray ad = json.optJSONArray("ad");
		
		if (ad != null	) {
			for (int d = 0; d < ad.length(); d++) {
				LinkItem2 adModel = LinkItem2.fromJson(ad.getJSONObject(d));
				model.ad.add(adModel);
			}
		}
		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray children = new JSONArray();
		JSONArray ad = new JSONArray();
		

		json.put("id", id);
		json.put("name", name);
		json.put("image", image);
		
		// Children are serialized recursively before they are attached, so a node's JSON contains
		// its full subtree.
		for (int u = 0; u < this.children.size(); u++) {
			children.put(this.children.get(u).toJson());
		}
		json.put("children", children);

		for (int d = 0; d < this.ad.size(); d++) {
			ad.put(this.ad.get(d).toJson());
		}
		json.put("ad", ad);
		
		return json;
	}
}
