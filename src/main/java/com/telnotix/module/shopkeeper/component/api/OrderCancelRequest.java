/*
 * Cancels an order through admin/orders/cancel. cancelOrder always shows the loading dialog and
 * posts the device info, session token and order id; cancelling the dialog cancels the call by its
 * path. onHttpResponse only parses the status and forwards it, keeping nothing beyond the last
 * status.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelRequest extends BaseController {
    /**
     * Holds the status of the latest parsed reply; a reply that fails to parse leaves the previous
     * value in place.
     */
    private ApiResponse status;

    public OrderCancelRequest(Context context) {
        super(context);
        this.apiClient.addListener(this);
    }

    /**
     * 取消订单
     * @param session
     * @param orderId    订单id
     * @param reason     未使用
     */
    public void cancelOrder(Session session, String orderId, String reason) {
        ApiRequest apiRequest = new ApiRequest();
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        apiRequest.setActivityName(((Activity) context).getLocalClassName());
        this.loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", this.deviceInfo.toJson());
            jsonObject.put("session", session.getToken());
            // The order id is sent under the key "id".
            jsonObject.put("id", orderId);
        } catch (org.json.JSONException e) {
        }

        this.apiClient.post("admin/orders/cancel", jsonObject.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                OrderCancelRequest.this.apiClient.cancel("admin/orders/cancel");
            }
        });
    }

    @Override
    public void onHttpResponse(String linkUrl, String response, ApiRequest apiRequest) {
        super.onHttpResponse(linkUrl, response, apiRequest);
        try {
            JSONObject json = new JSONObject(response);
            DebugLog.log("===" + linkUrl + "返回===" + json.toString());
            status = ApiResponse.fromJson(json.optJSONObject("status"));
            dismissLoading();
            onResponse(linkUrl, response, status, apiRequest);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + linkUrl + "返回===" + response);
            showDataError(response);
        }
    }
}
