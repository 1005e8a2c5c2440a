package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态记录: one step of an order's progress (code unpay / payed / shipping / shipped ...) with its
 * label, note and time.
 */
public class OrderStatusLog implements Serializable {

    private String code;    // 状态code
    private String statusText;    // 状态名称
    private String logText;    // 状态说明
    private String logTime;    // 时间

    public String getCode() {
        return code;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getLogText() {
        return logText;
    }

    public String getLogTime() {
        return logTime;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static OrderStatusLog fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        OrderStatusLog rec = new OrderStatusLog();
        rec.code = json.optString("code");
        rec.statusText = json.optString("status_text");
        rec.logText = json.optString("log_text");
        rec.logTime = json.optString("log_time");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("status_text", statusText);
        json.put("log_text", logText);
        json.put("log_time", logTime);
        return json;
    }
}
