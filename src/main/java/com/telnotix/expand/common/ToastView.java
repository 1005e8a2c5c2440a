package com.telnotix.expand.common;

import android.content.Context;

/**
 * 自定义样式的Toast，用showToast显示
 */
public class ToastView extends MessageToast {

    public ToastView(Context context, String message) {
        super(context, message);
    }

    public void showToast() {
        show();
    }
}
