/*
 * Collects the applicant's name, mobile and e-mail and checks them in order. Only when all pass
 * does it forward them as extras "realname", "mobile" and "email" to the image-captcha screen. A
 * link on the same screen opens the progress lookup instead.
 */
package com.telnotix.module.sign.settle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

/**
 * 商家入驻第一步：负责人姓名、手机号和邮箱；下一步到图形验证码页（SettleInSearchRegisImgeActivity）
 * 向该手机发短信验证码。也可转去查询已提交申请的进度（SettleInSearchActivity）。
 */
public class SettleInNowActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_in_now);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.settle_in_now_topview);
        topView.setTitleText(R.string.settle_in_title);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit = (EditText) findViewById(R.id.et_real_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        emailEdit = (EditText) findViewById(R.id.et_email);

        ((Button) findViewById(R.id.btn_settle_in_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.tv_settle_in_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup opens on top of this form, which stays open behind it.
                startActivity(new Intent(SettleInNowActivity.this, SettleInSearchActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    private void next() {
        // Each value is trimmed, so input made only of spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        // 依次检查，只提示第一处不对的
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.settle_in_input_name_empty);
        } else if (TextUtils.isEmpty(phone)) {
            showToast(R.string.settle_in_input_phone_empty);
        } else if (phone.length() != 11) {
            showToast(R.string.settle_in_input_phone_wrong);
        } else if (TextUtils.isEmpty(email)) {
            showToast(R.string.settle_in_input_email_empty);
        } else if (!NumberUtils.isEmail(email)) {
            showToast(R.string.settle_in_input_email_wrong);
        } else {
            // This form is not finished, so returning from the captcha page shows it again with
            // its fields filled.
            Intent intent = new Intent(this, SettleInSearchRegisImgeActivity.class);
            intent.putExtra("realname", name);
            intent.putExtra("mobile", phone);
            intent.putExtra("email", email);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    /**
     * Looks up the message from its resource id and shows it in the middle of the screen.
     */
    private void showToast(int resId) {
        MessageToast toast = new MessageToast(this, resources.getString(resId));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
