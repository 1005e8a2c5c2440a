/*
 * Starts the phone-binding chain for a third-party account. It validates the typed number, records
 * which third-party login is in use, and opens CaptchaImageActivty with type "bind", the number
 * and the account "name". That screen copies its extras to GetCodeActivity, which passes "name" on
 * to BindMobileRegisterActivity. A RESULT_OK that comes back on request code 1 becomes a result
 * carrying "signIn" true for this screen's caller.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

/**
 * 第三方账号（"name"、"openid"、"type"：sns_qq_app / sns_wechat_app）还没绑定用户时，为它绑定手机号：
 * 填手机号，经图形验证码和短信验证码后注册（BindMobileRegisterActivity 按 "userInfo"/"thirdWay" 带上
 * 第三方账号）。完成后带结果返回登录页。
 */
public class BindingMobileActivity extends BaseActivity {

    private EditText mobileEdit;
    private String name;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_binding_mobile);
        // name is shown in binding_mobile_name and forwarded unchanged; type is used only to
        // derive thirdWay.
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.binding_mobile_topview);
        topView.setTitleText(R.string.binding_mobile_phone_title);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.binding_mobile_name)).setText(name);
        mobileEdit = (EditText) findViewById(R.id.binding_mobile_phone);
        Button next = (Button) findViewById(R.id.binding_mobile_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                if (!LoginActivity.isMobileNumber(mobile)) {
                    MessageToast toast = new MessageToast(BindingMobileActivity.this, resources.getString(R.string.register_num_format));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // "sns_qq_app" -> "sns_qq"：注册页按此读出登录页存下的第三方 id、昵称和头像
                String thirdWay = type != null && type.endsWith("_app") ? type.substring(0, type.length() - 4) : type;
                // Written before the next screen opens, so the value is already stored by the time
                // registration reads it further down the chain.
                SharedPrefsUtils.putString(BindingMobileActivity.this, "userInfo", "thirdWay", thirdWay);
                Intent intent = new Intent(BindingMobileActivity.this, CaptchaImageActivty.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("type", "bind");
                intent.putExtra("name", name);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or any other result leaves this screen open so another number can be tried.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("signIn", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
