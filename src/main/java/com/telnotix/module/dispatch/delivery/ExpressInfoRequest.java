/*
 * Fetches the courier's basic express info and sends location updates to the server. Both calls
 * post a JSON body carrying the session id read at construction. onResponse, registered as the
 * client's listener in the constructor, replaces the public expressInfo only after a successful
 * basicinfo reply. In every parsed case it then notifies listeners with the status.
 */
package com.telnotix.module.dispatch.delivery;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.module.dispatch.bean.ExpressInfoParser;
import com.telnotix.module.dispatch.model.ExpressInfo;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.MyHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressInfoRequest extends BaseRequest {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String sessionId;

	private String apiPath;
	private ApiResult status;

	/**
	 * This field starts as an empty object, so readers never see null. Each successful basicinfo
	 * reply swaps it for a new instance, and a failed reply leaves the previous one in place.
	 */
	public ExpressInfo expressInfo = new ExpressInfo();

	public ExpressInfoRequest(Context context) {
		super(context);

		HttpClient.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		HttpClient.setOnResponseListener(this);

		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		sessionId = prefs.getString("sid", "");
	}

	public void loadBasicInfo() {
		apiPath = "admin/express/basicinfo";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());
	}

	public void updateLocation() {
		apiPath = "admin/express/user/location";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			// Unlike loadBasicInfo, this body also carries the current location. The reply updates
			// only status and fills no field here.
			json.put("location", getLocation().toJson());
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

			if (url.equals("admin/express/basicinfo")) {
				if (status.getSucceed() == 1) {
					JSONObject data = json.optJSONObject("data");

					expressInfo = ExpressInfo.fromParsed(ExpressInfoParser.parse(data));
				}
			}

			dismissProgressDialog();
			notifyResponse(url, result, status);

		} catch (JSONException e) {
			e.printStackTrace();

			LogUtil.log("===" + url + "返回===" + result);
			// Text that is not a JSON object skips dismissal and notifyResponse and goes to
			// handleError as the raw string.
			handleError(result);
		}
	}
}
