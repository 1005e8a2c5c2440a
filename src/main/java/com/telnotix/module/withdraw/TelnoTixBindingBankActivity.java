/*
 * Runs the screen where a user adds a bank card, or views and deletes one they already bound. The
 * "bank_type" extra picks the mode: "true" fills the form from a passed card object and shows the
 * delete button, while any other value shows an empty form. Choosing a bank opens
 * TelnoTixBindingBankListActivity for a result, and deleting opens TelnoTixBankDeleteActivity for
 * a result. Two presenters, one for bank cards and one for SMS codes, both report to onApiResult,
 * which tells them apart by action string. A successful bind, or a confirmed delete, sets
 * RESULT_OK and closes the screen. A successful SMS request starts a 60-second timer that keeps
 * the resend button disabled.
 */
package com.telnotix.module.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/***
 * 绑定银行卡
 */
public class TelnoTixBindingBankActivity extends BaseActivity implements ApiResultCallback {

    /**
     * Both presenters are created in onCreate and register this activity as their listener, so
     * every reply comes back through onApiResult.
     */
    private BankCardPresenter bankRequest;
    private SmsCodePresenter smsRequest;
    /**
     * Only set after a successful SMS request. It stays null until then, which is why onDestroy
     * checks it.
     */
    private ResendCountDownTimer countDownTimer;

    /**
     * Read from the form only when the submit button is clicked. Each one is then checked for
     * being empty.
     */
    private String cardholderName, bankName, branchName, bankNumber, bankCode; //持卡人姓名，开户行银行名称，开户支行名称，银行卡号, 验证码
    /**
     * bankEnShort is the bank code sent with the bind request. It comes from the bank picker's
     * result or from the card shown in detail mode. bankId is set only in detail mode and is
     * passed on to the delete screen.
     */
    private String bankEnShort, bankId;
    /**
     * Copied from the "bank_type" extra. Only the exact string "true" selects detail mode.
     */
    private String bankType; // 绑定或者详情
    private TelnoTix_USER_INFO_BANKCARD bankcard;

    /**
     * Built anew on each click of the delete button, so the listeners inside it always refer to
     * the dialog that is currently showing.
     */
    private MyDialog deleteDialog;

    @BindView(R.id.bank_bingding_topview)
    TelnoTixTopView bank_bingding_topview;
    @BindView(R.id.setting_exitLogin)
    LinearLayout setting_exitLogin;
    @BindView(R.id.bank_peopl_name_et)
    EditText bank_peopl_name_et;
    @BindView(R.id.bank_lin)
    LinearLayout bank_lin;
    @BindView(R.id.bank_name_et)
    TextView bank_name_et;
    @BindView(R.id.bank_name_imga)
    ImageView bank_name_imga;
    @BindView(R.id.bank_ba_name_et)
    EditText bank_ba_name_et;
    @BindView(R.id.bank_number_et)
    EditText bank_number_et;
    @BindView(R.id.bank_paytime_phone)
    TextView bank_paytime_phone; //获取验证码

    @BindView(R.id.pay_phone_bank)
    TextView pay_phone_bank;
    @BindView(R.id.bank_code_et)
    EditText bank_code_et;

    @BindView(R.id.delete_exitLogin)
    LinearLayout delete_exitLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_binding_bank);
        ButterKnife.bind(this);

        // Both presenters must exist before initViews and before any click can trigger a request.
        bankRequest = new BankCardPresenter(TelnoTixBindingBankActivity.this);
        bankRequest.addResponseListener(TelnoTixBindingBankActivity.this);

        smsRequest = new SmsCodePresenter(TelnoTixBindingBankActivity.this);
        smsRequest.addResponseListener(TelnoTixBindingBankActivity.this);

        bank_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixBindingBankActivity.this, TelnoTixBindingBankListActivity.class);
                intent.putExtra("type", "add"); // 添加银行卡
                // Request code 1 marks the bank-picker result in onActivityResult. The "add" extra
                // makes the list show the bank catalog rather than the user's own cards.
                startActivityForResult(intent, 1);
            }
        });

        bank_paytime_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only phone check is that the number is exactly 11 characters long. A 10- or
                // 12-character value shows the toast and sends no SMS request.
                if (pay_phone_bank.getText().length() != 11) {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, "请输入正确的手机号");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    smsRequest.requestSmsCode("user_bind_bank", pay_phone_bank.getText().toString());
                }
            }
        });

        setting_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text of every field is captured before any check, so the values sent
                // are what was on screen at the moment of the click.
                cardholderName = bank_peopl_name_et.getText().toString();
                bankName = bank_name_et.getText().toString();
                branchName = bank_ba_name_et.getText().toString();
                bankNumber = bank_number_et.getText().toString();
                bankCode = bank_code_et.getText().toString();

                // Checks run in form order and stop at the first empty field. For example, with
                // the name filled but no bank chosen, only the "所属银行" toast appears and nothing is
                // sent.
                if (cardholderName.length() == 0) {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, resources.getString(R.string.bang_cardholder_hint));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (bankName.length() == 0) {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, "请输入所属银行");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (branchName.length() == 0) {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, resources.getString(R.string.bang_please_bank_abnk));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (bankNumber.length() == 0) {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, resources.getString(R.string.bang_please_bank_number));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (bankCode.length() == 0) {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, resources.getString(R.string.register_enter_code));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The bank name is only checked for being non-empty. The request carries
                    // bankEnShort, which is set by the picker result or by the card loaded in
                    // detail mode.
                    bankRequest.bindBankCard(bankCode, cardholderName, bankEnShort, bankNumber, branchName);
                }
            }
        });

        delete_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog = new MyDialog(TelnoTixBindingBankActivity.this, resources.getString(R.string.tips),
                        resources.getString(R.string.bang_please_bank_delete_tips));
                deleteDialog.setMode(2);
                deleteDialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        Intent intent = new Intent(TelnoTixBindingBankActivity.this, TelnoTixBankDeleteActivity.class);
                        intent.putExtra("bank_id", bankId);
                        // Request code 2 marks the delete screen's result. bankId is only set in
                        // detail mode, which is also the only mode where this button is visible.
                        startActivityForResult(intent, 2);
                    }
                });
                deleteDialog.show();
            }
        });
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        bank_bingding_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        bank_bingding_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The SMS target is prefilled from the logged-in user's mobile number held in the session.
        pay_phone_bank.setText(session.getUser().getMobile_phone());
        // The launching intent is expected to carry a "bank_type" string, because it is compared
        // right below.
        bankType = getIntent().getStringExtra("bank_type");

        // Detail mode also expects a serializable "user_binded_list" extra holding the card. Its
        // fields fill the form and supply bankEnShort and bankId for later requests.
        if (bankType.equals("true")) {//显示详情
            delete_exitLogin.setVisibility(View.VISIBLE);
            bank_bingding_topview.setTitleText(resources.getString(R.string.bang_bank_edit_head));
            bankcard = (TelnoTix_USER_INFO_BANKCARD) getIntent().getSerializableExtra("user_binded_list");
            LogUtil.info("===position=1=" + bankcard.getCardholder() + "=" + bankcard.getBank_icon());
            bank_peopl_name_et.setText(bankcard.getCardholder());
            bank_name_et.setText(bankcard.getBank_name());
            ImageLoader2.getInstance(TelnoTixBindingBankActivity.this).displayImage(bank_name_imga, bankcard.getBank_icon());
            bank_ba_name_et.setText(bankcard.getBank_branch_name());
            bank_number_et.setText(bankcard.getBank_card());
            bankEnShort = bankcard.getBank_en_short();
            bankId = bankcard.getId();
        } else {//显示添加

            delete_exitLogin.setVisibility(View.GONE);
            bank_bingding_topview.setTitleText(resources.getString(R.string.bang_bank_head));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a code other than RESULT_OK, or any other request code, leave the form as
        // it is.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Replaces the bank code with the one for the bank just picked, so a later
                        // bind uses the new choice even in detail mode.
                        bankEnShort = data.getStringExtra("bank_en_short");
                        LogUtil.info("===bank_name==" + data.getStringExtra("bank_name") + "+" + data.getStringExtra("bank_en_short"));
                        bank_name_et.setText(data.getStringExtra("bank_name"));
                        ImageLoader2.getInstance(TelnoTixBindingBankActivity.this).displayImage(bank_name_imga, data.getStringExtra("bank_icon"));

                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // A completed delete is passed straight up to whoever opened this screen,
                    // which then closes.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onApiResult(String action, String data, ApiResult apiResult) {
        // The action string names the endpoint that replied. Bind replies come from bankRequest
        // and captcha replies from smsRequest. Any other action is ignored.
        switch (action) {
            case "withdraw/bankcard/bind":
                if (apiResult.getSucceed() == 1) {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, R.string.bind_yes);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, apiResult.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "shop/captcha/sms":
                if (apiResult.getSucceed() == 1) {
                    // 60000 ms with a 1000 ms step gives about one tick per second for one minute
                    // before onFinish re-enables the button.
                    countDownTimer = new ResendCountDownTimer(60000, 1000);
                    countDownTimer.start();
                } else {
                    if (apiResult.getErrorDesc() != null) {
                        MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, apiResult.getErrorDesc());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Used when the server sends no error description, so the user still sees
                        // some message.
                        MessageToast toast = new MessageToast(TelnoTixBindingBankActivity.this, apiResult.getErrorCode());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it can reach the activity's views and resources. Each tick keeps the
     * button disabled and shows the seconds left.
     */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bank_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
            bank_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            bank_paytime_phone.setClickable(false);
            // Whole seconds come from integer division. For example, 45300 ms left shows "(45)".
            bank_paytime_phone.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            bank_paytime_phone.setText(resources.getString(R.string.register_resend));
            // Clickability comes back only when the timer finishes, so a new code can be requested
            // at most once per minute.
            bank_paytime_phone.setClickable(true);
            bank_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            bank_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
        }
    }

}
