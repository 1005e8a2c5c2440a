/*
 * Asks the user to enter the pay password again on an image code view and, when it matches the
 * value passed in, sends it with the SMS code as a modify request. onCreate binds the views,
 * registers the activity on a SmsCodePresenter and reads the "content" and "smscode" extras. It
 * also wires a listener that records the finished code and a button whose click compares that code
 * with the expected one. A match calls modifyPayPassword, and a mismatch shows a dialog.
 * onApiResult handles the "user/paypassword/modify" reply, finishing with RESULT_OK on success or
 * showing the error in a toast.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.ECJialineCaptchaImageCodeView;
import com.meltarix.android.youcheng.R;

public class TelnoTixPayVerificationCodeTwoActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.pay_password_topview)
    TelnoTixTopView pay_password_topview;
    @BindView(R.id.pay_captcha_text)
    TextView pay_captcha_text;
    @BindView(R.id.pay_captcha_verificationcodeview)
    ECJialineCaptchaImageCodeView pay_captcha_verificationcodeview;
    @BindView(R.id.pay_exitLogin)
     TextView pay_exitLogin;

    /**
     * Last code reported by the code view; it stays null until a code is finished, and the click
     * check treats null as a mismatch.
     */
    private String enteredCode;
    /**
     * Value from the "content" extra that the entered code must equal before the request is sent.
     */
    private String expectedCode;
    private String smsCode;
    private SmsCodePresenter presenter;
    public MessageToast toast;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_password_image);
        // Must follow setContentView so that the bound ids exist in the inflated layout, and must
        // come before any field use below.
        ButterKnife.bind(this);

        presenter = new SmsCodePresenter(this);
        // Registering here routes the presenter's request results to onApiResult.
        presenter.addResponseListener(this);

        expectedCode = this.getIntent().getStringExtra("content");
        smsCode = this.getIntent().getStringExtra("smscode");

        pay_exitLogin.setVisibility(View.VISIBLE);

        pay_captcha_verificationcodeview.setOnCodeFinishListener(new ECJialineCaptchaImageCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                enteredCode = code;
            }
        });

        pay_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equals is called on enteredCode, so a null expectedCode never matches; for
                // example, entered "123456" against expected "123456" sends the request, and any
                // other pair shows the dialog.
                if(enteredCode != null && enteredCode.equals(expectedCode)) {
                    presenter.modifyPayPassword(enteredCode,smsCode);
                }else {
                    // The dialog cannot be cancelled, and its confirm button only dismisses it, so
                    // the user stays on this screen to try again.
                    dialog = new MyDialog(TelnoTixPayVerificationCodeTwoActivity.this,context.getString(R.string.register_tips),"两次密码输入不一致,请重试");
                    dialog.show();
                    dialog.disableCancel();
                    dialog.setMode(1);
                    dialog.setOnVersionYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        pay_password_topview.setTitleText(context.getString(R.string.pay_prompt_head_two));
        pay_password_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        pay_captcha_text.setText(context.getString(R.string.pay_prompt_top_two));
        // The back arrow simply finishes the activity without setting a result.
        pay_password_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onApiResult(String api, String content, ApiResult result) {
        // Only the modify reply is acted on; results for any other api are ignored.
        if (api.equals("user/paypassword/modify")) {
            if (result.getSucceed() == 1) {
                // RESULT_OK tells the caller the pay password was changed.
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // The error description is preferred, and the error code is shown only when the
                // description is null.
                if (result.getErrorDesc() != null) {
                    toast = new MessageToast(TelnoTixPayVerificationCodeTwoActivity.this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    toast = new MessageToast(TelnoTixPayVerificationCodeTwoActivity.this, result.getErrorCode());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                 }
        }
     }

}
