package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上门取件可选时间: the pickup dates on offer ("dates", plain text) and the time slots of a day
 * ("times", each with start_time and end_time, read as ActionLog, whose selected flag marks the
 * chosen slot).
 */
public class EXPECT_PICKUP_DATE implements Serializable {

    private ArrayList<String> dates = new ArrayList<String>();
    private ArrayList<ActionLog> times = new ArrayList<ActionLog>();

    public ArrayList<String> getDates() {
        return dates;
    }

    public ArrayList<ActionLog> getTimes() {
        return times;
    }

    /**
     * Null in gives null out. Missing arrays leave the lists empty.
     */
    public static EXPECT_PICKUP_DATE fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        EXPECT_PICKUP_DATE rec = new EXPECT_PICKUP_DATE();
        JSONArray dateArray = json.optJSONArray("dates");
        if (dateArray != null) {
            for (int i = 0; i < dateArray.length(); i++) {
                rec.dates.add(dateArray.getString(i));
            }
        }
        JSONArray timeArray = json.optJSONArray("times");
        if (timeArray != null) {
            for (int i = 0; i < timeArray.length(); i++) {
                rec.times.add(ActionLog.fromJson(timeArray.getJSONObject(i)));
            }
        }
        return rec;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray dateArray = new JSONArray();
        for (int i = 0; i < dates.size(); i++) {
            dateArray.put(dates.get(i));
        }
        json.put("dates", dateArray);
        JSONArray timeArray = new JSONArray();
        for (int i = 0; i < times.size(); i++) {
            timeArray.put(times.get(i).toJson());
        }
        json.put("times", timeArray);
        return json;
    }
}
