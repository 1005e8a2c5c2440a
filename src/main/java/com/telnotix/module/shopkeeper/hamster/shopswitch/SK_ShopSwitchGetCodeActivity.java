/*
 * Confirms a shop open or close switch with an SMS code sent to the shopkeeper's mobile. onCreate
 * reads the SHOPINFO extra passed by SK_ShopSwitchActivity, binds the views, and creates the
 * MerchantComponent and a resend countdown. initView shows the formatted mobile number and a title
 * that matches the pending action. Tapping get-code requests the SMS and starts the countdown, and
 * confirming sends the typed code to goOnline or goOffline depending on shop_closed. onResponse
 * shows each server reply in a dialog, and after a successful switch it returns RESULT_OK so the
 * first screen reloads the shop info.
 */
package com.telnotix.module.shopkeeper.hamster.shopswitch;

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
import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.SHOPINFO;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.meltarix.android.youcheng.R;

public class SK_ShopSwitchGetCodeActivity extends BaseActivity implements ResponseListener {

    @BindView(R.id.topview_getcode)
    TelnoTixTopView topviewGetcode;
    @BindView(R.id.tv_moblie)
    TextView tvMoblie;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    private MerchantComponent merchantRequest;
    private ConfirmDialog smsDialog;
    private ResendTimer resendTimer;
    private SHOPINFO shopInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shop_switch_get_code);
        ButterKnife.bind(this);
        // Without the shop info neither the title nor the confirm action can be chosen, so the
        // screen closes before it creates the request component or the timer.
        shopInfo = (SHOPINFO) getIntent().getSerializableExtra("shop_info");
        if (shopInfo == null) {
            finish();
            return;
        }
        merchantRequest = new MerchantComponent(this);
        merchantRequest.addListener(this);
        // The countdown runs 119900 ms with one-second ticks. The first tick shows about 119
        // seconds (119900 / 1000 in integer division), and later ticks count down from there.
        resendTimer = new ResendTimer(119900, 1000);

        initView();
    }


    private void initView() {

        topviewGetcode.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMoblie.setText(PriceUtil.formatMobile(shopInfo.getShopkeeper_mobile()));

        // The title uses the same shop_closed test as the confirm step, so it names the action
        // that confirming will run.
        if (shopInfo.getShop_closed() == 1) {
            topviewGetcode.setTitleText(R.string.sk_shop_switch_online);
        } else {
            topviewGetcode.setTitleText(R.string.sk_merchant_close);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // resendTimer is still null when onCreate returned early for a missing extra.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onResponse(String url, String body, ApiResponse response ,ApiRequest request) {
        // A reply that arrives after the activity is destroyed is ignored, so no dialog is opened
        // on a finished screen.
        if (isDestroyed()) {
            return;
        }
        switch (url) {
            case "admin/shopkeeper/shop/boss/sms":
                if (response.getSucceed() == 1) {
                    smsDialog = new ConfirmDialog(this, context.getString(R.string.register_tips), "短信已发送");
                    smsDialog.show();
                    smsDialog.hideCancelButton();
                    // Both buttons only dismiss the dialog. The resend countdown started when
                    // get-code was tapped and keeps running whatever this reply says.
                    smsDialog.okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            smsDialog.dismiss();
                        }
                    });
                    smsDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            smsDialog.dismiss();
                        }
                    });
                } else {
                    new MessageDialog(this, response.getErrorDesc()).show();
                }
                break;
            case "admin/shopkeeper/merchant/offline":
                if (response.getSucceed() == 1) {
                    new MessageDialog(this, R.string.sk_shop_switch_succeed).show();
                    // RESULT_OK is set before finish, so SK_ShopSwitchActivity's onActivityResult
                    // receives it with request code 101 and reloads the shop info.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageDialog(this, response.getErrorDesc()).show();
                }
                break;
            case "admin/shopkeeper/merchant/online":
                if (response.getSucceed() == 1) {
                    new MessageDialog(this, R.string.sk_shop_switch_succeed).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageDialog(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_shop_switch_sure})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_get_code:
                merchantRequest.requestBossSms();
                // The countdown starts as soon as the request is sent, not when the reply arrives.
                // onTick keeps the button unclickable until onFinish enables it again.
                resendTimer.start();
                break;
            case R.id.tv_shop_switch_sure:
                String smscode = etSmscode.getText().toString();
                // An empty code is rejected here without any request. Whitespace-only input is not
                // empty for TextUtils.isEmpty and is sent as typed.
                if (TextUtils.isEmpty(smscode)) {
                    new MessageDialog(this, R.string.sk_express_staff_input_smscode).show();
                } else if (shopInfo.getShop_closed() == 1) {
                    merchantRequest.goOnline(smscode);
                } else {
                    merchantRequest.goOffline(smscode);
                }
                break;
        }
    }

    /**
     * Counts down the resend wait on the get-code button. It uses the enclosing activity's
     * tvGetCode and context, which is why onDestroy cancels it.
     */
    class ResendTimer extends CountDownTimer {
        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is set to false on every tick, which keeps the button disabled for the
            // whole countdown.
            tvGetCode.setClickable(false);
            // For example, with 45300 ms left the button shows the resend text followed by (45).
            tvGetCode.setText(context.getString(R.string.sk_express_staff_resend_smscode) + "(" + millisUntilFinished / 1000 + ")");
        }


        @Override
        public void onFinish() {
            // At the end the seconds suffix is dropped and the button accepts taps again.
            tvGetCode.setText(context.getString(R.string.sk_express_staff_resend_smscode));
            tvGetCode.setClickable(true);
        }
    }
}
