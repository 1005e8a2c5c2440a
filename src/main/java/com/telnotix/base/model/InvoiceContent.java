package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票内容: one invoice content the shop allows (inv_content_list).
 */
public class InvoiceContent implements Serializable {

    private String id;
    private String value;    // 内容

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static InvoiceContent fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        InvoiceContent rec = new InvoiceContent();
        rec.id = json.optString("id");
        rec.value = json.optString("value");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("value", value);
        return json;
    }
}
