/*
 * Puts a goods item on or off sale with a single toggle request and forwards the parsed reply
 * status through onResponse. toggleSale sends the Session object, the goods id under id and
 * is_on_sale under type, without showing the loading dialog or setting a cancel listener. The
 * reply handler parses only the status, then dismisses the dialog and forwards the reply.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品上架、下架的API
 */
public class GoodsSaleApi extends BaseController {

    private ApiResponse status;

    public GoodsSaleApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    /**
     * is_on_sale is sent unchanged under the key type.
     */
    public void toggleSale(Session session, String goods_id, String is_on_sale, String filename) {
        String method = "admin/goods/toggle/sale";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("session", session.toJson());
            args.put("id", goods_id);
            args.put("type", is_on_sale);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);
    }

    /*================================ 回调处理 ==================================*/

    @Override
    public void onMessageResponse(String method, String content, ApiRequest req) {
        super.onMessageResponse(method, content, req);

        try {
            JSONObject json = new JSONObject(content);

            DebugLog.log("===" + method + "返回===" + json.toString());

            status = ApiResponse.fromJson(json.optJSONObject("status"));

            // Every reply that parses is dismissed and forwarded, whether or not it succeeded.
            dismissLoading();
            onResponse(method, content, status, req);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + method + "返回===" + content);
            // Unparsable content reaches showDataError, not onResponse.
            showDataError(content);
        }

    }
}
