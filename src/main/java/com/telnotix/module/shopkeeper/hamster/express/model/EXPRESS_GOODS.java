/*
 * Holds one goods line of an express order (id, name, count, attribute text, formatted price and a
 * PHOTO image) and converts it to and from an org.json JSONObject with snake_case keys such as
 * goods_id. fromJson and toJson use the same key set, so a round trip keeps every field. The image
 * is handled by PHOTO's own fromJson and toJson.
 */
package com.telnotix.module.shopkeeper.hamster.express.model;

import com.telnotix.module.shopkeeper.hamster.model.PHOTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EXPRESS_GOODS implements Serializable {

    /** 商品id **/
    private String goodsId;
    /** 商品名称 **/
    private String name;
    /** 商品数量 **/
    private int goodsNumber;
    /** 商品属性 **/
    private String goodsAttr;
    /** 商品价格 **/
    private String formattedShopPrice;
    /** 商品图片 **/
    private PHOTO img;

    /**
     * Accessor names follow the JSON keys, such as getGoods_id for goods_id, rather than the
     * camelCase field names.
     */
    public String getGoods_id() {
        return goodsId;
    }

    public void setGoods_id(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoods_number() {
        return goodsNumber;
    }

    public void setGoods_number(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoods_attr() {
        return goodsAttr;
    }

    public void setGoods_attr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getFormatted_shop_price() {
        return formattedShopPrice;
    }

    public void setFormatted_shop_price(String formattedShopPrice) {
        this.formattedShopPrice = formattedShopPrice;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    /**
     * Returns null for null input instead of throwing, so a goods_items entry that is not an
     * object ends up as a null element in ExpressOrder's list. Missing keys do not fail: optString
     * gives an empty string and optInt gives 0, so an absent goods_number reads as 0 and a string
     * "2" reads as 2.
     */
    public static EXPRESS_GOODS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        EXPRESS_GOODS eg = new EXPRESS_GOODS();
        eg.goodsId = json.optString("goods_id");
        eg.name = json.optString("name");
        eg.goodsNumber = json.optInt("goods_number");
        eg.goodsAttr = json.optString("goods_attr");
        eg.formattedShopPrice = json.optString("formatted_shop_price");
        eg.img = PHOTO.fromJson(json.optJSONObject("img"));
        return eg;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", goodsId);
        json.put("name", name);
        json.put("goods_number", goodsNumber);
        json.put("goods_attr", goodsAttr);
        json.put("formatted_shop_price", formattedShopPrice);
        // org.json's put with a null value removes the key, so with no image the output has no img
        // entry at all; the same applies to any String field above that is null.
        json.put("img", img == null ? null : img.toJson());
        return json;
    }
}
