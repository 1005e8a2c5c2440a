/*
 * Wraps a Dialog that shows the keeper_dialog_confirm layout with no title bar. It finds the views
 * once in the constructor and exposes them as public fields, so callers set texts and click
 * listeners directly. show and showDialog, and dismiss and dismissDialog, make the same calls. No
 * button closes the dialog unless the caller's listener does.
 */
package com.telnotix.module.shopkeeper.component.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * A question with two answers: a title, a message, and a cancel and an OK button that the
 * caller gives their click listeners. The buttons go by several names (cancelButton,
 * negativeButton, cancelText; okButton, confirmButton, positiveButton, ensureButton, ensureText);
 * each name is the same view.
 */
public class ConfirmDialog {

    private final Dialog dialog;

    public TextView titleView;
    public TextView messageView;
    public View dividerView;

    public TextView cancelButton;
    public TextView negativeButton;
    public TextView cancelText;

    public TextView okButton;
    public TextView confirmButton;
    public TextView positiveButton;
    public TextView ensureButton;
    public TextView ensureText;

    public ConfirmDialog(Context context, String title, String message) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.keeper_dialog_confirm, null);
        dialog.setContentView(view);

        titleView = (TextView) view.findViewById(R.id.keeper_dialog_title);
        messageView = (TextView) view.findViewById(R.id.keeper_dialog_message);
        dividerView = view.findViewById(R.id.keeper_dialog_divider);
        cancelButton = (TextView) view.findViewById(R.id.keeper_dialog_cancel);
        okButton = (TextView) view.findViewById(R.id.keeper_dialog_ok);
        // Each alias holds the same TextView object, so a listener set on any name is set on that
        // button.
        negativeButton = cancelButton;
        cancelText = cancelButton;
        confirmButton = okButton;
        positiveButton = okButton;
        ensureButton = okButton;
        ensureText = okButton;

        titleView.setText(title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        Window window = dialog.getWindow();
        // With no window, nothing is changed.
        if (window != null) {
            window.setGravity(gravity);
            window.getAttributes().x = xOffset;
            window.getAttributes().y = yOffset;
        }
    }

    /** Leaves only the OK button. */
    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
        // The divider goes too, so the lone OK button has no leftover line beside it.
        dividerView.setVisibility(View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Guarded, so calling it twice or before show does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
