/*
 * Lets the user remove a bank card after confirming with an SMS code. onCreate binds the views,
 * registers this activity as result listener on both presenters, and wires the send-code and
 * delete buttons. setupViews then reads the card id from the intent and shows the session user's
 * phone. Both presenters report back through onApiResult, which switches on the request path. A
 * successful delete returns RESULT_OK and closes the screen, while a successful SMS request starts
 * a 60-second ResendTimer that locks the send button. onDestroy cancels any running timer.
 */
package com.telnotix.module.withdraw;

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
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.meltarix.android.youcheng.R;

public class TelnoTixBankDeleteActivity extends BaseActivity implements ApiResultCallback {
    @BindView(R.id.babnk_delete_topview)
    TelnoTixTopView babnk_delete_topview;
    @BindView(R.id.delete_phone_bank)
    TextView delete_phone_bank;
    @BindView(R.id.bank_code_delete_et)
    EditText bank_code_delete_et;

    @BindView(R.id.bank_delete_phone)
    TextView bank_delete_phone;
    @BindView(R.id.delete_exitLogin)
    TextView delete_exitLogin;

    private SmsCodePresenter smsPresenter;
    private BankCardPresenter bankPresenter;

    private String bankId;

    private ResendTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_delete);
        // Binding must come before the listener setup and setupViews, since both dereference the
        // bound view fields.
        ButterKnife.bind(this);
        bankPresenter = new BankCardPresenter(this);
        // Registering as listener is how responses from both presenters reach onApiResult.
        bankPresenter.addResultListener(this);
        smsPresenter = new SmsCodePresenter(this);
        smsPresenter.addResultListener(this);
        bank_delete_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile numbers are expected to have 11 digits
                if(delete_phone_bank.getText().length() != 11) {
                    // The check counts characters of the displayed text, so a 10-character entry
                    // shows this toast and sends no request.
                    MessageToast toast = new MessageToast(TelnoTixBankDeleteActivity.this, R.string.register_num_format);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    smsPresenter.requestSmsCode("user_delete_bankcard", delete_phone_bank.getText().toString());
                }
            }
        });
        delete_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code text and bankId go to the presenter unchecked, so an empty code or a
                // null bankId is passed as is.
                bankPresenter.deleteBankCard(bankId, bank_code_delete_et.getText().toString());
            }
        });
        setupViews();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        babnk_delete_topview.setTitleText(res.getString(R.string.bang_please_bank_delete));
        babnk_delete_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        babnk_delete_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // bankId stays null if the launching intent carried no "bank_id" extra.
        bankId = getIntent().getStringExtra("bank_id");
        // res and sessionManager come from BaseActivity; the phone field is prefilled from the
        // session user.
        delete_phone_bank.setText(sessionManager.getUser().getMobile_phone());
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Any path not listed here is ignored.
        switch (path) {
            case "withdraw/bankcard/delete":
                // Only a succeed value of exactly 1 counts as success; any other value shows the
                // error description.
                if(result.getSucceed() == 1){
                    MessageToast toast = new MessageToast(TelnoTixBankDeleteActivity.this, R.string.delete_succeed);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // RESULT_OK with an empty intent tells the caller the card was removed, and
                    // finish closes the screen after the toast is shown.
                    TelnoTixBankDeleteActivity.this.setResult(RESULT_OK, new Intent());
                    TelnoTixBankDeleteActivity.this.finish();
                }else{
                    MessageToast toast = new MessageToast(this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "shop/captcha/sms":
                if (result.getSucceed() == 1) {
                    // 60 * 1000 ms in 1000 ms steps gives roughly 60 ticks. The field holds only
                    // the latest timer, which is the one onDestroy cancels.
                    resendTimer = new ResendTimer(60 * 1000, 1000);
                    resendTimer.start();
                }else if(result.getErrorDesc() != null){
                    MessageToast toast = new MessageToast(this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    // Falls back to the error code when the result carries no description.
                    MessageToast toast = new MessageToast(this, result.getErrorCode());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // resendTimer is null when no SMS request ever succeeded. Cancelling stops ticks that
        // would otherwise keep updating views after destruction.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    // Locks the SMS button and shows the seconds left until a new code can be requested
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bank_delete_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
            bank_delete_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            bank_delete_phone.setClickable(false);
            bank_delete_phone.setText(res.getString(R.string.register_resend) + "(" +millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the plain resend label and makes the button clickable again so a new code
            // can be requested.
            bank_delete_phone.setText(res.getString(R.string.register_resend));
            bank_delete_phone.setClickable(true);
            bank_delete_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            bank_delete_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
        }
    }
}
