/*
 * Runs an Alipay payment. pay hands the order string to PayTask on a new thread, then handleResult
 * runs on the UI thread with the reply. The result status picks one of four inherited texts, which
 * is shown as a centered StatusToast, and only status 9000 reaches the listener. setCallback and
 * setOnPaySucceedListener set the same field, and execute simply calls pay.
 */
package com.telnotix.module.paycenter.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.alipay.sdk.app.PayTask;
import com.telnotix.expand.common.StatusToast;
import com.telnotix.module.paycenter.base.OnPaySucceedListener;
import com.telnotix.module.paycenter.base.PayHandler;

/**
 * 支付宝支付：在后台线程把订单串交给支付宝，再在界面线程按结果码提示
 */
public class BalancePaymentTask extends PayHandler<AlipayParams> {

    public BalancePaymentTask(Activity activity) {
        super(activity);
    }

    public void setCallback(OnPaySucceedListener listener) {
        this.listener = listener;
    }

    public void setOnPaySucceedListener(OnPaySucceedListener listener) {
        this.listener = listener;
    }

    public void execute(AlipayParams params) {
        pay(params);
    }

    public void pay(final AlipayParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, so it runs off the main
                // thread. The result comes back through runOnUiThread because the toast and the
                // listener touch views.
                final String result = new PayTask(activity).pay(params.getOrderInfo(), true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 9000 支付成功，8000 结果确认中，6001 用户取消，其余为失败
     */
    void handleResult(String result) {
        String status = resultStatus(result);
        String text;
        // Only 9000 clears the error flag. 8000 shows its own text but still counts as not
        // succeeded, so no callback follows.
        boolean error = true;
        if (TextUtils.equals(status, "9000")) {
            text = paySucceedText;
            error = false;
        } else if (TextUtils.equals(status, "8000")) {
            text = payWaitText;
        } else if (TextUtils.equals(status, "6001")) {
            text = payCancelText;
        } else {
            text = payFailText;
        }
        StatusToast toast = new StatusToast(activity, text, error);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        if (!error) {
            onPaySucceed(PaymentType.PAYMENT_ALIPAY, paySucceedText);
        }
    }

    /** The value of resultStatus={...} in the service's reply. */
    static String resultStatus(String result) {
        if (result == null) {
            return "";
        }
        // Example: "resultStatus={9000};memo={};result={...}" splits into parts at ";". The first
        // part starts with "resultStatus={" and ends with "}", so "9000" is returned. A null
        // result or no matching part gives "", which shows the fail text.
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return "";
    }

    @Override
    public void onPaySucceed(PaymentType paymentType, String message) {
        if (listener != null) {
            listener.onPaySucceed(paymentType, message);
        }
    }
}
