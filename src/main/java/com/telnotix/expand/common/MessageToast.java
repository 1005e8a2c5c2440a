/*
 * Builds a short toast from a custom layout that holds a message text; subclasses reach
 * contentView to add to the same layout before show().
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltarix.android.youcheng.R;

/**
 * 提示信息的Toast，黑底白字
 */
public class MessageToast {

    protected Toast toast;
    protected View contentView;
    protected TextView messageView;

    public MessageToast(Context context, int resId) {
        this(context, context.getResources().getString(resId));
    }

    public MessageToast(Context context, String message) {
        contentView = LayoutInflater.from(context).inflate(R.layout.widgets_toast, null);
        messageView = (TextView) contentView.findViewById(R.id.widgets_toast_text);
        messageView.setText(message);
        toast = new Toast(context.getApplicationContext());
        toast.setView(contentView);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * 显示时长，单位毫秒；超过2秒按长时间显示
     */
    public void setDuration(int duration) {
        // Toast accepts only its LENGTH_SHORT and LENGTH_LONG constants, 0 and 1, so those pass
        // through unchanged and any other value is read as milliseconds: 3000 gives LENGTH_LONG,
        // while 1500 or exactly 2000 gives LENGTH_SHORT. A value of 1 is therefore LENGTH_LONG,
        // not one millisecond.
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            toast.setDuration(duration);
        } else {
            toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }

    public void show() {
        toast.show();
    }
}
