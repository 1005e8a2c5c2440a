// Stand-in for the WeChat SDK's WXAPIFactory, which no registry serves. WeChat pay is billing, an
// outside service: the API it makes registers an app id but hands no request on (sendReq answers
// false), so no payment is ever made and every order stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Unpaid(appId);
    }

    private static final class Unpaid implements IWXAPI {
        private String appId;

        Unpaid(String appId) {
            this.appId = appId;
        }

        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        public boolean sendReq(PayReq req) {
            Log.i("WXAPI", "pay request for prepay id " + req.prepayId + " (app " + appId + ") not sent: WeChat pay is not available");
            return false;
        }
    }
}
