/*
 * Shows an image captcha for the phone number passed in under "mobile" and checks the typed answer
 * with the server. onCreate loads the first captcha. The code view's finish callback then sends
 * the validate request with that number and answer. Both request objects report to onApiResult,
 * which does one of three things: it updates the image on a captcha response, opens the
 * verification-code screen when validation succeeds, or shows the error and loads a fresh captcha
 * when validation fails.
 */
package com.telnotix.module.sign.settle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.request.VerificationCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.TelnoTixCaptchaImageCodeView;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * 图形验证码
 */

public class SettleInSearchImgeActivity extends BaseActivity implements ApiResultCallback {
    @BindView(R.id.captcha_verificationcodeview)
    TelnoTixCaptchaImageCodeView captcha_verificationcodeview;

    ////加载图形验证码
    @BindView(R.id.iv_captcha) ImageView iv_captcha;//图形验证码
    @BindView(R.id.tv_change_captcha)
    TextView tv_change_captcha;//点击换一张图形验证码
    private ShopDataRequest captchaPresenter;
    private VerificationCodePresenter settleRequest;  //网络请求数据
    @BindView(R.id.login_captcha_topview)
    TelnoTixTopView login_captcha_topview;
    private String mobile;
    private String captchaCode;//图形验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_captcha_image);
        ButterKnife.bind(this);
        // mobile is read once here and reused for every validate attempt and for the forwarded
        // intent.
        mobile = getIntent().getStringExtra("mobile");

        initTitleBar();

        // From API 23 on, the status bar is drawn white with dark icons;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        settleRequest = new VerificationCodePresenter(this);
        settleRequest.addResponseListener(this);

        captchaPresenter = new ShopDataRequest(this); //获取图形验证码
        captchaPresenter.addResponseListener(this);
        // The first captcha is requested only after both listeners are registered, so its response
        // reaches onApiResult.
        captchaPresenter.requestCaptcha(); //加载验证码

        /**
         * 验证码回调
         */
        captcha_verificationcodeview.setOnCodeFinishListener(new TelnoTixCaptchaImageCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(final String content) {
                // The answer is cached so that the success branch can forward it. Each completed
                // entry triggers a new validate request.
                captchaCode = content;
                settleRequest.requestValidate("mobile", mobile, "process", "", captchaCode);
            }
        });

        //点击换一张图形验证码
        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaPresenter.requestCaptcha();
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // "#00000000" has zero alpha, so the title bar becomes transparent.
        login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_captcha_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

        /**
         * 加载网络回调
         * @param urlStr
         * @param json
         * @param result
         */
        @Override
        public void onApiResult ( final String urlStr, String json, ApiResult result){
            // Both presenters share this callback, so it dispatches by request path. Paths other
            // than the two checked here are ignored.
            if (urlStr.equals("captcha/image")) {
                if (result.getSucceed() == 1) {
                    //解码图片
                    Bitmap bm = AvatarManager.getInstance().decodeBitmap(captchaPresenter.captchaImage);
                    LogUtil.debug("===baseImg=1111111111111" + bm);
                    iv_captcha.setImageBitmap(bm);
                }
            }else if (urlStr.equals("admin/merchant/validate")) {
                // On success, the number, the captcha answer and type "process" go to the
                // verification-code screen, and this screen stays open.
                if (result.getSucceed() == 1) {
                    Intent intent = new Intent(SettleInSearchImgeActivity.this, SettleVerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("captcha_code", captchaCode);
                    intent.putExtra("type", "process");
                    startActivity(intent);
                } else {
                    MessageToast toast = new MessageToast(this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // A fresh captcha replaces the one just rejected, so the next attempt uses a
                    // new image.
                    captchaPresenter.requestCaptcha();
                }
            }

        }
    }
