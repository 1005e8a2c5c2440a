/*
 * Collects the price totals for a set of goods from one JSON object. Money amounts are kept as the
 * server's text and counts as ints.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceSummary {
	private String goodsPrice;
	private String marketPrice;
	private String saving;
	private String saveRate;
	private String goodsAmount;
	/**
	 * Counts default to 0 when their key is missing or not numeric, so 0 also stands for absent
	 * data.
	 */
	private int virtualGoodsCount;
	private int realGoodsCount;
	private int goodsNumber;
    private String discount;
    private String discountFormated;
    /**
     * Stored as the text that was sent. A missing key reads as an empty string rather than null.
     */
    private String meetMinAmount;
    private String shortAmount;
    private String labelShortAmount;

	public String getMeetMinAmount() {
		return meetMinAmount;
	}

	public String getLabelShortAmount() {
		return labelShortAmount;
	}

    public String getDiscount() {
        return discount;
    }

	public String getDiscountFormated() {
		return discountFormated;
	}

	public int getGoodsNumber() { return  goodsNumber;}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	/**
	 * Each key is read on its own, so a partial object still parses and leaves the other fields
	 * empty or 0.
	 */
	public static PriceSummary fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		PriceSummary summary = new PriceSummary();
		summary.goodsPrice = obj.optString("goods_price");
		summary.marketPrice = obj.optString("market_price");
		summary.saving = obj.optString("saving");
		summary.saveRate = obj.optString("save_rate");
		summary.goodsAmount = obj.optString("goods_amount");
		summary.realGoodsCount = obj.optInt("real_goods_count");
		summary.virtualGoodsCount = obj.optInt("virtual_goods_count");
		summary.goodsNumber = obj.optInt("goods_number");
		summary.discount = obj.optString("discount");
		summary.discountFormated = obj.optString("discount_formated");
		summary.meetMinAmount = obj.optString("meet_min_amount");
		summary.shortAmount = obj.optString("short_amount");
		summary.labelShortAmount = obj.optString("label_short_amount");
		return summary;
	}
}
