// Stand-in for the WeChat SDK's IWXAPI: talks to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands req to WeChat; false when it could not be handed on. */
    boolean sendReq(PayReq req);
}
