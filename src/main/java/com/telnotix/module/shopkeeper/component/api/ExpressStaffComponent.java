/*
 * Wraps the express-staff endpoints: listing staff, listing online staff for one express order,
 * and loading one staff member's detail with their paged orders. It also covers assigning an
 * order, validating a mobile number with an SMS code, and adding or updating staff. Every request
 * carries the session token and device info. Each is keyed by its URL string, which also selects
 * the branch in onHttpResponse and the target of cancelRequest. Three paged lists share one
 * pattern: a load call asks for page 1 and flags first page, and a reload call computes the next
 * page from the size of the list already held. A successful reply clears the list on first page,
 * then appends. All paged replies write the one shared pagination field, so it reflects whichever
 * list answered last.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_LIST;
import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_STAFF_DETAIL;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffInfo;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaff;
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

public class ExpressStaffComponent extends BaseController {
    /**
     * Starts as an empty object instead of null, so readers get a default before the first detail
     * reply; replaced wholesale by each successful one.
     */
    public EXPRESS_STAFF_DETAIL staffDetail = new EXPRESS_STAFF_DETAIL();
    /**
     * Shared by the staff list, online list and staff detail replies; the last successful one of
     * these overwrites it.
     */
    public com.telnotix.module.shopkeeper.hamster.model.Paginated pagination;
    public ArrayList<ExpressStaff> staffList = new ArrayList<>();
    /**
     * Orders of the staff member in staffDetail, accumulated across detail pages;
     * reloadStaffDetail pages from its size.
     */
    public ArrayList<EXPRESS_LIST> expressList = new ArrayList<>();
    public com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffLocation staffLocation;
    /**
     * Online staff for the chosen order, filled by the online-list replies.
     */
    public ArrayList<com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffInfo> staffOnlineList = new ArrayList<>();

    public ExpressStaffComponent(Context context) {
        super(context);
        // Registers this component as a listener on the shared apiClient; onHttpResponse below is
        // the override that handles the replies.
        apiClient.addListener(this);
    }

    public void loadStaffList(String keywords, boolean show) {
        RequestInfo request = new RequestInfo();
        // Requires an Activity context; any other Context fails this cast with ClassCastException.
        request.setActivityName(((Activity) context).getLocalClassName());
        // First page, so a successful reply clears staffList before appending.
        request.setFirstPage(true);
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
            jsonObject.put("keywords", keywords);

        } catch (JSONException e) {
        }
        // This URL must match the case label in onHttpResponse and the cancelRequest key below, or
        // the reply is not stored and cancel misses it.
        apiClient.sendRequest("admin/express/staff/list", jsonObject.toString(), request);

        // Cancelling the dialog aborts the list request; the listener is attached even when show
        // is false and no dialog appeared.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/staff/list");
            }
        });
    }

    public void reloadStaffList(String keywords) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        // Appends to staffList; shows no dialog and sets no cancel handler.
        request.setFirstPage(false);
        Pagination paging = new Pagination();
        // Asks for the page after those already held, ten per page: 10 staff held gives
        // ceil(1.0)+1 = 2, 15 held gives ceil(1.5)+1 = 3, none held gives 1.
        paging.setPage((int) Math.ceil(staffList.size() * 1.0 / 10) + 1);
        paging.setCount(10);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", paging.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("keywords", keywords);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/express/staff/list", jsonObject.toString(), request);
    }

    public void loadStaffOnline(String express_id, String keywords, boolean show) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        // A successful reply to this request clears staffOnlineList before appending.
        request.setFirstPage(true);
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
            // express_id scopes the online list to one order; passing a different id or different
            // keywords to reloadStaffOnline would append another query's rows to staffOnlineList.
            jsonObject.put("express_id", express_id);
            jsonObject.put("keywords", keywords);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/express/staff/online", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/staff/online");
            }
        });
    }

    public void reloadStaffOnline(String express_id, String keywords) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        request.setFirstPage(false);
        Pagination paging = new Pagination();
        // Pages from staffOnlineList, not staffList: 30 held gives ceil(3.0)+1 = 4.
        paging.setPage((int) Math.ceil(staffOnlineList.size() * 1.0 / 10) + 1);
        paging.setCount(10);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", paging.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("express_id", express_id);
            jsonObject.put("keywords", keywords);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/express/staff/online", jsonObject.toString(), request);
    }

    public void loadStaffDetail(String staff_id, boolean show) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        // Detail requests are paged too: the reply's orders go into expressList, which is cleared
        // because this is flagged as the first page.
        request.setFirstPage(true);
        if (show) {
            loadingDialog.show();
        }
        Pagination paging = new Pagination();
        paging.setPage(1);
        paging.setCount(10);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", sessionId);
            // Asks for the first ten of this staff member's orders together with the profile.
            jsonObject.put("pagination", paging.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("staff_id", staff_id);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/express/staff/detail", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/staff/detail");
            }
        });
    }

    public void reloadStaffDetail(String staff_id) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        request.setFirstPage(false);
        Pagination paging = new Pagination();
        // Pages from expressList, the orders collected from earlier detail replies: 10 held gives
        // page 2, 25 held gives ceil(2.5)+1 = 4.
        paging.setPage((int) Math.ceil(expressList.size() * 1.0 / 10) + 1);
        paging.setCount(10);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", paging.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("staff_id", staff_id);

        } catch (JSONException e) {
        }
        apiClient.sendRequest("admin/express/staff/detail", jsonObject.toString(), request);
    }

    /**
     * Sends the order and staff ids together; the reply updates no field, so the caller relies on
     * onResponse and its status.
     */
    public void assignOrder(String express_id, String staff_id) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("express_id", express_id);
            jsonObject.put("staff_id", staff_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/express/assignOrder", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/assignOrder");
            }
        });
    }

    /**
     * Sends the mobile number with its SMS code; as with assignOrder, the reply only reaches
     * onResponse.
     */
    public void validateStaffMobile(String mobile, String smscode) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("mobile", mobile);
            jsonObject.put("smscode", smscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/express/staff/add/validate", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/staff/add/validate");
            }
        });
    }

    public void addStaff(String mobile, String name, String userident, String email, String remark) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("mobile", mobile);
            jsonObject.put("name", name);
            // The userident argument goes out under the key user_ident, while updateStaff sends
            // its number as staff_number; the two calls use different key names.
            jsonObject.put("user_ident", userident);
            jsonObject.put("email", email);
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/express/staff/add", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/staff/add");
            }
        });
    }

    /**
     * Sends every editable field together with staff_id; the reply changes no local list, so a
     * caller wanting fresh data has to load again.
     */
    public void updateStaff(String staff_id, String mobile, String name, String staff_number, String email, String remark) {
        RequestInfo request = new RequestInfo();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("staff_id", staff_id);
            jsonObject.put("mobile", mobile);
            jsonObject.put("name", name);
            jsonObject.put("staff_number", staff_number);
            jsonObject.put("email", email);
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.sendRequest("admin/express/staff/update", jsonObject.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/express/staff/update");
            }
        });
    }

    @Override
    public void onHttpResponse(String url, String body, RequestInfo request) {
        // The base handler runs first, before the body is rewritten or parsed here.
        super.onHttpResponse(url, body, request);
        try {
            // Only nulls followed by a comma become empty strings: {"x":null,"y":1} becomes
            // {"x":"","y":1}, while [null,1] has no colon and is left alone.
            body = body.replace(":null,", ":\"\",");
            JSONObject json = new JSONObject(body);
            DebugLog.log("===" + url + "返回===" + json.toString());
            Status status = Status.fromJson(json.optJSONObject("status"));
            switch (url) {
                case "admin/express/staff/detail":
                    if (status.getSucceed() == 1) {
                        // staffDetail is replaced on every page, while its orders are appended to
                        // expressList, so expressList grows across pages but staffDetail holds
                        // only the latest page's copy.
                        staffDetail = EXPRESS_STAFF_DETAIL.fromJson(json.optJSONObject("data"));
                        if (request.isFirstPage()) {
                            expressList.clear();
                        }
                        expressList.addAll(staffDetail.getExpress_list());
                        // Overwrites the pagination also used by the staff and online lists.
                        pagination = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;
                case "admin/express/staff/location":
                    if (status.getSucceed() == 1) {
                        staffLocation = ExpressStaffLocation.fromJson(json.optJSONObject("data"));
                    }
                    break;
                // These four URLs need only the shared steps after the switch: the dialog is
                // dismissed and onResponse gets the status.
                case "admin/express/assignOrder":

                    break;
                case "admin/express/staff/add/validate":

                    break;
                case "admin/express/staff/add":

                    break;
                case "admin/express/staff/update":

                    break;
                case "admin/express/staff/list":
                    if (status.getSucceed() == 1) {
                        JSONArray dataList = json.optJSONArray("data");

                        // Cleared only inside a successful first-page reply; a failed refresh
                        // keeps the rows already held.
                        if (request.isFirstPage()) {
                            staffList.clear();
                        }

                        // A missing or non-array data field gives null from optJSONArray and is
                        // treated as zero rows.
                        if (dataList != null && dataList.length() > 0) {
                            for (int i = 0; i < dataList.length(); i++) {
                                ExpressStaff item = ExpressStaff.fromJson(dataList.optJSONObject(i));
                                staffList.add(item);
                            }
                        }
                        pagination = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;
                case "admin/express/staff/online":
                    if (status.getSucceed() == 1) {
                        JSONArray dataList = json.optJSONArray("data");

                        if (request.isFirstPage()) {
                            // Same clear-then-append rule as staffList, applied to the online
                            // list.
                            staffOnlineList.clear();
                        }

                        if (dataList != null && dataList.length() > 0) {
                            for (int i = 0; i < dataList.length(); i++) {
                                com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffInfo item = ExpressStaffInfo.fromJson(dataList.optJSONObject(i));
                                staffOnlineList.add(item);
                            }
                        }
                        // Overwrites the same pagination field used by the staff list and staff
                        // detail.
                        pagination = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;
                default:
                    break;
            }
            // Called after the state is updated so onResponse handlers see the new lists; on a
            // JSONException neither runs and showDataError gets the rewritten body.
            dismissLoading();
            onResponse(url, body, status, request);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + url + "返回===" + body);
            showDataError(body);
        }
    }
}
