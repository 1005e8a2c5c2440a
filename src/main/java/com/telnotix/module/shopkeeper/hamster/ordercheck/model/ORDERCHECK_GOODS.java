/*
 * Holds one goods line of an order: goods id and name, attribute text and attribute id, quantity,
 * raw and formatted subtotal, and an image. fromJson and toJson use the same snake_case keys, and
 * both hand the image to PHOTO for its own conversion. The accessors are named after the JSON
 * keys.
 */
package com.telnotix.module.shopkeeper.hamster.ordercheck.model;

import com.telnotix.module.shopkeeper.hamster.model.PHOTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDERCHECK_GOODS implements Serializable{

	
	private String goodsId;
	private String goodsName;
	private String goodsAttr;
	private String goodsAttrId;
	/**
	 * Parsed with optInt, so a missing goods_number leaves 0; OrderGoodsAdapter shows no quantity
	 * text in that case.
	 */
	private int goodsNumber;
	private String subtotal;
	private String formatedSubtotal;
	private PHOTO img;
	
	
	public String getGoods_id() {
		return goodsId;
	}


	public void setGoods_id(String goodsId) {
		this.goodsId = goodsId;
	}


	public String getGoods_name() {
		return goodsName;
	}


	public void setGoods_name(String goodsName) {
		this.goodsName = goodsName;
	}


	public String getGoods_attr() {
		return goodsAttr;
	}


	public void setGoods_attr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}


	public String getGoods_attr_id() {
		return goodsAttrId;
	}


	public void setGoods_attr_id(String goodsAttrId) {
		this.goodsAttrId = goodsAttrId;
	}


	public int getGoods_number() {
		return goodsNumber;
	}


	public void setGoods_number(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}


	public String getSubtotal() {
		return subtotal;
	}


	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}


	public String getFormated_subtotal() {
		return formatedSubtotal;
	}


	public void setFormated_subtotal(String formatedSubtotal) {
		this.formatedSubtotal = formatedSubtotal;
	}


	public PHOTO getImg() {
		return img;
	}


	public void setImg(PHOTO img) {
		this.img = img;
	}


	/**
	 * A null object gives null. The string fields default to empty strings and the count to 0 when
	 * their keys are missing.
	 */
	public static ORDERCHECK_GOODS fromJson(JSONObject jsonObject) throws JSONException{
		if (jsonObject == null) {
			return null;
		}
		ORDERCHECK_GOODS goods = new ORDERCHECK_GOODS();
		goods.goodsId=jsonObject.optString("goods_id");
		goods.goodsName=jsonObject.optString("goods_name");
		goods.goodsNumber=jsonObject.optInt("goods_number");
		goods.subtotal=jsonObject.optString("subtotal");
		goods.formatedSubtotal=jsonObject.optString("formated_subtotal");
		goods.goodsAttr=jsonObject.optString("goods_attr");
		goods.goodsAttrId=jsonObject.optString("goods_attr_id");
		// optJSONObject gives null when img is missing or not an object, and that null is passed
		// on to PHOTO.fromJson as is.
		goods.img= PHOTO.fromJson(jsonObject.optJSONObject("img"));
		
		return goods;
		
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("goods_id", goodsId);
		jsonObject.put("goods_name", goodsName);
		jsonObject.put("goods_number", goodsNumber);
		jsonObject.put("subtotal", subtotal);
		jsonObject.put("formated_subtotal", formatedSubtotal);
		jsonObject.put("goods_attr", goodsAttr);
		jsonObject.put("goods_attr_id", goodsAttrId);
		// Requires img to be non-null, because it is dereferenced here to build the nested object.
		jsonObject.put("img", img.toJson());
		
		return jsonObject;
	}
}
