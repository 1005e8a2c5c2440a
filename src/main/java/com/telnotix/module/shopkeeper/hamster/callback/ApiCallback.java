package com.telnotix.module.shopkeeper.hamster.callback;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.RequestInfo;
import com.telnotix.module.shopkeeper.hamster.model.StateEntity;
import com.telnotix.module.shopkeeper.util.ApiRequester;

/**
 * What an ApiRequester hands its replies to: a controller of the shopkeeper's request layer.
 * A reply reaches the method that matches the request object it was sent with (see
 * ApiRequester); a controller overrides the one it reads. Listeners registered here receive the
 * parsed result.
 */
public interface ApiCallback {

    void addListener(ResponseListener listener);

    void onDestroy();

    /** Reply to a request sent with a plain ApiRequest. */
    void onHttpResponse(String path, String body, ApiRequest request);

    /** Reply to a request sent with a plain ApiRequest, for controllers that read it here. */
    default void onMessageResponse(String path, String body, ApiRequest request) {
        handleResponse(path, body, request);
    }

    /** Reply to a request sent with a plain ApiRequest, for controllers that read it here. */
    default void handleResponse(String path, String body, ApiRequest request) {
    }

    /** Reply to a request sent with a StateEntity. */
    default void onMessageResponse(String path, String body, StateEntity entity) {
        onMessageResponse(path, body, (ApiRequest) entity);
    }

    /** Reply to a request sent with a RequestInfo. */
    default void onHttpResponse(String path, String body, RequestInfo request) {
        onHttpResponse(path, body, (ApiRequest) request);
    }

    /** Same as addListener: the listener is told of every parsed reply. */
    default void addResponseListener(ResponseListener listener) {
        addListener(listener);
    }

    /** Same as addListener: the listener is told of every parsed reply. */
    default void setCallback(ResponseListener listener) {
        addListener(listener);
    }

    /** Drops every request still pending that was sent for this callback. */
    default void cancel() {
        ApiRequester.cancelAll(this);
    }
}
