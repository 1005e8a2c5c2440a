/*
 * Builds JSON requests for the express-order endpoints, sends them through the shared apiClient,
 * and stores parsed replies in public fields that screens read once onResponse fires. Each request
 * carries the session token and device info. Most calls show the loading dialog and make its
 * cancel abort that same URL. Task lists are paged ten at a time: loadExpressTasks asks for page 1
 * and flags the request as first page, while reloadExpressTasks works out the next page from how
 * many tasks are already held. onHttpResponse dispatches by URL and updates state only when status
 * succeed is 1, then dismisses the dialog and forwards to onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressOrder;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffLocation;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.RequestInfo;
import com.telnotix.module.shopkeeper.hamster.model.Status;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressOrderComponent extends BaseController {
    /**
     * Paging info from the most recent successful task-list reply, replaced by each one.
     */
    public com.telnotix.module.shopkeeper.hamster.model.Paginated pagination;
    /**
     * Tasks accumulated across pages; cleared only when a first-page reply succeeds, so reloads
     * append.
     */
    public ArrayList<EXPRESS_LIST> expressList = new ArrayList<>();
    /**
     * Set from a successful detail reply; stays null until one arrives and keeps its old value
     * when a reply fails.
     */
    public com.telnotix.module.shopkeeper.hamster.express.model.ExpressOrder expressDetail;
    public com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffLocation staffLocation;

    public ExpressOrderComponent(Context context) {
        super(context);
        // Registers this component as a listener on the shared apiClient; onHttpResponse below is
        // the override that handles the replies.
        apiClient.addListener(this);
    }

    public void loadExpressTasks(String expressType, String keywords, boolean show) {
        RequestInfo request = new RequestInfo();
        // The context must be an Activity or this cast throws ClassCastException; the activity's
        // local class name travels with the request info.
        request.setActivityName(((Activity) context).getLocalClassName());
        // Flags the reply as page one so onHttpResponse clears expressList before adding the new
        // tasks.
        request.setFirstPage(true);
        // When show is false no dialog appears, but the cancel listener below is still attached.
        if (show) {
            loadingDialog.show();
        }
        Pagination paging = new Pagination();
        paging.setPage(1);
        paging.setCount(10);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", paging.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("express_type", expressType);
            jsonObject.put("keywords", keywords);

        } catch (JSONException e) {
        }
        // The URL string is also the dispatch key in onHttpResponse and the key passed to
        // cancelRequest, so all three spellings must match.
        apiClient.sendRequest("admin/express/task", jsonObject.toString(), request);

        // Cancelling the dialog hides it and aborts the task request; the listener is attached
        // after sending.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/task");
            }
        });
    }

    public void reloadExpressTasks(String expressType, String keywords) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        // Not the first page, so the reply is appended instead of replacing the list; this load
        // shows no dialog and sets no cancel handler.
        request.setFirstPage(false);
        Pagination paging = new Pagination();
        // The next page is one past the pages already covered: 20 held gives ceil(2.0)+1 = 3, 23
        // held gives ceil(2.3)+1 = 4, and an empty list gives 1.
        paging.setPage((int) Math.ceil(expressList.size() * 1.0 / 10) + 1);
        paging.setCount(10);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", paging.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("express_type", expressType);
            jsonObject.put("keywords", keywords);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/express/task", jsonObject.toString(), request);
    }

    public void loadExpressDetail(String express_id) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        // Shows the dialog unconditionally; its cancel handler aborts only the detail URL.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("express_id", express_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/express/detail", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/detail");
            }
        });
    }

    public void loadStaffLocation(String staff_id) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("staff_id", staff_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/express/staff/location", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/staff/location");
            }
        });
    }

    public void requestPickup(String delivery_sn) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("delivery_sn", delivery_sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pickup URL has no case in onHttpResponse, so no field is updated; callers learn the
        // outcome only through onResponse.
        apiClient.sendRequest("admin/shopkeeper/express/pickup", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/shopkeeper/express/pickup");
            }
        });
    }

    @Override
    public void onHttpResponse(String url, String body, RequestInfo request) {
        super.onHttpResponse(url, body, request);
        try {
            // Rewrites JSON nulls that are followed by a comma into empty strings before parsing,
            // e.g. {"a":null,"b":null} becomes {"a":"","b":null}; a null that ends an object is
            // kept. The rewritten body is what onResponse and showDataError receive.
            body = body.replace(":null,", ":\"\",");
            JSONObject json = new JSONObject(body);
            DebugLog.log("===" + url + "返回===" + json.toString());
            Status status = Status.fromJson(json.optJSONObject("status"));
            switch (url) {
                case "admin/express/detail":
                    // Any succeed value other than 1 leaves expressDetail unchanged.
                    if (status.getSucceed() == 1) {
                        expressDetail = ExpressOrder.fromJson(json.optJSONObject("data"));

                    }
                    break;

                case "admin/express/staff/location":
                    if (status.getSucceed() == 1) {
                        staffLocation = ExpressStaffLocation.fromJson(json.optJSONObject("data"));

                    }
                    break;

                case "admin/express/task":
                    if (status.getSucceed() == 1) {
                        JSONArray dataList = json.optJSONArray("data");

                        // The clear sits inside the success branch, so a failed refresh keeps the
                        // tasks already held.
                        if (request.isFirstPage()) {
                            expressList.clear();
                        }

                        // optJSONArray gives null for a missing or non-array data field, so a
                        // successful first page can leave the list empty.
                        if (dataList != null && dataList.length() > 0) {
                            for (int i = 0; i < dataList.length(); i++) {
                                EXPRESS_LIST item = EXPRESS_LIST.fromJson(dataList.optJSONObject(i));
                                expressList.add(item);
                            }
                        }
                        pagination = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;
                default:
                    break;
            }
            // Runs after the fields are updated so onResponse handlers read fresh data; a
            // JSONException skips both calls and reports the body through showDataError instead.
            dismissLoading();
            onResponse(url, body, status, request);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + url + "返回===" + body);
            showDataError(body);
        }
    }
}
