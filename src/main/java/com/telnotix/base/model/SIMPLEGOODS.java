/*
 * Carries one goods list entry and converts it to and from JSON. Every field has a setter, so
 * screens can fill or adjust an entry before toJson writes it out. fromJson reads the img object
 * and the specification array alongside the plain keys, and toJson writes the same keys, so a
 * read-then-write copy keeps them. goodsNumber lives only in memory: an entry passed through
 * toJson and then fromJson comes back with goodsNumber 0.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表项: one goods entry of a list (home sections, goods lists, a shop's goods). Prices stay
 * as the text received; goodsNumber is how many of it the cart holds, set locally, never read from
 * or written to JSON.
 */
public class SIMPLEGOODS implements Serializable {

    /**
     * id and goods_id are separate keys, read and written independently; a missing one reads as 0
     * and is then written as 0.
     */
    private int id;    // 商品id
    private int goods_id;
    private String name;    // 商品名称
    private String shop_price;    // 本店价(格式化)
    private String market_price;    // 市场价
    private String promote_price;    // 促销价(格式化)
    private String unformatted_promote_price;    // 促销价(数字)
    private String activity_type;    // GENERAL_GOODS 或活动类型
    private String product_id;    // 货品id
    private String product_goods_attr;    // 货品属性
    private PHOTO img;    // 商品图片
    private ArrayList<Specification> specifications = new ArrayList<Specification>();    // 规格
    private int goodsNumber;    // 购物车中的数量

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getUnformatted_promote_price() {
        return unformatted_promote_price;
    }

    public void setUnformatted_promote_price(String unformatted_promote_price) {
        this.unformatted_promote_price = unformatted_promote_price;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_goods_attr() {
        return product_goods_attr;
    }

    public void setProduct_goods_attr(String product_goods_attr) {
        this.product_goods_attr = product_goods_attr;
    }
    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    /**
     * Never null: a goods without specifications has an empty list.
     */
    public ArrayList<Specification> getSpecifications() {
        // Returns the list object itself, so adding to it or clearing it changes what toJson
        // writes under "specification".
        return specifications;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static SIMPLEGOODS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        SIMPLEGOODS rec = new SIMPLEGOODS();
        rec.id = json.optInt("id");
        rec.goods_id = json.optInt("goods_id");
        rec.name = json.optString("name");
        rec.shop_price = json.optString("shop_price");
        rec.market_price = json.optString("market_price");
        rec.promote_price = json.optString("promote_price");
        rec.unformatted_promote_price = json.optString("unformatted_promote_price");
        rec.activity_type = json.optString("activity_type");
        rec.product_id = json.optString("product_id");
        rec.product_goods_attr = json.optString("product_goods_attr");
        rec.img = PHOTO.fromJson(json.optJSONObject("img"));
        // The array key is singular while the field is plural. An element that is not an object
        // makes getJSONObject throw JSONException, which ends the parse.
        JSONArray specArray = json.optJSONArray("specification");
        if (specArray != null) {
            for (int i = 0; i < specArray.length(); i++) {
                rec.specifications.add(Specification.fromJson(specArray.getJSONObject(i)));
            }
        }
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("goods_id", goods_id);
        // Because the setters accept null, a text field can be null here, and its key is then
        // dropped; for example, setName(null) followed by toJson and fromJson yields a name of "".
        json.put("name", name);
        json.put("shop_price", shop_price);
        json.put("market_price", market_price);
        json.put("promote_price", promote_price);
        json.put("unformatted_promote_price", unformatted_promote_price);
        json.put("activity_type", activity_type);
        json.put("product_id", product_id);
        json.put("product_goods_attr", product_goods_attr);
        // img is checked because calling toJson on a null img would throw. With img left out,
        // fromJson on the output finds no key and gets null from optJSONObject.
        if (img != null) {
            json.put("img", img.toJson());
        }
        JSONArray specArray = new JSONArray();
        for (int i = 0; i < specifications.size(); i++) {
            specArray.put(specifications.get(i).toJson());
        }
        // The array is always written, empty when there are no specifications, so the key is
        // present even for goods that have none.
        json.put("specification", specArray);
        return json;
    }
}
