/*
 * Sends QR code validation and binding requests, each carrying device info, the caller's session
 * object and the scanned code. Replies come back through handleResponse, which parses only the
 * status and forwards it to onResponse. The screen therefore reads any payload itself from the
 * content string it receives.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no result data of its own; the only state is the last parsed status.
 */
public class QrcodeApi extends BaseController {

    private ApiResponse status;

    /**
     * Registering as a response listener is what routes both posts' replies into handleResponse.
     */
    public QrcodeApi(Context context) {
        super(context);
        apiClient.addResponseListener(this);
    }

    //验证二维码
    public void validateQrcode(Session session, String code, String from) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("session", session.toJson());
            jsonObject.put("code", code);
        } catch (JSONException e) {
        }

        apiClient.post("mobile/qrcode/validate", jsonObject.toString(), apiRequest);
        // Cancelling the dialog cancels the post by the same path it was sent to.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("mobile/qrcode/validate");
            }
        });
    }

    //二维码绑定
    public void bindQrcode(Session session, String code, String type, String from) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPageName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", deviceInfo.toJson());
            jsonObject.put("session", session.toJson());
            jsonObject.put("code", code);
            jsonObject.put("type", type);
        } catch (JSONException e) {
        }

        apiClient.post("mobile/qrcode/bind", jsonObject.toString(), apiRequest);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.cancelRequest("mobile/qrcode/bind");
            }
        });
    }

    /**
     * No per-path branch: the validate and bind replies are treated alike.
     */
    @Override
    public void handleResponse(String url, String content, ApiRequest request) {
        super.handleResponse(url, content, request);
        try {
            JSONObject json = new JSONObject(content);
            DebugLog.log("===" + url + "返回===" + json.toString());
            // Overwrites the field on every parsed reply, so it holds whichever reply arrived
            // last.
            status = ApiResponse.fromJson(json.optJSONObject("status"));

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
