/*
 * Shows a confirm dialog with no title and the number as its message. Cancel only closes it, while
 * the OK button, relabelled for calling, closes it and opens the dialer with the number.
 */
package com.telnotix.module.shopkeeper.component.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;

/**
 * Asks whether to call a number; "呼叫" opens the phone's dialer with it.
 */
public class PhoneCallHelper extends ConfirmDialog {

    public PhoneCallHelper(final Context context, final String mobile) {
        super(context, "", mobile);
        okButton.setText(R.string.keeper_call);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_DIAL only puts the number into the dialer, and the user still places the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                // NEW_TASK lets the activity start even when the given context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
