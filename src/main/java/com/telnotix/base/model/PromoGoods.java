/*
 * Holds one promoted goods entry parsed from JSON. Prices and promotion dates stay as text, and
 * the image goes through IMG.fromJson. The promotion object is not parsed; it is supplied later
 * through setPromotion. The countdown getters return the same promotion dates as the date getters.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoGoods {
	private String id;
	private String goodsId;
	private String name;
	private String goodsName;
	private String marketPrice;
	private String shopPrice;
	/**
	 * promotePrice and unformattedPromotePrice come from separate keys; nothing here derives one
	 * from the other.
	 */
	private String promotePrice;
	private String unformattedPromotePrice;
	private String formatShopPrice;
	private String brief;
	private IMG img;
	private String promoteStartDate;
	private String promoteEndDate;
	/**
	 * Not read from JSON; it stays null until setPromotion is called.
	 */
	private Promotion promotion;
	private String manageMode;
	private String sellerId;
	private String sellerName;

	private String activityType;
	private String productId;
	private String productGoodsAttr;

	public String getProductId() {
		return productId;
	}

	public String getProductGoodsAttr() {
		return productGoodsAttr;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getName() {
		return name;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public String getPromotePrice() {
		return promotePrice;
	}

	public String getPromoteStartDate() {
		return promoteStartDate;
	}

	public String getPromoteEndDate() {
		return promoteEndDate;
	}

	/** The sale's start, as the flash-sale countdown reads it. */
	public String getStartTime() {
		// This reads the same field as getPromoteStartDate, and getEndTime mirrors
		// getPromoteEndDate, so each pair always agrees.
		return promoteStartDate;
	}

	/** The sale's end, as the flash-sale countdown reads it. */
	public String getEndTime() {
		return promoteEndDate;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public String getManageMode() {
		return manageMode;
	}

	public IMG getImg() {
		return img;
	}


	public String getActivityType() {
		return activityType;
	}

	public static PromoGoods fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}

		// Every field except promotion is set here. Missing keys become empty strings or 0, never
		// null.
		PromoGoods detail = new PromoGoods();
		detail.id = obj.optString("id");
		detail.goodsId = obj.optString("goods_id");
		detail.name = obj.optString("name");
		detail.goodsName = obj.optString("goods_name");
		detail.sellerId = obj.optString("seller_id");
		detail.sellerName = obj.optString("seller_name");
		detail.manageMode = obj.optString("manage_mode");
		detail.marketPrice = obj.optString("market_price");
		detail.shopPrice = obj.optString("shop_price");
		detail.promotePrice = obj.optString("promote_price");
		detail.unformattedPromotePrice = obj.optString("unformatted_promote_price");
		detail.formatShopPrice = obj.optString("format_shop_price");
		detail.brief = obj.optString("brief");
		// optJSONObject yields null for a missing or non-object img, and that null is passed to
		// IMG.fromJson unchanged.
		detail.img = IMG.fromJson(obj.optJSONObject("img"));
		detail.promoteStartDate = obj.optString("promote_start_date");
		detail.promoteEndDate = obj.optString("promote_end_date");
		// activity_type, product_id and product_goods_attr are plain strings that are empty when
		// absent.
		detail.activityType = obj.optString("activity_type");

		detail.productId = obj.optString("product_id");
		detail.productGoodsAttr = obj.optString("product_goods_attr");

		return detail;
	}
}
