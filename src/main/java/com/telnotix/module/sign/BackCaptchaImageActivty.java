/*
 * Screen for entering an image captcha before a password reset continues. onCreate reads the
 * mobile number and type from the launching Intent, requests a captcha image, and wires three
 * paths: the code view's finish listener and the next button both store the code in captchaCode
 * and pass it to CaptchaVerifier, while "change" asks for a new image. Every reply comes back to
 * onApiResult, which dispatches on the URL. A successful "user/forget_password" reply opens
 * BackVerificationCodeActivity, and when that screen returns RESULT_OK this one finishes with
 * RESULT_OK too.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CaptchaRequest;
import com.telnotix.base.request.CaptchaVerifier;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.TelnoTixCaptchaImageCodeView;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * The activity is its own text watcher for the captcha field and the result callback for each
 * request object, so all network replies arrive in onApiResult.
 */
public class BackCaptchaImageActivty extends BaseActivity implements TextWatcher, ApiResultCallback {

    @BindView(R.id.login_captcha_topview)
    TelnoTixTopView login_captcha_topview;
    @BindView(R.id.iv_captcha)
    ImageView iv_captcha;
    @BindView(R.id.et_captcha)
    EditText et_captcha;
    @BindView(R.id.mobileregister_next)
    Button mobileregister_next;
    @BindView(R.id.tv_change_captcha)
    TextView tv_change_captcha;
    @BindView(R.id.captcha_verificationcodeview)
    TelnoTixCaptchaImageCodeView captcha_verificationcodeview;

    private CaptchaRequest captchaRequest;

    private String type;
    private String mobile; // 用户手机号
    /**
     * Written by both the code view listener and the next button just before verify. It is read
     * when the next screen is launched.
     */
    private String captchaCode; // 验证码
    /**
     * Its captchaImage field holds the image data read after a successful "captcha/image" reply.
     */
    private ShopDataRequest captchaImageLoader;
    public CaptchaVerifier captchaVerifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_captcha_image);
        // Binding must happen before initTopView and the listener setup below, because both use
        // the bound fields.
        ButterKnife.bind(this);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect. The
        // light-status-bar flag exists from API 23 and makes the status bar icons dark on the
        // white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initTopView();
        // getStringExtra gives null for a missing extra, and that null would be passed unchanged
        // to verify and to the next screen.
        mobile = getIntent().getStringExtra("value");
        type = getIntent().getStringExtra("type");

        //获取图片验证码
        captchaImageLoader = new ShopDataRequest(this);
        captchaImageLoader.setApiResultCallback(this);
        // The image arrives asynchronously through onApiResult under the "captcha/image" URL.
        captchaImageLoader.requestCaptcha();
        et_captcha.addTextChangedListener(this);

        captchaRequest = new CaptchaRequest(this);
        captchaRequest.setApiResultCallback(this);

        //验证验证码
        captchaVerifier = new CaptchaVerifier(this);
        captchaVerifier.setApiResultCallback(this);

        captcha_verificationcodeview.setOnCodeFinishListener(new TelnoTixCaptchaImageCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                // The code from the view is kept in captchaCode, as the next button does, so the
                // next screen gets the verified code.
                captchaCode = code;
                captchaVerifier.verify(type, mobile, code);
            }
        });

        //下一步
        mobileregister_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is only enabled while the field has text, which the watcher methods
                // enforce, so an empty code is not sent from here.
                captchaCode = et_captcha.getText().toString();
                captchaVerifier.verify(type, mobile, captchaCode);
            }
        });

        //换一张
        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new request replaces the shown image when its reply arrives. The text already
                // typed is left in place.
                captchaImageLoader.requestCaptcha();
            }
        });

    }

    @Override
    public void initTopView() {
        super.initTopView();
        // The colour is ARGB with zero alpha, so the top view's background is fully transparent.
        login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_captcha_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        LogUtil.debug("===registered===" + url);
        // The url is dereferenced directly, so a null url would throw here. A failed image request
        // leaves the previous image showing.
        if (url.equals("captcha/image")) {
            if (result.getSucceed() == 1) {
                Bitmap bitmap = AvatarManager.getInstance().getBitmap(captchaImageLoader.captchaImage);
                LogUtil.debug("===baseImg=1111111111111" + bitmap);
                iv_captcha.setImageBitmap(bitmap);
            }
        }

        //找回密码页面
        if (url.equals("user/forget_password")) {
            if (result.getSucceed() == 1) {
                // 跳转到验证码页面
                Intent intent = new Intent(BackCaptchaImageActivty.this, BackVerificationCodeActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("mobile", mobile);
                intent.putExtra("captcha_code", captchaCode);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            } else {
                // 找回密码失败，显示相关文本
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // All three watcher methods run the same check. This one sees the text before the edit;
        // onTextChanged and afterTextChanged see it after. For example, deleting the last
        // character "a" first enables the button here, then disables it in the two later calls, so
        // the final state matches the new text.
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.shape_unable);

        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.shape_unable);

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.shape_unable);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so another code can be
        // tried.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            // The Intent handed back carries FLAG_ACTIVITY_CLEAR_TOP and no extras, so the caller
            // only learns that the flow succeeded.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
