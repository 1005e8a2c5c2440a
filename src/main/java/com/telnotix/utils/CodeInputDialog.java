/*
 * Builds a code-entry dialog in code: title, message, a numeric field with an optional resend
 * button, and cancel and confirm buttons. Each button only forwards to the listener set for it,
 * except cancel, which dismisses the dialog when no listener is set. startCountdown disables
 * resend and relabels it every second until 60 seconds have passed. dismiss stops a running
 * countdown before closing. The class keeps no record of whether a code was sent, so callers
 * decide when to count down.
 */
package com.telnotix.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 输入短信验证码的对话框：标题、说明、验证码输入框、确定；
 * 模式 2 另有“重新发送”，startCountdown 后倒数 60 秒才能再点。
 */
public class CodeInputDialog {

    public interface OnCodeEnteredListener {
        void onCodeEntered(String code);
    }

    public static final int MODE_CODE_ONLY = 1;
    public static final int MODE_WITH_RESEND = 2;
    /**
     * 60 000 ms; the timer ticks every 1000 ms.
     */
    public static final long COUNTDOWN_MILLIS = 60 * 1000;

    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    /**
     * Public so callers can read or prefill the field directly.
     */
    public final EditText codeEdit;
    private final Button confirmButton;
    private final Button resendButton;
    private final Button closeButton;

    private OnCodeEnteredListener codeEnteredListener;
    private View.OnClickListener closeListener;
    private View.OnClickListener resendListener;
    private CountDownTimer timer;

    /**
     * @param subtitle 标题上方的小字，可为空
     * @param title    标题
     * @param message  说明（如验证码发到了哪个号码）
     */
    public CodeInputDialog(Context context, String subtitle, String title, String message) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = DisplayUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        // With a subtitle, the title view shows two lines, the subtitle first.
        titleView.setText(TextUtils.isEmpty(subtitle) ? title : subtitle + "\n" + title);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageView);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setHint(R.string.code_input_hint);
        codeRow.addView(codeEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        resendButton = new Button(context);
        resendButton.setText(R.string.code_input_resend);
        // Hidden by default, so the dialog behaves as MODE_CODE_ONLY until
        // setMode(MODE_WITH_RESEND) is called.
        resendButton.setVisibility(View.GONE);
        codeRow.addView(resendButton);
        root.addView(codeRow);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        closeButton = new Button(context);
        closeButton.setText(R.string.code_input_cancel);
        buttons.addView(closeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setText(R.string.code_input_confirm);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeEnteredListener != null) {
                    // The text is trimmed but not checked, so an empty code still reaches the
                    // listener.
                    codeEnteredListener.onCodeEntered(codeEdit.getText().toString().trim());
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close listener replaces the default dismiss, so it has to dismiss the dialog
                // itself if the dialog should close.
                if (closeListener != null) {
                    closeListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resendListener != null) {
                    resendListener.onClick(v);
                }
            }
        });
    }

    public void setMode(int mode) {
        // Any mode other than MODE_WITH_RESEND hides the button.
        resendButton.setVisibility(mode == MODE_WITH_RESEND ? View.VISIBLE : View.GONE);
    }

    public void setOnCodeEnteredListener(OnCodeEnteredListener listener) {
        codeEnteredListener = listener;
    }

    /**
     * Cancel and close share one listener field, so whichever setter is called last wins.
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setOnResendClickListener(View.OnClickListener listener) {
        resendListener = listener;
    }

    /** 验证码已发出：重新发送在倒数结束前不可点 */
    public void startCountdown() {
        // An earlier timer is cancelled so that two countdowns do not relabel the button at once.
        if (timer != null) {
            timer.cancel();
        }
        resendButton.setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label gets the whole seconds left through the code_input_countdown format
                // string; integer division rounds down, so a tick at 59 500 ms shows 59.
                resendButton.setText(context.getString(R.string.code_input_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Only the end of a countdown re-enables resend and restores its label.
                resendButton.setEnabled(true);
                resendButton.setText(R.string.code_input_resend);
            }
        };
        timer.start();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (timer != null) {
            // Cancelling keeps the timer from touching the button after the dialog has closed.
            timer.cancel();
            timer = null;
        }
        dialog.dismiss();
    }
}
