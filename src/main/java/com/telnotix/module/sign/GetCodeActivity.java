/*
 * Works in two modes, chosen by whether "mobile" is in the intent. Without it, the screen asks for
 * a number and starts signup through CaptchaImageActivty. With it, a completed code view triggers
 * either a mobile sign-in through SignRequest or a registration check through RegisterPresenter.
 * Both requests report to onApiResult, which routes by path. Every successful ending, whether here
 * or in a screen opened on request code 1, goes through signedIn, so RESULT_OK with "signIn" true
 * travels back up the chain of screens.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.RegisterPresenter;
import com.telnotix.base.request.SignRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取并填写短信验证码。没有 "mobile" 时是注册的第一步：填手机号，到图形验证码页发短信。
 * 带着 "mobile" 与 "type" 时短信已发出，填入验证码：type "signin" 以手机号和验证码登录；
 * "signup" / "bind" 先查验证码与手机号是否已注册，未注册的到 BindMobileRegisterActivity 设用户名和密码。
 * 完成后带结果返回，上一页随之关闭，登录页收到后即为已登录。
 */
public class GetCodeActivity extends BaseActivity implements ApiResultCallback {

    private TextView tipView;
    private EditText mobileEdit;
    private VerificationCodeView codeView;
    private TextView resendView;
    private Button nextButton;

    private String mobile;
    private String type;
    private String code;
    private SignRequest signRequest;
    private RegisterPresenter registerPresenter;
    private ResendTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_get_code);
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.get_code_topview);
        // Only "signin" gets the sign-in title; "signup", "bind" and a missing type all show the
        // register title.
        topView.setTitleText("signin".equals(type) ? R.string.login_mobile_title : R.string.mobile_register);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipView = (TextView) findViewById(R.id.get_code_tip);
        mobileEdit = (EditText) findViewById(R.id.get_code_mobile);
        codeView = (VerificationCodeView) findViewById(R.id.get_code_view);
        resendView = (TextView) findViewById(R.id.get_code_resend);
        nextButton = (Button) findViewById(R.id.get_code_next);

        signRequest = new SignRequest(this);
        signRequest.addResponseListener(this);
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.addResponseListener(this);

        // resendTimer is never created in this mode, which is why onDestroy checks it for null.
        if (TextUtils.isEmpty(mobile)) {
            // 第一步：填手机号
            tipView.setText(R.string.register_input_mobile);
            codeView.setVisibility(View.GONE);
            resendView.setVisibility(View.GONE);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = mobileEdit.getText().toString().trim();
                    if (LoginActivity.isMobileNumber(number)) {
                        Intent intent = new Intent(GetCodeActivity.this, CaptchaImageActivty.class);
                        intent.putExtra("mobile", number);
                        intent.putExtra("type", "signup");
                        // CaptchaImageActivty opens this class again with the number filled in, so
                        // a second copy of this screen handles the code. When that copy succeeds,
                        // the result comes back here on request code 1.
                        startActivityForResult(intent, 1);
                    } else {
                        showToast(resources.getString(R.string.register_num_format));
                    }
                }
            });
        } else {
            // 短信已发出：填验证码
            tipView.setText(resources.getString(R.string.vewification_phone) + mobile);
            mobileEdit.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
                @Override
                public void onCodeFinish(String content) {
                    // The code is kept in a field because a successful registration check later
                    // forwards it to BindMobileRegisterActivity.
                    code = content;
                    if ("signin".equals(type)) {
                        signRequest.signin("mobile", mobile, code);
                    } else {
                        registerPresenter.checkMobile(mobile, code);
                    }
                }
            });
            // 重新获取要再看一次图形验证码：回到上一页，那里换一张图
            resendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing returns no result, and CaptchaImageActivty handles that by
                    // clearing its entry and loading a new image for the resend.
                    finish();
                }
            });
            resendTimer = new ResendTimer(resendView, 60000, 1000);
            resendTimer.start();
        }
    }

    @Override
    public void onApiResult(String path, String data, ApiResult result) {
        // A failure on either path only shows the server's error text and stops here.
        if (result.getSucceed() != 1) {
            showToast(result.getErrorDesc());
            return;
        }
        if (path.equals("user/signin")) {
            // Both events are posted before signedIn() finishes this screen.
            EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
            EventBus.getDefault().post(new ModelItem("refresh_price"));
            signedIn();
        } else if (path.equals("user/signup/check")) {
            // A registered value of "1" means the number already has an account: only a toast is
            // shown and the user stays on this screen. Any other value, including null, goes on to
            // registration.
            if ("1".equals(registerPresenter.inviteStatus.getRegistered())) {
                showToast(resources.getString(R.string.register_mobile_registered));
            } else {
                Intent intent = new Intent(this, BindMobileRegisterActivity.class);
                intent.putExtra("userName", mobile);
                intent.putExtra("code", code);
                // "name" is whatever the bind flow carried through; in the signup flow it is
                // absent, so null is passed.
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("is_invited", registerPresenter.inviteStatus.getIsInvited());
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Used by the direct sign-in and by any RESULT_OK from a screen opened on request code 1, so
     * each screen in the chain closes in turn with the same "signIn" extra.
     */
    private void signedIn() {
        Intent intent = new Intent();
        intent.putExtra("signIn", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showToast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In number-entry mode the result comes from CaptchaImageActivty, and in code mode from
        // BindMobileRegisterActivity; either way this screen passes it on.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            signedIn();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is null only in number-entry mode, where no countdown was created.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
