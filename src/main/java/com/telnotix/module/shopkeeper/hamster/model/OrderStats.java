/*
 * Holds a total and a list of name/value figures and maps them to and from JSON. fromJson makes a
 * fresh object and hands the parsing to read, which other classes in the same package can also
 * call.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's orders in a date range.
 */
public class OrderStats implements Serializable {

    private int total;
    private ArrayList<OrderStat> stats = new ArrayList<OrderStat>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<OrderStat> getStats() {
        return stats;
    }

    public void setStats(ArrayList<OrderStat> stats) {
        this.stats = stats;
    }

    public static OrderStats fromJson(JSONObject jsonObject) throws JSONException {
        // Null gives null; otherwise read fills a new instance and returns it.
        return jsonObject == null ? null : new OrderStats().read(jsonObject);
    }

    /** Reads total and stats into this one (VisitorStats reads the same). */
    OrderStats read(JSONObject jsonObject) throws JSONException {
        // read appends to stats and overwrites total, so calling it twice on one object doubles
        // the figures list.
        total = jsonObject.optInt("total");
        JSONArray statsArray = jsonObject.optJSONArray("stats");
        if (statsArray != null) {
            for (int i = 0; i < statsArray.length(); i++) {
                OrderStat item = OrderStat.fromJson(statsArray.optJSONObject(i));
                if (item != null) {
                    stats.add(item);
                }
            }
        }
        // Returns this so that fromJson can create and fill the object in one expression.
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("total", total);
        JSONArray statsArray = new JSONArray();
        for (OrderStat item : stats) {
            statsArray.put(item.toJson());
        }
        jsonObject.put("stats", statsArray);
        return jsonObject;
    }
}
