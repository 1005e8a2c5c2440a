/*
 * Fetches a delivery courier's location for one order. requestExpressLocation posts the token,
 * device, location, city and the order and courier ids under express/user/location. handleResponse
 * parses the reply for that path and, on success, fills location before hiding progress and
 * forwarding the result through onApiResult.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.EXPRESS_LOCATION;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressLocationRequest extends BaseRequest {

	private String apiPath;
	public EXPRESS_LOCATION location; //配送员位置信息

	private ApiResult status;
	
	public ExpressLocationRequest(Context context) {
		super(context);
		httpClient.register(this);
	}
	
	/**
	 * apiPath is kept in a field so the cancel listener below cancels this same request. A
	 * JSONException while building the body only prints a trace, and the post still goes out with
	 * whatever keys were already added.
	 */
	public void requestExpressLocation(String orderId, String expressId){
		
		apiPath = "express/user/location";
		JSONObject json = new JSONObject();
		try {
		    json.put("token", getToken());
			json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("order_id", orderId);
            json.put("express_id", expressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(apiPath, json.toString());
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				hideProgress();
				httpClient.cancel(apiPath);
			}
		});
	}
	
	
	@Override
	public void handleResponse(String apiPath, String data) {
		super.handleResponse(apiPath, data);
		try { JSONObject jsonResponse = new JSONObject(data);
		LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
		status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
		
		// Only a reply with succeed == 1 replaces location; a failed reply leaves the previous
		// value in place.
		if(apiPath.equals("express/user/location")){
			if(status.getSucceed() == 1){
				location = EXPRESS_LOCATION.fromJson(jsonResponse.optJSONObject("data"));
			}
		}
		
		hideProgress();
		onApiResult(apiPath, data, status);
		
		} catch (JSONException e) {
		e.printStackTrace();
		LogUtil.log("===" + apiPath + "返回===" + data);
		finishRequest(data);
		}
	}
}
