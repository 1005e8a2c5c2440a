package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拒绝原因: one reason given for refusing a refund, as REFUND_DETAIL lists them under
 * "refused_reasons".
 */
public class REFUND_REASONS implements Serializable {

    private String reason_id;    // 原因id
    private String reason;    // 原因

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static REFUND_REASONS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        REFUND_REASONS rec = new REFUND_REASONS();
        rec.reason_id = json.optString("reason_id");
        rec.reason = json.optString("reason");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("reason_id", reason_id);
        json.put("reason", reason);
        return json;
    }
}
