// Stand-in for the Tencent LBS search SDK's HttpResponseListener: hears a query's reply, on the
// main thread.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {
    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
