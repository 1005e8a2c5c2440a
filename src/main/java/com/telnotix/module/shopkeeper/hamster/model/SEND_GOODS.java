/*
 * Models one line of goods in a shipment: record, goods and product ids, name, quantity, price
 * text, attribute text, an optional PHOTO and a selection flag. fromJson parses the line and marks
 * it selected. toJson writes every field except the selection flag, nesting the photo through
 * PHOTO.toJson.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND_GOODS implements Serializable{

    private String recId;
    private String goodsId;
    private String goodsName;
    private String productId;
    private int goodsNumber;
    /**
     * The price is kept as a string exactly as read, so no rounding or number parsing happens
     * here.
     */
    private String goodsPrice;
    private String goodsAttr;
    private PHOTO img;
    /**
     * Starts false for a bean built with new, but fromJson sets it true. toJson does not write it,
     * so it does not survive a JSON round trip.
     */
    private boolean selected;


    public String getRec_id() {
        return recId;
    }
    public void setRec_id(String recId) {
        this.recId = recId;
    }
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
    public String getProduct_id() {
        return productId;
    }
    public void setProduct_id(String productId) {
        this.productId = productId;
    }
    public String getGoods_price() {
        return goodsPrice;
    }
    public void setGoods_price(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
    public int getGoods_number() {
        return goodsNumber;
    }
    public void setGoods_number(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }
    public PHOTO getImg() {
        return img;
    }
    public void setImg(PHOTO img) {
        this.img = img;
    }
    public String getGoods_attr() {
        return goodsAttr;
    }
    public void setGoods_attr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // json到bean
    public static SEND_GOODS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        SEND_GOODS bean = new SEND_GOODS();
        bean.setRec_id(jsonObject.optString("rec_id"));
        bean.setGoods_id(jsonObject.optString("goods_id"));
        bean.setGoods_name(jsonObject.optString("goods_name"));
        bean.setProduct_id(jsonObject.optString("product_id"));
        // A missing or non-numeric quantity becomes 0.
        bean.setGoods_number(jsonObject.optInt("goods_number"));
        bean.setGoods_price(jsonObject.optString("goods_price"));
        bean.setGoods_attr(jsonObject.optString("goods_attr"));

        // A missing or non-object img gives a null PHOTO, since PHOTO.fromJson returns null for
        // null input.
        bean.setImg(PHOTO.fromJson(jsonObject.optJSONObject("img")));

        // 默认选中
        bean.setSelected(true);
        return bean;
    }

    // bean到json
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Null string fields are omitted, as put with a null value removes the key.
        jsonObject.put("rec_id", recId);
        jsonObject.put("goods_id", goodsId);
        jsonObject.put("goods_name", goodsName);
        jsonObject.put("product_id", productId);
        jsonObject.put("goods_number", goodsNumber);
        jsonObject.put("goods_price", goodsPrice);
        jsonObject.put("goods_attr", goodsAttr);
        // The img key is written only when a photo is set.
        if (img != null) {
            jsonObject.put("img", img.toJson());
        }
        return jsonObject;
    }
}
