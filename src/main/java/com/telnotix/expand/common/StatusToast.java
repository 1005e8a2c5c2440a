/*
 * Adds a status icon to the message toast's layout, showing the error drawable when error is true
 * and the success drawable otherwise.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltarix.android.youcheng.R;

/**
 * 带状态图标的Toast：成功或失败
 */
public class StatusToast extends MessageToast {

    public StatusToast(Context context, String message, boolean error) {
        super(context, message);
        ImageView icon = (ImageView) contentView.findViewById(R.id.widgets_toast_icon);
        icon.setImageResource(error ? R.drawable.widgets_status_error : R.drawable.widgets_status_ok);
        icon.setVisibility(View.VISIBLE);
    }
}
