/*
 * Holds a trading-hours range as start and end strings and maps it to JSON under the plain keys
 * "start" and "end", unlike the "start_time"/"end_time" keys used by TIME.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TRADE_TIME implements Serializable {
    private String start;
    private String end;

    /**
     * fromJson uses this constructor and then fills both fields, and missing keys give empty
     * strings.
     */
    public TRADE_TIME() {
    }

    public TRADE_TIME(String start,String end) {
        this.start = start;
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public static TRADE_TIME fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TRADE_TIME bean = new TRADE_TIME();
        bean.start = json.optString("start");
        bean.end = json.optString("end");

        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject rs = new JSONObject();
        JSONArray arr = new JSONArray();

        // A null start or end, which the two-argument constructor or the setters can produce, is
        // dropped from the object by org.json.
        rs.put("start", start);
        rs.put("end", end);
        return rs;
    }


}
