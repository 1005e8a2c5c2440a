/*
 * Binds a new mobile or e-mail to the account in two requests: one sends a code to the entered
 * value, the other submits the value with that code. Both presenters report to onApiResult. A
 * successful send starts a 60-second lock on the code button, and a successful bind closes the
 * screen with RESULT_OK. The extra "type" picks the wording and the validation, and it is also
 * passed to both requests as their purpose.
 */
package com.telnotix.module.usercenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 绑定手机号或邮箱：extra "type" 为 "user_modify_mobile"（手机号）或 "user_modify_mail"（邮箱）。
 * 输入新的号码或地址，取验证码（发到该号码或地址），填入验证码后提交；成功后返回 RESULT_OK。
 */
public class BindingPhoneActivity extends BaseActivity implements ApiResultCallback {

    private String type;
    private EditText valueInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView submitButton;

    private SmsCodePresenter smsRequest;
    private AccountDeletePresenter bindRequest;
    private ResendCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_binding_phone);
        type = getIntent().getStringExtra("type");
        // Any type other than "user_modify_mail", including none, is treated as a mobile.
        boolean mail = "user_modify_mail".equals(type);

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.binding_phone_topview);
        topView.setTitleText(resources.getString(mail ? R.string.binding_mail_title : R.string.binding_mobile_title));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        valueInput = (EditText) findViewById(R.id.binding_phone_input);
        valueInput.setHint(mail ? R.string.binding_mail_hint : R.string.binding_mobile_hint);
        codeInput = (EditText) findViewById(R.id.binding_code_input);
        getCodeButton = (TextView) findViewById(R.id.binding_get_code);
        submitButton = (TextView) findViewById(R.id.binding_submit);

        smsRequest = new SmsCodePresenter(this);
        smsRequest.addResponseListener(this);
        bindRequest = new AccountDeletePresenter(this);
        bindRequest.addResponseListener(this);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueInput.getText().toString().trim();
                // The same check runs before sending and before submitting, so a value changed
                // after the code was sent is checked again.
                if (!valid(value)) {
                    showToast(resources.getString("user_modify_mail".equals(type) ? R.string.binding_mail_wrong : R.string.register_num_format));
                } else {
                    smsRequest.sendSmsCode(type, value);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                if (!valid(value)) {
                    showToast(resources.getString("user_modify_mail".equals(type) ? R.string.binding_mail_wrong : R.string.register_num_format));
                } else if (TextUtils.isEmpty(code)) {
                    showToast(resources.getString(R.string.register_enter_code));
                } else {
                    bindRequest.bindAccount(type, value, code);
                }
            }
        });
    }

    /** A mobile is 11 digits; an e-mail address has a name and a domain around "@". */
    private boolean valid(String value) {
        if ("user_modify_mail".equals(type)) {
            int at = value.indexOf('@');
            // Worked cases: "a@b" has '@' at 1, within 1..1, so it passes; "@b" (at 0) and "a@"
            // (at 1, equal to length - 1) fail. Only the first '@' is looked at.
            return at > 0 && at < value.length() - 1;
        }
        // "13800138000" passes; "1380013800a" has 11 characters but fails the digit check.
        return value.length() == 11 && TextUtils.isDigitsOnly(value);
    }

    private void showToast(String message) {
        MessageToast toast = new MessageToast(this, message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        switch (path) {
            case "shop/captcha/sms":
                if (result.getSucceed() == 1) {
                    // 60000 ms in 1000 ms steps: the button reads the resend text with (59), (58)
                    // and so on, and is re-enabled on finish.
                    countDownTimer = new ResendCountDownTimer(60000, 1000);
                    countDownTimer.start();
                } else {
                    showToast(result.getErrorDesc());
                }
                break;
            case "user/update":
                if (result.getSucceed() == 1) {
                    showToast(resources.getString(R.string.bind_yes));
                    // RESULT_OK tells the caller that the binding changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result.getErrorDesc());
                }
                break;
            // Other paths from the shared presenters are ignored.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful send; cancelling it stops ticks from touching
        // the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /** Locks the code button while a code is pending. */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept unclickable on every tick, so a press during the countdown sends nothing.
            getCodeButton.setClickable(false);
            // The integer division truncates: 5400 ms left shows (5).
            getCodeButton.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(resources.getString(R.string.register_resend));
        }
    }
}
