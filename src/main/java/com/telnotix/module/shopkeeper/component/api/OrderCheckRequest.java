/*
 * Drives pickup-code checking for a shopkeeper: looking up an order by pickup code, confirming it,
 * and listing past checks page by page with an optional keyword. Each call posts the device info
 * and the stored session id. onHttpResponse stores the lookup result in orderDetail and the check
 * list in records. The ApiRequest refresh flag decides whether a list reply replaces records or
 * extends it, and loadMoreRecords derives its page from how many records are already held.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.ordercheck.model.ORDERCHECK_DETAIL;
import com.telnotix.module.shopkeeper.hamster.ordercheck.model.OrderCheckRecord;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckRequest extends BaseController {

    /**
     * Starts as an empty detail and is replaced only by a successful detail reply, so a failed
     * lookup leaves the previous order in place.
     */
    public ORDERCHECK_DETAIL orderDetail = new ORDERCHECK_DETAIL();

    /**
     * Accumulates records across pages: replies to fetchRecords reset it, and replies to
     * loadMoreRecords append to it.
     */
    public ArrayList<OrderCheckRecord> records = new ArrayList<OrderCheckRecord>();
    public Paginated paginated;
    /**
     * Used both as the requested page size and as the divisor that turns records.size() into the
     * next page number.
     */
    private final int pageSize = 8;

    public OrderCheckRequest(Context context) {
        super(context);
        // Points the inherited preferences at the "sk_userInfo" store before any request is built.
        this.preferences = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        this.apiClient.addListener(this);
    }

    /**
     *核对取货码
     */
    public void fetchDetail(String pickupCode) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setActivityName(((Activity) context).getLocalClassName());
        this.loadingDialog.show();

        JSONObject json = new JSONObject();
        try {
            json.put("device", this.deviceInfo.toJson());
            // The token comes from the inherited sessionId, not from a Session argument as in the
            // other request classes.
            json.put("token", this.sessionId);
            json.put("pickup_code", pickupCode);
        } catch (org.json.JSONException e) {

        }
        this.apiClient.post("admin/shopkeeper/order/checking/detail", json.toString(), apiRequest);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                OrderCheckRequest.this.apiClient.cancel("admin/shopkeeper/order/checking/detail");
            }
        });
    }

    /**
     * 确认核对
     *
     * @param id
     */
    public void confirmOrder(String id) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setActivityName(((Activity) context).getLocalClassName());
        this.loadingDialog.show();

        JSONObject json = new JSONObject();
        try {
            json.put("device", this.deviceInfo.toJson());
            json.put("token", this.sessionId);
            json.put("order_id", id);
        } catch (org.json.JSONException e) {
        }
        this.apiClient.post("admin/shopkeeper/order/checking/confirm", json.toString(), apiRequest);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                OrderCheckRequest.this.apiClient.cancel("admin/shopkeeper/order/checking/confirm");
            }
        });

    }

    /**
     * admin/shopkeeper/order/checking/record
     * 核对记录
     *
     * @param isShowLoading 是否显示加载时的显示框
     */
    public void fetchRecords(String key, boolean isShowLoading) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setActivityName(((Activity) context).getLocalClassName());
        // The refresh flag travels with the request and is read back in onHttpResponse, where it
        // clears records before the new page is added.
        apiRequest.setRefresh(true);
        if (isShowLoading) {
            this.loadingDialog.show();
        }

        Pagination pagination = new Pagination();
        // A refresh always asks for page 1.
        pagination.setPage(1);
        pagination.setPageSize(this.pageSize);

        JSONObject json = new JSONObject();
        try {
            json.put("token", this.sessionId);
            json.put("pagination", pagination.toJson());
            json.put("device", this.deviceInfo.toJson());
            json.put("keywords", key);
        } catch (org.json.JSONException e) {
        }

        this.apiClient.post("admin/shopkeeper/order/checking/record", json.toString(), apiRequest);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                OrderCheckRequest.this.apiClient.cancel("admin/shopkeeper/order/checking/record");
            }
        });
    }


    /**
     * admin/shopkeeper/order/checking/record
     * 核对记录
     */
    public void loadMoreRecords(String key) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setActivityName(((Activity) context).getLocalClassName());
        // Paging sets no loading dialog or cancel listener, and its reply is appended to records.
        apiRequest.setRefresh(false);

        Pagination pagination = new Pagination();
        // The next page is the number of pages already held plus one, with a partial page rounded
        // up: 16 records give ceil(2.0)+1 = 3, and 10 records give ceil(1.25)+1 = 3.
        pagination.setPage((int) Math.ceil(records.size() * 1.0 / pageSize) + 1);
        pagination.setPageSize(this.pageSize);
        JSONObject json = new JSONObject();
        try {
            json.put("token", this.sessionId);
            json.put("pagination", pagination.toJson());
            json.put("device", this.deviceInfo.toJson());
            json.put("keywords", key);
        } catch (org.json.JSONException e) {
        }
        this.apiClient.post("admin/shopkeeper/order/checking/record", json.toString(), apiRequest);

    }

    @Override
    public void onHttpResponse(String linkUrl, String response, ApiRequest apiRequest) {
        super.onHttpResponse(linkUrl, response, apiRequest);
        try {
            // Rewrites a null followed by a comma into an empty string before parsing, so
            // {"a":null,"b":1} becomes {"a":"","b":1}. A null before a closing brace, as in
            // {"b":null}, is left as it is. The rewritten text is also what onResponse receives.
            response = response.replace(":null,", ":\"\",");
            JSONObject json = new JSONObject(response);
            DebugLog.log("===" + linkUrl + "返回===" + json.toString());

            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            // The string switch compares by value; confirm replies match no case and only pass
            // their status on.
            switch (linkUrl){
                case "admin/shopkeeper/order/checking/detail":
                    if (status.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        orderDetail = ORDERCHECK_DETAIL.fromJson(data);
                    }
                    break;
                case "admin/shopkeeper/order/checking/record":
                    if (status.getSucceed() == 1) {
                        JSONArray dataJos = json.optJSONArray("data");
                        // Clearing happens before the data check, so a refreshed search with no
                        // results empties the list.
                        if (apiRequest.isRefresh()) {
                            records.clear();
                        }
                        // optJSONArray gives null when data is absent or not an array, and then
                        // nothing is added.
                        if (dataJos != null && dataJos.length() > 0) {
                            for (int i = 0; i < dataJos.length(); i++) {
                                OrderCheckRecord orderCheckRecord = OrderCheckRecord.fromJson(dataJos.optJSONObject(i));
                                records.add(orderCheckRecord);
                            }
                        }
                        // Replaced on every successful record reply, whether or not it is a
                        // refresh.
                        paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;

            }
            dismissLoading();
            onResponse(linkUrl, response, status, apiRequest);

        } catch (JSONException e) {
            // On a parse failure, records and orderDetail keep their earlier contents and
            // onResponse is not called.
            e.printStackTrace();
            DebugLog.log("===" + linkUrl + "返回===" + response);
            showDataError(response);
        }
    }
}
