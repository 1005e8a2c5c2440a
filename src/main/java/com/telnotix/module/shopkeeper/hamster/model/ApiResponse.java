package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONObject;

/**
 * The "status" object of a reply: {"succeed":1} or {"succeed":0,"error_code":..,"error_desc":..}.
 */
public class ApiResponse {
    private int succeed;
    private int errorCode;
    private String errorDesc;

    public int getSucceed() {
        return succeed;
    }

    /** Same as getSucceed: 1 when the request succeeded. */
    public int getStatus() {
        return succeed;
    }

    /** 1 on success, else the error code. */
    public int getCode() {
        return succeed == 1 ? 1 : errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getMessage() {
        return errorDesc;
    }

    public String getErrorMessage() {
        return errorDesc;
    }

    public String getDescription() {
        return errorDesc;
    }

    /** A null object gives a failed status with no code. */
    public static ApiResponse fromJson(JSONObject jsonObject) {
        ApiResponse response = new ApiResponse();
        response.read(jsonObject);
        return response;
    }

    protected void read(JSONObject jsonObject) {
        if (jsonObject == null) {
            errorDesc = "";
            return;
        }
        succeed = jsonObject.optInt("succeed");
        errorCode = jsonObject.optInt("error_code");
        errorDesc = jsonObject.optString("error_desc");
    }

    public static ApiResponse parse(JSONObject jsonObject) {
        return fromJson(jsonObject);
    }
}
