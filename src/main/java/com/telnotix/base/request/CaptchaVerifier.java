package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forgotten-password check ("user/forget_password"): the picture code shown to this token
 * and an account with that mobile (or e-mail, by type); when both hold, the server sends the SMS
 * code that CaptchaRequest.resetPassword then gives back.
 */
public class CaptchaVerifier extends BaseRequest {

    public CaptchaVerifier(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void verify(String type, String value, String captchaCode) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("type", type);
            json.put("value", value);
            json.put("captcha_code", captchaCode);
        } catch (JSONException e) {
        }
        httpClient.post("user/forget_password", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            notifyResponse(path, content, ApiResult.fromJsonStringCode(json.optJSONObject("status")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(content);
    }
}
