/*
 * Builds a ConfirmDialog with an empty title, which hides the title view, the tip string as the
 * message and only the OK button, whose listener closes the dialog.
 */
package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.view.View;

import com.meltarix.android.youcheng.R;

/**
 * Tells how today's orders refresh by themselves; OK closes it.
 */
public class RefreshTipDialog extends ConfirmDialog {

    public RefreshTipDialog(Context context) {
        super(context, "", context.getString(R.string.keeper_refresh_tip));
        hideCancelButton();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showTip() {
        show();
    }
}
