/*
 * Wraps the order-return endpoints: a paged return list, plus receive and agree actions on one
 * return. Action calls send the Session singleton as JSON. List calls send the token, a type and
 * optional keywords. Replies reach handleResponse because the constructor registers this object as
 * a listener. List replies fill returnOrders, and the one matching refreshRequest empties it
 * first. Every parsed reply's status is then forwarded to onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.DeviceInfo;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.model.ReturnOrder;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnApi extends BaseController {

    /**
     * Replaced by every list reply.
     */
    public Paginated paginated;
    private ApiResponse status;
    /**
     * The latest first-page request, set by loadReturns and compared by identity in
     * handleResponse.
     */
    private ApiRequest refreshRequest;

    /**
     * Used both as the page size sent to the server and as the divisor for the next page number.
     */
    private final int pageSize = 10;

    /**
     * Rows accumulated across pages; its size determines which page loadReturnsPage asks for.
     */
    public ArrayList<ReturnOrder> returnOrders = new ArrayList<>();

    public ReturnApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    /**
     * Marks a return as received; the reply has no branch of its own and only its status is
     * forwarded.
     */
    public void receiveReturn(String return_id) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            // Uses the Session singleton rather than the sessionId token that the list calls send.
            params.put("session", Session.getInstance().toJson());
            params.put("return_id", return_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.post("admin/order/return/operate/receive", params.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/return/operate/receive");
            }
        });
    }

    /**
     * Same request shape as receiveReturn, posted to the agree path.
     */
    public void agreeReturn(String return_id) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("session", Session.getInstance().toJson());
            params.put("return_id", return_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.post("admin/order/return/operate/agree", params.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/return/operate/agree");
            }
        });
    }

    /**
     * Requests page 1 of the return list for the given type; its reply will replace returnOrders.
     */
    public void loadReturns(String type, String keywords, boolean isLoading) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        // The refresh request is remembered, so only its own response clears the list
        // instead of appending.
        refreshRequest = apiRequest;
        if (isLoading) {
            loadingDialog.show();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("device", DeviceInfo.getInstance().toJson());
            params.put("token", sessionId);
            // keywords is left out of the body entirely when null or empty, rather than sent
            // blank.
            if (!TextUtils.isEmpty(keywords)) {
                params.put("keywords", keywords);
            }
            params.put("type", type);
            Pagination pagination = new Pagination();
            pagination.setPage(1);
            pagination.setCount(pageSize);
            params.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This path is matched in handleResponse and used by the cancel hook below.
        apiClient.post("admin/order/return/list", params.toString(), apiRequest);

        // Set even when no dialog was shown; it replaces any cancel listener from an earlier call.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/order/return/list");
            }
        });
    }

    /**
     * Appends the next page; there is no dialog, and this request is never refreshRequest, so its
     * reply adds rows.
     */
    public void loadReturnsPage(String type, String keywords) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());


        JSONObject params = new JSONObject();
        try {
            params.put("device", DeviceInfo.getInstance().toJson());
            params.put("token", sessionId);
            if (!TextUtils.isEmpty(keywords)) {
                params.put("keywords", keywords);
            }
            params.put("type", type);
            Pagination pagination = new Pagination();
            // Integer division gives the page, e.g. 0 rows gives page 1, 20 rows gives 20 / 10 + 1
            // = 3, and 25 rows also gives 3.
            pagination.setPage(returnOrders.size() / pageSize + 1);
            pagination.setCount(pageSize);
            params.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post("admin/order/return/list", params.toString(), apiRequest);
    }

    @Override
    public void handleResponse(String url, String content, ApiRequest request) {
        super.handleResponse(url, content, request);
        try {
            JSONObject json = new JSONObject(content);
            DebugLog.log("===" + url + "返回===" + json.toString());
            // The json object was already parsed from the unmodified text, so this replacement
            // affects only the string passed to onResponse.
            content = content.replace(":null,", ":\"\",");
            status = ApiResponse.fromJson(json.optJSONObject("status"));
            if ("admin/order/return/list".equals(url)) {
                // Unlike the other lists, this branch does not check the succeed value before
                // clearing and refilling.
                if (request == refreshRequest) {
                    returnOrders.clear();
                }
                paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                JSONArray info = json.optJSONArray("data");
                if (info != null && info.length() > 0) {
                    int length = info.length();
                    for (int j = 0; j < length; j++) {
                        // Elements that are not JSON objects come back from optJSONObject as null
                        // and are passed as such to ReturnOrder.fromJson.
                        ReturnOrder o = ReturnOrder.fromJson(info.optJSONObject(j));
                        returnOrders.add(o);
                    }
                }
            }

            // Every parsed reply, including receive and agree, dismisses the dialog and reaches
            // onResponse.
            dismissLoading();
            onResponse(url, content, status, request);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + url + "返回===" + content);
            //返回数据故障
            showDataError(content);
        }

    }
}
