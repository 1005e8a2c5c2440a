/*
 * First screen of password recovery. It checks the typed number with LoginActivity.isMobileNumber.
 * If the number passes, it opens BackCaptchaImageActivty with the number as "value" and "type" set
 * to "mobile", on request code 1. A bad number only shows a centred toast and keeps the user here.
 * When that chain comes back with RESULT_OK, this screen closes as well, so pressing back does not
 * return to a step that is already done.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 找回密码第一步：填注册时的手机号，到图形验证码页（BackCaptchaImageActivty）发短信验证码。
 */
public class BackMobileActivity extends BaseActivity {

    private EditText mobileEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_back_mobile);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.back_mobile_topview);
        topView.setTitleText(R.string.back_password_title);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileEdit = (EditText) findViewById(R.id.back_mobile_edt);
        Button next = (Button) findViewById(R.id.back_mobile_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around the number are trimmed before the check, and the trimmed value is
                // what gets passed on.
                String mobile = mobileEdit.getText().toString().trim();
                if (LoginActivity.isMobileNumber(mobile)) {
                    Intent intent = new Intent(BackMobileActivity.this, BackCaptchaImageActivty.class);
                    intent.putExtra("value", mobile);
                    intent.putExtra("type", "mobile");
                    startActivityForResult(intent, 1);
                } else {
                    MessageToast toast = new MessageToast(BackMobileActivity.this, resources.getString(R.string.register_num_format));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as backing out of the captcha page, leaves this
        // screen open so the number can be edited and tried again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
