/*
 * Wraps the staff user's account requests: fetching and updating the profile, signing out, sending
 * SMS or mail captchas, and binding a mobile or mail. Each method builds a JSON body with the
 * token and posts it through apiClient. The profile, update and sign-out calls also show the
 * loading dialog and set a cancel listener, while the captcha and bind calls send without either.
 * Replies come back to onHttpResponse, which patches null values and parses the status. After a
 * successful user info or update reply it refreshes userInfo from the data object, then closes the
 * loading dialog and notifies listeners through onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Permissions;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserController extends BaseController {

    /**
     * Latest profile parsed from a reply's data object. It is replaced after a successful user
     * info or update reply.
     */
    public Permissions userInfo;


    public UserController(Context context) {
        super(context);
        apiClient.setCallback(this);

    }

    /**
     * 用户信息
     *
     * @param sid
     */
    public void requestUserInfo(String sid) {
        ApiRequest request = new ApiRequest();
        // context must be an Activity for this cast to succeed.
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("device", deviceInfo.toJson());
            // The token is read from preferences at call time. It can therefore differ from
            // sessionId, which was read when this controller was built.
            object.put("token", preferences.getString("sid", ""));
        } catch (JSONException e) {
        }

        apiClient.postJson("admin/user/userinfo", object.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.onMessage("admin/user/userinfo");
            }
        });
    }

    /**
     * 更新会员信息
     */
    public void updateUser(String nickname, String old_password, String new_password,
                           String key, String filePath) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("device", deviceInfo.toJson());
            object.put("token", sessionId);
            // Empty fields are left out. For example, passing only a nickname sends device, token
            // and nickname.
            if (!TextUtils.isEmpty(nickname)) {
                object.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(old_password)) {
                object.put("old_password", old_password);
            }
            if (!TextUtils.isEmpty(new_password)) {
                object.put("new_password", new_password);
            }
        } catch (JSONException e) {
        }
        // Without a file the update is a plain JSON post. With one, that single file goes under
        // the caller's key.
        if (TextUtils.isEmpty(filePath)) {
            apiClient.postJson("admin/user/update", object.toString(), request);
        } else {
            ArrayList<String> filePaths = new ArrayList<>();
            filePaths.add(filePath);
            apiClient.uploadImagesArray("admin/user/update", object.toString(), key, filePaths, request);
        }

        // Cancelling closes the dialog and passes the update path to apiClient.onMessage.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.onMessage("admin/user/update");
            }
        });
    }

    /**
     * 退出登录
     *
     * @param sid
     */
    public void signOut(String sid) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("device", deviceInfo.toJson());
            // The token here is sessionId, not the sid argument.
            object.put("token", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.postJson("admin/user/signout", object.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.onMessage("admin/user/signout");
            }
        });
    }

    /**
     * 手机验证码 type: staff_modify_mobile 修改手机 staff_modify_mail 修改邮箱 add_staff 添加店员
     */
    public void sendSmsCaptcha(String type, String mobile) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        // Unlike the calls above, this one uses no loading dialog or cancel listener.
        JSONObject object = new JSONObject();
        try {
            object.put("token", sessionId);
            object.put("type", type);
            // type must be non-null, since equals is called on it. The value goes under "mail" for
            // staff_modify_mail and under "mobile" for staff_modify_mobile or add_staff; any other
            // type sends only token and type.
            if (type.equals("staff_modify_mail")) {
                object.put("mail", mobile);
            } else if (type.equals("staff_modify_mobile")) {
                object.put("mobile", mobile);
            } else if (type.equals("add_staff")) {
                object.put("mobile", mobile);
            }
        } catch (JSONException e) {
        }
        apiClient.postJson("admin/shop/captcha/sms", object.toString(), request);
    }

    /**
     * 邮箱验证码 type 修改手机 staff_modify_mobile 修改邮箱 staff_modify_mail
     */
    public void sendMailCaptcha(String type, String mobile) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", sessionId);
            object.put("type", type);
            // Same mapping as the SMS captcha, except that add_staff is not handled and sends no
            // target.
            if (type.equals("staff_modify_mail")) {
                object.put("mail", mobile);
            } else if (type.equals("staff_modify_mobile")) {
                object.put("mobile", mobile);
            }
        } catch (JSONException e) {
        }
        apiClient.postJson("admin/shop/captcha/mail", object.toString(), request);
    }

    /**
     * 绑定手机或邮箱 type 绑定手机 staff_modify_mobile 绑定邮箱 staff_modify_mail
     */
    public void bindAccount(String type, String valueStr, String code) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", sessionId);
            // The internal type names map to the server's "email" and "mobile"; any other type
            // omits the type field.
            if (type.equals("staff_modify_mail")) {
                object.put("type", "email");
            } else if (type.equals("staff_modify_mobile")) {
                object.put("type", "mobile");
            }
            object.put("value", valueStr);
            object.put("code", code);
        } catch (JSONException e) {
        }
        apiClient.postJson("admin/user/bind", object.toString(), request);
    }

    //返回数据
    private ApiResponse responseStatus;

    @Override
    public void onHttpResponse(String path, String jsonString, ApiRequest request) {
        super.onHttpResponse(path, jsonString, request);

        try {
            // Turns each ":null," into an empty string before parsing; for example,
            // {"a":null,"b":1} becomes {"a":"","b":1}. A null just before a closing brace is kept,
            // and the patched text is what listeners receive.
            jsonString = jsonString.replace(":null,", ":\"\",");
            JSONObject jsonObject = new JSONObject(jsonString);
            DebugLog.log("===" + path + "返回===" + jsonObject.toString());
            responseStatus = ApiResponse.fromJson(jsonObject.optJSONObject("status"));
            if (path == ("admin/user/userinfo")) {
                if (responseStatus.getStatus() == 1) {
                    // The profile is replaced only on status 1; a failed reply leaves the earlier
                    // userInfo in place.
                    userInfo = Permissions.fromJson(jsonObject.optJSONObject("data"));
                }
            } else if (path == ("admin/user/signout")) {
                responseStatus.getStatus();
            } else if (path == ("user/update")) {
                if (responseStatus.getStatus() == 1) {
                    userInfo = Permissions.fromJson(jsonObject.optJSONObject("data"));
                }
            } else if (path == ("admin/user/update")) {
                if (responseStatus.getStatus() == 1) {
                    userInfo = Permissions.fromJson(jsonObject.optJSONObject("data"));
                }
            } else if (path == ("admin/shop/captcha/sms")) {
                if (responseStatus.getStatus() == 1) {
                    JSONObject result = jsonObject.optJSONObject("data");
                }
            } else if (path == ("admin/shop/captcha/mail")) {
                if (responseStatus.getStatus() == 1) {
                    JSONObject result = jsonObject.optJSONObject("data");
                }
            } else if (path == ("admin/user/bind")) {
                if (responseStatus.getStatus() == 1) {
                    JSONObject result = jsonObject.optJSONObject("data");
                }
            }
            // For every parsed reply, the dialog is closed and then listeners are told.
            dismissLoading();
            onResponse(path, jsonString, responseStatus, request);
        } catch (JSONException e) {
            // A body that still fails to parse is logged and shown through showDataError.
            // Listeners are not called for it.
            e.printStackTrace();
            DebugLog.log("===" + path + "返回===" + jsonString);
            showDataError(jsonString);
        }
    }


}
