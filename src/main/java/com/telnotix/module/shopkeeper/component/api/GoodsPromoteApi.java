/*
 * Sends promotion add and update requests for one goods item and hands the parsed reply status
 * back through onResponse. Both senders show the loading dialog and build the same body: the
 * token, the goods id under id, the promote price, and the start and end dates. They differ only
 * in path. Replies reach onMessageResponse through the listener registered in the constructor, and
 * since no case stores any data, callers learn the outcome only from the status.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODSDETAIL;
import com.telnotix.module.shopkeeper.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPromoteApi extends BaseController {

    private ApiResponse status;

    /*================================ 回调数据 ==================================*/

    public GOODSDETAIL goodsDetail = new GOODSDETAIL();


    public GoodsPromoteApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }


    /**
     * Price and dates go out as given, with no check here. A null value makes JSONObject.put
     * remove that key, so the key is simply absent from the body.
     */
    public void addPromote(String goods_id, String promote_price, String start_date, String end_date) {

        String method = "admin/goods/promote/add";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("id", goods_id);
            args.put("promote_price", promote_price);
            args.put("start_date", start_date);
            args.put("end_date", end_date);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });

    }

    /**
     * Sends the same body as addPromote, on the update path.
     */
    public void updatePromote(String goods_id, String promote_price, String start_date, String end_date) {
        String method = "admin/goods/promote/update";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject args = new JSONObject();
        try {
            args.put("device", deviceInfo.toJson());
            args.put("token", sessionId);
            args.put("id", goods_id);
            args.put("promote_price", promote_price);
            args.put("start_date", start_date);
            args.put("end_date", end_date);
        } catch (JSONException ignored) {
        }

        apiClient.sendRequest(method, args.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest(method);
            }
        });

    }


    @Override
    public void onMessageResponse(String method, String content, ApiRequest req) {
        super.onMessageResponse(method, content, req);

        try {
            JSONObject json = new JSONObject(content);

            DebugLog.log("===" + method + "返回===" + json.toString());

            // Only the status object is read; the reply's other content is not parsed here.
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            switch (method) {
                case "admin/goods/promote/add":

                    break;

                case "admin/goods/promote/update":

                    break;

                case "admin/goods/promote/delete":
                    break;
            }

            // Any reply that parses dismisses the dialog and is forwarded with its status,
            // whatever its path.
            dismissLoading();
            onResponse(method, content, status, req);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + method + "返回===" + content);
            // Unparsable content goes to showDataError instead of onResponse.
            showDataError(content);
        }

    }
}
