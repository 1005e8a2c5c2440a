/*
 * Keeps one shared component that parses shop-configuration replies into shopConfig and forwards
 * every parsed reply to onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.content.Context;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ShopConfig;
import com.telnotix.module.shopkeeper.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopConfigComponent extends BaseController {
	private ApiResponse status;

	private static ShopConfigComponent instance;
	public ShopConfig shopConfig;

	/**
	 * The first call creates the instance from the application context of the given context; later
	 * calls ignore their argument and return the same object.
	 */
	public static ShopConfigComponent getInstance(Context context){
		if (instance == null) {
			instance = new ShopConfigComponent(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The BaseController is given the application context, so the shared instance holds no screen.
	 */
	protected ShopConfigComponent(Context context) {
		super(context);
	}

	@Override
	public void onMessageResponse(String method, String body, ApiRequest apiRequest ) {

		super.onMessageResponse(method, body, apiRequest);

		try {
			JSONObject content = new JSONObject(body);

			DebugLog.log("==="+method+"返回===" + content.toString());
			status = ApiResponse.fromJson(content.optJSONObject("status"));
			if (method == "admin/shop/config") {
				if (status.getStatus() == 1) {
					// shopConfig stays null until a config reply with status 1 arrives, and keeps
					// its old value after a failed one.
					shopConfig = ShopConfig.fromJson(content.optJSONObject("data"));
				}

			}
			else if (method == "device/setDeviceToken") {
				status.getStatus();

			}

			// Unlike the other components, this handler does not dismiss a loading dialog before
			// notifying listeners.
			this.onResponse(method, body, status ,apiRequest);
		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("==="+method+"返回===" + body);
			this.showDataError(body);
		}
	}

	
}
