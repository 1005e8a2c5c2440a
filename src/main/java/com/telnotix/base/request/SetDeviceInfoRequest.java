/*
 * Reports the current device to the server. send posts the token, device name, OS and type, the
 * province and city held in UserLocation, the stored device token and a fixed user_type to
 * device/setDeviceinfo. onResponse parses the reply's status object and hands it on. The
 * constructor registers the instance with ApiClient before any send.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.DeviceUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDeviceInfoRequest extends BaseRequest {

	private ApiResult status;
	private String apiPath;

	public SetDeviceInfoRequest(Context context) {
		super(context);
		ApiClient.addListener(this);
	}

	public void send() {
		apiPath = "device/setDeviceinfo";

		JSONObject jsonObject = new JSONObject();
		String device = SharedPrefsUtils.getString2(context, "deviceInfo", "device_token");

		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device_name", DeviceUtils.getDeviceName());
			jsonObject.put("device_os", DeviceUtils.getDeviceOs());
			jsonObject.put("device_type", DeviceUtils.getDeviceType());
			jsonObject.put("province", UserLocation.province);
			jsonObject.put("city", UserLocation.city);
			jsonObject.put("device_token", device);
			jsonObject.put("user_type", "user");
		} catch (JSONException e) {
		}
		ApiClient.post(apiPath, jsonObject.toString());
	}

	@Override
	public void onResponse(String responseUrl, String responseData) {
		super.onResponse(responseUrl, responseData);

		try {
			JSONObject jsonObject = new JSONObject(responseData);
			LogUtil.log("===" + responseUrl + "返回===" + jsonObject.toString());

			status = ApiResult.fromJson(jsonObject.optJSONObject("status"));

			// Completion is signalled before the result is dispatched. A reply that is not a JSON
			// object skips both steps and goes to onParseError instead.
			onRequestFinished();

			dispatchResult(responseUrl, responseData, status);

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.log("===" + responseUrl + "返回===" + responseData);
			onParseError(responseData);
		}
	}

}
