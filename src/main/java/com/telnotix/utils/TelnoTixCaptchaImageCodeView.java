/*
 * Sets up CodeBoxView for a fixed four-cell code and adapts this view's OnCodeFinishListener to
 * the base class's Finish callback.
 */
package com.telnotix.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图形验证码输入：4 格，字母或数字。填满时回调 OnCodeFinishListener。
 */
public class TelnoTixCaptchaImageCodeView extends CodeBoxView {

    public interface OnCodeFinishListener {
        void onCodeFinish(String code);
    }

    public static final int CODE_LENGTH = 4;

    public TelnoTixCaptchaImageCodeView(Context context) {
        this(context, null);
    }

    public TelnoTixCaptchaImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs, CODE_LENGTH, false, false);
    }

    public void setOnCodeFinishListener(final OnCodeFinishListener listener) {
        // A null listener passes null to setFinish; otherwise the adapter passes the entered code
        // on unchanged.
        setFinish(listener == null ? null : new Finish() {
            @Override
            public void onFinish(String code) {
                listener.onCodeFinish(code);
            }
        });
    }
}
