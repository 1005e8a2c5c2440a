package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served.
 * Alipay is an outside payment service (billing): this stand-in never pays. pay() answers as the
 * service does when the payment was not completed: resultStatus 6001 (cancelled by the user).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
