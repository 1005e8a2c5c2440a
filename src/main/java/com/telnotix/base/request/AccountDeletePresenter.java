package com.telnotix.base.request;

import android.content.Context;
import android.util.Base64;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.USER;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The signed-in user's own account: loads it ("user/info") into the application and the saved
 * copy ("userInfo"/"userInfo", which the application restores at start), changes it
 * ("user/update": a new avatar, name, mobile or e-mail), and signs out ("user/signout"). After the account
 * deletion application succeeds, apply() loads the account again to show its new state.
 */
public class AccountDeletePresenter extends BaseRequest {

    public USER user;
    /** The user's mobile and e-mail as last loaded. */
    public String phone;
    public String email;
    /** The avatar URL the server gave the last uploaded picture. */
    public String uploadedUrl;

    public AccountDeletePresenter(Context context) {
        super(context);
        httpClient.register(this);
        Object saved = SharedPrefsUtils.getObject(context, "userInfo", "userInfo");
        if (saved instanceof USER) {
            phone = ((USER) saved).getMobile_phone();
            email = ((USER) saved).getEmail();
        }
    }

    private JSONObject body() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        return json;
    }

    public void requestUserInfo() {
        httpClient.post("user/info", body().toString());
    }

    public void getUserInfo() {
        requestUserInfo();
    }

    public void refresh() {
        requestUserInfo();
    }

    public void load() {
        requestUserInfo();
    }

    public void apply() {
        requestUserInfo();
    }

    /**
     * Uploads the picture in the file at path as the field key (e.g. "avatar_img"), together with
     * the fields of data (a JSON object's text; empty for none).
     */
    public void updateUserInfo(String data, String key, String path) {
        progressDialog.show();
        JSONObject json = body();
        try {
            if (data != null && data.length() > 0) {
                JSONObject fields = new JSONObject(data);
                for (java.util.Iterator<String> names = fields.keys(); names.hasNext(); ) {
                    String name = names.next();
                    json.put(name, fields.get(name));
                }
            }
            json.put(key, Base64.encodeToString(readFile(path), Base64.NO_WRAP));
        } catch (JSONException e) {
        } catch (IOException e) {
            LogUtil.error("avatar not read: " + e);
            dismissProgress();
            // The screens wait for a user/update answer (MineFragment keeps its own dialog up).
            ApiResult failed = new ApiResult();
            failed.setErrorDesc("图片读取失败");
            notifyResponse("user/update", "", failed);
            return;
        }
        httpClient.post("user/update", json.toString());
    }

    public void uploadAvatar(String data, String key, String path) {
        updateUserInfo(data, key, path);
    }

    /** Changes the user's name. */
    public void updateUserName(String name) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("user_name", name);
        } catch (JSONException e) {
        }
        httpClient.post("user/update", json.toString());
    }

    /**
     * Binds a new mobile ("user_modify_mobile") or e-mail address ("user_modify_mail") with the
     * code sent to it.
     */
    public void bindAccount(String type, String value, String code) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("user_modify_mail".equals(type) ? "email" : "mobile", value);
            json.put("smscode", code);
        } catch (JSONException e) {
        }
        httpClient.post("user/update", json.toString());
    }

    public void signOut() {
        progressDialog.show();
        httpClient.post("user/signout", body().toString());
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            TelnoTixApplication app = (TelnoTixApplication) appContext;
            if (status.getSucceed() == 1) {
                switch (path) {
                    case "user/info":
                        user = USER.fromJson(json.optJSONObject("data"));
                        phone = user.getMobile_phone();
                        email = user.getEmail();
                        app.setUser(user);
                        app.setLoggedIn(true);
                        SharedPrefsUtils.putObject(context, "userInfo", "userInfo", user);
                        EventBus.getDefault().post(new ModelItem("changed"));
                        break;
                    case "user/update":
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            uploadedUrl = data.optString("avatar_img");
                            user = USER.fromJson(data);
                            app.setUser(user);
                            SharedPrefsUtils.putObject(context, "userInfo", "userInfo", user);
                        }
                        break;
                    case "user/signout":
                        app.logout();
                        app.setLoggedIn(false);
                        SharedPrefsUtils.putObject(context, "userInfo", "userInfo", null);
                        break;
                    default:
                        break;
                }
            }
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(content);
    }
}
