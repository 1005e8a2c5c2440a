/*
 * A loading dialog with a spinner and an optional message, built from its own style and layout;
 * createDialog and create return identical new instances.
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 加载中对话框：转圈加文字
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.widgets_loading_dialog);
        setContentView(R.layout.widgets_loading_dialog);
        messageView = (TextView) findViewById(R.id.widgets_loading_message);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * Returns this for chaining; a null or empty message hides the text view, so only the spinner
     * shows.
     */
    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }
}
