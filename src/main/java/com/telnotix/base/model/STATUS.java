package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求状态: the "status" object of a reply, succeed 1 or 0 with error_code and error_desc.
 */
public class STATUS implements Serializable {

    private int succeed;    // 1 成功, 0 失败
    private int error_code;    // 错误码
    private String error_desc;    // 错误描述

    public int getSucceed() {
        return succeed;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_desc() {
        return error_desc;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static STATUS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        STATUS rec = new STATUS();
        rec.succeed = json.optInt("succeed");
        rec.error_code = json.optInt("error_code");
        rec.error_desc = json.optString("error_desc");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("succeed", succeed);
        json.put("error_code", error_code);
        json.put("error_desc", error_desc);
        return json;
    }
}
