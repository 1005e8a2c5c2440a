/*
 * Callback that receives a response's request path and raw body text.
 */
package com.telnotix.base.request;

public interface RequestCallback {

    void onResponse(String path, String content);
}
