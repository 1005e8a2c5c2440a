package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关商品: one goods shown beside a goods page, with what is needed to add it to the cart:
 * goods_number is the stock, specifications decide whether a choice is asked first.
 */
public class RELATED_GOOD implements Serializable {

    private int id;    // 商品id
    private String good_name;    // 商品名称
    private int goods_number;    // 库存
    private String shop_price;    // 本店价
    private String promote_price;    // 促销价
    private String product_id;    // 货品id
    private PHOTO img;    // 商品图片
    private ArrayList<Specification> specifications = new ArrayList<Specification>();    // 规格

    public int getId() {
        return id;
    }

    public String getGood_name() {
        return good_name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    /** Set by the goods page to the quantity of this goods in the cart. */
    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public String getProduct_id() {
        return product_id;
    }
    public PHOTO getImg() {
        return img;
    }

    /**
     * Never null: a goods without specifications has an empty list.
     */
    public ArrayList<Specification> getSpecifications() {
        return specifications;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0; missing lists stay
     * empty.
     */
    public static RELATED_GOOD fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        RELATED_GOOD rec = new RELATED_GOOD();
        rec.id = json.optInt("id");
        rec.good_name = json.optString("good_name");
        rec.goods_number = json.optInt("goods_number");
        rec.shop_price = json.optString("shop_price");
        rec.promote_price = json.optString("promote_price");
        rec.product_id = json.optString("product_id");
        rec.img = PHOTO.fromJson(json.optJSONObject("img"));
        JSONArray specArray = json.optJSONArray("specification");
        if (specArray != null) {
            for (int i = 0; i < specArray.length(); i++) {
                rec.specifications.add(Specification.fromJson(specArray.getJSONObject(i)));
            }
        }
        return rec;
    }
}
