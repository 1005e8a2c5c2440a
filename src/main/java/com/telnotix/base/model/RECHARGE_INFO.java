package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值提现记录: one deposit ("deposit") or withdrawal ("raply") of the user's account.
 */
public class RECHARGE_INFO implements Serializable {

    private String account_id;    // 记录id
    private String type;    // deposit / raply
    private String type_lable;    // 类型名称
    private String amount;    // 金额
    private String is_paid;    // "1" 已完成, "0" 未完成
    private String add_time;    // 时间 yyyy-MM-dd HH:mm:ss

    public String getAccount_id() {
        return account_id;
    }

    public String getType() {
        return type;
    }

    public String getType_lable() {
        return type_lable;
    }

    public String getAmount() {
        return amount;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public String getAdd_time() {
        return add_time;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static RECHARGE_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        RECHARGE_INFO rec = new RECHARGE_INFO();
        rec.account_id = json.optString("account_id");
        rec.type = json.optString("type");
        rec.type_lable = json.optString("type_lable");
        rec.amount = json.optString("amount");
        rec.is_paid = json.optString("is_paid");
        rec.add_time = json.optString("add_time");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("account_id", account_id);
        json.put("type", type);
        json.put("type_lable", type_lable);
        json.put("amount", amount);
        json.put("is_paid", is_paid);
        json.put("add_time", add_time);
        return json;
    }
}
