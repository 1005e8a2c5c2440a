/*
 * Collects a username and password, with an optional invitation code, to register a phone number
 * that has already been bound, and sends them to the server through RegisterPresenter. onCreate
 * reads the third-party sign-in id, nickname and avatar from the "userInfo" preferences, and reads
 * the invite, code, name, is_invited and userName extras from the Intent. These fields, plus the
 * typed values, are later passed together to signup. Clicking next checks the username and
 * password and calls submitRegister. The presenter's answer arrives in onApiResult, which on
 * success posts refresh events and finishes with RESULT_OK. Backing out, by key or top-bar button,
 * asks for confirmation and then returns to LoginActivity.
 */
package com.telnotix.module.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity2;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.RegisterPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.utils.event.BusEvent;
import com.telnotix.utils.event.ModelItem;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 绑定手机号之后，注册
 */

public class BindMobileRegisterActivity extends BaseActivity2 implements
        TextWatcher, View.OnClickListener, ApiResultCallback {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind; checking it shows the invitation
     * code input row.
     */
    @BindView(R.id.invitation_code_box)
    CheckBox invitation_code_box;
    /**
     * Row holding the invitation checkbox; it is hidden when the Intent marks the user as already
     * invited.
     */
    @BindView(R.id.invitation_code_lin)
    LinearLayout invitation_code_lin;
    @BindView(R.id.et_invitation_lin)
    LinearLayout et_invitation_lin;
    @BindView(R.id.et_invitation_code)
    EditText et_invitation_code;

    /**
     * Unlike the annotated fields, these four views are looked up with findViewById in onCreate.
     */
    private Button nextButton; // 下一步
    private EditText passwordEdit; // 密码框
    private CheckBox showPasswordBox;
    private EditText usernameEdit;

    /**
     * Captured from the input boxes when next is clicked, and then read by submitRegister.
     */
    private String username;
    private String password;

    private String mobile;

    /**
     * Starts as the "invite" extra, but a valid submit overwrites it with the invitation box's
     * text.
     */
    private String inviteCode;
    /**
     * thirdPartyId and thirdWay stay null when the preferences name neither recognized sign-in
     * way.
     */
    private String thirdPartyId;
    private String thirdWay;
    private RegisterPresenter registerPresenter;
    /**
     * Shared by the back confirmation and the success dialog; each time one opens, it replaces the
     * reference.
     */
    private MyDialog dialog;

    private String nickName;
    private String logoImage;
    private String isInvited;
    private String code;

    /**
     * Gates submitRegister and is the enabled state given to the next button when the password is
     * empty. It starts true and no method in this class assigns it, so an empty password still
     * leaves the button clickable.
     */
    private boolean enabled = true;
    private JSONArray emptyArray = new JSONArray();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_mobile_register);
        // This must follow setContentView so the annotated views exist, and must precede the
        // listener setup below, which dereferences them.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; EventBus requires a @Subscribe method, which
        // onEvent supplies.
        EventBus.getDefault().register(this);
        // The light status bar flag needs API 23, so both status bar changes are gated on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 手机状态栏颜色设置为白色
            window.setStatusBarColor(this.getResources().getColor(
                    android.R.color.white));
            // 设置状态栏字体颜色为黑色
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Each recognized sign-in way reads its own id, nickname and avatar keys; any other stored
        // value leaves all four fields unset.
        if ("sns_qq".equals(SharedPrefsUtils.getString2(BindMobileRegisterActivity.this,
                "userInfo", "thirdWay"))) {
            this.thirdPartyId = SharedPrefsUtils.getString2(BindMobileRegisterActivity.this,
                    "userInfo", "qq_id");
            nickName = SharedPrefsUtils.getString2(BindMobileRegisterActivity.this, "userInfo",
                    "myscreen_name");
            logoImage = SharedPrefsUtils.getString2(BindMobileRegisterActivity.this, "userInfo",
                    "qq_log_img");
            thirdWay = "sns_qq";
        } else if ("sns_wechat".equals(SharedPrefsUtils.getString2(BindMobileRegisterActivity.this,
                "userInfo", "thirdWay"))) {
            this.thirdPartyId = SharedPrefsUtils.getString2(BindMobileRegisterActivity.this,
                    "userInfo", "wx_id");
            nickName = SharedPrefsUtils.getString2(BindMobileRegisterActivity.this, "userInfo",
                    "nick_name");
            logoImage = SharedPrefsUtils.getString2(BindMobileRegisterActivity.this, "userInfo",
                    "wx_log_img");
            thirdWay = "sns_wechat";
        }

        // 为TopView设置各种文字，显示隐藏等等
        // 设置topView的属性
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.mobile_register_topview);
        topView.setTitleText(R.string.mobile_register);
        topView.setBackgroundResource(R.color.translation);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        // The top-bar close icon opens the same leave-registration confirmation as the hardware
        // back key.
        topView.setLeftBackImage(R.drawable.specification_dismiss,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog = new MyDialog(BindMobileRegisterActivity.this,
                                resources.getString(R.string.register_tips),
                                resources.getString(R.string.register_back)
                        );
                        dialog.setMode(2);
                        dialog.show();
                        dialog.setOnNoClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent loginIntent = new Intent(BindMobileRegisterActivity.this,
                                        LoginActivity.class);
                                loginIntent
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(loginIntent);
                                overridePendingTransition(R.anim.push_left_in,
                                        R.anim.push_left_out);
                                hideKeyboard();
                            }
                        });
                    }
                });

        //选中状态监听
        invitation_code_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // GONE rather than INVISIBLE, so the hidden input row takes no layout space.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_invitation_lin.setVisibility(View.VISIBLE);
                } else {
                    et_invitation_lin.setVisibility(View.GONE);
                }
            }
        });

        inviteCode = getIntent().getStringExtra("invite");
        code = getIntent().getStringExtra("code");
        // Replaces any nickname read from preferences above; the username box is prefilled from
        // this extra.
        nickName = getIntent().getStringExtra("name");
        isInvited = getIntent().getStringExtra("is_invited");
        // The "is_invited" extra must be present, since equals is called on it. "1" hides the
        // whole invitation row (checkbox and input); any other value shows it.
        if (isInvited.equals("1")) {
            // 不用输邀请码
            invitation_code_lin.setVisibility(View.GONE);
        } else {
            // 需要输邀请码
            invitation_code_lin.setVisibility(View.VISIBLE);
        }

        // The "userName" extra carries the phone number that signup sends as mobile.
        mobile = getIntent().getStringExtra("userName");
        DebugLog.log("===mobileNa=4=" + mobile);

        nextButton = (Button) findViewById(R.id.setpassword_next);
        passwordEdit = (EditText) findViewById(R.id.setpassword_password);
        showPasswordBox = (CheckBox) findViewById(R.id.setpassword_showpassword);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        usernameEdit.setText(nickName);

        nextButton.setOnClickListener(this);
        // The activity itself is the TextWatcher that restyles the next button as the password
        // changes.
        passwordEdit.addTextChangedListener(this);
        showPasswordBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checked shows the password as plain text; unchecked masks it again.
                        if (isChecked) {
                            passwordEdit
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                        } else {
                            passwordEdit
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                        }
                    }
                });

        getPreferences(MODE_APPEND);

        // Registering the activity as listener routes the presenter's responses to onApiResult.
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        resources.getString(R.string.register_email_cannot_be_empty);
        String passwordError = resources.getString(R.string.register_password_cannot_be_empty);
        resources.getString(R.string.register_email_format_false);
        resources.getString(R.string.hold_on);

        // Only the next button is wired to this listener, but the id check keeps other views from
        // triggering a submit.
        if (v.getId() == R.id.setpassword_next) {
            password = passwordEdit.getText().toString();

            username = usernameEdit.getText().toString();

            // The username must be 4 to 20 characters and pass isValidUsername; both failures show
            // the same message. For example, "abc" fails the length check before the format is
            // looked at.
            if (NumberUtils.isLengthInRange(username, 4, 20)) {
                if (NumberUtils.isValidUsername(username)) {
                    // Password checks run in order: empty, then shorter than 6, then character
                    // set. "abc12" stops at too short, while "abc123!" reaches the format check
                    // and fails on '!'.
                    if ("".equals(password)) {
                        MessageToast toast = new MessageToast(this,
                                passwordError);
                        // toast显示。
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (password.length() < 6) {
                        MessageToast toast = new MessageToast(
                                this,
                                resources.getString(R.string.register_pwd_tooshort));
                        // toast显示。
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (!isValidPassword(password)) {
                        MessageToast toast = new MessageToast(
                                this,
                                resources.getString(R.string.register_pwd_format_false));
                        // toast显示。
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // The invitation code is read from the input even when its row is hidden,
                        // so an empty box sends an empty string.
                        inviteCode = et_invitation_code.getText().toString();
                        submitRegister();
                    }
                } else {
                    MessageToast toast = new MessageToast(this,
                            resources.getString(R.string.username_tips2)
                            + resources.getString(R.string.input_username_tips1));
                    // toast显示。
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                MessageToast toast = new MessageToast(this,
                        resources.getString(R.string.username_tips2)
                        + resources.getString(R.string.input_username_tips1));
                // toast显示。
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * back键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the same confirmation as the top-bar icon; only Yes leaves for LoginActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog = new MyDialog(BindMobileRegisterActivity.this,
                    resources.getString(R.string.register_tips), resources.getString(R.string.register_back));
            dialog.setMode(2);
            dialog.show();
            dialog.setOnNoClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnYesClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent loginIntent = new Intent(BindMobileRegisterActivity.this,
                            LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    hideKeyboard();
                }
            });
            // Consumed, so back never closes the screen directly.
            return true;
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册提交的方法 *
     */
    public void submitRegister() {
        // The argument order must match the presenter's signup signature. thirdPartyId, thirdWay
        // and logoImage may be null when no recognized sign-in way was stored.
        if (enabled) {
            hideKeyboard();
            DebugLog.log("===mobileNa=3=" + mobile);
            registerPresenter.signup(username, password, mobile, inviteCode, thirdPartyId, thirdWay, code, logoImage);
        }

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 密码正则判断
     */
    public static boolean isValidPassword(String pwd) {
        // The whole string must consist of letters, digits or * # @ . & _. For example, "Ab#12345"
        // matches, while "ab 123" fails on the space. An empty string fails because of the +,
        // though onClick rejects it earlier.
        Pattern p1 = Pattern.compile("^[A-Za-z0-9*#@.&_]+$");
        Matcher m1 = p1.matcher(pwd);
        return m1.matches();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three watcher callbacks apply the same rule. A non-empty password enables the button
        // with white text and the active background; an empty one applies enabled with grey text.
        // beforeTextChanged sees the text before the edit, so afterTextChanged decides the final
        // look.
        if (passwordEdit.getText().toString().length() != 0) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.parseColor("#ffffffff"));
            nextButton.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            nextButton.setEnabled(enabled);
            nextButton.setTextColor(Color.parseColor("#ff999999"));
            nextButton.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs once the text has already changed, so this reflects the new length.
        if (passwordEdit.getText().toString().length() != 0) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.parseColor("#ffffffff"));
            nextButton.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            nextButton.setEnabled(enabled);
            nextButton.setTextColor(Color.parseColor("#ff999999"));
            nextButton.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Final pass after the edit; its result is what the button shows.
        if (passwordEdit.getText().toString().length() != 0) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.parseColor("#ffffffff"));
            nextButton.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            nextButton.setEnabled(enabled);
            nextButton.setTextColor(Color.parseColor("#ff999999"));
            nextButton.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super ends event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The empty handler keeps the class a valid EventBus subscriber for the register call in
     * onCreate.
     */
    @Subscribe
    public void onEvent(BusEvent event) {
    }

    @Override
    public void onApiResult(String path, String data, ApiResult result) {
        resources.getString(R.string.login_invalid_password);
        resources.getString(R.string.login_welcome);

        // Only the signup response is handled; results for any other path are ignored.
        if (path == "connect/signup") {
            // A succeed value of 1 counts as success; anything else shows the server's error text.
            if (result.getSucceed() == 1) {
                String title2 = resources.getString(R.string.register_success);
                String content = resources.getString(R.string.logonId);
                // Tells other subscribers that registration came from the mobile flow and that
                // user info should be refreshed.
                EventBus.getDefault().post(new ModelItem("frommobile"));
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                // When the session user has bonuses, the first bonus amount replaces "#replace#"
                // in the message, so an amount of "10" appears where the placeholder was.
                // Finishing then waits until the dialog is confirmed.
                if (sessionManager.getUserInfo().getBonus_list().size() > 0) {
                    //红包
                    String content1 = content.replace("#replace#",
                            sessionManager.getUserInfo().getBonus_list().get(0).getBonus_amount());
                    dialog = new MyDialog(BindMobileRegisterActivity.this, title2, content1);
                    dialog.setMode(1);
                    dialog.setOnVersionYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // With no bonus, the screen closes immediately and reports RESULT_OK to its
                    // caller.
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                // On failure the screen stays open with the typed values, so the user can correct
                // them and retry.
                MessageToast toast = new MessageToast(BindMobileRegisterActivity.this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

}
