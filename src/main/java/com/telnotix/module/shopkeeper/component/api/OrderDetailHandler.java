/*
 * Fetches one order's detail and its delivery records from the admin order endpoints, and keeps
 * the parsed results in public fields for the caller to read. Each request method shows the shared
 * loading dialog, builds a JSON body, sends it through apiClient and sets the dialog's cancel
 * handler for that path. The reply comes back through onMessageResponse, which the constructor
 * registers by adding this object as a response listener. That method updates order or
 * deliveryList only when status reports succeed equal to 1, then dismisses the dialog and calls
 * onResponse, so the fields should be read after that callback.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.DELIVERY;
import com.telnotix.module.shopkeeper.hamster.model.ORDERS;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailHandler extends BaseController {
    /**
     * Overwritten on each reply of either path with the status object of that reply.
     */
    private ApiResponse status;

    /**
     * Starts as an empty ORDERS and is replaced as a whole on each successful detail reply.
     */
    public ORDERS order = new ORDERS();
    /**
     * Cleared and refilled on each successful delivery reply, so it holds only the latest reply's
     * entries.
     */
    public ArrayList<DELIVERY> deliveryList = new ArrayList<>();

    public OrderDetailHandler(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    public void requestOrderDetail(Session session, String order_id, String type) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity)context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            data.put("session", session.toJson());
            data.put("id", order_id);


        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/orders/detail", data.toString(), request);

        // Set after sending; setOnCancelListener replaces any earlier listener on the shared
        // dialog, so a cancel stops only the most recently started path.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/orders/detail");
            }
        });
    }

    public void requestOrderDelivery(Session session, String order_id, String delivery_id) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity)context).getLocalClassName());

        loadingDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("device", deviceInfo.toJson());
            // This body carries the raw session token, not the serialized session object that the
            // detail request sends.
            data.put("token", session.token);
            data.put("order_id", order_id);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/orders/delivery", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/orders/delivery");
            }
        });
    }


    @Override
    public void onMessageResponse(String url, String content, ApiRequest request) {
        super.onMessageResponse(url, content, request);

        try {
            // Rewrites null members followed by a comma into empty strings before parsing, e.g.
            // {"a":null,"b":1} becomes {"a":"","b":1}, while a null just before a closing brace
            // stays null; the rewritten text is also what onResponse receives.
            content = content.replace(":null,", ":\"\",");
            JSONObject json = new JSONObject(content);
            DebugLog.log("===" +url + "返回===" + json.toString());
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            if (url == "admin/orders/detail") {
                if (status.getSucceed() == 1) {
                    order = ORDERS.fromJson(json.optJSONObject("data"));
                }

            } else if (url == "admin/orders/delivery") {
                if (status.getSucceed() == 1) {
                    JSONArray data = json.optJSONArray("data");
                    deliveryList.clear();
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            // optJSONObject yields null for a non-object element, and that null is
                            // passed to DELIVERY.fromJson.
                            DELIVERY delivery = DELIVERY.fromJson(data.optJSONObject(i));
                            deliveryList.add(delivery);
                        }
                    }
                }
            }

            // Reached only when parsing succeeded; on a JSONException the catch logs the raw
            // content and calls showDataError instead.
            dismissLoading();

            onResponse(url, content, status, request);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" +url + "返回===" + content);
            showDataError(content);
        }

    }
}
