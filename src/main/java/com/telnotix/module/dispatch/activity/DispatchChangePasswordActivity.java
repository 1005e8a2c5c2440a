/*
 * Changes the signed-in user's password, then restarts the app at a main screen. onClick validates
 * the three inputs locally and only then calls AccountManager.changePassword. The result arrives
 * in onApiResult under the "admin/user/update" key. On success the stored uid and sid are blanked
 * and this screen finishes. A main activity chosen by app configuration then starts in a fresh
 * task, and a RESIGNIN event is posted. On failure the server's error text is shown.
 */
package com.telnotix.module.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotix.base.BaseCompatActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码界面.
 */
public class DispatchChangePasswordActivity extends BaseCompatActivity implements
        android.view.View.OnClickListener, ApiResultCallback {


    private EditText oldPwdInput, newPwdInput, confirmPwdInput;
    private Button submitButton;
    private AccountManager passwordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_change_password);
        passwordPresenter = new AccountManager(this);
        // The callback is set before any request, so the result reaches onApiResult.
        passwordPresenter.setCallback(this);

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.change_pwd_topview);
        topView.setTitleText(R.string.customer_change_password);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard opened in onCreate before leaving the screen.
                DispatchChangePasswordActivity.this.hideKeyboard(oldPwdInput);
                DispatchChangePasswordActivity.this.finish();
            }
        });

        oldPwdInput = (EditText) findViewById(R.id.change_password_old);
        newPwdInput = (EditText) findViewById(R.id.change_password_new);
        confirmPwdInput = (EditText) findViewById(R.id.change_password_new2);

        submitButton = (Button) findViewById(R.id.change_password_sure);
        submitButton.setOnClickListener(this);

        showKeyboard(oldPwdInput);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        if (url == "admin/user/update") {
            if (result.getSucceed() == 1) {
                // Empties the saved uid and sid under sk_userInfo before any navigation happens.
                SharedPrefsUtils.putString(this, "sk_userInfo", "uid", "");
                SharedPrefsUtils.putString(this, "sk_userInfo", "sid", "");
                MessageToast toast = new MessageToast(this, R.string.change_password_succeed);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The activity finishes first. The next screen is then chosen from
                // getApp_disable_sale(): 0 leads to HomeMainActivity, anything else to
                // SK_TelnoTixMainActivity.
                this.finish();
                // The target classes are loaded by name. If one cannot be found, the stack trace
                // is printed and no new screen starts, although this activity has already
                // finished.
                try {
                    if (appConfig.getConfig().getApp_disable_sale() == 0) {
                        Intent intent = new Intent();// 创建Intent对象
                        // CLEAR_TASK combined with NEW_TASK empties the current task, so the
                        // started screen becomes its only activity and back cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(this, Class.forName("com.telnotix.module.home.HomeMainActivity"));// 指定Intent对象启动的Activity是HomeMain
                        startActivity(intent);
                        // RESIGNIN is posted on both branches, each time after the new screen has
                        // been started.
                        EventBus.getDefault().post(new ModelItem("RESIGNIN"));
                    } else {
                        Intent intent = new Intent();// 创建Intent对象
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(this, Class.forName("com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity"));
                        startActivity(intent);
                        EventBus.getDefault().post(new ModelItem("RESIGNIN"));
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }


    @Override
    public void onClick(View v) {

        // The checks stop at the first failure, each with its own toast: empty old password, new
        // password shorter than 6 characters, new equal to old, then a confirmation mismatch. For
        // example, old "abc123" with new "abc12" fails the length rule before sameness is checked.
        if ("".equals(oldPwdInput.getText().toString())) {
            new MessageToast(this, appContext.getString(R.string.origin_pwd_cannot_be_empty)).show();
            return;
        }

        if (newPwdInput.getText().toString().length() < 6) {
            new MessageToast(this, appContext.getString(R.string.register_pwd_tooshort)).show();
            return;
        }

        if (oldPwdInput.getText().toString().equals(newPwdInput.getText().toString())) {
            new MessageToast(this, appContext.getString(R.string.new_old_pwd_cannot_be_same)).show();
            return;
        }
        if (!confirmPwdInput.getText().toString().equals(newPwdInput.getText().toString())) {
            new MessageToast(this, appContext.getString(R.string.password_not_same)).show();
            return;
        }
        // The request is sent only after all four checks pass.
        DispatchChangePasswordActivity.this.hideKeyboard(oldPwdInput);

        passwordPresenter.changePassword(oldPwdInput.getText().toString(), newPwdInput.getText().toString());
    }


}
