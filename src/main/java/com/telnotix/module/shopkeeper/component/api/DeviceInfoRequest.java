/*
 * Uploads a description of the device to device/setDeviceinfo and relays the reply. The
 * constructor fixes the cookie type and registers this object as the HTTP client's listener.
 * uploadDeviceInfo then posts the body, and onHttpResult later receives the reply, parses its
 * status, closes the loading view and hands everything to onResponse. A reply that is not JSON
 * goes to showDataError instead.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.utils.DeviceUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.MyHttpUtil;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoRequest extends BaseRequest {

    private ApiResult status;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;


    private String apiPath;

    public DeviceInfoRequest(Context context) {
        super(context);
        // The session id sent as "token" in the upload is read from this "sk_userInfo" store.
        prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        editor = prefs.edit();
        httpClient.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
        this.httpClient.addListener(this);
    }

    public void uploadDeviceInfo() {

        apiPath = "device/setDeviceinfo";

        ApiRequest ar = new ApiRequest();
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        ar.setActivityName(((Activity) context).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        String device_token =  SharedPrefsUtils.getString2(context, "deviceInfo", "device_token");
        try {
            // With no stored "sid", the token is sent as an empty string.
            jsonObject.put("token", prefs.getString("sid", ""));
            jsonObject.put("device_name", DeviceUtils.getDeviceName());
            jsonObject.put("device_os", DeviceUtils.getDeviceOs());
            jsonObject.put("device_type", DeviceUtils.getDeviceType());
            jsonObject.put("province", appCache.province);
            jsonObject.put("city", appCache.city);
            jsonObject.put("device_token", device_token);
            // Every upload from this class reports the fixed user type "merchant".
            jsonObject.put("user_type", "merchant");
        } catch (org.json.JSONException e) {
        }

        httpClient.post(apiPath, jsonObject.toString());
    }


    @Override
    public void onHttpResult(String linkUrl, String response) {
        super.onHttpResult(linkUrl, response);
        try {
            JSONObject json = new JSONObject(response);
            LogUtil.log("===" + linkUrl + "返回===" + json.toString());

            status = ApiResult.fromJson(json.optJSONObject("status"));

            dismissLoading();
            onResponse(linkUrl, response, status);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + linkUrl + "返回===" + response);
            showDataError(response);
        }
    }
}
