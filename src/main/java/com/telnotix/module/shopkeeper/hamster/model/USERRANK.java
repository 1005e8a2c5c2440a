/*
 * Holds one rank's id, name and price, all as text, and converts them to and from an org.json
 * object under rank_id, rank_name and price.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member rank with its own price for a promoted goods.
 */
public class USERRANK implements Serializable {

    private String rank_id;
    private String rank_name;
    /**
     * Kept as the text the reply gives, such as "9.90"; nothing here parses or formats it.
     */
    private String price;

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Null input gives null. Each key is read with optString, so a missing one leaves an empty
     * string rather than null.
     */
    public static USERRANK fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        USERRANK bean = new USERRANK();
        bean.rank_id = jsonObject.optString("rank_id");
        bean.rank_name = jsonObject.optString("rank_name");
        bean.price = jsonObject.optString("price");
        return bean;
    }

    /**
     * Uses the keys fromJson reads, so a parsed rank round-trips unchanged.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("rank_id", rank_id);
        jsonObject.put("rank_name", rank_name);
        jsonObject.put("price", price);
        return jsonObject;
    }
}
