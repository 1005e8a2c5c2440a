package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的商品: one goods of the user's favourites.
 */
public class CollectGoods implements Serializable {

    private String rec_id;    // 收藏记录id
    private String goods_id;    // 商品id
    private String name;    // 商品名称
    private String shop_price;    // 本店价
    private String market_price;    // 市场价
    private String promote_price;    // 促销价
    private PHOTO img;    // 商品图片

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPromote_price() {
        return promote_price;
    }
    public PHOTO getImg() {
        return img;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static CollectGoods fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        CollectGoods rec = new CollectGoods();
        rec.rec_id = json.optString("rec_id");
        rec.goods_id = json.optString("goods_id");
        rec.name = json.optString("name");
        rec.shop_price = json.optString("shop_price");
        rec.market_price = json.optString("market_price");
        rec.promote_price = json.optString("promote_price");
        rec.img = PHOTO.fromJson(json.optJSONObject("img"));
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("rec_id", rec_id);
        json.put("goods_id", goods_id);
        json.put("name", name);
        json.put("shop_price", shop_price);
        json.put("market_price", market_price);
        json.put("promote_price", promote_price);
        if (img != null) {
            json.put("img", img.toJson());
        }
        return json;
    }
}
