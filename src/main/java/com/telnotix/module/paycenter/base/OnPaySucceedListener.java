/*
 * Callback that reports a successful payment together with the method used and a message.
 */
package com.telnotix.module.paycenter.base;

/**
 * 支付成功回调
 */
public interface OnPaySucceedListener {

    /**
     * 支付方式
     */
    enum PaymentType {
        PAYMENT_CODE_BALANCE, // 余额支付
        PAYMENT_ALIPAY, // 支付宝
        PAYMENT_WXPAY, // 微信支付
        PAYMENT_UPPAY // 银联支付
    }

    void onPaySucceed(PaymentType paymentType, String message);
}
