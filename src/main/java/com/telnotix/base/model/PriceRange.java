/*
 * Writes its two int bounds to JSON under price_min and price_max; nothing in the class reads
 * JSON.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceRange {

    private int priceMin;
    private int priceMax;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("price_min", priceMin);
        json.put("price_max", priceMax);
        return json;
    }
}
