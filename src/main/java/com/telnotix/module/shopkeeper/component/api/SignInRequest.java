/*
 * Signs a user in through admin/user/signin and stores the resulting session locally. signIn
 * remembers username and shopApi for the reply, shows the loading dialog and posts the credentials
 * with the device info. On a successful reply, onHttpResponse writes the session ids, user name,
 * group and shop API into the inherited preferences, commits them, starts a device-info upload and
 * marks the app as logged in. A reply for admin/user/userinfo is also handled: its permissions are
 * saved as JSON under "user_permission" in "sk_userInfo".
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Permissions;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.model.UserInfo;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequest extends BaseController {
    private ApiResponse status;

    /**
     * Kept because the reply handler writes the user name and shop API into preferences.
     */
    private String username;
    private String password;
    private String shopApi;

    public SignInRequest(Context context) {
        super(context);
        this.apiClient.addListener(this);
    }

    /**
     * 登录
     */
    public void signIn( String username, String password, String shopApi) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setActivityName(((Activity) context).getLocalClassName());
        this.loadingDialog.show();

        this.password = password;
        this.username = username;
        // These are set before the post, so a second signIn before the first reply arrives
        // overwrites the values the first reply will store.
        this.shopApi = shopApi;

        JSONObject json = new JSONObject();
        try {
            json.put("device", this.deviceInfo.toJson());
            json.put("username", username);
            json.put("password", password);
        } catch (org.json.JSONException e) {
        }
        this.apiClient.post("admin/user/signin", json.toString(), apiRequest);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                SignInRequest.this.apiClient.cancel("admin/user/signin");
            }
        });
    }


    @Override
    public void onHttpResponse(String linkUrl, String response, ApiRequest apiRequest) {
        super.onHttpResponse(linkUrl, response, apiRequest);
        try {
            JSONObject json = new JSONObject(response);
            DebugLog.log("===" + linkUrl + "返回===" + json.toString());

            status = ApiResponse.fromJson(json.optJSONObject("status"));

            if (linkUrl.equals("admin/user/signin")) {
                if (status.getSucceed() == 1) {
                    JSONObject result = json.optJSONObject("data");


                    Session session = Session.fromJson(result.optJSONObject("session"));
                    UserInfo userInfo = UserInfo.fromJson(result.optJSONObject("userinfo"));

                    this.preferencesEditor.putString("uid", session.uid);
                    this.preferencesEditor.putString("sid", session.sid);
                    this.preferencesEditor.putString("uname", username);
                    // Any "password" entry is dropped from preferences on sign-in.
                    this.preferencesEditor.remove("password");
                    // This group value is replaced by the next put for the same key, so the
                    // committed group is always "express".
                    this.preferencesEditor.putString("group", userInfo.getGroup());

                    //写死的
                    this.preferencesEditor.putString("group", "express");
                    this.preferencesEditor.putString("shopapi", shopApi);

                    // commit() writes synchronously, so the stored session is in place before the
                    // device upload below starts.
                    this.preferencesEditor.commit();

                    SharedPrefsUtils.getString2(context, "deviceInfo", "device_token");
                    // DeviceInfoRequest casts the same context to Activity, so this path also
                    // needs an Activity context.
                    new DeviceInfoRequest(context).uploadDeviceInfo();

                    this.app.setLoggedIn(true);
                }
            } else if (linkUrl.equals("admin/user/userinfo")) {
                if (status.getSucceed() == 1) {
                    JSONObject result = json.optJSONObject("data");

                    // Permissions are built from the whole data object and stored as their
                    // serialized JSON string.
                    Permissions permission = Permissions.fromJson(result);

                    String user_permission = permission.toJson();

                    SharedPrefsUtils.putString(context,"sk_userInfo","user_permission",user_permission);
                }

            }

            // dismissLoading and onResponse run for every reply that parses, whether or not it
            // succeeded.
            dismissLoading();
            onResponse(linkUrl, response, status, apiRequest);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + linkUrl + "返回===" + response);
            showDataError(response);
        }
    }

}
