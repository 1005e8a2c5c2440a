/*
 * Lets a logged-in user activate their account by SMS code. Tapping actiation_exitLogin sends an
 * SMS for the "user_activate_account" scene and opens a CodeInputDialog with a masked phone
 * number. The dialog's entered code goes to accountRequest.activateApply. onApiResult starts the
 * dialog's resend countdown when the SMS result succeeds, and on successful activation closes the
 * dialog and opens HomeMainActivity. The dialog is shared across these callbacks.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.HelpArticlePresenter;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.utils.CodeInputDialog;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * 账户激活界面
 */
public class TelnoTixActivationApplyActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.bank_actiation_topview)
    TelnoTixTopView bank_actiation_topview;
    @BindView(R.id.actiation_exitLogin)
    LinearLayout actiation_exitLogin;
    private HelpArticlePresenter accountRequest;
    private SmsCodePresenter activateRequest;
    private CodeInputDialog verifyDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_actiation);
        // Binding must happen before initTopView and the click setup, since both use the annotated
        // fields.
        ButterKnife.bind(this);
        initTopView();
        accountRequest = new HelpArticlePresenter(this);
        accountRequest.addResponseListener(this);
        activateRequest = new SmsCodePresenter(this);
        activateRequest.addResponseListener(this);
        actiation_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masks the middle digits, so it needs app.getUser() to be non-null and a phone
                // string of at least 11 characters, for example "12345678901" becomes
                // "123****8901".
                String phone =""+ app.getUser().getMobile_phone();
                String before = phone.substring(0, 3);
                String after = (""+ app.getUser().getMobile_phone()).substring(7, 11);
                // The SMS result calls verifyDialog.startCountdown, so verifyDialog must be set by
                // the time that result arrives.
                activateRequest.sendSmsCode("user_activate_account", app.getUser().getMobile_phone());
                // Each click builds a new dialog and overwrites verifyDialog, so callbacks always
                // act on the latest one.
                verifyDialog = new CodeInputDialog(TelnoTixActivationApplyActivity.this, "", "验证手机号", resources
                        .getString(R.string.pay_ente_the) + before + "****" + after + resources.getString(R.string.pay_ente_code));
                verifyDialog.setMode(2);
                verifyDialog.setOnCloseClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        verifyDialog.dismiss();
                    }
                });
                verifyDialog.setOnCodeEnteredListener(new CodeInputDialog.OnCodeEnteredListener() {

                    @Override
                    public void onCodeEntered(String code) {
                        LogUtil.debug("===code===" + code);
                        // An empty code shows a centred toast and sends no activation request.
                        if (!TextUtils.isEmpty(code)) {
                            accountRequest.activateApply(code);
                        } else {
                            MessageToast messageToast = new MessageToast(TelnoTixActivationApplyActivity.this, "请先输入手机验证码！");
                            messageToast.setGravity(Gravity.CENTER, 0, 0);
                            messageToast.show();

                        }
                    }
                });
                verifyDialog.setOnResendClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends again with the same scene code, so a successful result restarts
                        // the countdown through onApiResult.
                        activateRequest.sendSmsCode("user_activate_account", app.getUser().getMobile_phone());
                    }
                });
                verifyDialog.show();
            }
        });


    }

    @Override
    public void initTopView() {
        super.initTopView();
        bank_actiation_topview.setTitleText(resources.getString(R.string.goods_price_logout));
        bank_actiation_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bank_actiation_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
    }

    /**
     * The switch compares the url by string content. Results for urls other than the two cases are
     * ignored.
     */
    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        switch (url) {
            case "shop/captcha/sms":
                // A successful send starts the dialog's countdown. A failure shows the server's
                // error text, and the dialog stays open.
                if (result.getSucceed() == 1) {
                    verifyDialog.startCountdown();
                } else {
                    MessageToast messageToast = new MessageToast(TelnoTixActivationApplyActivity.this, result.getErrorDesc());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
                break;

            case "user/account/activate/apply":
                // On success the dialog is dismissed and HomeMainActivity is started, while this
                // activity is not finished. On failure the dialog stays open so another code can
                // be tried.
                if (result.getSucceed() == 1) {
                    verifyDialog.dismiss();
                    Intent intent =new Intent(this, HomeMainActivity.class);
                    startActivity(intent);
                } else {
                    MessageToast messageToast = new MessageToast(TelnoTixActivationApplyActivity.this, result.getErrorDesc());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();

                }
                break;

            default:
                break;
        }

    }


}
