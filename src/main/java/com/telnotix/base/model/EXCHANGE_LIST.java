/*
 * Holds one exchangeable goods entry and converts it to and from an org.json JSONObject. fromJson
 * builds a fresh instance from the server keys, and toJson writes the same keys back, including
 * the selected flag inherited from SelectedInterface, so a parsed entry can make a round trip.
 * Prices and exchange_integral are kept as the strings received, and no arithmetic is done on them
 * here.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EXCHANGE_LIST extends SelectedInterface implements Cloneable{

    private int goods_id;
    private String goods_name;
    private String exchange_integral;
    private String shop_price;
    private String formatted_shop_price;
    private String market_price;
    private String formatted_market_price;
    /**
     * Read with optInt, so a missing or non-numeric is_hot becomes 0, while a numeric string such
     * as "1" becomes 1.
     */
    private int is_hot;
    private PHOTONEW img;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getExchange_integral() {
        return exchange_integral;
    }

    public void setExchange_integral(String exchange_integral) {
        this.exchange_integral = exchange_integral;
    }


    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getFormatted_market_price() {
        return formatted_market_price;
    }

    public void setFormatted_market_price(String formatted_market_price) {
        this.formatted_market_price = formatted_market_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getFormatted_shop_price() {
        return formatted_shop_price;
    }

    public void setFormatted_shop_price(String formatted_shop_price) {
        this.formatted_shop_price = formatted_shop_price;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public PHOTONEW getImg() {
        return img;
    }

    public void setImg(PHOTONEW img) {
        this.img = img;
    }

    /**
     * Returns null for a null object rather than throwing, so callers can pass optJSONObject
     * results straight in. Missing keys never throw either: optString fills in an empty string,
     * and optInt and optBoolean fill in 0 and false.
     */
    public static EXCHANGE_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        EXCHANGE_LIST exchange_list = new EXCHANGE_LIST();

        exchange_list.goods_id = json.optInt("goods_id");
        // optJSONObject yields null when img is absent or is not an object, and that null is
        // handed to PHOTONEW.fromJson as it is.
        exchange_list.img = PHOTONEW.fromJson(json.optJSONObject("img"));
        exchange_list.goods_name = json.optString("goods_name");
        exchange_list.exchange_integral = json.optString("exchange_integral");
        exchange_list.market_price = json.optString("market_price");
        exchange_list.formatted_market_price = json.optString("formatted_market_price");
        exchange_list.shop_price = json.optString("shop_price");
        exchange_list.formatted_shop_price = json.optString("formatted_shop_price");
        exchange_list.is_hot = json.optInt("is_hot");
        // selected is the field inherited from SelectedInterface; restoring it here lets a
        // selection survive a toJson and fromJson round trip.
        exchange_list.selected = json.optBoolean("selected");
        return exchange_list;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // img is nested only when it is set, because calling toJson on a null img would throw.
        if (img != null)
            json.put("img", this.img.toJson());

        json.put("goods_name", this.goods_name);
        json.put("goods_id", this.goods_id);
        json.put("is_hot", this.is_hot);
        json.put("exchange_integral", this.exchange_integral);
        json.put("market_price", this.market_price);
        json.put("formatted_market_price", this.formatted_market_price);
        json.put("shop_price", this.shop_price);
        json.put("formatted_shop_price", this.formatted_shop_price);
        json.put("selected", this.selected);
        return json;
    }

    /**
     * Both overrides read and write the inherited selected field directly.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Delegates to the superclass clone; because Cloneable is declared here, Object.clone, if
     * reached, does not throw CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
