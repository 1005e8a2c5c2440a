/*
 * Loads pages of orders from two admin endpoints, the keyword list and today's orders, into one
 * shared orders list. requestOrders and requestTodayOrders ask for page 1 and set refreshing, so
 * their reply replaces the list; loadMoreOrders and loadMoreTodayOrders ask for the next page and
 * clear the flag, so their reply is appended. onMessageResponse, registered in the constructor,
 * stores paginated, fills orders and, for today's orders, newOrderCount, then dismisses the
 * loading dialog and calls onResponse. The flag is read when a reply arrives, so the most recent
 * request decides whether that reply clears the list.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ORDERS;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListHandler extends BaseController {
    /**
     * Taken from every reply of either endpoint whether or not status reports success; a missing
     * object reaches Paginated.fromJson as null.
     */
    public Paginated paginated;
    private ApiResponse status;

    public ArrayList<ORDERS> orders = new ArrayList<>();

    /**
     * True after a page-1 request and false after a load-more; it is not stored with the request,
     * only read when the reply is parsed.
     */
    private boolean refreshing;
    /**
     * Set from has_new_order on each successful today reply; optInt gives 0 when the key is
     * missing.
     */
    public int newOrderCount = 0;

    public OrderListHandler(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    public void requestOrders(Session session, String type, String keywords, String address_id, boolean show) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity)context).getLocalClassName());

        refreshing = true;

        if (show) {
            loadingDialog.show();
        }

        // Refreshes always ask for page 1 with 10 orders per page.
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject data = new JSONObject();
        try {
            data.put("session", session.toJson());
            data.put("pagination", pagination.toJson());
            data.put("device", deviceInfo.toJson());
            data.put("type", type);
            data.put("keywords", keywords);


        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/orders/list", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/orders/list");
            }
        });
    }

//今日单据
    public void requestTodayOrders(Session session, String type, String last_refresh_time, String address_id, boolean show) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity)context).getLocalClassName());

        refreshing = true;

        if (show) {
            loadingDialog.show();
        }

        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject data = new JSONObject();
        try {
            data.put("session", session.toJson());
            // Sends both the serialized session and its raw token, where requestOrders sends only
            // the serialized session.
            data.put("token", session.token);
            data.put("pagination", pagination.toJson());
            data.put("device", deviceInfo.toJson());
            data.put("type", type);
            // Sent only when non-empty, otherwise the key is left out of the body;
            // TextUtils.isEmpty treats null as empty too.
            if (!TextUtils.isEmpty(last_refresh_time)) {
                data.put("last_refresh_time", last_refresh_time);
            }

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/orders/today", data.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/orders/today");
            }
        });
    }

    //今日单据
    public void loadMoreTodayOrders(Session session, String type, String keywords, String address_id){
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity)context).getLocalClassName());

        // Load-more shows no loading dialog, sets no cancel listener and sends no device entry.
        refreshing = false;

        Pagination pagination = new Pagination();
        // Next page from the current size at 10 per page: 20 orders gives ceil(2.0)+1 = 3, 25
        // gives ceil(2.5)+1 = 4, an empty list gives 2; the 1.0 factor forces floating-point
        // division so ceil can round up.
        pagination.setPage(1 + (int)Math.ceil(orders.size() * 1.0 / 10.0));
        pagination.setCount(10);

        JSONObject data = new JSONObject();
        try {
            data.put("session", session.toJson());
            data.put("pagination", pagination.toJson());
            data.put("type", type);
            // The keywords argument travels under the last_refresh_time key for this endpoint.
            data.put("last_refresh_time", keywords);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/orders/today", data.toString(), request);
    }

    public void loadMoreOrders(Session session, String type, String keywords, String address_id){
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity)context).getLocalClassName());

        refreshing = false;

        Pagination pagination = new Pagination();
        // Same page formula as loadMoreTodayOrders, so the page asked for depends only on how many
        // orders the shared list already holds.
        pagination.setPage(1 + (int)Math.ceil(orders.size() * 1.0 / 10.0));
        pagination.setCount(10);

        JSONObject data = new JSONObject();
        try {
            data.put("session", session.toJson());
            data.put("pagination", pagination.toJson());
            data.put("type", type);
            data.put("keywords", keywords);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/orders/list", data.toString(), request);
    }


    @Override
    public void onMessageResponse(String url, String content, ApiRequest request) {
        super.onMessageResponse(url, content, request);

        try {
            JSONObject json = new JSONObject(content);
            DebugLog.log("===" +url + "返回===" + json.toString());
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            // Branches on url; each branch stores paginated before it checks status.
            if (url == "admin/orders/list") {
                paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                if (status.getSucceed() == 1) {
                    if (status.getSucceed() == 1) {
                        JSONArray data = json.optJSONArray("data");
                        // Clearing only on a refresh lets page 1 replace earlier results while
                        // later pages append to them.
                        if (refreshing) {
                            orders.clear();
                        }
                        if (data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                // getJSONObject throws for a non-object element, jumping to the
                                // catch with the elements before it already added.
                                ORDERS order = ORDERS.fromJson(data.getJSONObject(i));
                                orders.add(order);
                            }
                        }
                    }
                }
            } else if (url == "admin/orders/today") {
                paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                if (status.getSucceed() == 1) {
                    // Here "data" is an object holding has_new_order and order_list. If it is
                    // missing or not an object, an empty object is used instead.
                    JSONObject sub = json.optJSONObject("data");
                    if (sub == null) {
                        sub = new JSONObject();
                    }
                    newOrderCount = sub.optInt("has_new_order");
                    JSONArray data = sub.optJSONArray("order_list");
                    if (refreshing) {
                        // Same clear-or-append rule as the list branch, applied to the order_list
                        // array inside data.
                        orders.clear();
                    }
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            ORDERS order = ORDERS.fromJson(data.getJSONObject(i));
                            orders.add(order);
                        }
                    }
                }


            }

            // Runs for both branches and for any other url, but is skipped when parsing throws.
            dismissLoading();

            // content is passed as received, without the null rewriting that the detail handler
            // applies.
            onResponse(url, content, status, request);

        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" +url + "返回===" + content);
            showDataError(content);
        }

    }
}
