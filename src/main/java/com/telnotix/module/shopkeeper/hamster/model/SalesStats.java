/*
 * Holds a sales summary as a text total, an int order count and a list of OrderStat entries, and
 * converts it to and from org.json. The list is read and written entry by entry through
 * OrderStat's own fromJson and toJson.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's sales in a date range.
 */
public class SalesStats implements Serializable {

    private String total;
    private int order_count;
    /**
     * Starts empty, so fromJson can append to it and a missing "stats" key leaves an empty list
     * rather than null.
     */
    private ArrayList<OrderStat> stats = new ArrayList<OrderStat>();

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public ArrayList<OrderStat> getStats() {
        return stats;
    }

    public void setStats(ArrayList<OrderStat> stats) {
        this.stats = stats;
    }

    public static SalesStats fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        SalesStats bean = new SalesStats();
        bean.total = jsonObject.optString("total");
        bean.order_count = jsonObject.optInt("order_count");
        // optJSONArray gives null when "stats" is missing or not an array, and then no entries are
        // read. Any element that OrderStat.fromJson turns into null is skipped, so the list can be
        // shorter than the array but keeps its order.
        JSONArray statsArray = jsonObject.optJSONArray("stats");
        if (statsArray != null) {
            for (int i = 0; i < statsArray.length(); i++) {
                OrderStat item = OrderStat.fromJson(statsArray.optJSONObject(i));
                if (item != null) {
                    bean.stats.add(item);
                }
            }
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("total", total);
        jsonObject.put("order_count", order_count);
        JSONArray statsArray = new JSONArray();
        for (OrderStat item : stats) {
            statsArray.put(item.toJson());
        }
        // Always written, even when empty: an empty list gives "stats": [].
        jsonObject.put("stats", statsArray);
        return jsonObject;
    }
}
