package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付信息: the order a checkout just made (or a quick-pay order), with what to pay and how.
 */
public class ORDER_INFO implements Serializable {

    private String order_id;    // 订单id
    private String order_sn;    // 订单号
    private String order_amount;    // 应付金额
    private String formatted_order_amount;    // 格式化应付金额
    private String pay_code;    // 支付方式code

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getFormatted_order_amount() {
        return formatted_order_amount;
    }

    public String getPay_code() {
        return pay_code;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static ORDER_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ORDER_INFO rec = new ORDER_INFO();
        rec.order_id = json.optString("order_id");
        rec.order_sn = json.optString("order_sn");
        rec.order_amount = json.optString("order_amount");
        rec.formatted_order_amount = json.optString("formatted_order_amount");
        rec.pay_code = json.optString("pay_code");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("order_id", order_id);
        json.put("order_sn", order_sn);
        json.put("order_amount", order_amount);
        json.put("formatted_order_amount", formatted_order_amount);
        json.put("pay_code", pay_code);
        return json;
    }
}
