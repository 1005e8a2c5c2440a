/*
 * Shows an image captcha during merchant sign-up and, once the user has typed the code, sends it
 * with the mobile number, then routes the user by the server's answer. onCreate reads the
 * realname, mobile and email extras, wires two request objects to this activity as their callback
 * and asks for the first captcha image. onApiResult then dispatches on the request path. An image
 * result fills the image view; a validation result opens SettleVerificationCodeActivity, shows a
 * dialog for a merchant that already exists or is under review, or shows the error and fetches a
 * new image.
 */
package com.telnotix.module.sign.settle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.TelnoTixCaptchaImageCodeView;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;

public class SettleInSearchRegisImgeActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.login_captcha_topview)
    TelnoTixTopView login_captcha_topview;
    @BindView(R.id.iv_captcha)
    ImageView iv_captcha;
    @BindView(R.id.tv_change_captcha)
    TextView tv_change_captcha;
    @BindView(R.id.captcha_verificationcodeview)
    TelnoTixCaptchaImageCodeView captcha_verificationcodeview;
    /**
     * Last code entered in the captcha input; set in the finish listener and forwarded to the next
     * screen on success.
     */
    private String captchaCode;
    /**
     * Sends the typed captcha with the mobile number; its results arrive in onApiResult.
     */
    private VerificationCodePresenter validatePresenter;
    /**
     * Fetches captcha images and holds the latest one in its captchaImage field, which onApiResult
     * turns into a bitmap.
     */
    private ShopDataRequest imagePresenter;
    /**
     * Dialog for the duplicate and under-review cases, kept as a field so its button listeners can
     * dismiss it.
     */
    private MyDialog dialog;
    /**
     * Sign-up details from the launching intent, passed on unchanged to the verification code
     * screen; mobile also fills the dialog text.
     */
    private String realname;
    private String mobile;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_captcha_image);
        ButterKnife.bind(this);

        mobile = getIntent().getStringExtra("mobile");
        realname = getIntent().getStringExtra("realname");
        email = getIntent().getStringExtra("email");
        initTopView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));// 设置状态栏背景色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  // android6.0以后可以对状态栏文字颜色和图标进行修改
        }

        // Both request objects report to this activity, so onApiResult has to tell their results
        // apart by path.
        validatePresenter = new VerificationCodePresenter(this);
        validatePresenter.setCallback(this);
        imagePresenter = new ShopDataRequest(this);
        imagePresenter.setCallback(this);
        // The first image is fetched right away; tapping tv_change_captcha and every failed
        // validation fetch further ones.
        imagePresenter.requestCaptcha();
        captcha_verificationcodeview.setOnCodeFinishListener(new TelnoTixCaptchaImageCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                // Runs once the input holds a full code; the code is stored before sending so the
                // success branch can forward it.
                captchaCode = code;
                validatePresenter.sendCode("mobile", mobile, "signup", "", captchaCode);
            }
        });
        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePresenter.requestCaptcha();
            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Eight hex digits are read as alpha first, so an alpha of zero makes the top bar
        // transparent.
        login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_captcha_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon just finishes this screen and goes back to whatever launched it.
                finish();
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Results are told apart by request path; a path matching neither branch is ignored.
        if (path.equals("captcha/image")) {
            // A failed image request changes nothing, so the previous image stays visible.
            if (result.getSucceed() == 1) {
                // The image is taken from the request object's captchaImage field rather than from
                // content, and AvatarManager converts it to a bitmap.
                Bitmap baseImg = AvatarManager.getInstance().getBitmap(imagePresenter.captchaImage);
                LogUtil.debug("===baseImg=1111111111111" + baseImg);

                iv_captcha.setImageBitmap(baseImg);
            }
        } else if (path == "admin/merchant/validate") {
            if (result.getSucceed() == 1) {

                // On success the sign-up details and the accepted captcha code move on to the
                // verification code screen; this activity stays on the back stack.
                Intent intent = new Intent(SettleInSearchRegisImgeActivity.this, SettleVerificationCodeActivity.class);
                intent.putExtra("realname", realname);
                intent.putExtra("mobile", mobile);
                intent.putExtra("email", email);
                intent.putExtra("captcha_code", captchaCode);
                intent.putExtra("type", "signup");
                startActivity(intent);

            } else if (result.getErrorCodeText().equals("merchant_exist")) {
                // The #replace# placeholder in the string resource is swapped for the mobile
                // number, so the message names the duplicate number.
                String dialogText = context.getString(R.string.settle_in_duplicate).replace("#replace#", mobile);
                dialog = new MyDialog(SettleInSearchRegisImgeActivity.this, context.getString(R.string.tips), dialogText);
                dialog.yesView.setText(context.getString(R.string.cancel));
                dialog.noView.setText(context.getString(R.string.settle_in_duplicate_to_login));
                dialog.setMode(2);
                // The yes button, relabelled cancel, closes this screen without going further.
                dialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A stored uid and sid that are both non-empty count as a saved session:
                        // an sk_login event is posted and the main screen opens; otherwise the
                        // login screen opens. This screen is not finished in either case.
                        SharedPreferences sp = getSharedPreferences("sk_userInfo", Activity.MODE_PRIVATE);
                        String uid = sp.getString("uid", "");
                        String sid = sp.getString("sid", "");

                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sid)) {
                            EventBus.getDefault().post(new ModelItem("sk_login"));
                            Intent intent = new Intent(SettleInSearchRegisImgeActivity.this, SK_TelnoTixMainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SettleInSearchRegisImgeActivity.this, SK_LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();
            } else if (result.getErrorCodeText().equals("merchant_checking")) {
                // Same dialog text as the duplicate case, but the second button leads to the
                // status screen instead of login.
                String dialogText = context.getString(R.string.settle_in_duplicate).replace("#replace#", mobile);
                dialog = new MyDialog(SettleInSearchRegisImgeActivity.this, context.getString(R.string.tips), dialogText);
                dialog.yesView.setText(context.getString(R.string.cancel));
                dialog.noView.setText(context.getString(R.string.settle_in_duplicate_to_check_status));
                dialog.setMode(2);
                dialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Opens SettleInSearchActivity with a slide-from-right transition and
                        // closes this screen.
                        Intent intent = new Intent(SettleInSearchRegisImgeActivity.this, SettleInSearchActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        finish();

                    }
                });
                dialog.show();
            } else {
                // Any other error shows the server's description in a centred toast.
                MessageToast toast = new MessageToast(SettleInSearchRegisImgeActivity.this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // A failed validation always fetches a new image, so the next attempt is made
                // against a fresh captcha.
                imagePresenter.requestCaptcha();
            }
        }
    }
}
