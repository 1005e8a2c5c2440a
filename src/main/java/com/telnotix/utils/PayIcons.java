/*
 * Maps a backend payment-method code to a drawable resource id. Unknown codes return 0, and payid
 * must not be null because equals is called on it.
 */
package com.telnotix.utils;

import com.meltarix.android.youcheng.R;

/**
 *		与后台的代号对应
 */
public class PayIcons {

    public static int getPayIcon(String payid) {
        int resId = 0;
        if (payid.equals("pay_alipay")) {
            resId = R.drawable.pay_alipay;
        } else if (payid.equals("pay_wxpay_app")) {
            resId = R.drawable.pay_wxpay;
        } else if (payid.equals("pay_balance")) {
            resId = R.drawable.pay_yuepay;
        }
        return resId;
    }
}
