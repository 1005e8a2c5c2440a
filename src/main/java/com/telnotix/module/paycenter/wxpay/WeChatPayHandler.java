/*
 * Starts a WeChat payment from a server order response. onPayResponse checks the result code and,
 * when it contains SUCCESS, copies the order fields into one reused PayReq, registers that app id
 * with the WeChat API and sends the request. isWeChatAvailable scans the installed packages for
 * the WeChat package name. Success notifications are forwarded to the listener field inherited
 * from PayHandler.
 */
package com.telnotix.module.paycenter.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.telnotix.module.paycenter.base.OnPaySucceedListener;
import com.telnotix.module.paycenter.base.PayHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 微信支付处理
 */
public class WeChatPayHandler extends PayHandler<WeChatPayParams> {


    /**
     * Created with a null app id at construction; the real app id is registered later from each
     * order response, just before sending.
     */
    private IWXAPI wxApi;

    /**
     * A single request object is reused; each send overwrites all seven fields, so nothing from an
     * earlier order carries over.
     */
    private PayReq payReq;

    /**
     * 微信处理 的构造函数
     */
    public WeChatPayHandler(Activity activity) {
        super(activity);

        wxApi = WXAPIFactory.createWXAPI(activity, null);
        payReq = new PayReq();
    }

    public void onPayResponse(WeChatPayParams payResult) {
        // This is a case-sensitive substring test, so a code such as "SUCCESS" passes and
        // "success" does not. For any other code no request is sent and nothing is reported.
        if (payResult.getResultCode().contains("SUCCESS")) {
            sendPayRequest(payResult);
        }
    }

    private void sendPayRequest(WeChatPayParams result) {
        payReq.appId = result.getAppId();// 应用APPID
        payReq.partnerId = result.getPartnerId();// 商户号
        payReq.prepayId = result.getPrepayId();// 支付交易会话ID
        payReq.packageValue = result.getPackageValue();
        payReq.nonceStr = result.getNonceStr();// 随机字符串
        payReq.timeStamp = result.getTimeStamp();// 时间戳
        payReq.sign = result.getSign();// 签名

        // The app id from this response must be registered before sendReq so the API sends under
        // the same id the order was signed for.
        wxApi.registerApp(payReq.appId);
        wxApi.sendReq(payReq);
    }

    public boolean isWeChatAvailable() {

        return hasWeChatInstalled(activity);
    }

    private boolean hasWeChatInstalled(Context context) {
        boolean hasWeiXin = false;

        // Flag 0 asks for basic package info only. The loop stops at the first package whose name
        // matches, and returns false if none does.
        final List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo info = packages.get(i);

            if ("com.tencent.mm".equals(info.packageName)) {
                hasWeiXin = true;

                break;
            }
        }

        return hasWeiXin;
    }

    @Override
    public void onPaySucceed(PaymentType paymentType, String message) {
        // Does nothing when no listener has been set.
        if (listener != null) {
            listener.onPaySucceed(paymentType, message);
        }
    }
}
