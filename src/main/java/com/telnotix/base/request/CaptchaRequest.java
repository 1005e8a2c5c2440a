package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS codes for the sign-in screens once the picture code is typed: sends a code to a mobile for
 * a purpose ("captcha/sms"; type "signin", "signup", "bind" or "admin_signin"), and sets a new
 * password with the code that the forgotten-password check sent ("user/reset_password").
 */
public class CaptchaRequest extends BaseRequest {

    public CaptchaRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void sendSmsCode(String type, String mobile, String captchaCode) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("type", type);
            json.put("mobile", mobile);
            json.put("captcha_code", captchaCode);
        } catch (JSONException e) {
        }
        httpClient.post("captcha/sms", json.toString());
    }

    public void resetPassword(String mobile, String code, String password) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("mobile", mobile);
            json.put("code", code);
            json.put("password", password);
        } catch (JSONException e) {
        }
        httpClient.post("user/reset_password", json.toString());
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
