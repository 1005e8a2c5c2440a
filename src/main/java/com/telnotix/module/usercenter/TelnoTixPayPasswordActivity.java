/*
 * First step of the pay-password flow: it masks the user's phone number, sends an SMS code with a
 * 60-second resend countdown, and checks the typed code with the server. Both requests go through
 * one SmsCodePresenter with the same action name, and their results come back in onApiResult by
 * path. A passed check opens TelnoTixPayVerificationCodeActivity for a result with request code 1,
 * and when that returns data, this screen also finishes with RESULT_OK. The timer changes the
 * resend view's label and whether it can be clicked, and onDestroy cancels it.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.meltarix.android.youcheng.R;

/**
 * First step of setting or changing the pay password. The SMS code is checked here and then handed
 * on to TelnoTixPayVerificationCodeActivity.
 */
public class TelnoTixPayPasswordActivity extends BaseActivity implements ApiResultCallback {
    @BindView(R.id.paytime_phone)
    TextView paytime_phone;
    @BindView(R.id.pay_phone_txt)
    TextView pay_phone_txt;
    @BindView(R.id.pay_exitLogin)
    TextView pay_exitLogin;
    @BindView(R.id.pay_phone_new2)
    EditText pay_phone_new2;
    @BindView(R.id.pay_captcha_topview)
    TelnoTixTopView pay_captcha_topview;

    /**
     * The same action name goes with both the send request and the check request.
     */
    private String smsAction="user_modify_paypassword";
    public MessageToast messageToast;

    private SmsCodePresenter captchaPresenter;
    private ResendTimer resendTimer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);

        captchaPresenter =  new SmsCodePresenter(this);
        captchaPresenter.setCallback(this);

        // 手机号按11位打码显示
        String phone1 = ("" + userHolder.getUser().getMobile_phone()).substring(0, 3);
        // Example: 13812345678 gives 138 and 5678, shown as 138****5678; both slices need at least
        // 11 characters in the number.
        String phone2 = ("" + userHolder.getUser().getMobile_phone()).substring(7, 11);
        pay_phone_txt.setText(resources.getString(R.string.pay_ente_the)+phone1+"****"+phone2+resources.getString(R.string.pay_ente_code));


        pay_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The check is sent only when the field has text; otherwise a toast asks for the
                // code.
                if (pay_phone_new2.getText().length()>0){
                    captchaPresenter.checkSmsCode(smsAction, pay_phone_new2.getText().toString());
                }else {
                    messageToast = new MessageToast(TelnoTixPayPasswordActivity.this, resources.getString(R.string.register_enter_code));
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
            }
        });
        paytime_phone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Sending does not start the countdown; that happens only when onApiResult sees a
                // successful send.
                captchaPresenter.sendSmsCode(smsAction, userHolder.getUser().getMobile_phone());
            }
        });
        initViews();
    }

    @Override public void initViews() {
        super.initViews();
        // A value of "0" picks the pay_balance_payment_password title; any other value picks
        // pay_balance_Modify_password.
        if (userHolder.getUser().getHas_paypassword().equals("0")){
            pay_captcha_topview.setTitleText(resources.getString(R.string.pay_balance_payment_password));
        }else {
            pay_captcha_topview.setTitleText(resources.getString(R.string.pay_balance_Modify_password));
        }

        pay_captcha_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        pay_captcha_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override public void onApiResult(String path, String content, ApiResult result) {
        if (path.equals("shop/captcha/sms")) {
            //发送短信验证码
            if (result.getSucceed() == 1) {
                // 60000 ms in 1000 ms steps: the label counts down from about 60, and the view
                // stays unclickable until onFinish.
                resendTimer = new ResendTimer(60 * 1000, 1000);
                resendTimer.start();
            }else {
                // Falls back to the error code when there is no description.
                if (result.getErrorDesc() != null) {
                    messageToast = new MessageToast(this, result.getErrorDesc());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                } else {
                    messageToast = new MessageToast(this, result.getErrorCode());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
            }

        } else if (path.equals("shop/captcha/sms/checkcode")) {
            //校验验证码
            if (result.getSucceed()==1){
                Intent intent = new Intent(TelnoTixPayPasswordActivity.this,TelnoTixPayVerificationCodeActivity.class);
                // The checked SMS code is carried to the next step as the smscode extra.
                intent.putExtra("smscode",pay_phone_new2.getText().toString());
                startActivityForResult(intent, 1);
            }else {
                messageToast = new MessageToast(this, result.getErrorDesc());
                messageToast.setGravity(Gravity.CENTER, 0, 0);
                messageToast.show();
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only data is checked, not resultCode: a step that returns no data, as after a back
            // press, leaves this screen open, and with data it closes with RESULT_OK, passing
            // success further up.
            if (data != null) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from touching the views after the activity is
        // gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach paytime_phone and resources of the activity.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onTick(long millisUntilFinished) {
            paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
            paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList( R.color.public_theme_color_normal));
            paytime_phone.setClickable(false);

            // millisUntilFinished / 1000 truncates, so 59400 ms shows (59).
            paytime_phone.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override public void onFinish() {
            // Restores the plain resend label and lets the view be clicked again; the color and
            // background are set to the same values used during ticks.
            paytime_phone.setText(resources.getString(R.string.register_resend));
            paytime_phone.setClickable(true);
            paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
        }
    }
}
