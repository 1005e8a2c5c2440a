/*
 * Wraps the shop promotion endpoints: a paged promotion list, a single promotion's detail, and
 * add, update and delete calls. Each call builds a JSON body with token and device info and posts
 * it through apiClient. Replies arrive in handleResponse because the constructor registers this
 * object as a listener. List replies feed the shared promotions and paginated fields, and detail
 * replies replace promotionDetail. Which list reply clears the list is decided by comparing the
 * reply's request with refreshRequest, which loadPromotions sets. After parsing, every reply's
 * status is stored and passed on to onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionApi extends BaseController {

    /**
     * The listener registration is what makes handleResponse receive the replies to the posts
     * below.
     */
    public PromotionApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    /**
     * The latest first-page request; only its response clears the list, other pages append.
     */
    private ApiRequest refreshRequest;

    /**
     * Rows collected across pages; its size sets the next page number in loadPromotionsPage.
     */
    public ArrayList<GOODS> promotions = new ArrayList<>();
    /**
     * Starts as an empty GOODS and is replaced only by a successful detail reply.
     */
    public GOODS promotionDetail = new GOODS();

    /**
     * Set from every list reply, whether or not it succeeded.
     */
    public Paginated paginated;
    /**
     * Holds the status of the last parsed reply of any path.
     */
    private ApiResponse status;

    //促销列表
    public void loadPromotions(String status, String keywords, String date, boolean isLoading) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        if (isLoading) {
            loadingDialog.show();
        }
        // Assigned before the post, so a reply cannot come back before refreshRequest points at
        // this request.
        refreshRequest = apiRequest;
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", pagination.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("status", status);
            jsonObject.put("keywords", keywords);
        } catch (JSONException e) {
        }

        // The path here must match the one checked in handleResponse and the one given to
        // cancelRequest.
        apiClient.post("admin/promotion/list", jsonObject.toString(), apiRequest);
        // The cancel listener is installed even when isLoading is false; it replaces any listener
        // a previous call left on the dialog.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/promotion/list");
            }
        });
    }

    /**
     * Fetches the next page without a dialog or cancel hook; since this request is not
     * refreshRequest, its reply appends.
     */
    public void loadPromotionsPage(String status, String keywords, String date) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());

        Pagination pagination = new Pagination();
        // Page is ceil(size / 10) + 1, e.g. 0 rows gives page 1 and 10 rows gives ceil(1.0) + 1 =
        // 2.
        pagination.setPage((int) Math.ceil(promotions.size() * 1.0 / 10) + 1);
        pagination.setCount(10);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pagination", pagination.toJson());
            jsonObject.put("token", sessionId);
            jsonObject.put("pagination", pagination.toJson());
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("status", status);
            jsonObject.put("keywords", keywords);
        } catch (JSONException e) {
        }

        apiClient.post("admin/promotion/list", jsonObject.toString(), apiRequest);
    }

    /**
     * Detail reply goes through the detail branch of handleResponse and replaces promotionDetail
     * on success.
     */
    public void loadPromotionDetail(String goods_id, String from) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();

        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("token", sessionId);
            params.put("goods_id", goods_id);
        } catch (JSONException e) {
        }

        apiClient.post("admin/promotion/detail", params.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/promotion/detail");
            }
        });
    }

    //添加促销
    public void addPromotion(String goods_id, String start_time, String end_time, String promote_price, String from) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("token", sessionId);
            params.put("goods_id", goods_id);
            params.put("start_time", start_time);
            params.put("end_time", end_time);
            params.put("promote_price", promote_price);
        } catch (JSONException e) {
        }

        apiClient.post("admin/promotion/add", params.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/promotion/add");
            }
        });
    }

    //编辑促销
    public void updatePromotion(String goods_id, String start_time, String end_time, String promote_price, String from) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();

        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("token", sessionId);
            params.put("goods_id", goods_id);
            params.put("start_time", start_time);
            params.put("end_time", end_time);
            params.put("promote_price", promote_price);
        } catch (JSONException e) {
        }

        apiClient.post("admin/promotion/update", params.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/promotion/update");
            }
        });
    }

    //删除促销
    public void deletePromotion(String goods_id, String from) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();

        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("token", sessionId);
            params.put("goods_id", goods_id);
        } catch (JSONException e) {
        }

        apiClient.post("admin/promotion/delete", params.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("admin/promotion/delete");
            }
        });
    }


    @Override
    public void handleResponse(String url, String content, ApiRequest request) {
        // Base handling runs first, before this class parses anything.
        super.handleResponse(url, content, request);
        try {
            JSONObject json = new JSONObject(content);
            DebugLog.log("===" + url + "返回===" + json.toString());
            // Stored in the field before the branches, so status reflects the latest reply even
            // when neither branch matches.
            status = ApiResponse.fromJson(json.optJSONObject("status"));
            if ("admin/promotion/list".equals(url)) {
                // Updated before the success check, so a failed list reply still overwrites
                // paginated.
                paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                if (status.getSucceed() == 1) {
                    JSONArray info = json.optJSONArray("data");

                    // Only the latest refresh request's reply clears, so a page reply that arrives
                    // before or after it appends.
                    if (request == refreshRequest) {
                        promotions.clear();
                    }

                    if (info != null && info.length() > 0) {
                        for (int j = 0; j < info.length(); j++) {
                            // getJSONObject throws on a non-object element, which aborts the loop
                            // into the catch below with promotions partly filled.
                            GOODS goods = GOODS.fromJson(info.getJSONObject(j));
                            promotions.add(goods);
                        }
                    }
                }
            } else if ("admin/promotion/detail".equals(url)) {
                if (status.getSucceed() == 1) {
                    // A failed detail reply leaves the previous promotionDetail in place.
                    promotionDetail = GOODS.fromJson(json.optJSONObject("data"));
                }
            }

            // Every parsed reply, including add, update and delete, ends here with the dialog
            // dismissed and onResponse called.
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
