package com.telnotix.base.request;

import com.telnotix.base.model.STATUS;

/**
 * Called with the path, the raw reply and the reply's parsed "status" once a request class has
 * read the reply.
 */
public interface HttpResponse {

    void onResponse(String url, String data, STATUS status);
}
