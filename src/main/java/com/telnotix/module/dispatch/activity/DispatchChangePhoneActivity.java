/*
 * Lets a courier replace their bound phone number using an SMS code. The get-code button checks
 * the number, starts a one-minute ResendTimer that locks the button and shows the seconds left,
 * and asks AccountManager to send the code. The confirm button is enabled only while the phone
 * field has 11 characters and the code field has 6; it sends both to AccountManager.bindPhone.
 * Results come back through onApiResult, keyed by request path. A failed code request unlocks the
 * get-code button at once. A successful bind returns the new number as the "phone" result extra
 * with RESULT_OK.
 */
package com.telnotix.module.dispatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseCompatActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.ExpressTrackDialog;
import com.meltarix.android.youcheng.R;

/**
 * 配送员更换手机号
 */
public class DispatchChangePhoneActivity extends BaseCompatActivity implements View.OnClickListener, ApiResultCallback {
    @BindView(R.id.dispatch_change_phone_phone)
    EditText dispatchChangePhonePhone;
    @BindView(R.id.dispatch_change_phone_code)
    EditText dispatchChangePhoneCode;
    @BindView(R.id.dispatch_change_phone_getcode)
    TextView dispatchChangePhoneGetcode;
    @BindView(R.id.dispatch_change_phone_sure)
    Button dispatchChangePhoneSure;

    AccountManager phonePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceStater) {
        super.onCreate(savedInstanceStater);
        setContentView(R.layout.dispatch_act_change_phone);
        ButterKnife.bind(this);
        // bindInputWatchers also builds the top bar, so it must run after ButterKnife.bind has
        // filled the view fields.
        bindInputWatchers();
        phonePresenter = new AccountManager(this);
        // The callback is set before the first click, so both request results reach onApiResult.
        phonePresenter.setCallback(this);

    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps ticking after the screen closes unless it is cancelled, and its
        // ticks update this activity's views.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Also builds the top bar. The submit button state is recomputed when the phone field's or the
     * code field's text changes.
     */
    private void bindInputWatchers() {
        initTopBar();
        // One watcher serves both fields, and each of its three callbacks re-checks both lengths.
        // afterTextChanged sees the final text, so its decision is the one that remains. For
        // example, an 11-digit phone with a 5-digit code leaves the button disabled with the
        // shape_unable background.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //修改手机号按钮是否可以点击
                if (dispatchChangePhonePhone.getText().length() == 11 && dispatchChangePhoneCode.length() == 6) {

                    dispatchChangePhoneSure.setBackgroundResource(R.drawable.sk_red_button);
                    dispatchChangePhoneSure.setEnabled(true);
                } else {
                    dispatchChangePhoneSure.setBackgroundResource(R.drawable.shape_unable);
                    dispatchChangePhoneSure.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (dispatchChangePhonePhone.getText().length() == 11 && dispatchChangePhoneCode.length() == 6) {

                    dispatchChangePhoneSure.setBackgroundResource(R.drawable.sk_red_button);
                    dispatchChangePhoneSure.setEnabled(true);
                } else {
                    dispatchChangePhoneSure.setBackgroundResource(R.drawable.shape_unable);
                    dispatchChangePhoneSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (dispatchChangePhonePhone.getText().length() == 11 && dispatchChangePhoneCode.length() == 6) {

                    dispatchChangePhoneSure.setBackgroundResource(R.drawable.sk_red_button);
                    dispatchChangePhoneSure.setEnabled(true);
                } else {
                    dispatchChangePhoneSure.setBackgroundResource(R.drawable.shape_unable);
                    dispatchChangePhoneSure.setEnabled(false);
                }
            }
        };
        dispatchChangePhonePhone.addTextChangedListener(watcher);
        dispatchChangePhoneCode.addTextChangedListener(watcher);
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        topView = (TelnoTixTopView) findViewById(R.id.dispatch_change_phone_topview);
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText("更换手机号");
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DispatchChangePhoneActivity.this.finish();
            }
        });
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        if (url == "admin/shop/captcha/sms") {
            if (result.getSucceed() != 1) {
                MessageToast toast = new MessageToast(this, "获取验证码失败，请确认手机号和网络正常后重新获取！");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The timer is created before sendSmsCode is called, so it is set by the time this
                // result arrives. cancel does not call onFinish, so onFinish is invoked directly
                // to restore the button at once.
                resendTimer.cancel();
                resendTimer.onFinish();
            }
        } else if (url == "admin/user/bind") {
            if (result.getSucceed() == 1) {
                Intent intent = new Intent();
                // The number is read from the field at result time, so the returned value is
                // whatever the field holds when the bind succeeds.
                intent.putExtra("phone", dispatchChangePhonePhone.getText().toString());
                DispatchChangePhoneActivity.this.setResult(Activity.RESULT_OK, intent);
                DispatchChangePhoneActivity.this.finish();
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    ResendTimer resendTimer;

    @Override
    @OnClick({R.id.dispatch_change_phone_getcode, R.id.dispatch_change_phone_sure})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dispatch_change_phone_getcode:
                if (ExpressTrackDialog.isMobileNumber(dispatchChangePhonePhone.getText().toString())) {
                    // The timer is created once and reused for later requests. The button stays
                    // disabled while it runs, so a restart only happens after it finishes or after
                    // a failed request resets it.
                    if (resendTimer == null) {
                        // With 59999 ms and a 1000 ms interval, the first tick shows 59999 / 1000
                        // = 59 and the label counts down from there, so 60 is never shown.
                        resendTimer = new ResendTimer(59999, 1000);
                    }
                    resendTimer.start();
                    // The countdown starts before the request is sent, so the button is already
                    // locked while the request is in flight.
                    phonePresenter.sendSmsCode(dispatchChangePhonePhone.getText().toString());
                } else {
                    MessageToast toast = new MessageToast(this, "请输入正确的手机号！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.dispatch_change_phone_sure:
                // No checks happen here beyond the button's enabled state, which the text watcher
                // ties to the 11- and 6-character lengths.
                phonePresenter.bindPhone(dispatchChangePhonePhone.getText().toString(), dispatchChangePhoneCode.getText().toString());
                break;
        }


    }


    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Each tick reapplies the grey text, the disabled state and the unable background,
            // then shows the whole seconds left. For example, at 42,500 ms remaining the label
            // reads register_resend followed by (42).
            dispatchChangePhoneGetcode.setTextColor(Color.parseColor("#ff999999"));
            dispatchChangePhoneGetcode.setEnabled(false);

            dispatchChangePhoneGetcode.setBackgroundResource(R.drawable.shape_unable);

            dispatchChangePhoneGetcode.setText(appContext.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the enabled red button; onApiResult also calls this directly when the code
            // request fails.
            dispatchChangePhoneGetcode.setText(appContext.getString(R.string.register_resend));
            dispatchChangePhoneGetcode.setEnabled(true);
            dispatchChangePhoneGetcode.setTextColor(Color.parseColor("#ffffff"));
            dispatchChangePhoneGetcode.setBackgroundResource(R.drawable.sk_red_button);
        }

    }
}
