/*
 * Gives the two buttons of a confirm dialog back-and-continue names, while the dialog behaves
 * exactly as its parent does.
 */
package com.telnotix.module.shopkeeper.component.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;

/**
 * A choice between going back (backButton) and going on (continueButton).
 */
public class OptionDialog extends ConfirmDialog {

    public TextView backButton;
    public TextView continueButton;

    public OptionDialog(Context context, String title, String message) {
        super(context, title, message);
        // Both fields point at the parent's own buttons, so a listener set through either name is
        // set on the same view.
        backButton = cancelButton;
        continueButton = okButton;
    }
}
