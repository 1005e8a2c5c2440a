/*
 * Loads the consignee address list for an order and saves an order's consignee, either by choosing
 * an existing address or by sending new address fields. Both requests show the loader and tie its
 * cancel to their path. Replies arrive in onMessageResponse, which refills addresses for the list
 * path, dismisses the loader and passes each reply on to onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ADDRESS;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsigneeComponent extends BaseController implements ResponseCallback {

	private ApiResponse status;

	/**
	 * Refilled from the list reply when status is 1; it is cleared even when data is empty or
	 * missing.
	 */
	public ArrayList<ADDRESS> addresses = new ArrayList<ADDRESS>();




	public ConsigneeComponent(Context context) {
		super(context);
		apiClient.addListener(this);
	}

	/**
	 * 获取收货地址列表
	 */
	public void requestConsignees(String order_id) {
		// The session id comes from the Session singleton under "session"; order_id is passed
		// through as a string.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("device", deviceInfo.toJson());
			params.put("session", Session.getInstance().getSessionId());
			params.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		apiClient.post("admin/order/consignee/list", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/order/consignee/list");
			}
		});
	}

	/**
	 * 修改收货地址
	 */
	public void saveConsignee(String order_id, ADDRESS address, boolean isExist) {
		// isExist picks the mode: true sends only address_id, and only when it is not 0; false
		// sends each non-empty address field. Example: isExist true with id 0 sends just device,
		// session, token and order_id.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("device", deviceInfo.toJson());
			params.put("session", Session.getInstance().getSessionId());
			// This request sends both the singleton session under "session" and the inherited
			// sessionId under "token".
			params.put("token", sessionId);
			params.put("order_id", order_id);
			if (isExist) {
				if(address.getId()!=0)
					params.put("address_id", address.getId());

			}
			else {
				// TextUtils.isEmpty treats null and "" alike, so blank fields are left out rather
				// than sent empty.
				if(!TextUtils.isEmpty(address.getConsignee()))
					params.put("consignee", address.getConsignee());
				if(!TextUtils.isEmpty(address.getMobile()))
					params.put("mobile", address.getMobile());
				if(!TextUtils.isEmpty(address.getCity_id()))
					params.put("city_id", address.getCity_id());
				if(!TextUtils.isEmpty(address.getProvince_id()))
					params.put("province_id", address.getProvince_id());
				if(!TextUtils.isEmpty(address.getDistrict_id()))
					params.put("district_id", address.getDistrict_id());
				if(!TextUtils.isEmpty(address.getStreet_id()))
					params.put("street_id", address.getStreet_id());
				if(!TextUtils.isEmpty(address.getAddress()))
					params.put("address", address.getAddress());
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

		apiClient.post("admin/order/operate/consignee", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/order/operate/consignee");
			}
		});
	}


	@Override
	public void onMessageResponse(String method, String body, ApiRequest apiRequest ) {

		super.onMessageResponse(method, body, apiRequest);

		try {
			JSONObject content = new JSONObject(body);

			DebugLog.log("===" + method + "返回===" + content.toString());
			status = ApiResponse.fromJson(content.optJSONObject("status"));

			if (method == "admin/order/consignee/list") {
				if (status.getStatus() == 1) {
					JSONArray array = content.optJSONArray("data");
					addresses.clear();
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							ADDRESS address = ADDRESS.fromJson(object);
							addresses.add(address);
						}
					}

				}

			}
			else if (method == "admin/order/operate/consignee") {
				status.getStatus();

			}


			// Runs for any JSON body, so onResponse receives list and save replies alike and must
			// read status itself.
			dismissLoading();
			this.onResponse(method, body, status, apiRequest);

		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("==="+method+"返回===" + body);
			this.showDataError(body);
		}

	}
}
