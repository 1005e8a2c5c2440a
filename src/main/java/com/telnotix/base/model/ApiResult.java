/*
 * Carries the outcome of an API call. The two factories read the same keys and differ only in
 * whether error_code goes to the numeric field or the text field.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
	/**
	 * Neither factory sets this; only setStatus changes it.
	 */
	private int status;
	private int succeed;
	private int errorCode;
	private String errorCodeText;
	private String errorDesc;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSucceed() {
		return succeed;
	}

	public void setSucceed(int succeed) {
		this.succeed = succeed;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}
	
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getErrorCodeText() {
		return errorCodeText;
	}

	public static ApiResult fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ApiResult apiResult = new ApiResult();
		// optInt yields 0 when succeed or error_code is missing or not numeric, so a text code
		// such as "abc" reads as 0 here.
		apiResult.succeed = obj.optInt("succeed");
		apiResult.errorCode = obj.optInt("error_code");
		apiResult.errorDesc = obj.optString("error_desc");
		return apiResult;
	}

	public static ApiResult fromJsonStringCode(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ApiResult apiResult = new ApiResult();
		apiResult.succeed = obj.optInt("succeed");
		// Used when codes arrive as text. On this path errorCode stays 0, and on the other path
		// errorCodeText stays null.
		apiResult.errorCodeText = obj.optString("error_code");
		apiResult.errorDesc = obj.optString("error_desc");
		return apiResult;
	}
}
