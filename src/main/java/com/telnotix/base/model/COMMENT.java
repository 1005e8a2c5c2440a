package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺评分: a shop's ratings for goods, delivery and service, as text such as "98%".
 */
public class COMMENT implements Serializable {

    private String comment_goods;    // 商品评分
    private String comment_delivery;    // 物流评分
    private String comment_server;    // 服务评分

    public String getComment_goods() {
        return comment_goods;
    }

    public String getComment_delivery() {
        return comment_delivery;
    }

    public String getComment_server() {
        return comment_server;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static COMMENT fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        COMMENT rec = new COMMENT();
        rec.comment_goods = json.optString("comment_goods");
        rec.comment_delivery = json.optString("comment_delivery");
        rec.comment_server = json.optString("comment_server");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("comment_goods", comment_goods);
        json.put("comment_delivery", comment_delivery);
        json.put("comment_server", comment_server);
        return json;
    }
}
