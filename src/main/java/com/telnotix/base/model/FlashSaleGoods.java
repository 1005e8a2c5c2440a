/*
 * Holds one flash-sale product parsed from JSON. Prices, dates and the countdown stay as strings,
 * ids and counts become ints, and the img object is handed to PHOTO.fromJson. Only fromJson fills
 * the object; the end-date and remaining-time setters let callers overwrite those fields after
 * parsing, and everything else is read-only.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashSaleGoods {

    private int id;
    private String shopPrice;
    private String marketPrice;
    private String name;
    private int goodsId;
    private PHOTO photo;
    private String brief;
    private String promotePrice;
    private String formattedSavingPrice;
    /**
     * Numeric counterpart of formattedSavingPrice; the two come from separate keys and neither is
     * computed from the other.
     */
    private int savingPrice;
    private String activityType;
    private String sellerId;
    private String sellerName;
    private int goodsNumber;
    private String promoteStartDate;
    private String promoteEndDate;
    /**
     * The countdown is stored whole and again as separate hour, minute and second strings, each
     * from its own key; changing one through its setter does not update the others.
     */
    private String raminTime;
    private String raminTimeHh;
    private String raminTimeMm;
    private String raminTimeSs;
    private String productId;
    private String productGoodsAttr;

    public String getRaminTimeSs() {
        return raminTimeSs;
    }

    public void setRaminTimeSs(String raminTimeSs) {
        this.raminTimeSs = raminTimeSs;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductGoodsAttr() {
        return productGoodsAttr;
    }

    public String getRaminTimeHh() {
        return raminTimeHh;
    }

    public void setRaminTimeHh(String raminTimeHh) {
        this.raminTimeHh = raminTimeHh;
    }

    public String getRaminTimeMm() {
        return raminTimeMm;
    }

    public void setRaminTimeMm(String raminTimeMm) {
        this.raminTimeMm = raminTimeMm;
    }

    public String getPromoteEndDate() {
        return promoteEndDate;
    }

    public void setPromoteEndDate(String promoteEndDate) {
        this.promoteEndDate = promoteEndDate;
    }

    public String getRaminTime() {
        return raminTime;
    }

    public void setRaminTime(String raminTime) {
        this.raminTime = raminTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public int getId() {
        return id;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public PHOTO getPhoto() {
        return photo;
    }

    /**
     * Returns null for null input. Missing string keys become empty strings and missing or
     * non-numeric int keys become 0, so an empty object still parses.
     */
    public static FlashSaleGoods fromJson(JSONObject json) throws JSONException {
        if(json == null) return null;
        FlashSaleGoods goods = new FlashSaleGoods();
        goods.id = json.optInt("id");
        goods.shopPrice = json.optString("shop_price");
        goods.marketPrice = json.optString("market_price");
        goods.name = json.optString("name");
        goods.goodsId = json.optInt("goods_id");
        // optJSONObject yields null when img is absent or not an object, and that null is what
        // PHOTO.fromJson receives.
        goods.photo = PHOTO.fromJson(json.optJSONObject("img"));
        goods.brief = json.optString("brief");
        goods.promotePrice = json.optString("promote_price");
        goods.activityType = json.optString("activity_type");
        goods.savingPrice = json.optInt("saving_price");
        goods.formattedSavingPrice = json.optString("formatted_saving_price");
        goods.sellerId = json.optString("seller_id");
        goods.sellerName = json.optString("seller_name");
        // The key is camel case here, so a payload that sends goods_number instead leaves this
        // field at 0.
        goods.goodsNumber = json.optInt("goodsNumber");

        goods.promoteStartDate = json.optString("promote_start_date");
        goods.promoteEndDate = json.optString("promote_end_date");
        // Keys mix forms: raminTime, then raminTime_hh, raminTime_mm and raminTime_ss; they must
        // match the payload exactly or the fields stay empty.
        goods.raminTime = json.optString("raminTime");
        goods.raminTimeHh = json.optString("raminTime_hh");
        goods.raminTimeMm = json.optString("raminTime_mm");
        goods.raminTimeSs = json.optString("raminTime_ss");
        goods.productGoodsAttr=json.optString("product_goods_attr");
        goods.productId=json.optString("product_id");
        return goods;
    }
}
