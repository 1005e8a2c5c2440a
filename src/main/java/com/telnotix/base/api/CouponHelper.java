/*
 * Sends one request to receive/coupon carrying the token, session, device and bonus id, and shows
 * the progress dialog while it runs. When the reply arrives, handleResponse reads its status
 * object into the status field, hides the dialog and notifies listeners. A reply that is not JSON
 * goes to handleError instead.
 */
package com.telnotix.base.api;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.UserSession;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a shop coupon for the signed-in user (receive/coupon). The screens hear the reply's status.
 */
public class CouponHelper extends BaseRequest {

    public ApiResult status;

    public CouponHelper(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void receiveCoupon(String bonusId) {
        JSONObject json = new JSONObject();
        // If any put fails, the exception is dropped and the body is sent with the keys added
        // before it.
        try {
            json.put("token", getToken());
            json.put("session", UserSession.getInstance().toJson());
            json.put("device", deviceInfo.toJson());
            json.put("bonus_id", bonusId);
        } catch (JSONException e) {
        }
        progressDialog.show();
        httpClient.post("receive/coupon", json.toString());
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            // status is set before notifyResponse, so listeners can read it from this object.
            status = ApiResult.fromJson(json.optJSONObject("status"));
            hideProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            handleError(content);
        }
    }
}
