/*
 * Final password-reset screen. The SMS code comes from the code view and the new password from a
 * text field, and submit validates both before sending CaptchaRequest.resetPassword with the
 * intent's mobile. Both requests report to onApiResult, which tells them apart by path: a reset
 * success hands back RESULT_OK and returns to the sign-in screen, and a resend success restarts
 * the countdown. Any failure from either request only shows the server's error text. The countdown
 * starts in onCreate because a code was already sent before this screen opens.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CaptchaRequest;
import com.telnotix.base.request.CaptchaVerifier;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.VerificationCodeView;
import com.meltarix.android.youcheng.R;

/**
 * 找回密码最后一步：填发到 "mobile" 的短信验证码和新密码，重设密码后回到登录页。重新获取时以
 * "type" 和 "captcha_code"（上一页的图形验证码）再发一次。
 */
public class BackVerificationCodeActivity extends BaseActivity implements ApiResultCallback {

    private VerificationCodeView codeView;
    private EditText passwordEdit;
    private TextView resendView;

    private String type;
    private String mobile;
    private String captchaCode;
    /**
     * Starts as empty rather than null, so the length check on submit works before any code is
     * entered. It is replaced only when the code view reports a finished entry.
     */
    private String code = "";
    private CaptchaRequest resetRequest;
    /**
     * Resending goes through a separate CaptchaVerifier and reuses the "type" and "captcha_code"
     * that brought the user here, instead of showing a new image.
     */
    private CaptchaVerifier resendRequest;
    private ResendTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_back_code);
        type = getIntent().getStringExtra("type");
        mobile = getIntent().getStringExtra("mobile");
        captchaCode = getIntent().getStringExtra("captcha_code");

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.back_code_topview);
        topView.setTitleText(R.string.back_password_title);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.back_code_phone)).setText(resources.getString(R.string.vewification_phone) + mobile);
        codeView = (VerificationCodeView) findViewById(R.id.back_code_view);
        passwordEdit = (EditText) findViewById(R.id.back_code_password);
        resendView = (TextView) findViewById(R.id.back_code_resend);
        Button submit = (Button) findViewById(R.id.back_code_submit);

        resetRequest = new CaptchaRequest(this);
        resetRequest.addResponseListener(this);
        resendRequest = new CaptchaVerifier(this);
        resendRequest.addResponseListener(this);

        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                code = content;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                // Checks stop at the first failure, in this order: empty code, then fewer than 6
                // characters, then BindMobileRegisterActivity.isValidPassword. For example, a
                // 5-character password gets the too-short message even if it would also fail the
                // format rule. The password is taken as typed, without trimming, so spaces count
                // toward the 6.
                if (code.length() == 0) {
                    showToast(resources.getString(R.string.settle_in_input_code_empty));
                } else if (password.length() < 6) {
                    showToast(resources.getString(R.string.register_pwd_tooshort));
                } else if (!BindMobileRegisterActivity.isValidPassword(password)) {
                    showToast(resources.getString(R.string.register_pwd_format_false));
                } else {
                    resetRequest.resetPassword(mobile, code, password);
                }
            }
        });
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendRequest.verify(type, mobile, captchaCode);
            }
        });
        resendTimer = new ResendTimer(resendView, 60000, 1000);
        resendTimer.start();
    }

    @Override
    public void onApiResult(String path, String data, ApiResult result) {
        // The failure check comes first for every path, so a failed resend shows the error and
        // leaves the timer as it was.
        if (result.getSucceed() != 1) {
            showToast(result.getErrorDesc());
        } else if (path.equals("user/reset_password")) {
            showToast(resources.getString(R.string.back_password_done));
            setResult(Activity.RESULT_OK);
            Intent intent = new Intent(this, LoginActivity.class);
            // back to the sign-in screen that is already open, which keeps its caller waiting for it
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (path.equals("user/forget_password")) {
            // The countdown restarts only after the server confirms the resend, so it is tied to a
            // code that was actually sent.
            resendTimer.start();
        }
    }

    private void showToast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // resendTimer is always created in onCreate, so it is cancelled here without the null
        // check that GetCodeActivity needs.
        resendTimer.cancel();
        super.onDestroy();
    }
}
