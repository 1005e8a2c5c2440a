/*
 * Holds the signed order string and the subject read from a server reply. The caller can replace
 * the subject afterwards through setSubject.
 */
package com.telnotix.module.paycenter.alipay;

import org.json.JSONObject;

/**
 * 支付宝支付参数：服务器签好的订单串，商品标题由调用方按场景设置
 */
public class AlipayParams {
    private String orderInfo;
    private String subject;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public static AlipayParams fromJson(JSONObject json) {
        AlipayParams params = new AlipayParams();
        if (json != null) {
            // With a null json both fields stay null, and a missing key reads as "".
            params.orderInfo = json.optString("order_info");
            params.subject = json.optString("subject");
        }
        return params;
    }
}
