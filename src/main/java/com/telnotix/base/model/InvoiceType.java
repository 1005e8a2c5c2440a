package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票类型: one invoice type the shop allows (inv_type_list), with its tax rate.
 */
public class InvoiceType implements Serializable {

    private String id;
    private String value;    // 类型名称
    private String rate;    // 税率

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getRate() {
        return rate;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static InvoiceType fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        InvoiceType rec = new InvoiceType();
        rec.id = json.optString("id");
        rec.value = json.optString("value");
        rec.rate = json.optString("rate");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("value", value);
        json.put("rate", rate);
        return json;
    }
}
