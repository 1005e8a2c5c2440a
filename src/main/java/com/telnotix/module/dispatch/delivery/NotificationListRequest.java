/*
 * Loads the merchant's notifications page by page and marks single notifications as read.
 * getNotifications starts over at page 1 and sets refreshing, and getMoreNotifications asks for
 * the page after the items already held. onResponse, the HTTP client's listener, clears the list
 * on a refresh and inserts each new item at its head. It also records the pagination block and how
 * many items the page held.
 */
package com.telnotix.module.dispatch.delivery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.module.dispatch.bean.DispatchDetailSource;
import com.telnotix.module.dispatch.model.DispatchInfo;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.MyHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListRequest extends BaseRequest {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String sessionId;

	private String apiPath;
	private ApiResult status;

	public ArrayList<DispatchInfo> notifications = new ArrayList<>();

	public Paginated paginated;
	private final int pageSize = 10;
	/**
	 * Only the two fetch methods set this flag. onResponse reads it to decide whether to clear the
	 * list first, and isRefreshing exposes it.
	 */
	private boolean refreshing;
	/**
	 * Holds the item count of the most recent notification page. It is 0 until a page arrives and
	 * stays unchanged when a reply has no data array.
	 */
	private int lastSize = 0;

	public NotificationListRequest(Context context) {
		super(context);

		HttpClient.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		HttpClient.setOnResponseListener(this);

		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		sessionId = prefs.getString("sid", "");
	}

	public void getNotifications(boolean load_progress) {
		refreshing = true;

		if (load_progress) {
			progressDialog.show();
		}

		PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(1);
		pageRequest.setPageSize(pageSize);

		apiPath = "admin/merchant/notification";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("location", getLocation().toJson());
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	public void getMoreNotifications() {
		refreshing = false;

		apiPath = "admin/merchant/notification";

		PageRequest pageRequest = new PageRequest();
		// The page number comes from how many items are already held. For example, 25 held gives
		// 25 / 10 + 1 = 3.
		pageRequest.setPage(notifications.size() / pageSize + 1);
		pageRequest.setPageSize(pageSize);

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("location", getLocation().toJson());
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());
	}

	/**
	 * The reply changes no field here, and only notifyResponse sees its status.
	 */
	public void markAsRead(String id) {
		apiPath = "admin/merchant/notification/read";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("location", getLocation().toJson());
			json.put("id", id);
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

			if ("admin/merchant/notification".equals(url)) {
				if (status.getSucceed() == 1) {
					if (refreshing) {
						notifications.clear();
					}

					// getJSONObject throws when "paginated" is missing. Such a reply then goes to
					// handleError and skips notifyResponse, even though a refresh has already
					// cleared the list.
					paginated = Paginated.fromJson(json.getJSONObject("paginated"));

					JSONArray array = json.optJSONArray("data");

					if (array != null) {
						lastSize = array.length();

						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								// Each item goes in at index 0, so a page's order is reversed and
								// later pages sit above earlier ones. For example, data [a, b, c]
								// added to [x] gives [c, b, a, x].
								notifications.add(0, DispatchInfo.fromSource(DispatchDetailSource.fromJson(array.optJSONObject(i))));
							}
						}
					}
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

	/**
	 * Returns true only after a successful notification reply whose pagination count is non-zero.
	 * It is false before any reply.
	 */
	public boolean hasMore() {
		if (paginated == null) {
			return false;
		} else {
			return paginated.getCount() != 0;
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public int getLastSize() {
		LogUtil.log("lastSize = " + lastSize);

		return lastSize;
	}
}
