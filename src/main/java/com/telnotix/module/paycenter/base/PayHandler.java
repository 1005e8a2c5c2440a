/*
 * Base class for payment handlers. The constructor keeps the hosting activity and reads five
 * localized status messages (success, waiting, failure, cancel, system busy) from its resources
 * once, so subclasses can show them without further lookups.
 */
package com.telnotix.module.paycenter.base;

import android.app.Activity;

import com.meltarix.android.youcheng.R;

/**
 * 支付处理基类
 *
 */
public abstract class PayHandler<T extends java.lang.Object> implements OnPaySucceedListener {
    protected Activity activity;
    /**
     * Callers set this to be told of a successful payment; subclasses forward their onPaySucceed
     * calls to it when it is set.
     */
    public OnPaySucceedListener listener;

    public String paySucceedText;

    public String payWaitText;

    public String payFailText;

    public String payCancelText;

    public String systemBusyText;

    public PayHandler(Activity activity) {
        this.activity = activity;

        paySucceedText = activity.getResources().getString(R.string.payment_paysuccess);

        payWaitText = activity.getResources().getString(R.string.payment_paywait);

        payFailText = activity.getResources().getString(R.string.payment_payfail);

        payCancelText = activity.getResources().getString(R.string.payment_cancel_pay);

        systemBusyText = activity.getResources().getString(R.string.payment_system_busy);
    }
}
