/*
 * Runs a verification-code step in one of two modes, chosen by the "type" extra: "signup" or
 * "process". onCreate reads the mobile number and other extras, starts a 60-second resend
 * countdown and wires the code input and the resend label to the VerificationCodePresenter. Every
 * server reply comes back through onApiResult, which moves on to the next screen, restarts the
 * countdown after a resent code, or shows the server's error in a centred toast. In signup mode,
 * verifying and resending hit the same validate endpoint, so the isSignup flag records which of
 * the two the next reply belongs to.
 */
package com.telnotix.module.sign.settle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.VerificationCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.meltarix.android.youcheng.R;

public class SettleVerificationCodeActivity extends BaseActivity implements ApiResultCallback {


    @BindView(R.id.settle_code_search_topview)
    TelnoTixTopView login_code_topview;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @BindView(R.id.text_is)
    TextView textView_is;
    @BindView(R.id.tv_Resend_code)
    TextView tv_Resend_code;
    @BindView(R.id.verification_phone)
    TextView verification_phone;
    /**
     * Created and first started in initTopView; it is restarted after each successful resend,
     * which keeps the resend label disabled for another full minute.
     */
    private ResendTimer resendTimer;
    //是否为注册成功请求验证码接口
    private Boolean isSignup = false;
    /**
     * validateCode holds the last complete code the user entered and is forwarded to the next
     * screen in both modes, so it is set before the request whose reply reads it.
     */
    private String mobile, captchaCode, validateCode, realName, email, type;

    private VerificationCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_code_view);
        ButterKnife.bind(this);

        initTopView();

        // The presenter is created only after initTopView has run, so nothing in initTopView can
        // use it; registering this activity routes the replies to onApiResult.
        presenter = new VerificationCodePresenter(this);
        presenter.addResponseListener(this);

        mobile = getIntent().getStringExtra("mobile");
        captchaCode = getIntent().getStringExtra("captcha_code");
        realName = getIntent().getStringExtra("realname");
        email = getIntent().getStringExtra("email");
        type = getIntent().getStringExtra("type");

        verification_phone.setText( resources.getString(R.string.vewification_phone)+mobile);
        // Fires once the code view reports a complete code. In signup mode the code is checked
        // together with captchaCode through merchantValidate; in process mode it goes through
        // merchantProcess instead; any other type sends nothing.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                textView_is.setText(content);
                DebugLog.print("====textView_is==222==" + type);
                validateCode = content;
                if (type.equals("signup")) {
                    isSignup = true;
                    presenter.merchantValidate("mobile", mobile, "signup", validateCode, captchaCode);
                } else if (type.equals("process")) {
                    presenter.merchantProcess(mobile, validateCode);
                }
            }
        });

        // Resending asks for a new code by calling merchantValidate with an empty code. Clearing
        // isSignup first makes the signup reply restart the timer instead of leaving the screen.
        tv_Resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("signup")) {
                    isSignup = false;
                    presenter.merchantValidate("mobile", mobile, "signup", "", captchaCode);
                } else if (type.equals("process")) {
                    presenter.merchantValidate("mobile", mobile, "process", "", captchaCode);
                }

            }
        });

        textView_is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.print("====textView_is==q232==");
            }
        });
    }


    @Override
    public void initTopView() {
        super.initTopView();
        login_code_topview.setTitleText(R.string.settle_in_search_title);
        login_code_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        login_code_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A 60-second window in one-second ticks; the resend label stays unclickable until
        // onFinish.
        resendTimer = new ResendTimer(60000, 1000);
        resendTimer.start();

    }

    @Override
    public void onApiResult(String url, String content, ApiResult apiResult) {
        // Replies are told apart by their url path. A successful process reply passes
        // presenter.process and the code to SettleInScheduleActivity, plus presenter.processInfo
        // as a Serializable inside a Bundle.
        if (url == "admin/merchant/process") {
            if (apiResult.getSucceed() == 1) {
                Intent intent = new Intent(SettleVerificationCodeActivity.this, SettleInScheduleActivity.class);
                intent.putExtra("SETTLE_SCHEDULE_PROCESS", presenter.process);
                intent.putExtra("SETTLE_SCHEDULE_VALIDATE_CODE", validateCode);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SETTLE_SCHEDULE_PROCESS_INFO", presenter.processInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                // Called right after startActivity and finish so that the slide animation replaces
                // the default transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else {
                MessageToast toast = new MessageToast(SettleVerificationCodeActivity.this, apiResult.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (url == "admin/merchant/validate") {
            // A validate reply means different things per mode. In signup mode it answers either a
            // code check or a resend, told apart by isSignup. In process mode it can only answer a
            // resend, because codes there are checked through merchantProcess.
            if (type.equals("signup")) {
                if (apiResult.getSucceed() == 1) {
                    if (isSignup) {
                        Intent intent = new Intent(SettleVerificationCodeActivity.this, SettleIn2Activity.class);
                        intent.putExtra("realname", realName);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("email", email);
                        intent.putExtra("code", validateCode);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        // Calling start again on the same CountDownTimer begins a fresh 60-second
                        // count.
                        resendTimer.start();
                    }
                } else {
                    MessageToast toast = new MessageToast(SettleVerificationCodeActivity.this, apiResult.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (type.equals("process")) {
                if (apiResult.getSucceed() == 1) {
                    resendTimer.start();
                } else {
                    MessageToast toast = new MessageToast(SettleVerificationCodeActivity.this, apiResult.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish no longer touch the label once
        // the activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_Resend_code.setTextColor(Color.parseColor("#ff999999"));
            tv_Resend_code.setClickable(false);
            // Integer division truncates: with 42500 ms left, the label shows 42 followed by the
            // fixed waiting text.
            tv_Resend_code.setText(millisUntilFinished / 1000 + "秒后可重新获取");
        }

        @Override
        public void onFinish() {
            // When the count ends, the label becomes clickable again in the active colour, which
            // re-enables the resend click handler.
            tv_Resend_code.setText("重新获取");
            tv_Resend_code.setClickable(true);
            tv_Resend_code.setTextColor(Color.parseColor("#037BFF"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1 is passed up to this activity's caller with
        // FLAG_ACTIVITY_CLEAR_TOP on the reply intent, and this screen closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
