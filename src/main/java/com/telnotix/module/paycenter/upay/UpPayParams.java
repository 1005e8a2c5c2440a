/*
 * Holds the transaction number and the mode string read from a server JSON reply.
 */
package com.telnotix.module.paycenter.upay;

import org.json.JSONObject;

/**
 * 银联支付参数：服务器下发的交易流水号和环境
 */
public class UpPayParams {
    private String tn;
    private String mode;

    public String getTn() {
        return tn;
    }

    public String getMode() {
        return mode;
    }

    public static UpPayParams fromJson(JSONObject json) {
        UpPayParams params = new UpPayParams();
        if (json != null) {
            // A null json leaves both fields null, and a missing key becomes "".
            params.tn = json.optString("tn");
            params.mode = json.optString("mode");
        }
        return params;
    }
}
