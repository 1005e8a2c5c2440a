/*
 * Lets the user bind a WeChat wallet as a withdrawal account, or edit an existing one. onCreate
 * binds the views, runs initViews to choose bind or edit mode from the "bank_type" extra, creates
 * the two presenters with this activity as their listener, and requests the bound status. The user
 * picks a platform in WeXinBindingPlatformActivity, and onActivityResult then sets connectCode and
 * the label. The user requests an SMS code, then submits code, name and connectCode. All request
 * results come back through onApiResult, which switches on the URL path: SMS success starts a
 * 60-second resend countdown, and bind success returns RESULT_OK and closes.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * 绑定微信钱包页面
 */
public class TelnoTixBindingWeiXinActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.wx_bingding_topview)
    TelnoTixTopView wx_bingding_topview;

    @BindView(R.id.wexin_lin)
    LinearLayout wexin_lin;

    /** 微信钱包账号 **/
    @BindView(R.id.wx_name_et)
    TextView wx_name_et;

    /** 手机号码  **/
    @BindView(R.id.pay_phone_wx)
    TextView pay_phone_wx;

    /** 验证码按钮 **/
    @BindView(R.id.wx_paytime_phone)
    TextView wx_paytime_phone;

    /** 验证码 **/
    @BindView(R.id.wx_code_et)
    EditText wx_code_et;

    @BindView(R.id.wx_exitLogin)
    LinearLayout wx_exitLogin;

    /** 姓名 **/
    @BindView(R.id.wx_peopl_name_et)
    EditText wx_peopl_name_et;

    @BindView(R.id.delete_exitLogin_wx)
    LinearLayout delete_exitLogin_wx;

    /**
     * Read from the "bank_type" extra. Only the exact string "true" selects edit mode.
     */
    private String bankType;
    /**
     * Set only in edit mode and null otherwise. Every later use checks it for null first.
     */
    private TelnoTix_USER_INFO_BANKCARD bankCard;
    private BankCardPresenter bindPresenter;// 微信钱包绑定及绑定状态请求
    private SmsCodePresenter smsPresenter;// 获取短信验证码
    private SmsCountDownTimer countDownTimer;// 验证码
    private MyDialog dialog;
    /**
     * Filled from the edited card, a matching session platform, or the platform picker. It is
     * passed unchanged to bindWechatWallet, even if none of these set it.
     */
    private String connectCode;// 绑定时需要传的参数
    /**
     * Combined as "(" + bankName + ")" + nickname for the wx_name_et label. nickname is only set
     * by the session match in initViews.
     */
    private String bankName,nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_binging_weinxin);
        // Must precede initViews, which reads and writes the bound view fields.
        ButterKnife.bind(this);
        initViews();
        bindPresenter = new BankCardPresenter(this);
        // With this activity registered on both presenters, their results all arrive in
        // onApiResult.
        bindPresenter.addResponseListener(this);
        smsPresenter = new SmsCodePresenter(this);
        smsPresenter.addResponseListener(this);
        // Its handler uses bankCard and nickname, so initViews has to have run first.
        bindPresenter.requestBindedStatus();

        // The SMS request reads the phone number back out of this TextView.
        pay_phone_wx.setText(session.getUser().getMobile_phone()); 	// 手机号码

        /** 微信钱包平台列表  */
        wexin_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(TelnoTixBindingWeiXinActivity.this,WeXinBindingPlatformActivity.class);
                intent.putExtra("label", "1");
                // Request code 110 must match the check in onActivityResult, or the picked
                // platform is ignored.
                startActivityForResult(intent, 110);
            }
        });

        /** 点击验证码 **/
        wx_paytime_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a successful response starts the countdown that disables this button. Until
                // then, repeated taps send repeated requests.
                smsPresenter.requestSmsCode("user_bind_wewallet", pay_phone_wx.getText().toString());
            }
        });

        /** 确定提交 */
        wx_exitLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both the name and the code must be non-empty. The same toast appears whichever
                // of the two is empty.
                if (TelnoTixBindingWeiXinActivity.this.wx_peopl_name_et.getText().toString().length() > 0 && wx_code_et.getText().toString().length() > 0) {
                    // Arguments are passed in the order code, cardholder name, connectCode.
                    bindPresenter.bindWechatWallet(wx_code_et.getText().toString(), wx_peopl_name_et.getText().toString(), connectCode);
                } else {
                    MessageToast toast = new MessageToast(TelnoTixBindingWeiXinActivity.this, "验证码不能为空！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

        /** 删除该账号 */
        delete_exitLogin_wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each click builds a new dialog into the field that both listeners read. Both
                // buttons only dismiss it.
                dialog = new MyDialog(TelnoTixBindingWeiXinActivity.this, context.getString(R.string.tips), context.getString(R.string.withdrawal_weixin));
                dialog.setMode(2);
                dialog.setOnNoClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnYesClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

    }

    @Override
    public void initViews() {
        super.initViews();
        // This title may be replaced below once the mode is known.
        wx_bingding_topview.setTitleText(context.getString(R.string.bind_wx_wallet_withdraw));
        wx_bingding_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        wx_bingding_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bankType = getIntent().getStringExtra("bank_type");

        // Any value other than "true" takes the bind branch, which hides the delete button.
        if (bankType.equals("true")) {//true表示编辑
            wx_bingding_topview.setTitleText(context.getString(R.string.edit_wx_wallet_withdraw));
            delete_exitLogin_wx.setVisibility(View.VISIBLE);
            // The edited card arrives as the serializable "user_binded_list" extra. Its
            // bank_branch_name holds the connect code matched against platforms below.
            bankCard = (TelnoTix_USER_INFO_BANKCARD) getIntent().getSerializableExtra("user_binded_list");
            wx_peopl_name_et.setText(bankCard.getCardholder());
            connectCode = bankCard.getBank_branch_name();
        } else {
            delete_exitLogin_wx.setVisibility(View.GONE);
            wx_bingding_topview.setTitleText(context.getString(R.string.bind_wx_wallet_withdraw));
        }


        /** 判断平台是否为空 */
        if (session.getUser().getBinded_wechat_platform() != null ) {
            // Scans the session's bound platforms for one whose connect code equals the card's. If
            // several match, the last one wins. In bind mode bankCard is null, so nothing is set.
            for (int i = 0; i < session.getUser().getBinded_wechat_platform().size(); i++) {
                if (bankCard != null && session.getUser().getBinded_wechat_platform().get(i).getConnect_code().equals(bankCard.getBank_branch_name())){
                    nickname = session.getUser().getBinded_wechat_platform().get(i).getWechat_nickname();
                    connectCode = session.getUser().getBinded_wechat_platform().get(i).getConnect_code();
                }
            }

        }else{
            // The hint is set only when the session user has no platform list at all.
            wx_name_et.setHint(R.string.please_select);
        }

        pay_phone_wx.setText(session.getUser().getMobile_phone());


    }

    @Override
    public void onApiResult(String url, String json, ApiResult result) {

        // The case strings must equal the paths the presenters report. An unmatched path falls to
        // default and is ignored.
        switch (url) {
            case "shop/captcha/sms":
                if (result.getSucceed() == 1) {
                    // 60000 ms in total with a tick every 1000 ms gives a 60-second countdown. A
                    // new timer is created on each successful request.
                    countDownTimer = new SmsCountDownTimer(60000, 1000);
                    countDownTimer.start();
                } else {
                    MessageToast toast = new MessageToast(TelnoTixBindingWeiXinActivity.this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "withdraw/wechat/wallet/bind":
                if (result.getSucceed() == 1) {
                    MessageToast toast = new MessageToast(TelnoTixBindingWeiXinActivity.this, "绑定成功");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // RESULT_OK tells the caller that a binding was made.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    MessageToast toast = new MessageToast(TelnoTixBindingWeiXinActivity.this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "user/connect/binded/status":
                // 仅编辑已有账号时才有对应的平台名称
                if (result.getSucceed() == 1 && bankCard != null) {
                    // platformList is read from bindPresenter after this status request. For a
                    // connect name A and nickname B, the label becomes "(A)B".
                    for (int i = 0; i < bindPresenter.platformList.size(); i++) {
                        if (bankCard.getBank_branch_name().equals(bindPresenter.platformList.get(i).getConnect_code())) {
                            bankName = bindPresenter.platformList.get(i).getConnect_name();
                            wx_name_et.setText("("+ bankName +")" + nickname );
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful return (RESULT_OK) from the platform picker opened with request
        // code 110 is handled here.
        if ((requestCode == 110) && (resultCode == RESULT_OK)) {
            // The picker returns both "connect_code" and "bank_name". Picking a platform replaces
            // any connectCode taken from the edited card.
            connectCode = intent.getStringExtra("connect_code");
            bankName = intent.getStringExtra("bank_name");
            wx_name_et.setText("("+ bankName +")" + nickname );
            LogUtil.log("===bank_name==" + intent.getStringExtra("bank_name") + "=="+intent.getStringExtra("connect_code"));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /********************* 验证码相关 ************************/
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the whole seconds left. The division
            // truncates, so 45300 ms left displays "(45)".
            wx_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
            wx_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            wx_paytime_phone.setClickable(false);
            wx_paytime_phone.setText(context.getString(R.string.register_resend) + "(" +millisUntilFinished/1000+ ")");
        }
        @Override
        public void onFinish() {
            // Restores the resend text and makes the button clickable again, with the same
            // background and color used during ticks.
            wx_paytime_phone.setText(context.getString(R.string.register_resend));
            wx_paytime_phone.setClickable(true);
            wx_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            wx_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
        }
    }

}
