package com.telnotix.base.request;

import android.content.Context;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.USER;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shopper's sign-in: with name and password or with a mobile and the SMS code sent to it
 * ("user/signin", type "password" or "mobile"), with a social account ("connect/signin"), and the
 * signed-in shopper's password change ("user/password/update"). A sign-in that succeeds puts the
 * user into the application and into the saved copy ("userInfo"/"userInfo") that the application
 * restores at start, with its uid and sid.
 */
public class SignRequest extends BaseRequest {

    public USER user;

    public SignRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    /**
     * @param type     "password": name and password; "mobile": the mobile and its SMS code
     */
    public void signin(String type, String name, String password) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("type", type);
            json.put("name", name);
            json.put("password", password);
        } catch (JSONException e) {
        }
        httpClient.post("user/signin", json.toString());
    }

    public void connectSignin(String name, String openId, String type, String unionId) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("name", name);
            json.put("open_id", openId);
            json.put("connect_type", type);
            json.put("union_id", unionId);
        } catch (JSONException e) {
        }
        httpClient.post("connect/signin", json.toString());
    }

    public void changePassword(String oldPassword, String newPassword) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("old_password", oldPassword);
            json.put("new_password", newPassword);
        } catch (JSONException e) {
        }
        httpClient.post("user/password/update", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            // connect/signin tells "connect_no_userbind" by its text code.
            ApiResult status = ApiResult.fromJsonStringCode(json.optJSONObject("status"));
            if (status.getSucceed() == 1 && ("user/signin".equals(path) || "connect/signin".equals(path))) {
                user = signedIn(context, json.optJSONObject("data"));
            }
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(content);
    }

    /**
     * Keeps a sign-in or sign-up reply's user and session: in the application, in the saved copy,
     * and the uid/sid under "userInfo" ("local_uid" is the uid whose avatar the sign-in screen shows).
     */
    static USER signedIn(Context context, JSONObject data) throws JSONException {
        if (data == null) {
            return null;
        }
        USER user = USER.fromJson(data.optJSONObject("user"));
        JSONObject session = data.optJSONObject("session");
        if (session != null) {
            SharedPrefsUtils.putString(context, "userInfo", "uid", session.optString("uid"));
            SharedPrefsUtils.putString(context, "userInfo", "sid", session.optString("sid"));
            SharedPrefsUtils.putString(context, "userInfo", "local_uid", session.optString("uid"));
        }
        SharedPrefsUtils.putObject(context, "userInfo", "userInfo", user);
        TelnoTixApplication app = (TelnoTixApplication) context.getApplicationContext();
        app.setUser(user);
        app.setLoggedIn(true);
        return user;
    }
}
