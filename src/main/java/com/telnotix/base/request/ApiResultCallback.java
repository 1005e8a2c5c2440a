/*
 * Receives a finished API call's path, raw response text and parsed status.
 */
package com.telnotix.base.request;

import com.telnotix.base.model.ApiResult;

public interface ApiResultCallback {

    void onApiResult(String apiPath, String data, ApiResult status);

}
