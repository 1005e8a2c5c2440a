/*
 * Drives the sign-in screen: password login, mobile-number login through a captcha screen, QQ or
 * WeChat login through the Umeng share API, and a switch to merchant login. onCreate wires views,
 * text watchers and click handlers, registers this activity on EventBus and with SignRequest, and
 * asks for permissions that gate creation of umShareApi. Clicks go through onClick either to a
 * SignRequest call, whose reply arrives in onApiResult, or to a child activity, whose reply
 * arrives in onActivityResult. Success paths finish the activity, either returning RESULT_OK with
 * a signIn extra or opening the page named by the "from" extra.
 */
package com.telnotix.module.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestLogsActivity;
import com.telnotix.base.model.CONFIG;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SignRequest;
import com.telnotix.expand.anim.ViewFlipAnimator;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.invitation.ShareQRCodeActivity;
import com.telnotix.module.location.AddressManageActivity;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.orders.OrderListActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.module.usercenter.AccountActivity;
import com.telnotix.module.usercenter.CustomerCenterActivity;
import com.telnotix.module.usercenter.MyPurseActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录注册详情页
 */
public class LoginActivity extends PermissionRequestLogsActivity implements TextWatcher, View.OnClickListener, ApiResultCallback {

    // 登录view
    private Button loginButton;
    /**
     * Username and password inputs of the password form; both feed the shared text watcher that
     * enables loginButton.
     */
    private EditText nameEdit, passwordEdit;

    private TextView forgetPwdView, changeLoginView;
    private ImageView wxLoginView;
    private ImageView qqLoginView;

    @BindView(R.id.login_mobile_register)
    TextView login_mobile_register;
    @BindView(R.id.mobile_register_view)
    LinearLayout mobile_register_view;
    @BindView(R.id.login_mobile_edt)
    EditText login_mobile_edt;
    @BindView(R.id.root_view)
    LinearLayout root_view;

    /**
     * Overwritten in onCreate from the "from" extra; onApiResult compares it against fixed page
     * keys to choose where to go after a password login. A missing extra makes it null, which
     * falls to the default branch because equals is called on the constants.
     */
    private String fromPage = "";// 从哪个页面跳转来的

    //第三方登录
    private String thirdName;
    /**
     * thirdName, thirdOpenId and thirdType are set by saveThirdPartyInfo just before
     * connectSignin, and read back in onApiResult when the server reports no account binding, to
     * be forwarded to BindingMobileActivity.
     */
    private String thirdOpenId;
    private String thirdType;
    private String userName;
    private String password;
    /**
     * Assigned only in the merchant-login branch of onClick.
     */
    private SharedPreferences skPrefs;

    private SignRequest signRequest;

    private LinearLayout loginLayout;
    private TextView registerView;
    private View bottomView;
    /**
     * Recomputed on every text change by onTextChanged, but applied to the avatar only in
     * updateHeadImage calls, mainly from the global layout listener set up by watchKeyboard.
     */
    private boolean showHeadImage = false;// 是否显示头像
    /**
     * savedUserName and savedUid are loaded once in onCreate from the "userInfo" preferences;
     * onTextChanged compares the typed name with savedUserName to decide whether the avatar
     * applies.
     */
    private String savedUserName;
    private String savedUid;
    private CircleImage userHeadImg;
    private RelativeLayout userImgItem;
    private LoadingDialog loadingDialog;
    private LinearLayout outerLayout;

    private CONFIG config;
    /**
     * Text color of loginButton in its disabled state: the config's mobile-phone-login color when
     * config has one, otherwise opaque white.
     */
    private int defaultTextColor;
    UMShareAPI umShareApi;
    /**
     * When true, the password form (root_view) is shown and the login button signs in with name
     * and password; when false, the mobile-number row is shown and the button opens the captcha
     * screen. It starts false, so the mobile-number form is the initial mode.
     */
    private boolean mobileMode = false;

    private CheckBox showPwdBox;
    /**
     * Set only when permissions are granted, together with umShareApi; QQ and WeChat clicks are
     * ignored while it is false, so loginWithThirdParty never runs before umShareApi exists.
     */
    private boolean umengReady = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Has to run before the bound fields are used further down (the text watcher on
        // login_mobile_edt and watchKeyboard on root_view).
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; onEvent receives ModelItem posts only between
        // the two.
        EventBus.getDefault().register(this);
        // The callback can run after the rest of onCreate, so umShareApi may still be null during
        // early clicks; onActivityResult checks it for null for the same reason.
        checkAndRequestPermissions(context.getString(R.string.permission_umeng_login), new PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                umengReady = true;
                umShareApi = UMShareAPI.get(LoginActivity.this);
            }

            @Override
            public void onPermissionsDenied() {
                new MessageToast(LoginActivity.this, context.getString(R.string.permission_umeng_login_denied)).show();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.GET_ACCOUNTS);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageLoader2.getBackgroundBitmap());
        loginLayout = (LinearLayout) findViewById(R.id.login_view);
        loginLayout.setBackgroundDrawable(bitmapDrawable);

        final TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.login_topview);
        topView.setBackgroundResource(R.color.translation);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        // Close button: finishes with the push-up animation, the same exit used by the back key
        // and most success paths.
        topView.setLeftBackImage(R.drawable.top_close, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
                hideKeyboard(nameEdit);
                LoginActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        topView.setRightType(TelnoTixTopView.RIGHT_TEXT);
        //切换手机登录
        topView.setRightText(R.string.login_pasw);
        // The listener sits on the whole top view; each tap flips mobileMode, swaps which form is
        // visible and sets the right-hand text to the other mode.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mobileMode){
                    mobileMode = true;
                    topView.setRightText(R.string.login_Password_no);
                    root_view.setVisibility(View.VISIBLE);
                    mobile_register_view.setVisibility(View.GONE);
                    login_mobile_register.setVisibility(View.GONE);
                    // setText fires the text watchers after mobileMode is already true, so the
                    // login button is re-evaluated by the password-form rule.
                    login_mobile_edt.setText("");
                }else{
                    mobileMode = false;
                    topView.setRightText(R.string.login_pasw);
                    root_view.setVisibility(View.GONE);
                    mobile_register_view.setVisibility(View.VISIBLE);
                    login_mobile_register.setVisibility(View.VISIBLE);
                }
            }
        });

        userImgItem = (RelativeLayout) findViewById(R.id.user_img_item);

        outerLayout = (LinearLayout) findViewById(R.id.ll_outer_login);//外部布局
        // On a fresh instance the field is always null here, so the dialog is always built;
        // onPause depends on it being non-null.
        if (loadingDialog == null){
            loadingDialog = LoadingDialog.createDialog(LoginActivity.this);
            loadingDialog.setMessage(context.getString(R.string.loading));
        }
        outerLayout.setVisibility(View.VISIBLE);

        userHeadImg = (CircleImage) findViewById(R.id.user_head_img);

        // Registering this activity as the ApiResultCallback routes both signin and connectSignin
        // replies to onApiResult.
        signRequest = new SignRequest(this);
        signRequest.addResponseListener(this);

        bottomView = findViewById(R.id.buttom_view);
        registerView = (TextView) findViewById(R.id.mobileregister_register);
        registerView.setOnClickListener(this);

        fromPage = getIntent().getStringExtra("from");
        loginButton = (Button) findViewById(R.id.login_login);
        nameEdit = (EditText) findViewById(R.id.login_name);
        passwordEdit = (EditText) findViewById(R.id.login_password);

        // All three inputs share this activity as their TextWatcher, so an edit in any of them
        // re-evaluates the login button for the current mode.
        nameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        login_mobile_edt.addTextChangedListener(this);

        forgetPwdView = (TextView) findViewById(R.id.login_getpassword);
        changeLoginView = (TextView) findViewById(R.id.tv_change_login);
        loginButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        changeLoginView.setOnClickListener(this);

        qqLoginView = (ImageView) findViewById(R.id.qq_login);
        wxLoginView = (ImageView) findViewById(R.id.wx_login);
        qqLoginView.setOnClickListener(this);
        wxLoginView.setOnClickListener(this);
        if (config != null && !TextUtils.isEmpty(config.getMobile_phone_login_bgcolor())) {
            defaultTextColor = Color.parseColor(config.getMobile_phone_login_bgcolor());
        } else {
            defaultTextColor = Color.parseColor("#ffffffff");
        }
        // The merchant-login entry is shown only when app_disable_sale is 0.
        if(sessionManager.getConfig().getApp_disable_sale() == 0){
            changeLoginView.setVisibility(View.VISIBLE);
        }else {
            changeLoginView.setVisibility(View.GONE);
        }

        // 显示/隐藏密码
        showPwdBox = findViewById(R.id.login_show_pwd);
        // Checked shows the password as plain text; unchecked masks it again.
        showPwdBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        savedUserName = SharedPrefsUtils.getString2(appContext, "userInfo", "name");
        savedUid = SharedPrefsUtils.getString2(appContext, "userInfo", "local_uid");

        // Prefilling the saved name fires onTextChanged, which sets showHeadImage when the name
        // matches and savedUid differs from ""; updateHeadImage below then applies it to the
        // avatar.
        nameEdit.setText(savedUserName);
        // root_view is the view that gets scrolled and bottomView is the element kept above the
        // keyboard.
        watchKeyboard(root_view, bottomView);
        updateHeadImage(showHeadImage);
    }

    @Override
    public void onClick(View v) {
        String userNameCannotBeEmpty = context.getString(R.string.register_user_name_cannot_be_empty);
        String passwordCannotBeEmpty = context.getString(R.string.register_password_cannot_be_empty);

        switch (v.getId()) {
            case R.id.login_getpassword:// 忘记密码
                startActivity(new Intent(LoginActivity.this, BackMobileActivity.class));
                break;
            case R.id.mobileregister_register:// 注册
                // Request code 1 is shared by registration, captcha and mobile binding;
                // onActivityResult treats any non-null data for it as a completed sign-in.
                startActivityForResult(new Intent(LoginActivity.this, GetCodeActivity.class), 1);
                break;
            case R.id.tv_change_login:// 商家登录
                // With merchant_join_close equal to 1, a stored merchant session (uid and sid both
                // non-empty in "sk_userInfo") opens the merchant main page after a flip animation,
                // and no session opens the merchant login screen. Any other value finishes this
                // screen and opens LoginSellerActivity.
                if(sessionManager.getConfig().getMerchant_join_close() == 1){
                    skPrefs = getSharedPreferences("sk_userInfo", MODE_PRIVATE);
                    String uid = skPrefs.getString("uid", "");
                    String sid = skPrefs.getString("sid", "");

                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sid)) {
                        final Intent intent = new Intent(LoginActivity.this, SK_TelnoTixMainActivity.class);
                        ViewFlipAnimator.flipOut(findViewById(R.id.login_view), getWindowManager(), new ViewFlipAnimator.FlipAnimationListener() {

                            @Override
                            public void onFlipEnd() {
                                // finish runs before startActivity and the do_nothing transition,
                                // so the flip is the only visible change; the "sk_login" post also
                                // reaches this activity's own onEvent.
                                LoginActivity.this.finish();
                                LoginActivity.this.startActivity(intent);
                                LoginActivity.this.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                                EventBus.getDefault().post(new ModelItem("sk_login"));
                            }
                        });
                    } else {
                    startActivity(new Intent(LoginActivity.this, SK_LoginActivity.class));
                    }
                } else {
                    finish();
                    startActivity(new Intent(LoginActivity.this, LoginSellerActivity.class));
                }
                break;
            case R.id.login_login:// 登录
                // mobileMode true means the password form is active, so this branch signs in with
                // name and password.
                if(mobileMode){
                    userName = nameEdit.getText().toString();
                    password = passwordEdit.getText().toString();
                    // Only empty strings are rejected here; the watchers already keep the button
                    // disabled unless the name is non-empty and the password has at least 6
                    // characters.
                    if ("".equals(userName)) { // 用户名不能为空
                        MessageToast toastEmpty = new MessageToast(LoginActivity.this, userNameCannotBeEmpty);
                        toastEmpty.setGravity(Gravity.CENTER, 0, 0);
                        toastEmpty.show();
                    } else if ("".equals(password)) {// 登录密码不能为空
                        MessageToast toastPwd = new MessageToast(LoginActivity.this, passwordCannotBeEmpty);
                        toastPwd.setGravity(Gravity.CENTER, 0, 0);
                        toastPwd.show();
                    } else {
                        // thirdLog is cleared and the name saved before the request is sent, so
                        // both are stored even if the server rejects the password.
                        SharedPrefsUtils.putBoolean(LoginActivity.this, "userInfo", "thirdLog", false);
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "name", nameEdit.getText().toString());
                        signRequest.signin("password", userName, password);
                        hideKeyboard(nameEdit);
                    }
                }else{  //手机登陆
                    // The captcha screen receives the number under "mobile" and reports back
                    // through request code 1.
                    if(isMobileNumber(login_mobile_edt.getText().toString())){
                        Intent intent=new Intent(LoginActivity.this, CaptchaImageActivty.class);
                        intent.putExtra("mobile",login_mobile_edt.getText().toString());
                        startActivityForResult(intent,1);
                    }else{
                        MessageToast toastPwd = new MessageToast(LoginActivity.this,"请输入正确的手机号");
                        toastPwd.setGravity(Gravity.CENTER, 0, 0);
                        toastPwd.show();
                    }
                }

                break;
            case R.id.qq_login: // QQ登录
                if (umengReady) {
                    loginWithThirdParty(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.wx_login: // 微信登录
                if (umengReady) {
                    loginWithThirdParty(SHARE_MEDIA.WEIXIN);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    /**
     * matches() anchors both ends, so the whole string must be 11 digits starting with 1:
     * "12345678901" passes, while "1234567890" (10 digits) and "22345678901" fail.
     */
    public static boolean isMobileNumber(String mobile) {
        Pattern p = Pattern.compile("(1)\\d{10}$");
        Matcher m = p.matcher(mobile);
        System.out.println(m.matches()+"---");
        return m.matches();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 未获得权限时 UMShareAPI 尚未创建
        if (umShareApi != null) {
            umShareApi.onActivityResult(requestCode, resultCode, data);
        }
        // Under code 1, any non-null data counts as success whatever the resultCode; null data
        // leaves this screen open.
        if (requestCode==1){
            if (data!=null){
                Intent intent = new Intent();
                intent.putExtra("signIn", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        }else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                String loginWelcome = context.getString(R.string.login_welcome);
                MessageToast mt = new MessageToast(LoginActivity.this, loginWelcome);
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                EventBus.getDefault().post(new ModelItem("refresh_price"));
                Intent intent = new Intent();
                intent.putExtra("signIn", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key lets the push-up exit animation replace the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ModelItem event) {
        // "frommobile" closes this screen as signed in with RESULT_OK; "sk_login" only closes it,
        // without setting a result.
        if ("frommobile".equals(event.getType())) {
            Intent intent = new Intent();
            intent.putExtra("signIn", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } else if ("sk_login".equals(event.getType())) {
            finish();
        }
    }

    /**
     * 监听键盘的弹出和隐藏
     *
     * @param mainView   根布局
     * @param dummyView  底部按钮
     */
    public void watchKeyboard(final View mainView, final View dummyView) {
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mainView.getWindowVisibleDisplayFrame(rect);
                // Height of the root view below the visible frame. For example, root height 1920
                // and rect.bottom 1200 leave 720 hidden, which counts as keyboard shown; 100 or
                // less counts as no keyboard.
                int mainInvisibleHeight = mainView.getRootView().getHeight() - rect.bottom;

                if (mainInvisibleHeight > 100) {// 显示键盘
                    int location[] = new int[2];
                    dummyView.getLocationInWindow(location);

                    // The unscrolled bottom edge of dummyView minus the visible bottom. For example,
                    // top 1500, height 100 and rect.bottom 1200 give a scroll of 400.
                    int srollHeight = (location[1] + dummyView.getHeight() + mainView.getScrollY()) - rect.bottom;
                    // Scrolls whenever the bottom view would be covered. Otherwise the
                    // view returns to 0 and the avatar row reappears.
                    if (srollHeight > 0) {
                        mainView.scrollTo(0, srollHeight);
                        // The avatar row is hidden only while the form is scrolled up and is shown
                        // again in both other branches.
                        userImgItem.setVisibility(View.INVISIBLE);
                    } else {
                        mainView.scrollTo(0, 0);
                        userImgItem.setVisibility(View.VISIBLE);
                    }
                } else {// 隐藏键盘
                    mainView.scrollTo(0, 0);
                    userImgItem.setVisibility(View.VISIBLE);
                }

                // Runs on every layout pass; this is where the showHeadImage value computed by
                // onTextChanged reaches the avatar.
                updateHeadImage(showHeadImage);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       // Here the text is still as it was before the edit, so afterTextChanged recomputes the same
       // rule with the new text and its result is the one that stays. Example: in password mode,
       // name "a" and password "12345" disable the button; typing a sixth password character
       // enables it.
       if(mobileMode){
           if (nameEdit.getText().toString().length() > 0 && passwordEdit.getText().toString().length() >= 6) {
               loginButton.setEnabled(true);
               loginButton.setTextColor(Color.parseColor("#ffffffff"));
           } else {
               loginButton.setEnabled(false);
               loginButton.setTextColor(defaultTextColor);
           }
       }else{
           if (login_mobile_edt.getText().toString().length() >= 11) {
               loginButton.setEnabled(true);
               loginButton.setTextColor(Color.parseColor("#ffffffff"));
           } else {
               loginButton.setEnabled(false);
               loginButton.setTextColor(defaultTextColor);
           }
       }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // showHeadImage becomes true only when the name is non-empty, equals savedUserName and
        // savedUid differs from "".
        if (nameEdit.getText().toString().length() > 0) {
            if (savedUserName.equals(nameEdit.getText().toString())) {
                if (savedUid != "") {
                    showHeadImage = true;
                } else {
                    showHeadImage = false;
                }
            } else {
                showHeadImage = false;
            }
        } else {
            showHeadImage = false;
        }
        if (mobileMode) {
            if (nameEdit.getText().toString().length() > 0 && passwordEdit.getText().toString().length() >= 6) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(defaultTextColor);
            }
        } else {
            // Mobile mode checks only the length here; the full pattern check with isMobileNumber
            // runs on click.
            if (login_mobile_edt.getText().toString().length() >= 11) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(defaultTextColor);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mobileMode) {
            if (nameEdit.getText().toString().length() > 0 && passwordEdit.getText().toString().length() >= 6) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(defaultTextColor);
            }
        } else {
            if (login_mobile_edt.getText().toString().length() >= 11) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(defaultTextColor);
            }
        }
    }

    private void updateHeadImage(boolean showHeadImage) {
        if (showHeadImage) {
            if (savedUid != "") {
                // The avatar bitmap comes from AvatarManager keyed by the saved uid.
                userHeadImg.setImageBitmap(AvatarManager.getInstance().getAvatar(savedUid));
                LogUtil.info("===runuser_head_img===");
            } else {
                userHeadImg.setImageBitmap(null);
            }
        } else {
            userHeadImg.setImageBitmap(null);
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        String loginInvalidPassword = context.getString(R.string.login_invalid_password);
        String loginWelcome = context.getString(R.string.login_welcome);
        // path tells which request answered: "user/signin" for password login, "connect/signin"
        // for third-party login.
        if (path.equals("user/signin")) {
            if (result.getSucceed() == 1) {
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                EventBus.getDefault().post(new ModelItem("refresh_price"));
                MessageToast mt = new MessageToast(LoginActivity.this, loginWelcome);
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
                // After a password login, fromPage picks the page that replaces this one; each
                // named page is started and this activity is finished with a right-push
                // transition. Any other value, including null, returns RESULT_OK with signIn true.
                if ("cart".equals(fromPage)) {
                    startActivity(new Intent(this, ShoppingCartActivity.class));// 购物车界面
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("orders_list".equals(fromPage)) {
                    startActivity(new Intent(this, OrderListActivity.class));
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("orders_detail".equals(fromPage)) {
                    Intent rootfrom = new Intent(this, OrderDetailActivity.class);
                    // Forwards the orderid extra this screen was started with to the order detail
                    // page.
                    rootfrom.putExtra("orderid", getIntent().getStringExtra("orderid"));
                    startActivity(rootfrom);// 订单界面
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("user_wallet".equals(fromPage)) {
                    startActivity(new Intent(this, MyPurseActivity.class));
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("user_address".equals(fromPage)) {
                    startActivity(new Intent(this, AddressManageActivity.class));
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("qrshare".equals(fromPage)) {
                    Intent rootfrom = new Intent(this, ShareQRCodeActivity.class);
                    rootfrom.putExtra("startType", 1);
                    startActivity(rootfrom);// 二维码页面
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("user_account".equals(fromPage)) { // 账户管理
                    startActivity(new Intent(this, AccountActivity.class));
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("user_password".equals(fromPage)) {
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else if ("user_center".equals(fromPage)){//登录之后进入会员中心
                    startActivity(new Intent(this, CustomerCenterActivity.class));
                    this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("signIn", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                // Posted after each successful password login, whichever branch above ran.
                EventBus.getDefault().post(new ModelItem("home_login"));
            } else {
                // A failed password login clears only the password, so the name stays for another
                // try.
                passwordEdit.setText("");
                MessageToast mt = new MessageToast(LoginActivity.this, loginInvalidPassword);
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            }
        } else if (path == "connect/signin") { // 第三方登录
            if (result.getSucceed() == 1) {
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                EventBus.getDefault().post(new ModelItem("refresh_price"));
                MessageToast mt = new MessageToast(LoginActivity.this, loginWelcome);
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
                Intent intent = new Intent();
                intent.putExtra("signIn", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            } else if (result.getErrorCodeText().equals("connect_no_userbind")) {
                LogUtil.info("key=value=" + thirdName);
                LogUtil.info("key=" + thirdOpenId);
                LogUtil.info("key=" + thirdType);
                LogUtil.error("key=value=" + thirdName);
                Intent intent = new Intent();
                intent.setClass(this, BindingMobileActivity.class);
                intent.putExtra("name", thirdName);
                intent.putExtra("openid", thirdOpenId);
                intent.putExtra("type", thirdType);
                startActivityForResult(intent, 1);
            } else {
                MessageToast mt = new MessageToast(LoginActivity.this, result.getErrorDesc());
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            }
        }
    }

    private void loginWithThirdParty(SHARE_MEDIA platform) {
        // First step of third-party login: OAuth authorization, whose onComplete passes unionid
        // and openid to fetchThirdPartyInfo, which fetches the profile and finally calls
        // connectSignin.
        umShareApi.doOauthVerify(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // app中获取openid是在complete回调函数中获取，data.get("openid")的值
                if (data != null) {
                    Set<Map.Entry<String, String>> entrySet = data.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    Map.Entry<String, String> entry = null;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        Object key = entry.getKey();
                        // 只记录键名，值中可能含有授权令牌
                        LogUtil.info("key=" + key);
                    }
                    // Both platforms read the same keys; the branches differ only in the platform
                    // passed on.
                    if (platform == SHARE_MEDIA.QQ) {
                        fetchThirdPartyInfo(platform, data.get("unionid"), data.get("openid"));
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        fetchThirdPartyInfo(platform, data.get("unionid"), data.get("openid"));
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    /**
     * Marks the session as a third-party login and keeps name, openId and type for onApiResult
     * before sending the sign-in request.
     */
    private void saveThirdPartyInfo(String name, String openId, String type, String unionId) {
        SharedPrefsUtils.putBoolean(LoginActivity.this, "userInfo", "thirdLog", true);
        thirdName = name;
        thirdOpenId = openId;
        thirdType = type;

        signRequest.connectSignin(name, openId, type, unionId);
    }

    private void fetchThirdPartyInfo(final SHARE_MEDIA platform, final String unionId, final String openId) {
        umShareApi.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // Continues only for action 2 with data; any other action or null data just logs
                // an error and sends no sign-in request.
                if (action == 2 && data != null) {
                    Set<Map.Entry<String, String>> entrySet = data.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    Map.Entry<String, String> entry = null;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        Object key = entry.getKey();
                        // 只记录键名，值中可能含有授权令牌
                        LogUtil.info("key2=" + key);
                    }
                    mapToJson(data);
                    // The whole profile map is stored as a JSON object string under "deviceInfo" /
                    // "profile".
                    SharedPrefsUtils.putString(LoginActivity.this, "deviceInfo", "profile", mapToJson(data).toString());

                    // Each platform stores its own name and avatar keys, and the type sent to the
                    // server is "sns_qq_app" or "sns_wechat_app".
                    if (platform == SHARE_MEDIA.QQ) {
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "myscreen_name", data.get("screen_name"));
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "qq_log_img", data.get("profile_image_url"));
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "qq_id", openId);
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "unionid", unionId);
                        saveThirdPartyInfo(data.get("screen_name"), openId, "sns_qq_app", unionId);
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "nick_name", data.get("nickname"));
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "wx_log_img", data.get("headimgurl"));
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "wx_id", openId);
                        SharedPrefsUtils.putString(LoginActivity.this, "userInfo", "unionid", unionId);
                        saveThirdPartyInfo(data.get("nickname"), openId, "sns_wechat_app", unionId);
                    }
                } else {
                    LogUtil.error("获取用户信息失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    /**
     * Builds a JSON object string by quoting every key and value with JSONObject.quote, so all
     * values become JSON strings. Example: a map with a=1 and b=x gives {"a":"1","b":"x"}; a null
     * value becomes the quoted string "null"; key order follows the map's iteration order.
     */
    public static String mapToJson(Map map) {
        String string = "{";
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pair = (Map.Entry) it.next();
            string += JSONObject.quote(String.valueOf(pair.getKey())) + ":";
            string += JSONObject.quote(String.valueOf(pair.getValue())) + ",";
        }
        // Drops the trailing comma after the last pair; an empty map never adds one and yields
        // "{}".
        string = (string.endsWith(",") ? string.substring(0, string.length() - 1) : string) + "}";
        return string;
    }
}
