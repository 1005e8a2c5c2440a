package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS codes for the profile and wallet screens: sends a code for one purpose (the action names
 * it, e.g. "user_bind_bank", "user_modify_paypassword", "user_delete_account") to a mobile
 * ("shop/captcha/sms"), checks an entered code for that purpose ("shop/captcha/sms/checkcode"),
 * and sets a new pay password with the checked code ("user/paypassword/modify").
 */
public class SmsCodePresenter extends BaseRequest {

    /** The purpose and mobile of the last code asked for. */
    public String action;
    public String mobile;

    public SmsCodePresenter(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void sendSmsCode(String action, String mobile) {
        this.action = action;
        this.mobile = mobile;
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("type", action);
            json.put("mobile", mobile);
        } catch (JSONException e) {
        }
        httpClient.post("shop/captcha/sms", json.toString());
    }

    public void requestSmsCode(String action, String mobile) {
        sendSmsCode(action, mobile);
    }

    /** Checks code against the one sent for action to the signed-in user's mobile. */
    public void checkSmsCode(String action, String code) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("type", action);
            json.put("smscode", code);
        } catch (JSONException e) {
        }
        httpClient.post("shop/captcha/sms/checkcode", json.toString());
    }

    /** Sets the pay password to password; smsCode is the code checked before. */
    public void modifyPayPassword(String password, String smsCode) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("paypassword", password);
            json.put("smscode", smsCode);
        } catch (JSONException e) {
        }
        httpClient.post("user/paypassword/modify", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(content);
    }
}
