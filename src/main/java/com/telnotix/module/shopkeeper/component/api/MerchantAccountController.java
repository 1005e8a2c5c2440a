/*
 * Drives the merchant onboarding requests: a validation step, fetching onboarding account info,
 * and submitting identity documents. Each request shows the loading dialog, records its path in
 * the shared apiPath field, and sends the token passed in as sid along with the device JSON. It
 * also sets a cancel listener that reads apiPath when the user cancels. Replies arrive in
 * onHttpResponse because the constructor makes this object the apiClient callback. A successful
 * account info reply is stored in accountInfo before listeners are told through onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.ACCOUNT_INFO;
import com.telnotix.base.model.MERCHANT_PROCESS_INFO;
import com.telnotix.base.model.SETTLE_IN_INFO;
import com.telnotix.base.model.SellerDetail;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantAccountController extends BaseController {

    public MerchantAccountController(Context context) {
        super(context);
        apiClient.setCallback(this);
    }

    /**
     * 入驻下一步
     *
     * @param type
     * @param validateValue
     * @param validate_type 验证方式
     * @param sid
     */
    public void requestValidate(String type, String validateValue, String validate_type, String sid) {
        loadingDialog.show();
        // apiPath is one field shared by all requests here. The cancel listener reads it at the
        // moment of cancelling, so it names the request started last.
        apiPath = "admin/merchant/validate";
        ApiRequest request = new ApiRequest();
        // Requires an Activity context, because this cast throws otherwise.
        request.setActivityName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            // The token comes from the sid argument rather than from sessionId.
            object.put("token", sid);
            object.put("device", deviceInfo.toJson());
            object.put("type", type);
            object.put("value", validateValue);
            object.put("validate_type", validate_type);
        } catch (JSONException e) {
        }

        apiClient.postJson(apiPath, object.toString(), request);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.onMessage(apiPath);
            }
        });
    }


    /**
     * Path of the request most recently started.
     */
    private String apiPath;

    /**
     * 入驻流程信息
     *
     * @param sid
     */
    public void requestAccountInfo(String sid) {
        loadingDialog.show();
        apiPath = "admin/merchant/account/info";
        ApiRequest request = new ApiRequest();
        request.setActivityName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", sid);
            object.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }

        apiClient.postJson(apiPath, object.toString(), request);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.onMessage(apiPath);
            }
        });
    }

    public ArrayList<SellerDetail> accounts = new ArrayList<SellerDetail>();
    public int count = 0;
    public MERCHANT_PROCESS_INFO merchantProcessInfo = new MERCHANT_PROCESS_INFO();
    public SETTLE_IN_INFO settleInInfo = new SETTLE_IN_INFO();
    /**
     * Filled from the data object when an account info reply has status 1. Otherwise it keeps its
     * earlier value, which is null until the first success.
     */
    public ACCOUNT_INFO accountInfo;

    /**
     * 提交认证信息
     *
     * @param account_info
     * @param sid
     */
    public void submitAccountValidate(ACCOUNT_INFO account_info, String sid) {
        loadingDialog.show();
        apiPath = "admin/merchant/account/validate";
        JSONObject object = new JSONObject();
        // These are parallel lists: the form key at index i names the file at index i.
        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<String> filePathArray = new ArrayList<>();
        try {
            object.put("token", sid);
            object.put("device", deviceInfo.toJson());
            object.put("validate_type", account_info.getValidate_type());

            object.put("responsible_person", account_info.getResponsible_person());
            object.put("identity_type", account_info.getIdentity_type());
            object.put("identity_number", account_info.getIdentity_number());
            // Validate type 2 adds company_name here and allows a business licence picture below.
            // Other values send only the personal identity fields.
            if (account_info.getValidate_type() == 2) {
                object.put("company_name", account_info.getCompany_name());
            }
            object.put("validate_code", account_info.getValidate_code());
            // Each picture is attached only when its path is non-empty, which keeps both lists
            // aligned. For example, with only a front picture and type 1, keys are
            // [identity_pic_front] with one path.
            if (!TextUtils.isEmpty(account_info.getIdentity_pic())) {
                keyArray.add("identity_pic");
                filePathArray.add(account_info.getIdentity_pic());
            }
            if (!TextUtils.isEmpty(account_info.getIdentity_pic_front())) {
                keyArray.add("identity_pic_front");
                filePathArray.add(account_info.getIdentity_pic_front());
            }
            if (!TextUtils.isEmpty(account_info.getIdentity_pic_back())) {
                keyArray.add("identity_pic_back");
                filePathArray.add(account_info.getIdentity_pic_back());
            }
            if (account_info.getValidate_type() == 2) {
                if (!TextUtils.isEmpty(account_info.getBusiness_licence_pic())) {
                    keyArray.add("business_licence_pic");
                    filePathArray.add(account_info.getBusiness_licence_pic());
                }
            }
        } catch (JSONException e) {
        }
        // The upload carries a new ApiRequest with no activity name set.
        apiClient.uploadImages(apiPath, object.toString(),
                keyArray, filePathArray, new ApiRequest());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                apiClient.onMessage(apiPath);
            }
        });
    }

    //返回数据
    private ApiResponse responseStatus;

    @Override
    public void onHttpResponse(String path, String jsonString, ApiRequest request) {
        super.onHttpResponse(path, jsonString, request);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            DebugLog.log("===" + path + "返回===" + jsonObject.toString());
            responseStatus = ApiResponse.parse(jsonObject.optJSONObject("status"));


            // Only account info replies are stored; replies for other paths go straight to the
            // listeners.
            if (path == ("admin/merchant/account/info")) {
                if (responseStatus.getStatus() == 1) {
                    accountInfo = ACCOUNT_INFO.fromJson(jsonObject.optJSONObject("data"));

                }
            }
            // For every parsed reply, the dialog is closed before listeners are notified.
            dismissLoading();
            onResponse(path, jsonString, responseStatus, request);
        } catch (JSONException e) {
            // An unparseable body gets the shared error dialog and is logged. Listeners are not
            // called for it.
            e.printStackTrace();
            showDataError(jsonString);
            DebugLog.log("===" + path + "返回===" + jsonString);

        }
    }

}
