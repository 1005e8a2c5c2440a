/*
 * Binds a mobile or a mail address, chosen by the "type" extra, which defaults to mobile. The code
 * button checks that the field isn't blank and asks UserController for an SMS or mail code. Submit
 * sends the type, address and code to bind them. Replies arrive in onResponse: a successful code
 * request starts a 60-second resend countdown, a successful bind returns RESULT_OK and closes, and
 * any failure shows the error text from the response.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.UserController;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * Binds a mobile ("type" staff_modify_mobile) or a mail address (staff_modify_mail) to the
 * shopkeeper's account: a code is sent to it, and the code entered binds it. Answers RESULT_OK.
 */
public class SK_BindingPhoneActivity extends BaseActivity implements ResponseListener {

    private UserController userApi;
    private String type;
    private EditText valueEdit;
    private TextView codeButton;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_binding_phone);
        // type is sent with each request as well as choosing the screen's wording.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "staff_modify_mobile";
        }
        // Any type other than staff_modify_mail is treated as a mobile binding.
        boolean mail = "staff_modify_mail".equals(type);
        showTitleBar(resources.getString(mail ? R.string.sk_bind_mail : R.string.sk_bind_phone));
        valueEdit = (EditText) findViewById(R.id.et_mobile);
        valueEdit.setHint(mail ? R.string.sk_bind_mail : R.string.sk_bind_phone);
        final EditText codeEdit = (EditText) findViewById(R.id.et_smscode);
        codeButton = (TextView) findViewById(R.id.tv_get_code);
        userApi = new UserController(this);
        // Registering this screen as a listener is what sends the controller's replies to
        // onResponse.
        userApi.addListener(this);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueEdit.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    showToast(resources.getString(R.string.sk_bind_value_null));
                    return;
                }
                if (mail) {
                    userApi.sendMailCaptcha(type, value);
                } else {
                    userApi.sendSmsCaptcha(type, value);
                }
            }
        });
        findViewById(R.id.tv_edit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(resources.getString(R.string.sk_express_staff_input_smscode));
                    return;
                }
                // The field is read again here, so the value sent to bind is whatever it holds at
                // the moment of submit.
                userApi.bindAccount(type, valueEdit.getText().toString().trim(), code);
            }
        });
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // Any failed reply, for a code or a bind, stops here after showing the error, so the code
        // button stays enabled for another try.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        // Any method starting with admin/shop/captcha starts the countdown.
        if (method.startsWith("admin/shop/captcha")) {
            codeButton.setEnabled(false);
            // It runs 60000 ms in 1000 ms ticks, so the label counts down in whole seconds. For
            // example, 59500 ms left shows (59). onFinish enables the button again.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    codeButton.setText(resources.getString(R.string.sk_express_staff_resend_smscode) + "(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    codeButton.setEnabled(true);
                    codeButton.setText(R.string.sk_express_staff_resend_smscode);
                }
            }.start();
        } else if ("admin/user/bind".equals(method)) {
            showToast(resources.getString(R.string.sk_bind_succeed));
            // setResult comes before finish so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the screen is gone. timer is null
        // if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
