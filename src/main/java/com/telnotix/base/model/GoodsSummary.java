/*
 * Turns one product-summary JSON object into a read-only record, mostly as strings, with the img
 * object passed to PHOTO.fromJson. Unlike every other field, object_id is required.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品摘要item
 */
public class GoodsSummary {
	private String id;
	private String goodsId;
	private String name;
	private String marketPrice;
	private String shopPrice;
	private String promotePrice;
	private String promoteStartDate;
	private String promoteEndDate;
	private String brief;
	private PHOTO photo;
	private String activityType;
	private String formattedSavingPrice;
	private int savingPrice;
	/**
	 * Read with getInt, so this is the only field whose absence stops parsing.
	 */
	private int objectId;

	private String recType;
	private String productId;
	private String productGoodsAttr;

	public String getProductId() {
		return productId;
	}

	public String getProductGoodsAttr() {
		return productGoodsAttr;
	}

	public String getRecType() {
		return recType;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public PHOTO getPhoto() {
		return photo;
	}

	public int getObjectId() {
		return objectId;
	}

	public String getPromotePrice() {
		return promotePrice;
	}

	/**
	 * Returns null for null input; apart from object_id, missing keys become empty strings or 0.
	 */
	public static GoodsSummary fromJson(JSONObject json) throws JSONException {
		if (json == null) return null;
		GoodsSummary goodsSum = new GoodsSummary();
		goodsSum.id = json.optString("id");
		goodsSum.goodsId = json.optString("goods_id");
		goodsSum.name = json.optString("name");
		goodsSum.marketPrice = json.optString("market_price");
		goodsSum.shopPrice = json.optString("shop_price");
		goodsSum.promotePrice = json.optString("promote_price");
		goodsSum.promoteStartDate = json.optString("promote_start_date");
		goodsSum.promoteEndDate = json.optString("promote_end_date");
		goodsSum.brief = json.optString("brief");
		// optJSONObject gives null when img is absent or not an object, and PHOTO.fromJson
		// receives that null.
		goodsSum.photo = PHOTO.fromJson(json.optJSONObject("img"));
		goodsSum.activityType = json.optString("activity_type");
		goodsSum.recType = json.optString("rec_type");
		goodsSum.savingPrice = json.optInt("saving_price");
		goodsSum.formattedSavingPrice = json.optString("formatted_saving_price");
		// getInt throws JSONException when object_id is missing or not numeric, so the whole
		// summary fails instead of defaulting to 0; for example {"name":"x"} throws here.
		goodsSum.objectId = json.getInt("object_id");
		goodsSum.productId = json.optString("product_id");
		goodsSum.productGoodsAttr = json.optString("product_goods_attr");
		return goodsSum;
	}
}
