/*
 * Lets the user rename their account. The field starts with the session user's name, and a
 * non-empty trimmed name is sent as an update. On "user/update" success the screen closes with
 * RESULT_OK; a failure shows the result's error text and keeps the screen open.
 */
package com.telnotix.module.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 修改用户名：输入框里是当前的用户名，保存后服务器改名，本界面以 RESULT_OK 关闭（会员中心
 * 再从会话的用户里读新名字）。
 */
public class ChangeUsernameActivity extends BaseActivity implements ApiResultCallback {

    private EditText nameInput;
    private AccountDeletePresenter updateRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_username);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.change_username_topview);
        topView.setTitleText(resources.getString(R.string.change_username_title));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameInput = (EditText) findViewById(R.id.change_username_input);
        // With no session user, the field starts empty.
        if (app.getUser() != null) {
            nameInput.setText(app.getUser().getName());
        }
        updateRequest = new AccountDeletePresenter(this);
        // setCallback routes the presenter's results to onApiResult below.
        updateRequest.setCallback(this);

        TextView saveButton = (TextView) findViewById(R.id.change_username_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces is refused with the empty-name toast.
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MessageToast toast = new MessageToast(ChangeUsernameActivity.this, resources.getString(R.string.change_username_empty));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // No result is set here; the screen waits for the update's callback before
                    // closing.
                    updateRequest.updateUserName(name);
                }
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only the update path is handled; other results from the presenter are ignored.
        if ("user/update".equals(path)) {
            if (result.getSucceed() == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                // The screen stays open so the name can be corrected and saved again.
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
