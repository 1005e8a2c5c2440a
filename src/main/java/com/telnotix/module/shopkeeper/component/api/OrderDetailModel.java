/*
 * Builds JSON bodies holding the device info, the session token and the order id, and posts them
 * through the apiClient inherited from BaseController. Every reply from that client is handled in
 * onHttpResponse. The loading dialog shown before each post is dismissed in that handler, or on
 * cancel, which also cancels the request for that path. Listeners added through
 * addResponseListener get each reply through onResponse, after orderDetail has been updated for a
 * successful detail reply.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;
import com.telnotix.module.shopkeeper.hamster.order.surepay.SurePayInteractor;
import com.telnotix.module.shopkeeper.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order of the shop: loads its detail (admin/orders/detail) and confirms that it was paid
 * (admin/order/operate/pay, with the shopkeeper's note). Replies reach the listeners; the order
 * is kept in orderDetail, replaced only by a successful detail reply.
 */
public class OrderDetailModel extends BaseController implements SurePayInteractor {

    /**
     * Starts as an empty ORDER_DETAIL, so getOrderDetail never returns null before the first
     * reply.
     */
    private ORDER_DETAIL orderDetail = new ORDER_DETAIL();
    /**
     * null until the first load; until then reload does nothing.
     */
    private String lastOrderId;

    public OrderDetailModel(Context context) {
        super(context);
        // Registering here routes this client's replies to onHttpResponse.
        apiClient.addListener(this);
    }

    @Override
    public void loadOrderDetail(String orderId) {
        lastOrderId = orderId;
        ApiRequest request = new ApiRequest();
        // Requires the model to be built with an Activity context; any other Context fails this
        // cast.
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", orderId);
        } catch (JSONException e) {
        }
        apiClient.post("admin/orders/detail", data.toString(), request);
        // Set again on each call, so the back key cancels the request for the path posted last.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancel("admin/orders/detail");
            }
        });
    }

    @Override
    public void reload() {
        if (lastOrderId != null) {
            loadOrderDetail(lastOrderId);
        }
    }

    @Override
    public void submitPay(String orderId, String remind) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", orderId);
            // The shopkeeper's note is sent as action_note.
            data.put("action_note", remind);
        } catch (JSONException e) {
        }
        apiClient.post("admin/order/operate/pay", data.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancel("admin/order/operate/pay");
            }
        });
    }

    @Override
    public ORDER_DETAIL getOrderDetail() {
        return orderDetail;
    }

    @Override
    public void addResponseListener(ResponseListener listener) {
        addListener(listener);
    }

    @Override
    public void onHttpResponse(String path, String jsonString, ApiRequest request) {
        try {
            JSONObject json = new JSONObject(jsonString);
            DebugLog.log("===" + path + "返回===" + json.toString());
            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            // Only a successful detail reply replaces the order, and a reply whose data can't be
            // read keeps the previous one; pay replies never touch orderDetail.
            if (path.equals("admin/orders/detail") && status.getSucceed() == 1) {
                ORDER_DETAIL detail = ORDER_DETAIL.fromJson(json.optJSONObject("data"));
                if (detail != null) {
                    orderDetail = detail;
                }
            }
            dismissLoading();
            // The stored order is already updated when listeners hear of the reply, so they can
            // read getOrderDetail at once.
            onResponse(path, jsonString, status, request);
        } catch (JSONException e) {
            // A reply that is not JSON goes to showDataError and reaches no listener.
            e.printStackTrace();
            showDataError(jsonString);
        }
    }
}
