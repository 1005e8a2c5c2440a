/*
 * Wraps the crowdsourced express endpoints: loading a task list one page at a time, picking up a
 * delivery and sending a reminder. Each request is built as a JSON body with the session token and
 * device info, then posted through apiClient. Replies come back to handleResponse, because the
 * constructor registers this object as a response listener. Task replies fill the shared
 * expressList and paginated fields. Every successfully parsed reply is then handed to onResponse
 * for the screen to react to.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressApi extends BaseController {

    /**
     * Accumulated task rows across pages; a refresh reply empties it first, later page replies
     * append to it, and the next page number is derived from its size.
     */
    public ArrayList<EXPRESS_LIST> expressList = new ArrayList<>();
    /**
     * Paging info from the most recent successful task reply, replaced whole each time.
     */
    public Paginated paginated;

    /**
     * Registering with apiClient is what routes replies into handleResponse below; without it the
     * posted requests would get no parsing here.
     */
    public ExpressApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    /**
     * Fetches page 1 of the task list and marks the request as a refresh, so its reply replaces
     * expressList instead of appending.
     */
    public void loadExpressTasks(String express_type, String keywords, boolean isLoading) {
        ApiRequest apiRequest = new ApiRequest();
        // context must be an Activity, or this cast throws ClassCastException; its class name tags
        // the request.
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        // handleResponse reads this flag back through request.isRefresh() to decide whether to
        // clear the list.
        apiRequest.setRefresh(true);
        if (isLoading) {
            loadingDialog.show();
        }
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", pagination.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("express_type", express_type);
            jsonObject.put("keywords", keywords);
        } catch (JSONException e) {
        }
        // The same path string is the switch key in handleResponse and the key passed to
        // cancelRequest, so all three must match.
        apiClient.post("admin/shopkeeper/crowdsource/express/task", jsonObject.toString(), apiRequest);
        // The cancel listener is set even when isLoading is false and the dialog was never shown;
        // it replaces whatever listener an earlier call left on the shared dialog.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/shopkeeper/crowdsource/express/task");
            }
        });
    }

    /**
     * Loads the next page with no dialog and no cancel hook; refresh is false, so the reply
     * appends to expressList.
     */
    public void loadExpressTasksPage(String express_type, String keywords) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        apiRequest.setRefresh(false);
        Pagination pagination = new Pagination();
        // Page is ceil(size / 10) + 1, e.g. 0 rows gives page 1 and 20 rows gives ceil(2.0) + 1 =
        // 3.
        pagination.setPage((int) Math.ceil(expressList.size() * 1.0 / 10) + 1);
        pagination.setCount(10);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", pagination.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("express_type", express_type);
            jsonObject.put("keywords", keywords);
        } catch (JSONException e) {
        }
        apiClient.post("admin/shopkeeper/crowdsource/express/task", jsonObject.toString(), apiRequest);
    }

    public void pickupExpress(String delivery_sn) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        // The dialog is always shown here; cancelling it both dismisses it and cancels the pickup
        // post.
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("token", sessionId);
            params.put("delivery_sn", delivery_sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // handleResponse has no case for this path, so the reply only has its status parsed and
        // forwarded to onResponse.
        apiClient.post("admin/shopkeeper/crowdsource/express/pickup", params.toString(), apiRequest);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/shopkeeper/crowdsource/express/pickup");
            }
        });
    }

    /**
     * Same flow as pickupExpress, keyed by express_id, and its reply is likewise only
     * status-forwarded.
     */
    public void remindExpress(String express_id) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("token", sessionId);
            params.put("express_id", express_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.post("admin/shopkeeper/crowdsource/express/remind", params.toString(), apiRequest);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/shopkeeper/crowdsource/express/remind");
            }
        });
    }

    @Override
    public void handleResponse(String url, String content, ApiRequest request) {
        // The base handling runs before any parsing here.
        super.handleResponse(url, content, request);

        try {
            // Turn JSON nulls into empty strings before parsing
            content = content.replace(":null,", ":\"\",");
            JSONObject json = new JSONObject(content);
            DebugLog.log("===" + url + "返回===" + json.toString());
            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            switch (url) {
                case "admin/shopkeeper/crowdsource/express/task":
                    // A reply whose succeed value is not 1 leaves expressList and paginated
                    // exactly as they were, even for a refresh.
                    if (status.getSucceed() == 1) {
                        JSONArray info = json.optJSONArray("data");
                        if (request.isRefresh()) {
                            expressList.clear();
                        }
                        if (info != null && info.length() > 0) {
                            for (int j = 0; j < info.length(); j++) {
                                EXPRESS_LIST express = EXPRESS_LIST.fromJson(info.optJSONObject(j));
                                expressList.add(express);
                            }
                        }
                        // Read only on success, after the rows are added.
                        paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;
            }

            // Reached for every parsed path, pickup and remind included, so onResponse sees the
            // list already updated.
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
