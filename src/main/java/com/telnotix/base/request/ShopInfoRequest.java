/*
 * Posts the token and device to "shop/info" without a progress dialog. On a successful reply for
 * that path, it rebuilds shops from the reply's "data" array, then passes the path, body and
 * status on through onApiResult; finishRequest closes every reply.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.ArticleItem;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the shop's information articles ("shop/info") shown on the mine page. They are kept in
 * shops, refilled in place on each successful reply.
 */
public class ShopInfoRequest extends BaseRequest {

    private Context context;

    /**
     * Status of the latest parsed reply; it is kept only inside this object.
     */
    private ApiResult status;

    public ArrayList<ArticleItem> shops = new ArrayList<ArticleItem>();

    public ShopInfoRequest(Context context) {
        super(context);
        this.context = context;
        httpClient.register(this);
    }

    public void requestShopInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("shop/info", json.toString());
    }

    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            if ("shop/info".equals(apiPath) && status.getSucceed() == 1) {
                JSONArray array = jsonResponse.optJSONArray("data");
                // Cleared before the loop, so a successful reply without "data" leaves shops
                // empty, while a failed reply keeps the old items.
                shops.clear();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        shops.add(ArticleItem.fromJson(array.getJSONObject(i)));
                    }
                }
            }
            // Reached for every reply that parses, successful or not.
            onApiResult(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so it also runs when the reply is not JSON.
        finishRequest(data);
    }
}
