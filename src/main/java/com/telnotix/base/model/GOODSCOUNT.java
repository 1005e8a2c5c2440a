package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺商品数量: how many goods a shop has in all, and how many are new, best and hot.
 */
public class GOODSCOUNT implements Serializable {

    private int count;    // 全部商品
    private int new_goods;    // 新品
    private int best_goods;    // 精品
    private int hot_goods;    // 热销

    public int getCount() {
        return count;
    }

    public int getNew_goods() {
        return new_goods;
    }

    public int getBest_goods() {
        return best_goods;
    }

    public int getHot_goods() {
        return hot_goods;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static GOODSCOUNT fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        GOODSCOUNT rec = new GOODSCOUNT();
        rec.count = json.optInt("count");
        rec.new_goods = json.optInt("new_goods");
        rec.best_goods = json.optInt("best_goods");
        rec.hot_goods = json.optInt("hot_goods");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("count", count);
        json.put("new_goods", new_goods);
        json.put("best_goods", best_goods);
        json.put("hot_goods", hot_goods);
        return json;
    }
}
