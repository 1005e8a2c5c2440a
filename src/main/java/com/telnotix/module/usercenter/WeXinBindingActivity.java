/*
 * Shows either a WeChat binding screen or an unbinding screen, chosen by the boolean "IsEnd"
 * intent extra, and makes the server calls for each. To bind, authorize runs Umeng OAuth,
 * bindPlatform then fetches the profile, saves it as JSON in shared preferences and asks
 * BankCardPresenter to bind the openid and unionid. To unbind, the user first requests an SMS code
 * through SmsCodePresenter, then confirms in a dialog that sends the typed code with
 * unbindConnect. Both presenters report back to onApiResult, which switches on the request path: a
 * successful bind or unbind returns RESULT_OK and closes, and a sent code starts a 60-second
 * resend countdown.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeXinBindingActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.wexin_no)
    TextView wexin_no;
    @BindView(R.id.wexin_yes_lin)
    LinearLayout wexin_yes_lin;
    @BindView(R.id.binding_exitLogin)
    TextView binding_exitLogin;
    @BindView(R.id.wexin_name)
    TextView wexin_name;

    @BindView(R.id.wx_phone_bank)
    TextView wx_phone_bank;
    @BindView(R.id.wx_paytime_phone)
    TextView wx_paytime_phone;
    @BindView(R.id.wx_code_et)
    EditText wx_code_et;
    @BindView(R.id.wx_phone_lin)
    LinearLayout wx_phone_lin;

    /**
     * Assigned in initView, which must run before onCreate sets the title.
     */
    private TelnoTixTopView topView;
    private BankCardPresenter bindPresenter;
    /**
     * True only when the activity was started with "IsEnd" set to true; it decides both which
     * views show and what the main button does.
     */
    private boolean isUnbind;
    private SmsCodePresenter connectPresenter;
    /**
     * Null until the first SMS code is sent, and each later successful send replaces it with a new
     * timer.
     */
    private ResendTimer resendTimer;
    UMShareAPI shareApi;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wexin_binding);
        // Must follow setContentView so the layout's views exist when the fields are filled.
        ButterKnife.bind(this);
        shareApi = UMShareAPI.get(this);
        bindPresenter = new BankCardPresenter(this);
        // Both presenters register this activity as their listener, so their replies reach the
        // same onApiResult and are told apart only by path.
        bindPresenter.addResponseListener(this);

        connectPresenter = new SmsCodePresenter(this);
        connectPresenter.addResponseListener(this);

        // Runs before the branch below because that branch uses topView.
        initView();
        isUnbind = getIntent().getBooleanExtra("IsEnd", false);
        if (isUnbind) {
            topView.setTitleText(resources.getString(R.string.bind_untied_wx));
            wexin_no.setVisibility(View.GONE);
            wexin_yes_lin.setVisibility(View.VISIBLE);
            binding_exitLogin.setText(resources.getString(R.string.bind_untied_wx));
            // Scans the bound platforms for the entry whose connect code is "sns_wechat_app". If
            // several match, the last one's nickname wins; if none match, wexin_name keeps its
            // layout text.
            for (int i = 0; i < session.getUser().getBinded_wechat_platform().size(); i++) {
                if (session.getUser().getBinded_wechat_platform().get(i).getConnect_code().equals("sns_wechat_app")){
                    wexin_name.setText(session.getUser().getBinded_wechat_platform().get(i).getWechat_nickname());
                }
            }
            wx_phone_bank.setText(session.getUser().getMobile_phone());
            wx_phone_lin.setVisibility(View.VISIBLE);
        } else {
            topView.setTitleText(resources.getString(R.string.bind_weixin));
            wexin_no.setVisibility(View.VISIBLE);
            wexin_yes_lin.setVisibility(View.GONE);
            binding_exitLogin.setText(resources.getString(R.string.bind_go));
            wx_phone_lin.setVisibility(View.GONE);
        }

        wx_paytime_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a code for the user's stored phone number with the purpose
                // "user_unbind_connect". The reply is handled in onApiResult.
                connectPresenter.requestSmsCode("user_unbind_connect", session.getUser().getMobile_phone());
            }
        });


        binding_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnbind) {
                    String main_exit = resources.getString(R.string.main_exit);
                    String main_exit_yes = resources.getString(R.string.bind_untied_wx_yes);
                    // The code is only checked for being non-empty; whether it is correct is left
                    // to the server.
                    if (wx_code_et.getText().toString().length() > 0) {
                        dialog = new MyDialog(WeXinBindingActivity.this, main_exit, main_exit_yes);
                        dialog.setMode(2);
                        dialog.setOnNoClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the code when the user confirms, not when the dialog
                                // opened, so edits made while the dialog was showing are included.
                                bindPresenter.unbindConnect("sns_wechat_app", wx_code_et.getText().toString());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        MessageToast toast = new MessageToast(WeXinBindingActivity.this, "验证码不能为空！");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    // When not unbinding, the same button starts WeChat OAuth instead.
                    authorize(SHARE_MEDIA.WEIXIN);
                }
            }
        });
    }


    @Override
    public void initView() {
        super.initView();

        topView = (TelnoTixTopView) findViewById(R.id.customer_center_topview);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        // The back arrow just finishes, so the caller gets the default result rather than
        // RESULT_OK.
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Paths this screen did not request fall to the default case and are ignored.
        switch (path) {
            case "connect/unbind":
                if (result.getSucceed() == 1) {
                    Intent intent = new Intent();
                    // Sets the result before finish so the caller receives RESULT_OK with an empty
                    // intent.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MessageToast toast = new MessageToast(this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "connect/user/bind":
                if (result.getSucceed() == 1) {
                    MessageToast toast = new MessageToast(this, "绑定成功");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MessageToast toast = new MessageToast(this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "shop/captcha/sms":
                if (result.getSucceed() == 1) {
                    // A 60000 ms countdown with 1000 ms ticks. The tick label uses integer
                    // division, so 59500 ms left shows "(59)".
                    resendTimer = new ResendTimer(60000, 1000);
                    resendTimer.start();
                } else {
                    MessageToast toast = new MessageToast(this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;


            default:
                break;
        }
    }

    private void authorize(SHARE_MEDIA platform) {

        // The OAuth result comes back through the activity result, which onActivityResult passes
        // to shareApi.
        shareApi.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(WeXinBindingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // A null map gets the same failure toast as onError, and no bind request is sent.
                if (data != null) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        Object key = entry.getKey();
                        // values hold OAuth tokens, so only keys are logged
                        LogUtil.info("key=" + key);
                    }
                    // Both branches pass the same keys, and this class only ever calls authorize
                    // with WEIXIN.
                    if (platform == SHARE_MEDIA.QQ) {
                        bindPlatform(platform, data.get("openid"), data.get("unionid"));
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        bindPlatform(platform, data.get("openid"), data.get("unionid"));
                    }
                } else {
                    Toast.makeText(WeXinBindingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }

        });
    }

    private void bindPlatform(SHARE_MEDIA share_media, final String openId, final String unionId) {
        // The second step fetches the profile. openId and unionId come from the first step through
        // the final parameters.
        shareApi.getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data2) {
                // Continues only when action equals 2 and data is present; otherwise it logs and
                // sends no bind request.
                if (action == 2 && data2 != null) {
                    for (Map.Entry<String, String> entry : data2.entrySet()) {
                        Object key = entry.getKey();
                        // values hold OAuth tokens, so only keys are logged
                        LogUtil.info("key2=" + key);
                    }
                    mapToJson(data2);
                    // The profile is stored in "deviceInfo" under "profile_weixin" before the bind
                    // request goes out, so it stays stored even if the bind later fails.
                    SharedPrefsUtils.putString(WeXinBindingActivity.this, "deviceInfo", "profile_weixin", mapToJson(data2).toString());
                    // The reply is handled in onApiResult, which closes the screen only on
                    // success.
                    bindPresenter.bindConnect(openId, "sns_wechat_app", unionId);
                } else {
                    LogUtil.error("获取用户信息失败");
                }
            }

            // Cancel and error in this step do nothing, so the user sees no message.
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to finish the OAuth flow started in authorize.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a flat JSON object of string values, as LoginActivity.mapToJson does. Example:
     * {a=1, b=2} becomes {"a":"1","b":"2"}.
     */
    public static String mapToJson(Map map) {
        // Converts the map with LoginActivity's helper and returns that string unchanged.
        String string = LoginActivity.mapToJson(map);
        // the JSON holds OAuth tokens, so only keys are logged
        LogUtil.info("===key4=" + map.keySet());
        return string;
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching views after the
        // activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs the resend cooldown on wx_paytime_phone, keeping it disabled while ticking and enabling
     * it again when finished.
     */
    @SuppressWarnings("deprecation")
    class ResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the plain label and makes the button clickable, so the user can request
            // another code.
            wx_paytime_phone.setText(resources.getString(R.string.register_resend));
            wx_paytime_phone.setClickable(true);
            wx_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            wx_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            wx_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
            wx_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            // Disabling on every tick means the first tick already blocks repeat requests for the
            // whole countdown.
            wx_paytime_phone.setClickable(false);
            wx_paytime_phone.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
        }
    }
}
