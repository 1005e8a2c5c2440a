package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购商品: one group-buy goods of the home page, enough to put it into the cart.
 */
public class CartItem implements Serializable {

    private int goodsId;    // 商品id
    private String productId;    // 货品id
    private String productGoodsAttr;    // 货品属性

    public int getGoodsId() {
        return goodsId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductGoodsAttr() {
        return productGoodsAttr;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static CartItem fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        CartItem rec = new CartItem();
        rec.goodsId = json.optInt("goods_id");
        rec.productId = json.optString("product_id");
        rec.productGoodsAttr = json.optString("product_goods_attr");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", goodsId);
        json.put("product_id", productId);
        json.put("product_goods_attr", productGoodsAttr);
        return json;
    }
}
