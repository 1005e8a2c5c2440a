/*
 * Sends add and update requests for a goods item to admin/goods/add and admin/goods/update,
 * optionally uploading one file along with the fields. After a successful add it keeps the item
 * the server returns in goodsDetail. Both send methods build the same parameters and show the
 * loading dialog, whose cancellation cancels the request. Replies arrive through
 * onMessageResponse, which parses the status, stores goods detail only for add, closes the dialog
 * and passes the result to onResponse. The context passed in must be an Activity.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODSDETAIL;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品新增与修改
 */
public class GoodsEditor extends BaseController {
    /**
     * Status of the last reply parsed, passed to onResponse.
     */
    private ApiResponse status;
    /**
     * Starts as an empty object, so it is not null before an add succeeds; update replies leave it
     * unchanged.
     */
    public GOODSDETAIL goodsDetail = new GOODSDETAIL();

    public GoodsEditor(Context context) {
        super(context);
        // Registers with apiClient so that replies are delivered to onMessageResponse.
        this.apiClient.addResponseListener(this);
    }

    /**
     * 新增商品
     */
    public void addGoods(String goods_name, String category_id, String merchant_category, String goods_price, String stock, String paramName, String paramVaule) {
        // Every field, price and stock included, is sent as a string; the context cast requires an
        // Activity.
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.deviceInfo.toJson());
            params.put("token", this.sessionId);
            params.put("goods_name", goods_name);
            params.put("category_id", category_id);
            // merchant_category is left out entirely when null or empty, not sent blank.
            if (!TextUtils.isEmpty(merchant_category))
                params.put("merchant_category", merchant_category);
            params.put("goods_price", goods_price);
            // A null or empty stock is sent as "0".
            if (!TextUtils.isEmpty(stock))
                params.put("stock", stock);
            else
                params.put("stock", "0");
        } catch (JSONException e) {
        }
        // With no file path the request is plain JSON; otherwise the single path in paramVaule
        // goes out under the name paramName alongside the same params.
        if (TextUtils.isEmpty(paramVaule)) {
            this.apiClient.sendRequest("admin/goods/add", params.toString(), request);
        } else {
            ArrayList<String> imgpath = new ArrayList<>();
            imgpath.add(paramVaule);
            this.apiClient.sendRequestWithFiles("admin/goods/add", params.toString(), paramName, imgpath, request);
        }

        // The listener is set after sending and replaced on each call; cancelling hides the dialog
        // and cancels the add request by endpoint.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                //取消加载时中止请求
                dismissLoading();
                apiClient.cancelRequest("admin/goods/add");
            }
        });
    }	/**
     * 修改商品
     */
    public void updateGoods(String goods_id,String goods_name, String category_id, String merchant_category, String goods_price, String stock, String paramName, String paramVaule) {
        // Same parameters and rules as addGoods, plus goods_id to name the item being changed.
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.deviceInfo.toJson());
            params.put("token", this.sessionId);
            params.put("goods_id", goods_id);
            params.put("goods_name", goods_name);
            params.put("category_id", category_id);
            if (!TextUtils.isEmpty(merchant_category))
                params.put("merchant_category", merchant_category);
            params.put("goods_price", goods_price);
            if (!TextUtils.isEmpty(stock))
                params.put("stock", stock);
            else
                params.put("stock", "0");
        } catch (JSONException e) {
        }
        // Same file choice as addGoods, aimed at the update endpoint.
        if (TextUtils.isEmpty(paramVaule)) {
            this.apiClient.sendRequest("admin/goods/update", params.toString(), request);
        } else {
            ArrayList<String> imgpath = new ArrayList<>();
            imgpath.add(paramVaule);
            this.apiClient.sendRequestWithFiles("admin/goods/update", params.toString(), paramName, imgpath, request);
        }

        // Cancelling the dialog cancels the update request by endpoint.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                //取消加载时中止请求
                dismissLoading();
                apiClient.cancelRequest("admin/goods/update");
            }
        });
    }

    /**
     * 数据请求返回
     *
     * @param urlstr
     * @param jsonstr
     * @param req
     */
    @Override
    public void onMessageResponse(String urlstr, String jsonstr, ApiRequest req) {
        // Base handling runs before any parsing.
        super.onMessageResponse(urlstr, jsonstr, req);
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            DebugLog.log("===" + urlstr + "返回===" + jsonObject.toString());
            status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));

            // Only add replies get extra handling; update replies only go through status parsing
            // and onResponse.
            switch (urlstr) {
                case "admin/goods/add":
                    if (status.getSucceed() == 1) {
                        // A successful add replaces goodsDetail with the data object from the
                        // reply.
                        goodsDetail = GOODSDETAIL.fromJson(jsonObject.optJSONObject("data"));
                    }
                    break;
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
