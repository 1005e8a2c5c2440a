package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's visitors in a date range (read and written as OrderStats: total and stats).
 */
public class VisitorStats extends OrderStats {

    public static VisitorStats fromJson(JSONObject jsonObject) throws JSONException {
        return jsonObject == null ? null : (VisitorStats) new VisitorStats().read(jsonObject);
    }
}
