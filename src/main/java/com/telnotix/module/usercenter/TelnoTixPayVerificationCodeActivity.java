/*
 * Second step of the pay-password flow: it reads the SMS code handed over by the first step and
 * waits for the captcha view to report a finished code. That code and the SMS code go as extras to
 * TelnoTixPayVerificationCodeTwoActivity, which is started for a result with request code 1. A
 * returned result with data closes this screen in turn.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.ECJialineCaptchaImageCodeView;
import com.meltarix.android.youcheng.R;

/**
 * Second step of the pay-password flow. It collects the code from the captcha view and passes it,
 * with the SMS code it received, to TelnoTixPayVerificationCodeActivity.
 */
public class TelnoTixPayVerificationCodeActivity extends BaseActivity {
    @BindView(R.id.pay_password_topview)
    TelnoTixTopView pay_password_topview;
    @BindView(R.id.pay_captcha_text)
    TextView pay_captcha_text;
    @BindView(R.id.pay_captcha_verificationcodeview)
    ECJialineCaptchaImageCodeView pay_captcha_verificationcodeview;
    /**
     * Null when the starting intent has no smscode extra; it is passed on unchanged.
     */
    private String smsCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_password_image);
        // Binding has to come before the listener is attached and before initViews sets the texts.
        ButterKnife.bind(this);
        smsCode =getIntent().getStringExtra("smscode");
        // Each finished code starts the next screen, with the code sent as content and the SMS
        // code as smscode.
        pay_captcha_verificationcodeview.setOnCodeFinishListener(new ECJialineCaptchaImageCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                Intent intent = new Intent(TelnoTixPayVerificationCodeActivity.this,TelnoTixPayVerificationCodeTwoActivity.class);
                intent.putExtra("content",code);
                intent.putExtra("smscode",smsCode);
                startActivityForResult(intent, 1);
            }
        });
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Sets the title and the prompt text; the back arrow closes this screen without setting a
        // result.
        pay_password_topview.setTitleText(resources.getString(R.string.pay_prompt_head));
        pay_captcha_text.setText(resources.getString(R.string.pay_prompt_top));

        pay_password_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        pay_password_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Passes success up the chain. A non-null result closes this screen with RESULT_OK, so
     * TelnoTixPayPasswordActivity closes as well.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data keeps this screen open; resultCode itself is not checked.
        if (requestCode == 1) {
            if (data != null) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
