package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;

/**
 * A notice with a title and a message; setSingleButton leaves only the OK button.
 */
public class TipsDialog extends ConfirmDialog {

    public TipsDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    public void setSingleButton() {
        hideCancelButton();
    }
}
