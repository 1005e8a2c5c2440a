/*
 * Converts a member-rank price between JSON and an object, using the same three keys, id, price
 * and rank_name, in both directions.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RankPrice {

    private int id;
    private String price;
    private String rankName;

    /**
     * Returns null for null input; a missing id becomes 0 and missing strings become empty, so
     * toJson on the result writes all three keys.
     */
    public static RankPrice fromJson(JSONObject json) throws JSONException {
        if(json == null) return null;
        RankPrice rankPrice = new RankPrice();
        rankPrice.id = json.optInt("id");
        rankPrice.price = json.optString("price");
        rankPrice.rankName = json.optString("rank_name");
        return rankPrice;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", id);
        json.put("price", price);
        json.put("rank_name", rankName);

        return json;
    }
}
