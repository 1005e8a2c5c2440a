/*
 * Manages goods in the recycle bin through apiClient. It moves an item into the bin, pages through
 * the bin's contents ten at a time into goodsList, and restores items from it. loadTrashGoods and
 * loadNextTrashPage set the shared refreshing flag. When a successful list reply arrives,
 * onMessageResponse reads that flag to decide whether to clear goodsList before appending. Replies
 * from the trash and restore endpoints only have their status parsed before going to onResponse.
 * Each request casts the context to an Activity, so it must be one.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.model.Pagination;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTrashPresenter extends BaseController {
    /**
     * Holds items in server order without sorting; its size sets the next page number.
     */
    public ArrayList<GOODS> goodsList = new ArrayList<>();
    /**
     * Replaced only by successful list replies.
     */
    public Paginated paginated;
    private ApiResponse status;
    /**
     * True after loadTrashGoods and false after loadNextTrashPage. It is read when a list reply
     * arrives, so it reflects the last load started rather than the request the reply answers.
     */
    private boolean refreshing;

    public GoodsTrashPresenter(Context context) {
        super(context);
        this.apiClient.addResponseListener(this);

    }

    /**
     * 商品移至回收站
     */
    public void moveToTrash(Session session, String token, String id) {
        // No loading dialog or cancel listener here, unlike the other requests; the body carries
        // the session JSON as well as the token.
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());

        JSONObject params = new JSONObject();
        try {
            params.put("device", deviceInfo.toJson());
            params.put("session", session.toJson());
            params.put("token", sessionId);
            params.put("id", token);
        } catch (JSONException e) {
            // A failed put is printed and the request still goes out.
            e.printStackTrace();
        }
        this.apiClient.sendRequest("admin/goods/trash", params.toString(), request);
    }

    public void loadTrashGoods(String keywords, boolean showDialog) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        if (showDialog) {
            this.loadingDialog.show();
        }
        // Marks the next list reply as a refresh that empties goodsList.
        this.refreshing = true;

        Pagination pagination = new Pagination();
        // Always page 1 of ten, matching the divisor in loadNextTrashPage.
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject params = new JSONObject();
        try {
            params.put("token", sessionId);
            params.put("pagination", pagination.toJson());
            params.put("device", deviceInfo.toJson());
            params.put("keywords", keywords);
        } catch (JSONException e) {

        }
        this.apiClient.sendRequest("admin/goods/trash/list", params.toString(), request);

        // The listener is set after sending and replaced on each call; cancelling hides the dialog
        // and cancels the list request by endpoint.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                //取消加载时中止请求
                dismissLoading();
                apiClient.cancelRequest("admin/goods/trash/list");
            }
        });
    }

    public void loadNextTrashPage(String keywords) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        // Cleared so that the reply appends instead of replacing.
        this.refreshing = false;

        Pagination pagination = new Pagination();
        // Assumes ten items per page. 0 held gives page 1, 10 gives 2, and 12 gives ceil(1.2)+1 =
        // 3.
        pagination.setPage((int) Math.ceil(goodsList.size() * 1.0 / 10) + 1);
        pagination.setCount(10);

        JSONObject params = new JSONObject();
        try {
            params.put("token", sessionId);
            params.put("pagination", pagination.toJson());
            params.put("device", deviceInfo.toJson());
            params.put("keywords", keywords);
        } catch (JSONException e) {

        }
        this.apiClient.sendRequest("admin/goods/trash/list", params.toString(), request);
    }
    /**
     * 从回收站恢复商品
     */
    public void restoreGoods(String goods_id) {
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        // Unlike moveToTrash, restoring shows the dialog and can be cancelled through it.
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.deviceInfo.toJson());
            params.put("token", this.sessionId);
            // The goods id travels under the key id.
            params.put("id", goods_id);

        } catch (JSONException e) {
        }

        this.apiClient.sendRequest("admin/goods/restore", params.toString(), request);

        // Cancelling the dialog cancels the restore request by endpoint.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                //取消加载时中止请求
                dismissLoading();
                apiClient.cancelRequest("admin/goods/restore");
            }
        });
    }

    @Override
    public void onMessageResponse(String urlstr, String jsonstr, ApiRequest req) {
        super.onMessageResponse(urlstr, jsonstr, req);
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            DebugLog.log("===" + urlstr + "返回===" + jsonObject.toString());
            status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));

            // goodsList and paginated change only on a successful list reply; a failed one leaves
            // both as they were.
            if (urlstr == "admin/goods/trash/list" && status.getSucceed() == 1) {
                paginated = Paginated.fromJson(jsonObject.optJSONObject("paginated"));
                if (status.getSucceed() == 1) {
                    JSONArray data = jsonObject.optJSONArray("data");
                    // Clears only when the last load started was loadTrashGoods.
                    if (refreshing) {
                        goodsList.clear();
                    }
                    // A missing or empty data array after a refresh leaves goodsList empty.
                    if (null != data && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            GOODS g = GOODS.fromJson(obj);
                            goodsList.add(g);
                        }
                    }
                }
            }

            // Reached for every reply that parses, whatever its status.
            dismissLoading();
            onResponse(urlstr, jsonstr, status, req);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("===" + urlstr + "返回===" + jsonstr);
            showDataError(jsonstr);
        }
    }
}
