/*
 * Collects a phone number and moves the user on through the merchant settle-in flow, with an
 * SMS-code countdown, a link to a new application and an image captcha. Taps on the bound views
 * arrive at onClick. Searching validates the number and hands it to SettleInSearchImgeActivity.
 * Both request objects report back through onApiResult, which branches on the request path: a
 * successful process lookup opens the schedule screen, a successful validate opens the
 * verification-code screen, and a captcha response replaces the image. ResendTimer controls the
 * get-code button's label and clickability while it counts down.
 */
package com.telnotix.module.sign.settle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseCompatActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.request.VerificationCodePresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.Timer;
import java.util.TimerTask;

public class SettleInSearchActivity extends BaseCompatActivity implements ApiResultCallback {

    @BindView(R.id.messagecodecheck_time) TextView btnGetcode;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.btn_settle_in_search) Button btnSettleIn;
    @BindView(R.id.tv_quick_settle_in) TextView tvQuickSettleIn;
    @BindView(R.id.et_code) EditText etCode;
    @BindView(R.id.settle_in_search_topview) TelnoTixTopView settleInTopview;
    @BindView(R.id.settle_mobile_edt) EditText settle_mobile_edt;
    @BindView(R.id.settle_change_captcha) TextView settle_change_captcha;
    @BindView(R.id.settle_captcha) ImageView settle_captcha;

    private ResendTimer resendTimer;
    private VerificationCodePresenter settleRequest;  //网络请求数据

    private boolean codeRequested;  //是否已请求验证码
    private String phoneNumber,captchaCode;    //电话号码
    /**
     * submitPhone fills this from etCode, and it is forwarded to the schedule screen when the
     * process lookup succeeds.
     */
    private String validateCode;            //验证码缓存

    /**
     * Fetches the captcha image; its captchaImage field is read back in onApiResult after a
     * successful captcha/image response.
     */
    private ShopDataRequest captchaPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_in_search);
        ButterKnife.bind(this);

        //得到请求对象
        settleRequest = new VerificationCodePresenter(this);
        // The activity registers itself as the listener on both request objects, so onApiResult
        // receives responses from either and must branch on urlStr.
        settleRequest.addResponseListener(this);

        captchaPresenter = new ShopDataRequest(this);
        captchaPresenter.addResponseListener(this);
        // initViews runs after ButterKnife.bind because it dereferences the bound views.
        initViews();
    }

    private void initViews(){
        settleInTopview.setTitleText(R.string.settle_in_search_title);
        settleInTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        settleInTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPhone.setFocusable(true);
        etPhone.setFocusableInTouchMode(true);
        etPhone.requestFocus();
        //打开软键盘
        InputMethodManager inputManager = (InputMethodManager) etPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etPhone, 0);

        // A second keyboard request is scheduled 400 ms later on the Timer's background thread.
        // The task cancels its own Timer, so that thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPhone, 0);
                timer.cancel();
            }
        }, 400);

        // The timer counts 59900 ms in 1000 ms steps. The first tick shows 59900 / 1000 = 59
        // seconds, and each later tick shows about one second less until onFinish restores the
        // button.
        resendTimer = new ResendTimer(59900, 1000);

        // A config value of 1 hides the quick settle-in link, and INVISIBLE keeps its layout
        // space. Any other value shows the link.
        if (appConfig.getConfig().getMerchant_join_close() == 1) {
            tvQuickSettleIn.setVisibility(View.INVISIBLE);
        } else {
            tvQuickSettleIn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据结果回调
     * @param urlStr 地址
     * @param json 数据
     * @param result 对象
     */
    @Override
    public void onApiResult(String urlStr, String json, ApiResult result) {
        if (urlStr == "admin/merchant/process") {
            if (result.getSucceed() == 1) {
                // The schedule screen receives the presenter's processStatus and processInfo
                // together with the cached validateCode. finish() closes this screen, so back
                // navigation skips it.
                Intent intent = new Intent(SettleInSearchActivity.this, SettleInScheduleActivity.class);
                intent.putExtra("SETTLE_SCHEDULE_PROCESS", settleRequest.processStatus);
                intent.putExtra("SETTLE_SCHEDULE_VALIDATE_CODE", validateCode);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SETTLE_SCHEDULE_PROCESS_INFO", settleRequest.processInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                // This is called right after finish so that the push-right animation applies to
                // this exit.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (urlStr == "admin/merchant/validate") {
            if (result.getSucceed() == 1) {
                // On a successful validate, the phone number and captcha text are carried to the
                // verification-code screen with type "process", and this screen stays open.
                Intent intent = new Intent(SettleInSearchActivity.this, SettleVerificationCodeActivity.class);
                intent.putExtra("mobile", phoneNumber);
                intent.putExtra("captcha_code", captchaCode);
                intent.putExtra("type", "process");

                startActivity(intent);
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // On a failed validate, the captcha field is cleared and a new image is requested,
                // so the user types against a fresh image.
                settle_mobile_edt.setText("");
                captchaPresenter.requestCaptcha();
            }
        }else if (urlStr.equals("captcha/image")) {
            if (result.getSucceed() == 1) {
                // The returned image data is decoded into a Bitmap. A failed captcha response
                // leaves the current image in place.
                Bitmap bm = AvatarManager.getInstance().decodeBitmap(captchaPresenter.captchaImage);
                LogUtil.debug("===baseImg=1111111111111" + bm);
                settle_captcha.setImageBitmap(bm);
            }
        }
    }

    @OnClick({R.id.messagecodecheck_time, R.id.btn_settle_in_search, R.id.tv_quick_settle_in, R.id.settle_change_captcha})
    public void onClick(View v) {
        Intent intent;
        // Every click the binder routes to onClick lands here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.messagecodecheck_time:
                phoneNumber = etPhone.getText().toString();
                String emptyPhoneTip = resources.getString(R.string.settle_in_input_phone_wrong);
                String tipInputPhone = resources.getString(R.string.settle_in_input_phone_empty);
                // Empty input and any length other than 11 only show a toast. Only an 11-character
                // entry starts the countdown and sets codeRequested.
                if (TextUtils.isEmpty(phoneNumber)) {
                    MessageToast toast = new MessageToast(this, tipInputPhone);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (phoneNumber.length() != 11) {
                    MessageToast toast = new MessageToast(this, emptyPhoneTip);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    resendTimer.start();
                    codeRequested = true;
                }
                break;
            case R.id.btn_settle_in_search:
                submitPhone();
                break;
            // The quick settle-in link opens SettleInNowActivity without closing this screen.
            case R.id.tv_quick_settle_in:
                intent = new Intent(SettleInSearchActivity.this, SettleInNowActivity.class);
                startActivity(intent);
                break;
                //点击修改图形验证码
            case R.id.settle_change_captcha:
                // Asks for a new captcha image; the result arrives in onApiResult's captcha/image
                // branch.
                captchaPresenter.requestCaptcha();
                break;
        }
    }

    /**
     * 提交手机号码
     */
    private void submitPhone() {
        // All three inputs are read before validation, so phoneNumber, validateCode and
        // captchaCode hold the latest submit even when the phone check fails.
        phoneNumber = etPhone.getText().toString();
        validateCode = etCode.getText().toString();
        String emptyPhoneTip = resources.getString(R.string.settle_in_input_phone_empty);
        String wrongPhoneTip = resources.getString(R.string.settle_in_input_phone_wrong);
        String emptyCodeTip = resources.getString(R.string.settle_in_input_code_empty);
        captchaCode = settle_mobile_edt.getText().toString();
        // These are the same phone checks as on the get-code button. A valid number goes to the
        // image-captcha screen under the extra key "mobile", which that screen reads in its
        // onCreate.
        if (TextUtils.isEmpty(phoneNumber)) {
            MessageToast toast = new MessageToast(this, emptyPhoneTip);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (phoneNumber.length() != 11) {
            MessageToast toast = new MessageToast(this, wrongPhoneTip);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Intent intent = new Intent(SettleInSearchActivity.this, SettleInSearchImgeActivity.class);
            intent.putExtra("mobile", phoneNumber);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so that its callbacks stop updating btnGetcode once the
        // activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * This is an inner, non-static class, so its callbacks can reach btnGetcode and resources of
     * the enclosing activity.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
                public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the remaining whole seconds; for example,
            // 42500 ms left gives 42500 / 1000 = 42.
            btnGetcode.setBackgroundResource(R.drawable.shape_rad3_e78e20);
            btnGetcode.setClickable(false);
            btnGetcode.setText(resources.getString(R.string.settle_resend) + " " + millisUntilFinished / 1000 + "秒");

        }
        @Override
                public void onFinish() {
            // onFinish reverses every change onTick made: text, clickability and background.
            btnGetcode.setText(resources.getString(R.string.register_resend));
            btnGetcode.setClickable(true);
            btnGetcode.setBackgroundResource(R.drawable.selector_get_code);
        }
    }

}
