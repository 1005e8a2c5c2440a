/*
 * Builds one deposit payment request from the token, device, deposit record and chosen payment,
 * and posts it. When the reply arrives, the progress dialog is closed first. A successful reply
 * with data fills the four public fields, and listeners then get the status whether or not it
 * succeeded. finishRequest runs last on every reply.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.module.paycenter.alipay.AlipayParams;
import com.telnotix.module.paycenter.wxpay.WeChatPayParams;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server how to pay a deposit ("user/account/pay"): the payment's code (payCode), the
 * web page to pay on (payHtml), and the parameters the Alipay and WeChat handlers start their
 * payment with.
 */
public class PayInfoRequest extends BaseRequest {

    /**
     * These stay empty until a successful reply that has data; a failed reply or one with no data
     * keeps the previous values.
     */
    public String payCode = "";
    public String payHtml = "";
    public AlipayParams alipayOrder = new AlipayParams();
    public WeChatPayParams wxPayData = new WeChatPayParams();

    public PayInfoRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    /** accountId: the deposit record; paymentId: the payment chosen for it. */
    public void pay(String accountId, String paymentId) {
        // The dialog is opened here and closed at the top of handleResponse, before the reply is
        // parsed.
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("account_id", accountId);
            json.put("payment_id", paymentId);
        } catch (JSONException e) {
        }
        httpClient.post("user/account/pay", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        // Closing the dialog before parsing means a reply that is not JSON still closes it.
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // Only succeed == 1 changes the fields, but listeners are notified in both cases.
            if (status.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    payCode = data.optString("pay_code");
                    payHtml = data.optString("pay_online");
                    // Both parameter sets are replaced together, so one reply overwrites the
                    // Alipay and the WeChat values at once.
                    alipayOrder = AlipayParams.fromJson(data.optJSONObject("alipay"));
                    wxPayData = WeChatPayParams.fromJson(data.optJSONObject("wxpay"));
                }
            }
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after any reply, even one that failed to parse and so skipped notifyResponse.
        finishRequest(content);
    }
}
