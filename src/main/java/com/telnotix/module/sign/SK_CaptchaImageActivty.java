/*
 * Runs a two-step phone login: an image captcha gates the SMS code, and the SMS code signs the
 * account in. The image loader, the SMS sender and the account manager all report to onApiResult.
 * It tells them apart by path and moves the screen from the captcha group to the SMS group, then
 * closes with RESULT_OK. The mobile from extra "value" is used for both the SMS request and the
 * sign-in, and a failed SMS send fetches a fresh captcha image.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CaptchaRequest;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.TelnoTixCaptchaImageCodeView;
import com.meltarix.android.youcheng.R;

/**
 * 店主或配送员以手机号（"value"）登录：先输图形验证码，向该手机发短信验证码；再输短信验证码登录，
 * 账号存入 "sk_userInfo"（含 group）后返回 RESULT_OK，由 SK_LoginActivity 按 group 进入店主或配送端。
 */
public class SK_CaptchaImageActivty extends BaseActivity implements ApiResultCallback {

    private ImageView captchaImage;
    private View captchaGroup;
    private View smsGroup;
    private TextView smsTip;

    /**
     * Mobile passed in by the caller; it is sent both with the SMS request and as the sign-in
     * account.
     */
    private String mobile;
    private ShopDataRequest captchaImageLoader;
    private CaptchaRequest smsRequest;
    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sk_captcha_image);
        mobile = getIntent().getStringExtra("value");

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.login_captcha_topview);
        // A colour with zero alpha, so the top bar is transparent over the layout.
        topView.setBackgroundColor(Color.parseColor("#00000000"));
        topView.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        captchaImage = (ImageView) findViewById(R.id.iv_captcha);
        captchaGroup = findViewById(R.id.sk_captcha_group);
        smsGroup = findViewById(R.id.sk_sms_group);
        smsTip = (TextView) findViewById(R.id.sk_sms_tip);
        // Only the captcha step shows at first; the SMS group appears when the SMS send succeeds.
        smsGroup.setVisibility(View.GONE);

        captchaImageLoader = new ShopDataRequest(this);
        // The callback is set before the first request so that the image result reaches
        // onApiResult.
        captchaImageLoader.setApiResultCallback(this);
        captchaImageLoader.requestCaptcha();
        smsRequest = new CaptchaRequest(this);
        smsRequest.setApiResultCallback(this);
        accountManager = new AccountManager(this);
        accountManager.addResponseListener(this);

        ((TelnoTixCaptchaImageCodeView) findViewById(R.id.captcha_verificationcodeview)).setOnCodeFinishListener(
                new TelnoTixCaptchaImageCodeView.OnCodeFinishListener() {
                    @Override
                    public void onCodeFinish(String code) {
                        // The finished image code goes with the SMS request under the
                        // "admin_signin" purpose.
                        smsRequest.sendSmsCode("admin_signin", mobile, code);
                    }
                });
        findViewById(R.id.tv_change_captcha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaImageLoader.requestCaptcha();
            }
        });
        ((VerificationCodeView) findViewById(R.id.sk_sms_code_view)).setOnCodeFinishListener(
                new VerificationCodeView.OnCodeFinishListener() {
                    @Override
                    public void onCodeFinish(String code) {
                        accountManager.signIn("mobile", mobile, code);
                    }
                });
    }

    @Override
    public void onApiResult(String path, String data, ApiResult result) {
        // A failed image load shows nothing; the user can press the change link to request
        // another.
        if (path.equals("captcha/image")) {
            if (result.getSucceed() == 1) {
                captchaImage.setImageBitmap(AvatarManager.getInstance().getBitmap(captchaImageLoader.captchaImage));
            }
        } else if (result.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, result.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // After a rejected SMS send the image is reloaded, so the next code is typed against a
            // new image.
            if (path.equals("captcha/sms")) {
                captchaImageLoader.requestCaptcha();
            }
        } else if (path.equals("captcha/sms")) {
            // 短信已发出：换成短信验证码的输入
            captchaGroup.setVisibility(View.GONE);
            smsGroup.setVisibility(View.VISIBLE);
            smsTip.setText(resources.getString(R.string.vewification_phone) + mobile);
        } else if (path.equals("admin/user/signin")) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
