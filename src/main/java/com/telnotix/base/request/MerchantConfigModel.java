/*
 * Posts a body with token, device, location, city and the seller id to merchant/config. When the
 * registered instance gets the reply in handleResponse, it stores the parsed shop data in config
 * on success and passes the status on to listeners. No progress dialog is shown or dismissed here.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.SHOPDATA;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.STATUS;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shop page's configuration ("merchant/config"): the shop's data with its goods counts, open
 * state, favours and quick-pay activities, kept in config once a reply succeeds.
 */
public class MerchantConfigModel extends BaseRequest {

    /**
     * Only a successful reply replaces it; it stays null until then and keeps its old value after
     * a failure.
     */
    public SHOPDATA config;


    public MerchantConfigModel(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void getConfig(String merchantId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("seller_id", merchantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("merchant/config", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject root = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + root.toString());
            // Only this STATUS gates the update of config; the listeners get the same status
            // object parsed again as ApiResult below.
            STATUS status = STATUS.fromJson(root.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                config = SHOPDATA.fromJson(root.optJSONObject("data"));
            }
            notifyResponse(path, content, ApiResult.fromJson(root.optJSONObject("status")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs for failed replies and parse failures alike.
        finishRequest(content);
    }
}
