/*
 * Lets a courier edit their username. The current name arrives in the "username" intent extra and
 * is shown in an editable field. The Save action in the top bar validates the new text before
 * AccountManager.updateUsername sends it. AccountManager reports back through onApiResult. On
 * success it returns the new name as the "username" result extra with RESULT_OK and closes the
 * screen; otherwise it shows the server's error text.
 */
package com.telnotix.module.dispatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseCompatActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

/**
 * 配送员更改名称
 */
public class DispatchChangeNameActivity extends BaseCompatActivity implements ApiResultCallback {
    @BindView(R.id.change_username_topview)
    TelnoTixTopView changeUsernameTopview;
    @BindView(R.id.et_username)
    EditText etUsername;
    AccountManager userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceStater) {
        super.onCreate(savedInstanceStater);
        setContentView(R.layout.dispatch_act_change_username);
        ButterKnife.bind(this);
        // A missing extra becomes an empty string, so the later length check and equals comparison
        // never see null.
        oldUsername = getIntent().getStringExtra("username");
        if (oldUsername == null)
            oldUsername = "";
        // The callback is set before any request can be made, so onApiResult receives the update
        // result.
        userPresenter = new AccountManager(this);
        userPresenter.setCallback(this);

        initViews();
        showKeyboard(etUsername);
    }

    void initViews() {
        initTopBar();
        etUsername.setText(oldUsername);
        // Moves the cursor to the end of the prefilled name; skipped when the name is empty.
        if (oldUsername.length() > 0) {
            etUsername.setSelection(oldUsername.length());
        }


    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        changeUsernameTopview.setTitleText(R.string.customer_change_username);
        changeUsernameTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        changeUsernameTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchChangeNameActivity.this.finish();
            }
        });
        changeUsernameTopview.setRightType(TelnoTixTopView.RIGHT_TEXT);
        changeUsernameTopview.setRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存用户名
                //验证用户名合法性
                newUsername = etUsername.getText().toString();
                // The checks run in order: first a length of 4 to 20 plus the character check,
                // then sameness with the old name. For example, "abc" fails with
                // input_username_tips2, and an unchanged valid name shows input_username_tips3
                // without sending any request.
                if (!NumberUtils.isLengthInRange(newUsername, 4, 20) || !NumberUtils.isValidUsername(newUsername)) {
                    MessageToast toast = new MessageToast(DispatchChangeNameActivity.this, R.string.input_username_tips2);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (newUsername.equals(oldUsername)) {
                    MessageToast toast = new MessageToast(DispatchChangeNameActivity.this, R.string.input_username_tips3);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //上传
                    userPresenter.updateUsername(newUsername);

                }
            }
        });
    }

    /**
     * newUsername is set on each Save click and read again in onApiResult, so the result reports
     * the last submitted text.
     */
    private String oldUsername, newUsername;

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        if (url == "admin/user/update") {
            // A succeed value of 1 means success; any other value shows the server's error
            // description.
            if (result.getSucceed() == 1) {
                Intent intent = new Intent();
                intent.putExtra("username", newUsername);
                setResult(Activity.RESULT_OK, intent);
                DispatchChangeNameActivity.this.finish();
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
