/*
 * Read-only holder for the prepay fields a WeChat payment request needs, filled only by fromJson.
 * Each getter returns one field exactly as it was read.
 */
package com.telnotix.module.paycenter.wxpay;

import org.json.JSONObject;

/**
 * 微信支付参数：服务器统一下单后返回的预支付信息
 */
public class WeChatPayParams {
    private String resultCode;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getResultCode() {
        return resultCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public static WeChatPayParams fromJson(JSONObject json) {
        WeChatPayParams params = new WeChatPayParams();
        if (json != null) {
            // The JSON keys differ from the field names: they are lower case, and only result_code
            // has an underscore. "package" maps to packageValue because package is a Java keyword.
            // With a null json every field stays null, and an absent key reads as "".
            params.resultCode = json.optString("result_code");
            params.appId = json.optString("appid");
            params.partnerId = json.optString("partnerid");
            params.prepayId = json.optString("prepayid");
            params.packageValue = json.optString("package");
            params.nonceStr = json.optString("noncestr");
            params.timeStamp = json.optString("timestamp");
            params.sign = json.optString("sign");
        }
        return params;
    }
}
