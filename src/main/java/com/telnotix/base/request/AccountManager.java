package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Base64;

import com.telnotix.base.model.ApiResult;
import com.telnotix.module.shopkeeper.hamster.model.Permissions;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.MyHttpUtil;
import com.telnotix.utils.SharedPrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The admin account (shopkeeper or courier) of the "sk_userInfo" prefs: sign in and out, the
 * account's info, and changes to its name, password, avatar and phone. A successful sign-in
 * stores uid, sid, uname and group there (and drops any password kept there before); the
 * sign-in screens route by group.
 */
public class AccountManager extends BaseRequest {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private String apiPath;
	private ApiResult status;

	/**
	 * Filled by a successful admin/user/userinfo or admin/user/update reply; null before.
	 */
	public Permissions user;

	private String username;
	private String password;

	public AccountManager(Context context) {
		super(context);

		HttpClient.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		HttpClient.setOnResponseListener(this);

		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	/**
	 * The token is read on each call, so a sign-in made by this instance is used by its later
	 * requests.
	 */
	private String sessionToken() {
		return prefs.getString("sid", "");
	}

	public void signIn(String type, String username, String password) {
		this.username = username;
		this.password = password;
		apiPath = "admin/user/signin";

		progressDialog.show();
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("username", username);
			json.put("password", password);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		post(json);
	}

	public void requestUserInfo() {
		apiPath = "admin/user/userinfo";
		progressDialog.show();
		post(tokenBody());
	}

	/**
	 * The same account info, loaded without the progress dialog.
	 */
	public void loadAdminUser() {
		apiPath = "admin/user/userinfo";
		post(tokenBody());
	}

	/**
	 * Ends the held admin session when it does not fit the screen asked for; the signout reply
	 * sends the user to the sign-in screen.
	 */
	public void checkAdminUser() {
		signOut();
	}

	public void signOut() {
		apiPath = "admin/user/signout";
		progressDialog.show();
		post(tokenBody());
	}

	/**
	 * "avatar_img" takes a file path and sends the picture itself, Base64-encoded; any other key
	 * is sent as its value.
	 */
	public void updateUserInfo(String key, String value) {
		apiPath = "admin/user/update";
		progressDialog.show();
		JSONObject json = tokenBody();
		try {
			if ("avatar_img".equals(key)) {
				json.put(key, Base64.encodeToString(readFile(value), Base64.NO_WRAP));
			} else {
				json.put(key, value);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			dismissProgressDialog();
			return;
		}
		post(json);
	}

	private static byte[] readFile(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public void updateUsername(String nickname) {
		apiPath = "admin/user/update";
		progressDialog.show();
		JSONObject json = tokenBody();
		try {
			json.put("nickname", nickname);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		post(json);
	}

	public void changePassword(String oldPassword, String newPassword) {
		apiPath = "admin/user/update";
		progressDialog.show();
		JSONObject json = tokenBody();
		try {
			json.put("old_password", oldPassword);
			json.put("new_password", newPassword);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		post(json);
	}

	public void sendSmsCode(String mobile) {
		apiPath = "admin/shop/captcha/sms";
		JSONObject json = tokenBody();
		try {
			json.put("type", "staff_modify_mobile");
			json.put("mobile", mobile);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());
	}

	public void bindPhone(String mobile, String code) {
		apiPath = "admin/user/bind";
		progressDialog.show();
		JSONObject json = tokenBody();
		try {
			json.put("type", "mobile");
			json.put("value", mobile);
			json.put("code", code);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		post(json);
	}

	private JSONObject tokenBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("token", sessionToken());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return json;
	}

	private void post(JSONObject json) {
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	@Override
	public void onResponse(String url, String result) {
		super.onResponse(url, result);

		try {
			JSONObject json = new JSONObject(result);
			LogUtil.log("===" + url + "返回===" + json.toString());
			status = ApiResult.fromJson(json.optJSONObject("status"));

			if (status.getSucceed() == 1) {
				JSONObject data = json.optJSONObject("data");
				switch (url) {
					case "admin/user/signin":
						JSONObject session = data.optJSONObject("session");
						JSONObject userinfo = data.optJSONObject("userinfo");
						prefsEditor.putString("uid", session.optString("uid"))
								.putString("sid", session.optString("sid"))
								.putString("uname", username)
								.remove("password")
								.putString("group", userinfo == null ? "" : userinfo.optString("group"))
								.commit();
						break;
					case "admin/user/userinfo":
					case "admin/user/update":
						if (data != null) {
							user = Permissions.fromJson(data);
							// the shopkeeper home builds its menu from what is kept here
							SharedPrefsUtils.putString(context, "sk_userInfo", "user_permission", user.toJson());
						}
						break;
				}
			}

			dismissProgressDialog();
			notifyResponse(url, result, status);

		} catch (JSONException e) {
			e.printStackTrace();

			LogUtil.log("===" + url + "返回===" + result);
			handleError(result);
		}
	}
}
