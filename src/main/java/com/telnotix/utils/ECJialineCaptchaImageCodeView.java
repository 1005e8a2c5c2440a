/*
 * Six-digit code entry view that sets up CodeBoxView with length 6 and two true flags, and adapts
 * this class's OnCodeFinishListener onto the parent's Finish callback.
 */
package com.telnotix.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 短信验证码输入：6 格数字，格子下划线样式。填满时回调 OnCodeFinishListener。
 */
public class ECJialineCaptchaImageCodeView extends CodeBoxView {

    public interface OnCodeFinishListener {
        void onCodeFinish(String code);
    }

    public static final int CODE_LENGTH = 6;

    public ECJialineCaptchaImageCodeView(Context context) {
        this(context, null);
    }

    public ECJialineCaptchaImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs, CODE_LENGTH, true, true);
    }

    public void setOnCodeFinishListener(final OnCodeFinishListener listener) {
        // A null listener is passed on as null; otherwise each finished code is forwarded
        // unchanged.
        setFinish(listener == null ? null : new Finish() {
            @Override
            public void onFinish(String code) {
                listener.onCodeFinish(code);
            }
        });
    }
}
