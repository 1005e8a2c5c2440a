/*
 * Shows the bound phone number or email of the app's user, chosen by the "type" extra, and opens
 * BindingPhoneActivity with the same type to change it. When that screen ends with RESULT_OK under
 * request code 1, this screen passes RESULT_OK on to its own caller and closes.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 已绑定的手机号或邮箱：extra "type" 为 "user_modify_mobile" 或 "user_modify_mail"。显示当前的
 * 号码（中间四位隐去）或地址，"更换" 进入绑定界面；换好后本界面以 RESULT_OK 关闭。
 */
public class ShowPhoneActivity extends BaseActivity {

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_phone);
        type = getIntent().getStringExtra("type");
        // Only "user_modify_mail" selects email; any other value, including a missing extra, is
        // treated as the phone case.
        boolean mail = "user_modify_mail".equals(type);

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.show_phone_topview);
        topView.setTitleText(resources.getString(mail ? R.string.binding_mail_title : R.string.binding_mobile_title));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView valueText = (TextView) findViewById(R.id.show_phone_text);
        if (app.getUser() != null) {
            if (mail) {
                valueText.setText(app.getUser().getEmail());
            } else {
                String phone = "" + app.getUser().getMobile_phone();
                // Only an 11-character value is masked, so "12345678901" becomes "123****8901";
                // any other length is shown unchanged.
                valueText.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            }
        }
        TextView changeButton = (TextView) findViewById(R.id.show_phone_change);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowPhoneActivity.this, BindingPhoneActivity.class);
                // The type is passed on so the binding screen changes the same kind of value.
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used to start the binding screen; a cancelled change
        // leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
