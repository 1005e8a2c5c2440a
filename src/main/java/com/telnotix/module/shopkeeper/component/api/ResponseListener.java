package com.telnotix.module.shopkeeper.component.api;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;

/**
 * Receives each parsed reply. method is the API path, body is the raw response body, and status is
 * the parsed "status" object.
 */
public interface ResponseListener {
	void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest);
}
