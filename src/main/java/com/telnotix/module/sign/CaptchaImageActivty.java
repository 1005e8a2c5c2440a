/*
 * Shows a captcha image loaded from the server and sends an SMS code to "mobile" once the user
 * supplies the image's text, through either the code view or the text field and next button. Both
 * requests share onApiResult and are told apart by path: "captcha/image" fills the image view, and
 * "captcha/sms" either moves on to GetCodeActivity or shows the error and loads a new image.
 * ButterKnife.bind must run right after setContentView and before any bound field is used. The
 * result from GetCodeActivity decides whether this screen closes with a sign-in result or stays
 * with a new image.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.TelnoTixCaptchaImageCodeView;
import com.meltarix.android.youcheng.R;

/**
 * 图形验证码：读 "mobile" 与 "type"（"signin" 短信登录，缺省；"signup" 注册；"bind" 第三方账号绑定手机），
 * 输入图中的验证码后向该手机发短信验证码，再到 GetCodeActivity 输入短信验证码。那边成功返回时本页带着结果关闭。
 */
public class CaptchaImageActivty extends BaseActivity implements TextWatcher, ApiResultCallback {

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

    private ShopDataRequest captchaImageLoader;
    private CaptchaRequest smsRequest;
    private String mobile;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_captcha_image);
        ButterKnife.bind(this);
        initTopView();

        // A missing "type" falls back to "signin", and this defaulted value is what both SMS sends
        // and the next screen receive.
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "signin";
        }

        captchaImageLoader = new ShopDataRequest(this);
        captchaImageLoader.setApiResultCallback(this);
        captchaImageLoader.requestCaptcha();
        smsRequest = new CaptchaRequest(this);
        smsRequest.setApiResultCallback(this);
        et_captcha.addTextChangedListener(this);
        // Called once by hand so the next button starts disabled and grey while the field is
        // empty. Passing null works because the method reads et_captcha directly.
        afterTextChanged(null);

        captcha_verificationcodeview.setOnCodeFinishListener(new TelnoTixCaptchaImageCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                // Sends whatever the code view reports as complete, whatever text et_captcha
                // holds.
                smsRequest.sendSmsCode(type, mobile, code);
            }
        });
        mobileregister_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsRequest.sendSmsCode(type, mobile, et_captcha.getText().toString());
            }
        });
        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaImageLoader.requestCaptcha();
            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Set after super.initTopView(), so these settings are the last ones applied to the top
        // view.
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
        if (url.equals("captcha/image")) {
            // A failed image load is ignored, and the current image stays until the user taps
            // change.
            if (result.getSucceed() == 1) {
                iv_captcha.setImageBitmap(AvatarManager.getInstance().getBitmap(captchaImageLoader.captchaImage));
            }
        } else if (url.equals("captcha/sms")) {
            if (result.getSucceed() == 1) {
                // 短信已发出：到下一页输入短信验证码，其余的参数原样带过去
                Intent intent = new Intent(this, GetCodeActivity.class);
                // Copying every incoming extra first carries values such as "name" from the bind
                // flow. mobile and type are then put again so the defaulted type reaches
                // GetCodeActivity.
                intent.putExtras(getIntent());
                intent.putExtra("mobile", mobile);
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // After a rejected attempt the entry is cleared and a new image is requested, so
                // the next try is made against a new captcha.
                et_captcha.setText("");
                captchaImageLoader.requestCaptcha();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The button is enabled only when at least one character is typed, and its text colour and
        // background follow the same flag.
        boolean filled = et_captcha.getText().toString().length() > 0;
        mobileregister_next.setEnabled(filled);
        mobileregister_next.setTextColor(Color.parseColor(filled ? "#ffffffff" : "#ff999999"));
        mobileregister_next.setBackgroundResource(filled ? R.drawable.selector_login_button : R.drawable.shape_unable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // RESULT_OK means the SMS step finished, so "signIn" true is passed back and this
            // screen closes as well.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("signIn", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // 回到这里要重新发短信：换一张图
                et_captcha.setText("");
                captchaImageLoader.requestCaptcha();
            }
        }
    }
}
