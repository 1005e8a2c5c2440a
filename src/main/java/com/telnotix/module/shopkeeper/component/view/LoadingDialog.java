package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;

/**
 * The shopkeeper's name for the app's waiting dialog. The back key cancels it, which calls the
 * cancel listener its owner set.
 */
public class LoadingDialog extends com.telnotix.expand.common.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
