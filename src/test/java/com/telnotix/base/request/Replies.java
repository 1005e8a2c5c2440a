package com.telnotix.base.request;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnotix.base.model.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** Keeps each reply a request class hands its listener, for the tests to wait on by path. */
class Replies implements ApiResultCallback {

    private final List<Object[]> replies = new ArrayList<>();

    @Override
    public void onApiResult(String path, String data, ApiResult status) {
        replies.add(new Object[]{path, status});
    }

    /** The first reply to path not taken yet, idling the main looper until it comes. */
    ApiResult await(String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (Object[] r : replies) {
                if (r[0].equals(path)) {
                    replies.remove(r);
                    return (ApiResult) r[1];
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("no reply to " + path);
    }
}
