/*
 * Callback contract receiving a raw response string, its endpoint path and request metadata.
 */
package com.telnotix.module.shopkeeper.component.api;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;

public interface ResponseCallback{
    void onHttpResponse(String linkUrl, String response,ApiRequest apiRequest);
}
