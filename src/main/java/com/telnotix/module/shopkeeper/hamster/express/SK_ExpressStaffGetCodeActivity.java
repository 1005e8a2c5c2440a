/*
 * Runs the first step of adding a courier staff member: the user enters a mobile number, requests
 * an SMS code, then submits the number and code for validation. Clicks check the input locally and
 * call one of two components, whose replies come back later through onResponse, which branches on
 * the request url. A successful validation opens the add screen with the number, and that screen's
 * result is passed back to this screen's caller before it closes. A two-minute countdown keeps the
 * get-code button unclickable between requests.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.ExpressStaffComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.SmsCaptchaComponent;
import com.telnotix.module.shopkeeper.component.view.TipsDialog;
import com.telnotix.module.shopkeeper.component.view.ToastView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.util.FormatUtil;
import com.meltarix.android.youcheng.R;

/**
 * 快递员添加流程
 */
public class SK_ExpressStaffGetCodeActivity extends BaseActivity implements ResponseListener {
    @BindView(R.id.topview_getcode)
    TelnoTixTopView topviewGetcode;
    @BindView(R.id.et_moblie)
    EditText etMoblie;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Both components report to this activity through the same listener, so onResponse tells their
     * replies apart by url.
     */
    private SmsCaptchaComponent captchaComponent; // 获取短信验证码
    private ExpressStaffComponent staffComponent; // 验证校验短信码
    private CodeTimer timer; // 计时器
    /**
     * Set from the input on each click; onResponse reads this field rather than the request, so it
     * holds whatever the latest click read.
     */
    private String mobile; // 手机号码
    /**
     * Kept in a field because the button listeners dismiss the dialog through it.
     */
    private TipsDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_get_code);
        ButterKnife.bind(this);

        captchaComponent = new SmsCaptchaComponent(this);
        captchaComponent.addListener(this);
        staffComponent = new ExpressStaffComponent(this);
        staffComponent.addListener(this);

        // The total is 1000 * 60 * 2 - 100 = 119 900 ms with a tick every 1000 ms, so the first
        // tick shows 119 900 / 1000 = 119.
        timer = new CodeTimer(1000 * 60 * 2 - 100, 1000);// 120s

        // 初始化标题栏
        initTopView();
    }

    public void initTopView() {
        topviewGetcode.setTitleText(R.string.sk_express_staff_add);
        topviewGetcode.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching tvGetCode once the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResponse(String url, String body, ApiResponse message, ApiRequest request) {
        // A reply can arrive after the screen is gone; any UI work is skipped then.
        if (isDestroyed()) {
            return;
        }
        switch (url) {
            case "admin/shop/captcha/sms":
                if (message.getSucceed() == 1) {
                    // The message is built from the mobile field, i.e. the number read by the most
                    // recent click.
                    dialog = new TipsDialog(SK_ExpressStaffGetCodeActivity.this, resources.getString(R.string.register_tips), "\u77ed\u4fe1\u5df2\u53d1\u9001\u624b\u673a" + mobile + resources.getString(R.string.register_code_send3));
                    dialog.show();
                    dialog.setSingleButton();
                    dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Both buttons only dismiss, so the dialog is purely informative.
                    dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastView toastView = new ToastView(SK_ExpressStaffGetCodeActivity.this, message.getErrorDesc());
                    toastView.show();
                }
                break;
            case "admin/express/staff/add/validate":
                if (message.getSucceed() == 1) {
                    Intent intent = new Intent(SK_ExpressStaffGetCodeActivity.this, SK_ExpressStaffAddActivity.class);
                    intent.putExtra("staff_mobile", mobile);
                    // Request code 101 is matched in onActivityResult, which forwards the add
                    // screen's result.
                    startActivityForResult(intent, 101);
                } else {
                    ToastView toastView = new ToastView(SK_ExpressStaffGetCodeActivity.this, message.getErrorDesc());
                    toastView.show();
                }
                break;
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_express_get_code_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The number is read again on each click, so an edit made after sending the code
                // is picked up here.
                mobile = etMoblie.getText().toString();
                if (!FormatUtil.isMobileNumber(mobile)) {
                    ToastView toastView = new ToastView(SK_ExpressStaffGetCodeActivity.this, R.string.sk_express_staff_input_mobile_null);
                    toastView.show();
                } else {
                    captchaComponent.sendSmsCaptcha("add_staff", mobile);
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // reply, so a failed send still locks the button until the countdown ends.
                    timer.start();
                }
                break;
            case R.id.tv_express_get_code_next:
                mobile = etMoblie.getText().toString();
                String smsCode = etSmscode.getText().toString();
                // Checks run in order, number first and then code, so at most one toast is shown
                // per click.
                if (!FormatUtil.isMobileNumber(mobile)) {
                    ToastView toastView = new ToastView(SK_ExpressStaffGetCodeActivity.this, R.string.sk_express_staff_input_mobile_null);
                    toastView.show();
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastView toastView = new ToastView(SK_ExpressStaffGetCodeActivity.this, R.string.sk_express_staff_input_smscode);
                    toastView.show();
                } else {
                    // The result arrives in onResponse under "admin/express/staff/add/validate".
                    staffComponent.validateStaffMobile(mobile, smsCode);
                }
                break;
        }
    }

    //验证码计时器
    class CodeTimer extends CountDownTimer {  // 参数依次为总时长,和计时的时间间隔
        /**
         * An inner class, so its callbacks change the activity's tvGetCode and read its resources.
         */
        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {    //计时完毕时触发
            // Restores the label without a count and makes the button clickable again.
            tvGetCode.setText(resources.getString(R.string.sk_express_staff_resend_smscode));
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            // Runs on every tick, the first one right after start, which keeps the button locked;
            // with 59 500 ms left the label ends in "(59)".
            tvGetCode.setClickable(false);
            String msg = resources.getString(R.string.sk_express_staff_resend_smscode);
            tvGetCode.setText(msg + "(" + millisUntilFinished / 1000 + ")");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 101:
                // Only an OK from the add screen is passed on to this screen's caller.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                }
                // The screen closes whatever the result, so backing out of the add screen also
                // leaves this one.
                finish();
                break;
        }
    }

}
