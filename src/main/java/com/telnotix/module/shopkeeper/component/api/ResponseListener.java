package com.telnotix.module.shopkeeper.component.api;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;

/**
 * Receives each parsed reply. method is the API path, url is the raw response body, and status is
 * the parsed "status" object.
 */
public interface ResponseListener {
	void onResponse(String method, String url, ApiResponse status, ApiRequest apiRequest);
}
