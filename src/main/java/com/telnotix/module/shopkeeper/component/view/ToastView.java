package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;

/**
 * The shopkeeper's name for the app's styled toast (expand.common.ToastView).
 */
public class ToastView extends com.telnotix.expand.common.ToastView {

    public ToastView(Context context, String message) {
        super(context, message);
    }

    public ToastView(Context context, int resId) {
        super(context, context.getResources().getString(resId));
    }
}
