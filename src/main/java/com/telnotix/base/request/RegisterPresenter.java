/*
 * Both requests show the progress dialog and post the token and device with their own fields.
 * handleResponse closes the dialog and parses the status with the string-code variant of
 * ApiResult. On success it fills inviteStatus for the check, or user through SignRequest.signedIn
 * for the signup. Listeners are notified for every reply that parses, and finishRequest runs after
 * every reply.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.InviteStatus;
import com.telnotix.base.model.USER;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing up a shopper: checks the SMS code sent to the mobile and whether the mobile is taken
 * ("user/signup/check", read into inviteStatus), then creates the account with name and password,
 * the invite code and a social account's id if there is one ("connect/signup"). The new account
 * is signed in as SignRequest's sign-in is.
 */
public class RegisterPresenter extends BaseRequest {

    /**
     * Null until a successful check reply; a later failed check does not clear it.
     */
    public InviteStatus inviteStatus;
    /**
     * Null until a successful signup; set to what SignRequest.signedIn returns for the reply's
     * data.
     */
    public USER user;

    public RegisterPresenter(Context context) {
        super(context);
        httpClient.register(this);
    }

    /**
     * code is the SMS code sent to mobile; the dialog stays open until the reply arrives.
     */
    public void checkMobile(String mobile, String code) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("mobile", mobile);
            json.put("code", code);
        } catch (JSONException e) {
        }
        httpClient.post("user/signup/check", json.toString());
    }

    /**
     * JSONObject.put with a null value removes the key, so a null openId, connectType or logo
     * leaves that field out of the body.
     */
    public void signup(String username, String password, String mobile, String inviteCode, String openId,
                       String connectType, String code, String logo) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("name", username);
            json.put("password", password);
            json.put("mobile", mobile);
            json.put("invite_code", inviteCode);
            json.put("open_id", openId);
            json.put("connect_type", connectType);
            json.put("code", code);
            json.put("avatar_img", logo);
        } catch (JSONException e) {
        }
        httpClient.post("connect/signup", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            // The status is read with fromJsonStringCode rather than fromJson; success is still
            // tested as succeed == 1.
            ApiResult status = ApiResult.fromJsonStringCode(json.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                // Paths are compared with equals, so any String with the same text matches.
                if ("user/signup/check".equals(path)) {
                    inviteStatus = InviteStatus.fromJson(json.optJSONObject("data"));
                } else if ("connect/signup".equals(path)) {
                    user = SignRequest.signedIn(context, json.optJSONObject("data"));
                }
            }
            // Listeners get the status for both paths, whether it succeeded or not.
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // finishRequest runs even when the reply was not JSON and notifyResponse was skipped.
        finishRequest(content);
    }
}
