/*
 * Fetches home-page order statistics from admin/home/data and keeps them in the public orderStats
 * list. loadHomeData posts the device info and session token and can show the loading dialog;
 * cancelling that dialog cancels the call by its path. onHttpResponse, registered as the client
 * listener, parses the status, refills orderStats on success, closes the dialog and passes the
 * reply on to onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.OrderStat;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataRequest extends BaseController {

    /**
     * Shared with callers and rebuilt from each successful reply, and refilled before onResponse
     * is called.
     */
    public ArrayList<OrderStat> orderStats = new ArrayList<OrderStat>();
    public HomeDataRequest(Context context) {
        super(context);
        this.apiClient.addListener(this);
    }

    private ApiResponse status;

    /**
     * 获取首页数据
     */
    public void loadHomeData(Session session, String guid, boolean isShowLoading) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setActivityName(((Activity) context).getLocalClassName());
        // When isShowLoading is false the dialog stays hidden, but the cancel listener below is
        // still attached.
        if (isShowLoading) {
            this.loadingDialog.show();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", this.deviceInfo.toJson());
            jsonObject.put("session", session.getToken());
        } catch (org.json.JSONException e) {
        }

        this.apiClient.post("admin/home/data", jsonObject.toString(), apiRequest);

        // The listener is set after the post. Cancelling the dialog closes it and asks the client
        // to cancel the call registered under the same path.
        loadingDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                HomeDataRequest.this.apiClient.cancel("admin/home/data");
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

            if (linkUrl == "admin/home/data") {
                if (status.getSucceed() == 1) {
                    JSONObject result = json.optJSONObject("data");
                    JSONArray order = result.optJSONArray("order_stats");

                    // Clearing before the null check means a successful reply with no order_stats,
                    // or with an empty array, leaves the list empty.
                    orderStats.clear();
                    if (order != null && order.length() > 0) {
                        orderStats.clear();
                        for (int i = 0; i < order.length(); i++) {
                            // getJSONObject throws for an element that is not an object, which
                            // ends the loop with the list partly filled and leads to
                            // showDataError.
                            OrderStat orderStat = OrderStat.fromJson(order.getJSONObject(i));
                            orderStats.add(orderStat);
                        }
                    }

                }

            }

            dismissLoading();
            onResponse(linkUrl, response, status, apiRequest);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + linkUrl + "返回===" + response);
            showDataError(response);
        }
    }


}
