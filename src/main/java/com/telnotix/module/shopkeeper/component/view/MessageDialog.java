package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;

import com.telnotix.expand.common.MessageToast;

/**
 * The shopkeeper's name for the app's short message over the screen (MessageToast).
 */
public class MessageDialog extends MessageToast {

    public MessageDialog(Context context, String message) {
        super(context, message);
    }

    public MessageDialog(Context context, int resId) {
        super(context, resId);
    }

    public void dismiss() {
        toast.cancel();
    }
}
