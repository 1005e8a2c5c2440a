package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车合计: the totals of one shop's cart: goods count, amount, discount and, for a minimum
 * order amount, whether it is met and what is short. getFormattedPrice is the formatted goods
 * price under the name the goods page uses.
 */
public class TOTAL implements Serializable {

    private int goodsNumber;    // 商品件数
    private String goodsAmount;    // 商品金额
    private String formattedGoodsPrice;    // 格式化商品金额
    private String discount;    // 优惠
    private String formattedDiscount;    // 格式化优惠
    private String meetMinAmount;    // "1" 已满起送价
    private String shortAmount;    // 差多少起送

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getFormattedGoodsPrice() {
        return formattedGoodsPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFormattedDiscount() {
        return formattedDiscount;
    }

    public String getMeetMinAmount() {
        return meetMinAmount;
    }

    public String getShortAmount() {
        return shortAmount;
    }
    public String getFormattedPrice() {
        return formattedGoodsPrice;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static TOTAL fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TOTAL rec = new TOTAL();
        rec.goodsNumber = json.optInt("goods_number");
        rec.goodsAmount = json.optString("goods_amount");
        rec.formattedGoodsPrice = json.optString("formatted_goods_price");
        rec.discount = json.optString("discount");
        rec.formattedDiscount = json.optString("formatted_discount");
        rec.meetMinAmount = json.optString("meet_min_amount");
        rec.shortAmount = json.optString("short_amount");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_number", goodsNumber);
        json.put("goods_amount", goodsAmount);
        json.put("formatted_goods_price", formattedGoodsPrice);
        json.put("discount", discount);
        json.put("formatted_discount", formattedDiscount);
        json.put("meet_min_amount", meetMinAmount);
        json.put("short_amount", shortAmount);
        return json;
    }
}
