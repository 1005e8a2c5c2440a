/*
 * Builds token-and-device request bodies for feedback/create and feedback/list and posts them
 * through httpClient. The constructor registers the instance, so replies to both paths come back
 * to the one handleResponse, which tells them apart by apiPath. A successful list reply replaces
 * messages before listeners are notified. A create reply only notifies.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback and goods consultations: sending one ("feedback/create", with a goods id for a
 * question about that goods) and the shopper's own earlier ones ("feedback/list", of one goods
 * or all), oldest first, into messages as {content, reply, add_time, goods_id} objects.
 */
public class FeedbackRequest extends BaseRequest {

    /**
     * Cleared and refilled only by a successful feedback/list reply; a failed reply or a create
     * reply leaves the previous entries in place.
     */
    public ArrayList<JSONObject> messages = new ArrayList<JSONObject>();

    public FeedbackRequest(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void sendFeedback(String content, String contact, String goodsId) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("content", content);
            json.put("contact", contact);
            // A null goods id goes out as "", so the body carries the goods_id key in every case.
            json.put("goods_id", goodsId == null ? "" : goodsId);
        } catch (JSONException e) {
        }
        httpClient.post("feedback/create", json.toString());
    }

    /**
     * Posts without showing the progress dialog, unlike sendFeedback; handleResponse dismisses the
     * dialog for replies to both paths.
     */
    public void requestFeedbackList(String goodsId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("goods_id", goodsId == null ? "" : goodsId);
        } catch (JSONException e) {
        }
        httpClient.post("feedback/list", json.toString());
    }

    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        dismissProgress();
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            ApiResult status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            if (status.getSucceed() == 1 && "feedback/list".equals(apiPath)) {
                messages.clear();
                JSONArray array = jsonResponse.optJSONArray("data");
                // A reply without a data array leaves messages empty, because the clear above has
                // already run.
                for (int i = 0; array != null && i < array.length(); i++) {
                    messages.add(array.getJSONObject(i));
                }
            }
            // Listeners are notified whatever succeed is, so they must check status themselves; a
            // reply that fails to parse skips this call but still reaches finishRequest.
            notifyResponse(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(data);
    }
}
