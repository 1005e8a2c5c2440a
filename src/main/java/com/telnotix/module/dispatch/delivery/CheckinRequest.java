/*
 * Posts a courier check-in to the server and relays the reply. The constructor makes this object
 * the shared HTTP client's response listener and reads the stored session id once. checkin builds
 * a JSON body from that id, the given type, the current location and the city id. onResponse
 * parses the reply's status, dismisses the progress dialog and notifies listeners.
 */
package com.telnotix.module.dispatch.delivery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.MyHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinRequest extends BaseRequest {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String sessionId;

	private String apiPath;
	private ApiResult status;

	public CheckinRequest(Context context) {
		super(context);

		HttpClient.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		HttpClient.setOnResponseListener(this);

		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The session id is read only once, here, so this instance never sees an id stored later.
		// A missing entry makes every request carry an empty token.
		sessionId = prefs.getString("sid", "");
	}

	public void checkin(String checkinType) {
		apiPath = "admin/express/user/checkin";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("checkin_type", checkinType);
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		// The listener reads apiPath when the dialog is cancelled, not when it is attached, so it
		// cancels whichever path was set last.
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

			if (url == "admin/express/user/checkin") {
				status.getSucceed();
			}

			dismissProgressDialog();
			notifyResponse(url, result, status);

		} catch (JSONException e) {
			e.printStackTrace();

			LogUtil.log("===" + url + "返回===" + result);
			// A reply that does not parse as a JSON object never reaches notifyResponse. It is
			// logged raw and handed to handleError instead.
			handleError(result);
		}
	}
}
