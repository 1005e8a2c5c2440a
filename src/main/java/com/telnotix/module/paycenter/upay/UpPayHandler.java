/*
 * Handles the UnionPay result that comes back to an activity. handleResult reads the result word
 * from the returned intent and shows a centered status toast with the matching message. On success
 * it also passes a notification through onPaySucceed to the registered listener, if there is one.
 */
package com.telnotix.module.paycenter.upay;

import android.content.Intent;
import android.view.Gravity;

import com.telnotix.expand.common.StatusToast;
import com.telnotix.module.paycenter.base.OnPaySucceedListener;
import com.telnotix.module.paycenter.base.PayHandler;
import com.meltarix.android.youcheng.R;

/**
 * 银联支付消息处理
 */

public class UpPayHandler extends PayHandler<UpPayParams> {
    protected UpPayHandler() {
        super(null);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // 支付结果
        String str = data.getExtras().getString("pay_result");
        String s;
        // Only the success branch clears this flag, so fail, cancel and any unknown word all show
        // the toast in its error style.
        boolean error = true;
        if (str.equalsIgnoreCase("success")) {
            s = paySucceedText;
            error = false;

        } else if (str.equalsIgnoreCase("fail")) {
            s = payFailText;
        } else if (str.equalsIgnoreCase("cancel")) {
            s = payCancelText;
        } else {
            // Any word other than success, fail or cancel falls back to the system-busy message.
            s = systemBusyText;
        }
        StatusToast toast = new StatusToast(activity, s, error);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Only a successful payment notifies the listener, tagged as PAYMENT_UPPAY and carrying
        // the success text.
        if (!error) {
            String succeed = activity.getResources().getString(R.string.payment_paysuccess);
            onPaySucceed(OnPaySucceedListener.PaymentType.PAYMENT_UPPAY, succeed);
        }
    }

    @Override
    public void onPaySucceed(OnPaySucceedListener.PaymentType paymentType, String message) {
        // With no listener set, the notification is dropped.
        if (listener != null) {
            listener.onPaySucceed(paymentType, message);
        }
    }
}
