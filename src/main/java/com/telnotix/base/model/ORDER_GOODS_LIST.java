/*
 * Holds one goods line of an order and converts it to and from an org.json object. fromJson copies
 * each scalar key with optString or optInt. It passes the image to PHOTO.fromJson and each
 * goods_attr element to GOODS_ATTR.fromJson, and it builds the attr text from those elements.
 * toJson writes the same keys back, except that goods_attr carries either the attribute array or,
 * when that array is empty, the raw text kept in goods_attr_a.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_GOODS_LIST implements Serializable {
	private String goods_number;
	private String goods_id;
	private String name;
	private PHOTO img;
	private String formated_shop_price;
	private String subtotal;
	private int is_commented;
	private String goods_attr_id;
	/**
	 * Derived text with one "name:value " entry per attribute, rebuilt by fromJson from the
	 * goods_attr array; an incoming attr key is never read, though toJson writes one out.
	 */
	private String attr;
	private ArrayList<GOODS_ATTR> goods_attr_list = new ArrayList<GOODS_ATTR>();

	private String goods_price;
	private String formated_goods_price;

	/**
	 * The same goods_attr key read as text; toJson falls back to it when the attribute list is
	 * empty, so a string-valued goods_attr survives a fromJson then toJson round trip.
	 */
	private String goods_attr_a;
	private String product_id;
	private String product_goods_attr;


	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_goods_attr() {
		return product_goods_attr;
	}

	public void setProduct_goods_attr(String product_goods_attr) {
		this.product_goods_attr = product_goods_attr;
	}

	public String getGoods_attr_a() {
		return goods_attr_a;
	}

	public void setGoods_attr_a(String goods_attr_a) {
		this.goods_attr_a = goods_attr_a;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getFormated_goods_price() {
		return formated_goods_price;
	}

	public void setFormated_goods_price(String formated_goods_price) {
		this.formated_goods_price = formated_goods_price;
	}

	public int getIs_commented() {
		return is_commented;
	}

	public void setIs_commented(int is_commented) {
		this.is_commented = is_commented;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PHOTO getImg() {
		return img;
	}

	public void setImg(PHOTO img) {
		this.img = img;
	}

	public String getFormated_shop_price() {
		return formated_shop_price;
	}

	public void setFormated_shop_price(String formated_shop_price) {
		this.formated_shop_price = formated_shop_price;
	}

	/**
	 * Returns the live list, not a copy, so callers who add to it change what toJson writes.
	 */
	public ArrayList<GOODS_ATTR> getGoods_attr() {
		return goods_attr_list;
	}

	public void setGoods_attr(ArrayList<GOODS_ATTR> goods_attr_list) {
		this.goods_attr_list = goods_attr_list;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getGoods_attr_id() {
		return goods_attr_id;
	}

	public void setGoods_attr_id(String goods_attr_id) {
		this.goods_attr_id = goods_attr_id;
	}

	public static ORDER_GOODS_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		ORDER_GOODS_LIST rec = new ORDER_GOODS_LIST();
		rec.goods_number = json.optString("goods_number");
		rec.goods_id = json.optString("goods_id");
		rec.name = json.optString("name");
		// An absent or non-object img makes optJSONObject return null, PHOTO.fromJson turns that
		// into a null img, and toJson then leaves the img key out.
		rec.img = PHOTO.fromJson(json.optJSONObject("img"));
		rec.formated_shop_price = json.optString("formated_shop_price");
		rec.subtotal = json.optString("subtotal");
		// optInt yields 0 when the key is missing or not numeric.
		rec.is_commented = json.optInt("is_commented");
		rec.goods_price = json.optString("goods_price");
		rec.formated_goods_price = json.optString("formated_goods_price");

		StringBuffer buffer = new StringBuffer();
		JSONArray tag_arr = json.optJSONArray("goods_attr");
		if (tag_arr != null) {

			for (int i = 0; i < tag_arr.length(); i++) {
				GOODS_ATTR attr;
				attr = GOODS_ATTR.fromJson(tag_arr.getJSONObject(i));
				rec.goods_attr_list.add(attr);
				// Two attributes color/red and size/L give attr "color:red size:L ", trailing
				// space included.
				buffer.append(attr.getName() + ":" + attr.getValue() + " ");
			}
		}

		rec.goods_attr_id = json.optString("goods_attr_id");
		rec.attr = buffer.toString();
		// When goods_attr is an array, optString returns its JSON text, while the list above holds
		// the parsed form; when it is a string, that string is kept here.
		rec.goods_attr_a = json.optString("goods_attr");
		rec.product_id = json.optString("product_id");
		rec.product_goods_attr = json.optString("product_goods_attr");

		return rec;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray tag_arr = new JSONArray();
		
		json.put("goods_number", goods_number);
		json.put("goods_id", goods_id);
		json.put("name", name);
		if (img != null) {
			json.put("img", img.toJson());
		}
		
		json.put("formated_shop_price", formated_shop_price);
		json.put("subtotal", subtotal);
		json.put("is_commented", is_commented);
		for (int i = 0; i < goods_attr_list.size(); i++) {
			tag_arr.put(goods_attr_list.get(i).toJson());
		}
		json.put("goods_attr", tag_arr);
		
		json.put("attr", attr);
		json.put("goods_attr_id", goods_attr_id);

		json.put("goods_price", goods_price);
		json.put("formated_goods_price", formated_goods_price);

		// This second put replaces the array written above, so with an empty list goods_attr
		// becomes the goods_attr_a text instead of []; if goods_attr_a is null as well, put
		// removes the key altogether.
		if (tag_arr.length() == 0) {
			json.put("goods_attr", goods_attr_a);
		}
		json.put("product_id", product_id);
		json.put("product_goods_attr", product_goods_attr);
		
		return json;
	}
}
