/*
 * Drives the shipping steps of one order: reading its shipping detail, listing shipping methods
 * and stores, dispatching by shipping method or by delivery with an invoice number, and setting or
 * cancelling a grab. Each request method shows the shared loading dialog, builds a body of device
 * info, the inherited sessionId as token, the order id and call-specific fields, sends it to its
 * admin path and sets the dialog's cancel handler for that path. Replies reach onMessageResponse,
 * registered in the constructor, which updates sendDetail, shippingList or storeList for the three
 * read paths when status reports succeed equal to 1. For the four action paths only status is
 * kept; every parsed reply then dismisses the dialog and reaches onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.SEND_DETAIL;
import com.telnotix.module.shopkeeper.hamster.model.SHIPPING;
import com.telnotix.module.shopkeeper.hamster.model.STORE;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingOrderHandler extends BaseController implements ResponseCallback{
    /**
     * Holds the status of the most recent reply of any path, overwritten on each call of
     * onMessageResponse.
     */
    private ApiResponse status;

    /**
     * Cleared and refilled only on a successful shipping list reply.
     */
    public ArrayList<SHIPPING> shippingList = new ArrayList<>();
    /**
     * Cleared and refilled only on a successful store list reply.
     */
    public ArrayList<STORE> storeList = new ArrayList<>();
    /**
     * Starts as an empty SEND_DETAIL and is replaced on each successful shipping detail reply.
     */
    public SEND_DETAIL sendDetail = new SEND_DETAIL();

    public ShippingOrderHandler(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    public void requestShippingDetail(String order_id) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            // The token comes from the inherited sessionId rather than a Session argument, so
            // every request in this class uses that one field.
            data.put("token", sessionId);
            data.put("order_id", order_id);

        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with the keys added before
            // the failure.
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/order/operate/shipping/detail", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/operate/shipping/detail");
            }
        });
    }
    //发送货物
    public void requestDelivery(String order_id,String invoice_no,JSONObject send_number,String expect_shipping_time) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", order_id);
            data.put("invoice_no", invoice_no);
            // send_number is nested as a JSON object, not a string, so its structure is kept
            // inside the body.
            data.put("send_number", send_number);
            // Sent only when non-empty; otherwise the key is left out of the body.
            if (!TextUtils.isEmpty(expect_shipping_time)) {
                data.put("expect_shipping_time", expect_shipping_time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/order/operate/delivery", data.toString(), request);

        // This replaces the dialog's previous cancel listener, so a cancel stops only this path,
        // as in each request here.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/operate/delivery");
            }
        });
    }


    //配送
    public void requestShipping(String order_id,String shipping_id,String expect_shipping_time) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", order_id);
            data.put("shipping_id", shipping_id);
            if (!TextUtils.isEmpty(expect_shipping_time)) {
                data.put("expect_shipping_time", expect_shipping_time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/order/operate/shipping", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/operate/shipping");
            }
        });
    }

    //抢单
    public void requestSetGrab(String order_id,String store_id) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", order_id);
            // Only setgrab carries a store_id; cancelgrab sends just the order id.
            data.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/order/operate/setgrab", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/operate/setgrab");
            }
        });
    }

    //取消抢单
    public void requestCancelGrab(String order_id) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/order/operate/cancelgrab", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/operate/cancelgrab");
            }
        });
    }


    /**
     * The reply fills storeList; a failed reply leaves the previous contents in place.
     */
    public void requestStoreList(String order_id) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/order/store/list", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/store/list");
            }
        });
    }


    /**
     * The reply fills shippingList; a failed reply leaves the previous contents in place.
     */
    public void requestShippingList(String order_id) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("token", sessionId);
            data.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/order/shipping/list", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/shipping/list");
            }
        });
    }



    @Override
    public void onMessageResponse(String url, String content, ApiRequest request) {
        super.onMessageResponse(url, content, request);

        try {
            JSONObject json = new JSONObject(content);
            DebugLog.log("===" + url + "返回===" + json.toString());

            // The rewrite happens after parsing, so it only changes the text handed to onResponse;
            // json still holds the original nulls.
            content = content.replace(":null,",":\"\",");
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            if (url == "admin/order/operate/shipping/detail") {
                if (status.getSucceed() == 1) {
                    // A missing data object reaches SEND_DETAIL.fromJson as null, since
                    // optJSONObject returns null for it.
                    sendDetail = SEND_DETAIL.fromJson(json.optJSONObject("data"));
                }

            } else if (url == "admin/order/operate/shipping") {
                // For this and the next three action paths the return value is not used; the
                // outcome reaches the caller only through status in onResponse.
                status.getSucceed();

            } else if (url == "admin/order/operate/delivery") {
                status.getSucceed();

            } else if (url == "admin/order/operate/setgrab") {
                status.getSucceed();
            } else if (url == "admin/order/operate/cancelgrab") {
                status.getSucceed();

            } else if (url == "admin/order/shipping/list") {
                if (status.getSucceed() == 1) {
                    JSONArray data = json.optJSONArray("data");
                    // Cleared only after success, so a failed reply keeps the previous shipping
                    // methods.
                    shippingList.clear();
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            // getJSONObject throws on a non-object element, sending control to the
                            // catch with the list partly filled.
                            SHIPPING shipping = SHIPPING.fromJson(data.getJSONObject(i));
                            shippingList.add(shipping);
                        }
                    }
                }
            } else if (url == "admin/order/store/list") {
                if (status.getSucceed() == 1) {
                    JSONArray data = json.optJSONArray("data");
                    // Same rule as the shipping list: cleared only on success and refilled in
                    // reply order.
                    storeList.clear();
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            STORE store = STORE.fromJson(data.getJSONObject(i));
                            storeList.add(store);
                        }
                    }
                }
            }

            // Skipped when parsing throws; the catch logs the raw content and calls showDataError
            // instead.
            dismissLoading();

            onResponse(url, content, status, request);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + url + "返回===" + content);
            showDataError(content);
        }

    }
}
