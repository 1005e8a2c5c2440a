/*
 * Sends three token-authenticated POST requests through the inherited HttpClient and handles every
 * reply in one onResponse that switches on the request path. The token is the "sid" string read
 * once from the "sk_userInfo" prefs in the constructor, so a loader already created keeps the
 * token it read. A successful reply updates userInfo, shopInfo or unreadCount before
 * notifyResponse runs, so listeners can read the new field when notified. loadShopInfo with an
 * empty store id reads userInfo, so it depends on loadUserInfo having succeeded first.
 */
package com.telnotix.module.dispatch.delivery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.module.dispatch.model.USER_INFO;
import com.telnotix.module.shopkeeper.hamster.model.SHOPINFO;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.MyHttpUtil;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the signed-in courier (admin/express/user/info), the shop a merchant courier works for
 * (admin/merchant/info) and the count of unread notifications. The courier is also kept in the
 * "express" prefs under "express_user", where the user center reads it.
 */
public class AccountInfoLoader extends BaseRequest {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String sessionId;
	private Context appContext;

	/**
	 * Shared by all three load methods, so it always names the most recent request; the cancel
	 * listener reads it at cancel time.
	 */
	private String apiPath;
	private ApiResult status;

	/**
	 * Empty until the first successful load, so its fields read "" rather than null.
	 */
	public USER_INFO userInfo = new USER_INFO();
	public SHOPINFO shopInfo;
	/**
	 * Stays "0" until a successful unread-count reply, and a reply without data also sets "0".
	 */
	public String unreadCount = "0";

	public AccountInfoLoader(Context context) {
		super(context);
		appContext = context;

		// Every request from this loader carries the admin-token cookie, and replies come back to
		// this object's onResponse.
		HttpClient.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		HttpClient.setOnResponseListener(this);

		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		sessionId = prefs.getString("sid", "");
	}

	/**
	 * load_progress only decides whether the dialog shows; the cancel listener is installed either
	 * way.
	 */
	public void loadUserInfo(boolean load_progress) {
		if (load_progress) {
			progressDialog.show();
		}

		apiPath = "admin/express/user/info";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		// Cancelling the dialog dismisses it and cancels the request by its path.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	/**
	 * Loads the shop of a merchant courier; the shop's name heads the home screen. An empty
	 * storeId means the courier's own shop.
	 */
	public void loadShopInfo(Context session, String storeId) {
		apiPath = "admin/merchant/info";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			// TextUtils.isEmpty treats null and "" alike; either one falls back to the store id in
			// userInfo, which needs user info loaded first.
			json.put("store_id", TextUtils.isEmpty(storeId) ? userInfo.getStore_id() : storeId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());
	}

	public void loadUnreadCount() {
		apiPath = "admin/merchant/notification/unread_count";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());
	}

	@Override
	public void onResponse(String url, String result) {
		super.onResponse(url, result);

		try {
			JSONObject json = new JSONObject(result);
			LogUtil.log("===" + url + "返回===" + json.toString());
			status = ApiResult.fromJson(json.optJSONObject("status"));

			// Fields change only when succeed is 1; otherwise they keep their old values, and
			// listeners are still notified with the failing status.
			if (status.getSucceed() == 1) {
				switch (url) {
					case "admin/express/user/info":
						USER_INFO info = USER_INFO.fromJson(json.optJSONObject("data"));
						// A null data object leaves both the previous user and its stored copy
						// unchanged.
						if (info != null) {
							userInfo = info;
							SharedPrefsUtils.putObject(appContext, "express", "express_user", userInfo);
						}
						break;
					case "admin/merchant/info":
						shopInfo = SHOPINFO.fromJson(json.optJSONObject("data"));
						break;
					case "admin/merchant/notification/unread_count":
						JSONObject data = json.optJSONObject("data");
						unreadCount = data == null ? "0" : data.optString("count", "0");
						break;
				}
			}

			// Runs for success and failure replies alike, so the dialog closes whenever the body
			// parses as JSON.
			dismissProgressDialog();
			notifyResponse(url, result, status);

		} catch (JSONException e) {
			e.printStackTrace();

			LogUtil.log("===" + url + "返回===" + result);
			// A body that is not JSON skips the field updates and notifyResponse and goes to
			// handleError instead.
			handleError(result);
		}
	}
}
