/*
 * Keeps the user's list of collected goods in step with the server. requestCollectList reloads
 * page 1, loadMore appends the next page of 10, and deleteCollect removes one item by id.
 * handleResponse parses each reply by its path, and the refreshing flag decides whether old
 * entries are dropped first. All three request methods overwrite the shared apiPath field, which
 * the dialog cancel listeners read when the dialog is cancelled, so a cancel targets the most
 * recent call.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CollectGoods;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.UserSession;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCollectRequest extends BaseRequest {

    /**
     * Accumulates list replies across pages; it is cleared only when a list reply arrives while
     * refreshing is true.
     */
    public ArrayList<CollectGoods> collects = new ArrayList<CollectGoods>();

    /**
     * requestCollectList sets this to true and loadMore sets it to false, so each list reply is
     * handled according to whichever of these ran last.
     */
    private boolean refreshing;
    public Paginated pagination;

    public ApiResult status;

    public GoodsCollectRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    public String apiPath;

    /**
     * Always asks for page 1 with 10 items; progressRequired only decides whether the dialog is
     * shown. A JSONException while building the body is swallowed, and the post still goes out.
     */
    public void requestCollectList(boolean progressRequired) {
        refreshing = true;

        UserSession userSession = UserSession.getInstance();
        apiPath = "goods/collect/list";

        if (progressRequired) {
            progressDialog.show();
        }
        PageRequest pageReq = new PageRequest();
        pageReq.setPage(1);
        pageReq.setPageSize(10);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("session", userSession.toJson());
            json.put("device", deviceInfo.toJson());
            json.put("pagination", pageReq.toJson());
        } catch (JSONException e) {
        }
        httpClient.post(apiPath, json.toString());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
                httpClient.cancel(apiPath);
            }
        });
    }

    /**
     * Asks for the page after the items already held, without showing the dialog; the reply is
     * appended.
     */
    public void loadMore() {
        refreshing = false;
        UserSession userSession = UserSession.getInstance();

        apiPath = "goods/collect/list";

        PageRequest pageReq = new PageRequest();
        // Assumes full pages of 10. With 20 items held, 20/10+1 = 3; with 0 items it asks for page
        // 1.
        pageReq.setPage(collects.size() / 10+1);
        pageReq.setPageSize(10);

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("session", userSession.toJson());
            json.put("device", deviceInfo.toJson());
            json.put("pagination", pageReq.toJson());
        } catch (JSONException e) {
        }
        httpClient.post(apiPath, json.toString());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
                httpClient.cancel(apiPath);
            }
        });
    }

    /**
     * Shows the dialog and posts the goods_id. The reply does not touch collects, so the removed
     * entry stays in the list until it is reloaded.
     */
    public void deleteCollect(String goods_id) {
        UserSession userSession = UserSession.getInstance();

        apiPath = "goods/collect/delete";

        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("session", userSession.toJson());
            json.put("device", deviceInfo.toJson());
            json.put("goods_id", goods_id);
        } catch (JSONException e) {
        }
        httpClient.post(apiPath, json.toString());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
                httpClient.cancel(apiPath);
            }
        });
    }

    /**
     * The apiPath parameter hides the field of the same name, so the switch uses the path of the
     * reply being handled, not the path of the latest request.
     */
    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            switch (apiPath) {
                case "goods/collect/list":
                    if (status.getSucceed() == 1) {
                        JSONArray goodsesArray = jsonResponse.optJSONArray("data");
                        // On a refresh the list is replaced, and on loadMore the page is appended.
                        // A failed reply leaves collects unchanged.
                        if (refreshing) {
                            collects.clear();
                        }
                        // A missing or empty data array still counts as success, which leaves the
                        // list empty after a refresh.
                        if (goodsesArray != null && goodsesArray.length() > 0) {
                            for (int i = 0; i < goodsesArray.length(); i++) {
                                CollectGoods collect = CollectGoods.fromJson(goodsesArray.getJSONObject(i));
                                collects.add(collect);
                            }
                        }
                        pagination = Paginated.fromJson(jsonResponse.optJSONObject("paginated"));
                    }
                    break;
                // A delete reply needs no parsing and reaches the caller only through onApiResult.
                case "goods/collect/delete":
                    break;

            }
            hideProgress();
            onApiResult(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + apiPath + "返回===" + data);
        }
        // finishRequest runs after every reply, parsed or not, while onApiResult is skipped when
        // the body is not valid JSON.
        finishRequest(data);
    }

}
