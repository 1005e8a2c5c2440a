/*
 * Builds each request from body(), which carries the token and device, adds the call's own fields,
 * and posts it with the progress dialog shown. handleResponse dismisses the dialog and reads the
 * status with its text code. On success with a "data" object, it stores the progress or the
 * application to change. signUp and resignup differ only in path, sharing send. Listeners get
 * every parsed reply through notifyResponse, and finishRequest runs for each reply.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.model.MERCHANT_PROCESS_INFO;
import com.telnotix.base.model.SETTLE_IN_INFO;
import com.telnotix.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A merchant's settle-in application: the mobile's check ("admin/merchant/validate": with the
 * picture code and no SMS code it sends one, with the SMS code it checks it; validate_type
 * "signup" for a new application, "process" for an existing one), the application itself
 * ("admin/merchant/signup"), its progress ("admin/merchant/process", into process and
 * processInfo), the refused application to change ("admin/merchant/preaudit", into merchantInfo)
 * and its resubmission ("admin/merchant/resignup"). Failures keep their text code
 * ("merchant_exist", "merchant_checking").
 */
public class VerificationCodePresenter extends BaseRequest {

    /** Where an application stands: status "checking", "refused" or "passed", and why if refused. */
    public static class Process implements Serializable {
        /**
         * One of the values named above; optString leaves an empty string when the key is missing.
         */
        private String status;
        private String statusLabel;
        private String remark;

        public String getStatus() {
            return status;
        }

        public String getStatusLabel() {
            return statusLabel;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns null for a null object, so a reply without "process" sets process to null.
         */
        public static Process fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            Process process = new Process();
            process.status = json.optString("status");
            process.statusLabel = json.optString("status_label");
            process.remark = json.optString("remark");
            return process;
        }
    }

    /** The last progress read; the screens know it under both names. */
    public Process process;
    /**
     * Assigned together with process on every progress reply, so the two always name the same
     * object.
     */
    public Process processStatus;
    /**
     * Read from the "info" object of a progress reply.
     */
    public MERCHANT_PROCESS_INFO processInfo;
    /**
     * Built from the whole "data" object of a preaudit reply.
     */
    public SETTLE_IN_INFO merchantInfo;

    public VerificationCodePresenter(Context context) {
        super(context);
        httpClient.register(this);
    }

    /**
     * Shared start of every body; a JSONException thrown here or later in a caller skips the post.
     */
    private JSONObject body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", getToken());
        json.put("device", deviceInfo.toJson());
        return json;
    }

    /**
     * @param type         what value is: "mobile"
     * @param validateType "signup" or "process"
     * @param code         the SMS code; empty asks for one to be sent
     * @param captchaCode  the picture code shown to this token
     */
    public void merchantValidate(String type, String value, String validateType, String code, String captchaCode) {
        progressDialog.show();
        try {
            JSONObject json = body();
            json.put("type", type);
            json.put("value", value);
            json.put("validate_type", validateType);
            json.put("code", code);
            json.put("captcha_code", captchaCode);
            httpClient.post("admin/merchant/validate", json.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * requestValidate and sendCode are further names for merchantValidate; whether a call sends or
     * checks a code depends only on the code argument.
     */
    public void requestValidate(String type, String value, String validateType, String code, String captchaCode) {
        merchantValidate(type, value, validateType, code, captchaCode);
    }

    public void sendCode(String type, String value, String validateType, String code, String captchaCode) {
        merchantValidate(type, value, validateType, code, captchaCode);
    }

    /**
     * A successful reply fills process, processStatus and processInfo.
     */
    public void merchantProcess(String mobile, String validateCode) {
        progressDialog.show();
        try {
            JSONObject json = body();
            json.put("mobile", mobile);
            json.put("validate_code", validateCode);
            httpClient.post("admin/merchant/process", json.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * A successful reply fills merchantInfo with the refused application's data, ready to edit.
     */
    public void requestPreaudit(String mobile, String validateCode) {
        progressDialog.show();
        try {
            JSONObject json = body();
            json.put("mobile", mobile);
            json.put("validate_code", validateCode);
            httpClient.post("admin/merchant/preaudit", json.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * sellerCategory and validateType are sent as numbers, unlike the text validate_type that
     * merchantValidate sends.
     */
    public void signUp(String responsiblePerson, String email, String mobile, String sellerName, int sellerCategory,
                       int validateType, String province, String city, String district, String street,
                       String address, String validateCode, LOCATION location) {
        send("admin/merchant/signup", responsiblePerson, email, mobile, sellerName, sellerCategory, validateType,
                province, city, district, street, address, validateCode, location);
    }

    /**
     * Same fields as signUp, posted to the resignup path.
     */
    public void resignup(String responsiblePerson, String email, String mobile, String sellerName, int sellerCategory,
                         int validateType, String province, String city, String district, String street,
                         String address, String validateCode, LOCATION location) {
        send("admin/merchant/resignup", responsiblePerson, email, mobile, sellerName, sellerCategory, validateType,
                province, city, district, street, address, validateCode, location);
    }

    private void send(String path, String responsiblePerson, String email, String mobile, String sellerName,
                      int sellerCategory, int validateType, String province, String city, String district,
                      String street, String address, String validateCode, LOCATION location) {
        progressDialog.show();
        try {
            JSONObject json = body();
            json.put("responsible_person", responsiblePerson);
            json.put("email", email);
            json.put("mobile", mobile);
            json.put("seller_name", sellerName);
            json.put("seller_category", sellerCategory);
            json.put("validate_type", validateType);
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("street", street);
            json.put("address", address);
            json.put("validate_code", validateCode);
            // org.json's put with a null value removes the key, so a null location leaves
            // "location" out of the body.
            json.put("location", location == null ? null : location.toJson());
            httpClient.post(path, json.toString());
        } catch (JSONException e) {
        }
    }

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            // Read with fromJsonStringCode, so a failure's text code reaches listeners with the
            // status.
            ApiResult status = ApiResult.fromJsonStringCode(json.optJSONObject("status"));
            JSONObject data = json.optJSONObject("data");
            // A successful reply without a "data" object changes no field.
            if (status.getSucceed() == 1 && data != null) {
                if ("admin/merchant/process".equals(path)) {
                    process = Process.fromJson(data.optJSONObject("process"));
                    processStatus = process;
                    processInfo = MERCHANT_PROCESS_INFO.fromJson(data.optJSONObject("info"));
                } else if ("admin/merchant/preaudit".equals(path)) {
                    // The whole data object is the application, so no sub-object is picked out.
                    merchantInfo = SETTLE_IN_INFO.fromJson(data);
                }
            }
            // Sent for each parsed reply whatever its path or status, so listeners must check the
            // path.
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so it also runs when the content is not JSON.
        finishRequest(content);
    }
}
