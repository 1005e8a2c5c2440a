/*
 * Lets a signed-in user change the password. Submit validates the three fields locally and only
 * then calls SignRequest.changePassword with the old and new passwords. The answer arrives in
 * onApiResult, which handles only the "user/password/update" path: success returns RESULT_OK and
 * closes the screen, and failure shows the server's error text.
 */
package com.telnotix.module.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SignRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 修改登录密码（已登录）：原密码、新密码和确认，新密码的规则同注册。
 */
public class ChangePasswordActivity extends BaseActivity implements ApiResultCallback {

    private EditText oldEdit;
    private EditText newEdit;
    private EditText confirmEdit;
    private SignRequest signRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_password);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.change_password_topview);
        topView.setTitleText(R.string.change_password_title);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oldEdit = (EditText) findViewById(R.id.change_password_old);
        newEdit = (EditText) findViewById(R.id.change_password_new);
        confirmEdit = (EditText) findViewById(R.id.change_password_confirm);
        signRequest = new SignRequest(this);
        signRequest.addResponseListener(this);

        Button submit = (Button) findViewById(R.id.change_password_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldEdit.getText().toString();
                String newPassword = newEdit.getText().toString();
                // Checks stop at the first failure, in this order: old or new empty, new shorter
                // than 6, new failing BindMobileRegisterActivity.isValidPassword, then a
                // confirmation mismatch. For example, old "abc" with new "12345" gets the
                // too-short message before format or confirmation is checked.
                if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                    showToast(resources.getString(R.string.register_password_cannot_be_empty));
                } else if (newPassword.length() < 6) {
                    showToast(resources.getString(R.string.register_pwd_tooshort));
                } else if (!BindMobileRegisterActivity.isValidPassword(newPassword)) {
                    showToast(resources.getString(R.string.register_pwd_format_false));
                } else if (!newPassword.equals(confirmEdit.getText().toString())) {
                    showToast(resources.getString(R.string.change_password_not_same));
                } else {
                    signRequest.changePassword(oldPassword, newPassword);
                }
            }
        });
    }

    @Override
    public void onApiResult(String path, String data, ApiResult result) {
        // Only this path is acted on; results for any other path pass through with no toast and no
        // result.
        if (path.equals("user/password/update")) {
            if (result.getSucceed() == 1) {
                showToast(resources.getString(R.string.change_password_done));
                // RESULT_OK tells the caller the password was changed before this screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(result.getErrorDesc());
            }
        }
    }

    private void showToast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
