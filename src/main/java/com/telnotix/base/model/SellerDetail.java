/*
 * Parses a seller or store from JSON into text fields, a few counts and three lists of goods,
 * favourable and quickpay entries. Each list is filled from an optional JSON array using the
 * element type's own fromJson. The getters return the lists themselves, so callers that modify
 * them modify this object. Keys with the seller prefix and with the store prefix are both read,
 * each into its own fields.
 */
package com.telnotix.base.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerDetail {
	/**
	 * Not read from JSON; only setEnabled changes it.
	 */
	private boolean enabled;
	private String sellerId;
	private String recId;
	private String sellerName;
	private String sellerCategory;
	private String goodsCount;
	private String sellerNotice;
	private String comment;
	private ArrayList<GoodsSummary> sellerGoods = new ArrayList<GoodsSummary>();
	private ArrayList<FAVOUR> favourables = new ArrayList<FAVOUR>();
	private ArrayList<QUICKPAY> quickpays = new ArrayList<QUICKPAY>();
	private String sellerLogo;
	private PHOTO photo;
	//	---------- local --------//
	private boolean pending;

	private int newGoods;
	/**
	 * This field is boxed, but fromJson fills it with optInt, so after parsing it is never null
	 * and is 0 when follower is missing.
	 */
	private Integer follower;
	private String isFollower;
	private String manageMode;

	private String distance;
	private String labelTradeTime;
	private String allowUseQuickpay;
	private String shopClosed;

	/**
	 * This getter sits above its field's declaration, which Java allows for fields.
	 */
	public String getStoreId() {
		return storeId;
	}

	private String storeId;
	private String storeName;
	private String storeLogo;

	public String getStoreName() {
		return storeName;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public String getStoreNotice() {
		return storeNotice;
	}

	private String storeNotice;

	private String productId;
	private String productGoodsAttr;

	public String getShopClosed() {
		return shopClosed;
	}

	public String getAllowUseQuickpay() {
		return allowUseQuickpay;
	}

	public ArrayList<QUICKPAY> getQuickpays() {
		return quickpays;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public ArrayList<FAVOUR> getFavourables() {
		return favourables;
	}

	public String getLabelTradeTime() {
		return labelTradeTime;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getSellerId() {
		return sellerId;
	}

	public ArrayList<GoodsSummary> getSellerGoods() {
		return sellerGoods;
	}

	public String getSellerNotice() {
        // Turns the literal text "null" into an empty string and stores that back in the field, so
        // later calls return the empty string directly. After fromJson the field is never null,
        // because optString returns a string.
        if(sellerNotice.equals("null"))sellerNotice = "";
        return sellerNotice;
	}

	public String getComment() {
		return comment;
	}
	
	public String getSellerName() {
		return sellerName;
	}

	public String getSellerLogo() {
		return sellerLogo;
	}

	public String getManageMode() {
		return manageMode;
	}

	public String getDistance() {
		return distance;
	}

	public static SellerDetail fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}

		SellerDetail detail = new SellerDetail();
		JSONArray sellerGoods = obj.optJSONArray("seller_goods");

		// The seller id comes from the key "id", not "seller_id".
		detail.sellerId = obj.optString("id");
		detail.recId = obj.optString("rec_id");
		detail.newGoods = obj.optInt("new_goods");
		detail.sellerName = obj.optString("seller_name");
		detail.goodsCount = obj.optString("goods_count");
		detail.sellerCategory = obj.optString("seller_category");
		detail.sellerNotice = obj.optString("seller_notice");
		detail.comment = obj.optString("comment");
		detail.shopClosed = obj.optString("shop_closed");
		detail.sellerLogo = obj.optString("seller_logo");

		// A non-object element makes getJSONObject throw, so the whole parse fails rather than
		// skipping that entry.
		if(sellerGoods != null && sellerGoods.length() > 0) {
			for (int i=0; i < sellerGoods.length(); i++) {
				detail.sellerGoods.add(GoodsSummary.fromJson(sellerGoods.getJSONObject(i)));
			}
		}

		detail.photo = PHOTO.fromJson(obj.optJSONObject("img"));
		detail.pending = false;
		detail.follower = obj.optInt("follower");
		detail.isFollower = obj.optString("is_follower");
		detail.manageMode = obj.optString("manage_mode");

		detail.distance = obj.optString("distance");
		detail.labelTradeTime = obj.optString("label_trade_time");
		detail.shopClosed = obj.optString("shop_closed");

		// Missing arrays leave the favourable and quickpay lists empty. Entries keep the JSON
		// order, and a non-object element throws just as for seller_goods.
		JSONArray jaFavourable = obj.optJSONArray("favourable_list");
		if (jaFavourable != null) {
			for (int i = 0; i < jaFavourable.length(); i++) {
				FAVOUR favour = FAVOUR.fromJson(jaFavourable.getJSONObject(i));
				detail.favourables.add(favour);
			}
		}

		JSONArray jaQuickpays = obj.optJSONArray("quickpay_activity_list");
		if (jaQuickpays != null) {
			for (int i = 0; i < jaQuickpays.length(); i++) {
				QUICKPAY quickPay = QUICKPAY.fromJson(jaQuickpays.getJSONObject(i));
				detail.quickpays.add(quickPay);
			}
		}

		detail.allowUseQuickpay = obj.optString("allow_use_quickpay");

		// Store fields come from their own keys and do not fall back to the seller fields. Either
		// set may be empty, depending on which keys the server sends.
		detail.storeId = obj.optString("store_id");
		detail.storeName = obj.optString("store_name");
		detail.storeLogo = obj.optString("store_logo");
		detail.storeNotice = obj.optString("store_notice");

		detail.productId = obj.optString("product_id");
		detail.productGoodsAttr = obj.optString("product_goods_attr");

		return detail;
	}
}
