package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message over the screen that goes away by itself.
 */
public class MessageDialog {

    private final Toast toast;

    public MessageDialog(Context context, String message) {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public MessageDialog(Context context, int resId) {
        this(context, context.getResources().getString(resId));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /** Toast.LENGTH_LONG keeps it longer; any other value shows it briefly. */
    public void setDuration(int duration) {
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }

    public void dismiss() {
        toast.cancel();
    }
}
