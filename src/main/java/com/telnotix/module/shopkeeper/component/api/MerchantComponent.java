/*
 * Sends the merchant admin calls: profile info, profile update, QR refresh, going online or
 * offline, the boss SMS request, and region lookups. Most request methods build a JSON body with
 * device info and a token, show the shared loading dialog, send through apiClient, and set a
 * cancel listener that cancels by the same path. All replies return to onMessageResponse. The info
 * reply fills shopInfo and privilege, and region replies fill allRegions plus one level list
 * picked by the type stamped on the request's StateEntity. Province, city and district lists are
 * also written to the "sk_userInfo" preferences.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.module.shopkeeper.hamster.model.SHOPINFO;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.model.StateEntity;
import com.telnotix.module.shopkeeper.hamster.model.Status;
import com.telnotix.module.shopkeeper.hamster.model.TRADE_TIME;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantComponent extends BaseController {

	public MerchantComponent(Context context) {
		super(context);
		// Opens the same preferences file name that the region handler writes the level lists
		// into.
		preferences = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		apiClient.addResponseListener(this);
	}
	
	/**
	 * Overwritten by each merchant info reply that carries a numeric privilege.
	 */
	public int privilege;
	/**
	 * Starts as an empty instance and is replaced only by a successful info reply.
	 */
	public SHOPINFO shopInfo = new SHOPINFO();
	/**
	 * Replaced by every successful region reply, whatever level was requested.
	 */
	public ArrayList<REGIONS> allRegions = new ArrayList<REGIONS>();
	/**
	 * Each level list below is cleared and refilled only by replies to requests of its own type.
	 */
	public ArrayList<REGIONS> provinces = new ArrayList<REGIONS>();
	public ArrayList<REGIONS> cities = new ArrayList<REGIONS>();
	public ArrayList<REGIONS> districts = new ArrayList<REGIONS>();
	public ArrayList<REGIONS> towns = new ArrayList<REGIONS>();
	
	/**
	 * 请求商家资料
	 */
	public void requestMerchantInfo(Session session, String storeId) 
	{
		StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		// The dialog is shared by every request method, and each call replaces its cancel
		// listener. Cancelling therefore cancels the path of the most recent call that set one.
		loadingDialog.show();
		final JSONObject object = new JSONObject();
		try {
			object.put("device", deviceInfo.toJson());
			object.put("session", session.toJson());
			// The token comes from the inherited sessionId, while the session object is sent
			// separately.
			object.put("token", sessionId);  
		} catch (JSONException e) {

		}
		apiClient.sendRequest("admin/merchant/info", object.toString(), stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				dismissLoading();
				apiClient.cancelRequest("admin/merchant/info");
			}
		});
	}
	
	/**
	 * 请求地区列表
	 */
	public void requestRegions(String parent, int type) 
	{
		StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		
		// The type is stamped on the entity. The response handler reads it back to pick the target
		// list, and the region picker to match a reply to the level it asked for.
		stateEntity.setType(type);
		
		final JSONObject object = new JSONObject();
		try {
			object.put("device", deviceInfo.toJson());
			// A null or empty parent leaves parent_id out of the body entirely.
			if(!TextUtils.isEmpty(parent)) {
				object.put("parent_id", parent);		
			}
			// Only 1, 2 or 3 are sent, as a string such as "2". Any other value, such as 4, sends
			// no type field, yet its reply still fills towns.
			if (type == 1 || type == 2 || type == 3) {
				object.put("type", ""+ type);
			}
			
		} catch (JSONException e) {
		
		}
		// Region lookups show no loading dialog and set no cancel listener.
		apiClient.sendRequest("shop/region", object.toString(), stateEntity);
	}
	
	public void updateMerchantInfo(Session session, int province, String mobile, int city, int district, String address, String description, String notice, TRADE_TIME tradeTime, int deliveryTimeRange, String tag, String filePath)
	{
		StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		final JSONObject object = new JSONObject();
		try {
			object.put("device", deviceInfo.toJson());
			object.put("session", session.toJson());
			// Unlike the other calls, the token here is read from the passed session.
			object.put("token", session.token);  
			object.put("seller_telephone", mobile);
			object.put("seller_address",address);
			object.put("seller_description", description);
			object.put("seller_notice", notice);
			// tradeTime must be non-null. Trade time is sent only when both ends are non-empty, so
			// a start of "09:00" with an empty end omits it.
			if(!TextUtils.isEmpty(tradeTime.getStart()) && !TextUtils.isEmpty(tradeTime.getEnd())) {
				object.put("trade_time", tradeTime.toJson());
			}

		} catch (JSONException e) {

		}
		// An empty or null filePath sends a plain request. Otherwise the single file goes in a
		// list with tag to the file-upload call, on the same path.
		if(TextUtils.isEmpty(filePath)) {
			apiClient.sendRequest("admin/merchant/update", object.toString(), stateEntity);
		}else {
			ArrayList<String> fileList = new ArrayList<>();
			fileList.add(filePath);
			apiClient.sendRequestWithFiles("admin/merchant/update", object.toString(), tag, fileList, stateEntity);
		}
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				dismissLoading();
				apiClient.cancelRequest("admin/merchant/update");
			}
		});
	}
	
	
	/**
	 * 刷新二维码
	 */
	public void refreshQrcode() 
	{
		StateEntity stateEntity = new StateEntity();
    	stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
        JSONObject object = new JSONObject();
    	try {
    		object.put("device", deviceInfo.toJson());
    		object.put("token", sessionId);
    	} catch (JSONException e) {

    	}
    	apiClient.sendRequest("admin/merchant/refreshQrcode", object.toString(), stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancelRequest("admin/merchant/refreshQrcode");
			}
		});
	}
	
	/**
	 * 商家上线
	 */
	public void goOnline(String smscode) 
	{
		StateEntity stateEntity = new StateEntity();
    	stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
        JSONObject object = new JSONObject();
    	try {
    		object.put("device", deviceInfo.toJson());
    		object.put("token", sessionId);
    		// The SMS code is passed through as given. goOffline builds the same body for its own
    		// path.
    		object.put("smscode", smscode);
    	} catch (JSONException e) {

    	}
    	apiClient.sendRequest("admin/shopkeeper/merchant/online", object.toString(), stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancelRequest("admin/shopkeeper/merchant/online");
			}
		});
	}
	
	/**
	 * 商家下线
	 */
	public void goOffline(String smscode) 
	{
		StateEntity stateEntity = new StateEntity();
    	stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
        JSONObject object = new JSONObject();
    	try {
    		object.put("device", deviceInfo.toJson());
    		object.put("token", sessionId);
    		object.put("smscode", smscode);
    	} catch (JSONException e) {

    	}
    	apiClient.sendRequest("admin/shopkeeper/merchant/offline", object.toString(), stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancelRequest("admin/shopkeeper/merchant/offline");
			}
		});
	}
	
	/**
	 * 請求老板電話短信
	 */
	public void requestBossSms()
	{
		// Sends only device info and token. The reply is handed on through onResponse without
		// being stored.
		StateEntity stateEntity = new StateEntity();
    	stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
        JSONObject object = new JSONObject();
    	try {
    		object.put("device", deviceInfo.toJson());
    		object.put("token", sessionId);  
    	} catch (JSONException e) {

    	}
    	apiClient.sendRequest("admin/shopkeeper/shop/boss/sms", object.toString(), stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				dismissLoading();
				apiClient.cancelRequest("admin/shopkeeper/shop/boss/sms");
			}
		});
	}

	@Override
	public void onMessageResponse(String tag, String result, StateEntity entity) 
	{
		super.onMessageResponse(tag, result, entity);
    	
    	try {
    		JSONObject json = new JSONObject(result);  	
    		DebugLog.log("===" + tag  + "返回===" + json.toString());
    		
    		Status status = Status.fromJson(json.optJSONObject("status"));
    		
    		// String switch cases match by string content.
    		switch (tag) {
			case "admin/merchant/info":
				if (status.getSucceed() == 1) 
				{
					shopInfo = SHOPINFO.fromJson(json.optJSONObject("data"));
				}
				// Read with optInt whether or not the call succeeded. A missing or non-numeric
				// privilege keeps the previous value, so dismissLoading and onResponse still run.
				privilege = json.optInt("privilege", privilege);
				break;

			// Update, QR refresh, online, offline and SMS replies store nothing here. Callers read
			// them through onResponse.
			case "admin/merchant/update":
				
				break;
				
			case "admin/merchant/refreshQrcode":
				
				break;

			case "shop/region":
				if(status.getSucceed() == 1) {
					JSONObject data = json.optJSONObject("data");
					// On success, data is expected to be present, since it is dereferenced without
					// a null check.
					JSONArray regions = data.optJSONArray("regions");
					// Every reply's regions, whatever the level, for the picker that lists them.
					allRegions.clear();
					if (regions != null) {
						for (int i = 0; i < regions.length(); i++) {
							allRegions.add(REGIONS.fromJson(regions.getJSONObject(i)));
						}
					}
					// Reads back the type stamped on the entity by requestRegions to choose the
					// list.
					switch (entity.getType()) {
						case 1:
							provinces.clear();
							if (regions != null && regions.length() > 0) {
								for (int i = 0; i < regions.length(); i++) {
									REGIONS region =  REGIONS.fromJson(regions.getJSONObject(i));
									provinces.add(region);
								}
							}
							// Province, city and district lists are persisted under their own
							// keys, but towns are not.
							SharedPrefsUtils.putObject(context, "sk_userInfo", "list_province", provinces);
							break;
						case 2:
							cities.clear();
							if (regions != null && regions.length() > 0) {
								for (int i = 0; i < regions.length(); i++) {
									REGIONS region =  REGIONS.fromJson(regions.getJSONObject(i));
									cities.add(region);
								}
							}
							SharedPrefsUtils.putObject(context, "sk_userInfo", "list_city", cities);
							break;
						case 3:
							districts.clear();
							if (regions != null && regions.length() > 0) {
								for (int i = 0; i < regions.length(); i++) {
									REGIONS region =  REGIONS.fromJson(regions.getJSONObject(i));
									districts.add(region);
								}
							}
							SharedPrefsUtils.putObject(context, "sk_userInfo", "list_district", districts);
							break;
						// Catches every type other than 1 to 3, for example 0 or 4.
						default:
							towns.clear();
							if (regions != null && regions.length() > 0) {
								for (int i = 0; i < regions.length(); i++) {
									REGIONS region =  REGIONS.fromJson(regions.getJSONObject(i));
									towns.add(region);
								}
							}
							break;
					}

				}
				break;
			case "admin/shopkeeper/merchant/online":

				break;
				case "admin/shopkeeper/merchant/offline":

					break;
				
				case "admin/shopkeeper/shop/boss/sms":

					break;
			default:
				break;
			}
    		
    		// Runs after the lists are updated, so onResponse listeners read the new data.
    		dismissLoading();
    		
    		onResponse(tag, result, status, entity);
    	} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("===" + tag  + "返回===" + result);
			showDataError(result);
		}
	}
}
