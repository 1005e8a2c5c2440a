/*
 * Login screen with two modes: username and password, or phone number with a captcha step.
 * onCreate binds views, registers on EventBus and as the AccountManager response listener, may
 * open the lock screen, and initViews sets the title, the back button and the tab switching from
 * app config flags. Pressing login either calls signIn or opens the captcha screen with the phone
 * number. Either path then sends express-group users to the dispatch main screen and everyone else
 * to a user-info request, whose reply opens the shopkeeper main screen. EventBus events from the
 * lock flow can finish this screen or set the lockActive and lockCleared flags that onResume and
 * gotoShopkeeperMain read.
 */
package com.telnotix.module.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.enter.GalleryImageActivity;
import com.telnotix.module.enter.StartActivity;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.shopkeeper.hamster.lock.SK_LockActivity;
import com.telnotix.module.sign.settle.SettleInNowActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页面
 */
public class SK_LoginActivity extends BaseActivity implements View.OnClickListener, ApiResultCallback {
	private boolean autoLogin = false;

	/**
	 * Sends signIn and requestUserInfo; their replies come back through onApiResult because
	 * onCreate registers this activity as the response listener.
	 */
	private AccountManager loginHelper;

	//用户名和密码
	private EditText accountEdt;
	private EditText passwordEdt;
	private String username;
	private String password;
	private String mobile;

	private RelativeLayout userImgLayout;
	private CircleImage headImage;
	private SharedPreferences userPreferences;
	private SharedPreferences.Editor preferencesEditor;
	private TelnoTixApplication app;
	private Button loginButton;
	/**
	 * Read from the invalid_session extra; when true, Back opens HomeMainActivity without
	 * animation instead of only finishing.
	 */
	private boolean invalidSession = false; // 是否是无效会话

	@BindView(R.id.ordinary_login_view)
	LinearLayout ordinary_login_view;
	@BindView(R.id.phone_login_view)
	LinearLayout phone_login_view;

	@BindView(R.id.binding_mobile_edt)
	EditText binding_mobile_edt;

	@BindView(R.id.sk_login_phone_lin)
	LinearLayout sk_login_phone_lin;
	@BindView(R.id.sk_login_pasess_lin)
	LinearLayout sk_login_pasess_lin;

	@BindView(R.id.sk_login_phone)
	TextView sk_login_phone;
	@BindView(R.id.sk_login_pasess)
	TextView sk_login_pasess;

	@BindView(R.id.sk_login_phone_xian)
	View sk_login_phone_xian;
	@BindView(R.id.sk_login_pasess_xian)
	View sk_login_pasess_xian;

	@BindView(R.id.sk_login_text)
	TextView sk_login_text;

	@BindView(R.id.login_text_ruzhu)
	TextView login_text_ruzhu;


	/**
	 * Starts false, so onClick treats a press as phone login until the password tab sets this to
	 * true.
	 */
	private boolean passwordLogin = false;

	private String localUid;
	/**
	 * The "from" extra; gotoShopkeeperMain forwards it as msgfrom only when it is search,
	 * orders_list or goods_list.
	 */
	private String fromSource;
	private String keyword;
	private boolean pendingSwitch = false;
	/**
	 * True when the activity_name extra names GalleryImageActivity or StartActivity; initViews
	 * uses it to choose the left top-bar button and its action.
	 */
	private boolean fromStartScreen = false;
	/**
	 * Refreshed from the LockInfo lockState preference on every resume, so the Lockin extra read
	 * in onCreate is overwritten before onResume reads it.
	 */
	private Boolean lockedIn = false;
	/**
	 * Starts true; a LOCKDESTROY event sets it false for the rest of this activity's life.
	 */
	private Boolean lockActive = true;
	private String portType;

	private TelnoTixTopView topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_login_new);
		ButterKnife.bind(this);
		// Registration here is paired with unregister in onDestroy; events are accepted for the
		// whole lifetime in between.
		EventBus.getDefault().register(this);

		app = (TelnoTixApplication) getApplication();
		// Clears the application's logged-in flag on entry; only a successful flow that leaves
		// through a goto method moves on from here.
		app.setLoggedIn(false);

		loginHelper = new AccountManager(this);
		loginHelper.addResponseListener(this);

		invalidSession = getIntent().getBooleanExtra("invalid_session", false);

		// The null check guards both equals calls; any other activity name leaves fromStartScreen
		// false.
		if (getIntent().getStringExtra("activity_name") != null)
			fromStartScreen = getIntent().getStringExtra("activity_name").equals(GalleryImageActivity.class.getName()) ||
					getIntent().getStringExtra("activity_name").equals(StartActivity.class.getName());

		// When the stored lock state is on, the lock screen opens with request code 100; a
		// RESULT_OK from it finishes this screen in onActivityResult.
		if (SharedPrefsUtils.getBoolean2(SK_LoginActivity.this, "LockInfo", "lockState", false)) {
			Intent i = new Intent(SK_LoginActivity.this, SK_LockActivity.class);
			startActivityForResult(i, 100);
		}

		lockedIn = getIntent().getBooleanExtra("Lockin", false);
		// Runs after fromStartScreen is set, because initViews reads it to pick the back button.
		initViews();

		// Applied after initViews, so a dispatch or shopkeeper port_type overrides the title
		// initViews chose; an empty or unknown value keeps initViews' title and the visibility of
		// login_text_ruzhu.
		portType = getIntent().getStringExtra("port_type");
		if (!TextUtils.isEmpty(portType)) {
            if (portType.equals("dispatch")) {
                sk_login_text.setText(res.getString(R.string.dispatch_login_title));
                login_text_ruzhu.setVisibility(View.GONE);
            } else if (portType.equals("shopkeeper")) {
                sk_login_text.setText(res.getString(R.string.sk_login_title));
                login_text_ruzhu.setVisibility(View.VISIBLE);
            }
        }
	}

	public void initViews() {

		topView = (TelnoTixTopView) findViewById(R.id.login_topview);

		// Sale flag 0 gives the generic title and a visible left button. Otherwise there is no
		// left button, and the title comes from the shopkeeper flag, then the express flag; if
		// both are nonzero the layout's own title stays.
		if (app.getConfig().getApp_disable_sale() == 0) {
			sk_login_text.setText(res.getString(R.string.login_title));
			topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);

			if (fromStartScreen) {
				topView.setLeftBackImage(R.drawable.sk_home_change, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						// Stores module_o2o as module_id under all_app, then opens
						// HomeMainActivity with fromSK true.
						SharedPrefsUtils.putString(SK_LoginActivity.this, "all_app", "module_id", "module_o2o");
						Intent i = new Intent(SK_LoginActivity.this, HomeMainActivity.class);
						i.putExtra("fromSK",true);
						startActivity(i);
					}
				});
			} else {
				topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						hideKeyboard();
					}
				});
			}
		} else {
			topView.setLeftType(TelnoTixTopView.LEFT_NONE);


			if (app.getConfig().getApp_disable_shopkeeper() == 0) {
				sk_login_text.setText(res.getString(R.string.sk_login_sin));
			}else if (app.getConfig().getApp_disable_express() == 0){
				sk_login_text.setText(res.getString(R.string.sk_login_delivery));
			}
		}

		// Phone tab: clears passwordLogin so onClick validates binding_mobile_edt, shows the phone
		// form, and gives the phone tab the highlighted colour and visible marker.
		sk_login_phone_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordLogin = false;
				ordinary_login_view.setVisibility(View.GONE);
				phone_login_view.setVisibility(View.VISIBLE);

				sk_login_phone.setTextColor(getResources().getColor(R.color.public_theme_color_top_b));
				sk_login_phone_xian.setVisibility(View.VISIBLE);

				sk_login_pasess.setTextColor(getResources().getColor(R.color.my_black));
				sk_login_pasess_xian.setVisibility(View.INVISIBLE);
			}
		});

		// Password tab: the mirror of the phone tab; it sets passwordLogin so onClick validates
		// the username and password fields.
		sk_login_pasess_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ordinary_login_view.setVisibility(View.VISIBLE);
				phone_login_view.setVisibility(View.GONE);

				sk_login_pasess.setTextColor(getResources().getColor(R.color.public_theme_color_top_b));
				sk_login_pasess_xian.setVisibility(View.VISIBLE);
				sk_login_phone.setTextColor(getResources().getColor(R.color.my_black));
				sk_login_phone_xian.setVisibility(View.INVISIBLE);
				passwordLogin = true;
			}
		});

		login_text_ruzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到快店入驻页面。
				Intent in = new Intent(SK_LoginActivity.this, SettleInNowActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		localUid = SharedPrefsUtils.getString2(SK_LoginActivity.this, "userInfo", "local_uid");
		// sk_userInfo is the same preference file read again in onActivityResult and onApiResult
		// for "group"; onResume relies on this field being set here before it reads "uname".
		userPreferences = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		// 编辑模式
		preferencesEditor = userPreferences.edit();
		fromSource = getIntent().getStringExtra("from");
		keyword = getIntent().getStringExtra("keyword");
		// These views are looked up directly rather than bound, so hideKeyboard and onResume
		// depend on initViews having run first.
		loginButton = (Button) findViewById(R.id.login_login);

		accountEdt = (EditText) this.findViewById(R.id.login_name);
		passwordEdt = (EditText) this.findViewById(R.id.login_password);
		userImgLayout = (RelativeLayout) this.findViewById(R.id.user_img_item);
		headImage = (CircleImage) this.findViewById(R.id.user_head_img);
		// Only the login button routes to this activity's onClick; every other clickable view here
		// has its own listener.
		loginButton.setOnClickListener(this);

		if (passwordLogin) {
			TextUtils.isEmpty(passwordEdt.getText().toString());
		}
        passwordEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextUtils.isEmpty(s);
            }
        });
        binding_mobile_edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextUtils.isEmpty(s);
            }
        });

		// Checked shows the password as plain text, unchecked masks it again; only the
		// transformation changes, the text itself stays the same.
		CheckBox cb = (CheckBox) findViewById(R.id.login_show_pwd);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 明文
				} else {
					passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 密文
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		String error_name = res.getString(R.string.sk_username_cannot_be_empty);
		String error_pass = res.getString(R.string.sk_password_cannot_be_empty);
		String error_conn = res.getString(R.string.sk_api_cannot_be_empty);
		String reset_pws = res.getString(R.string.sk_check_the_network);
		String mobile_error = res.getString(R.string.sk_customer_address_wrong_mobile);

		// The field values are read fresh on each press, so the username, password and mobile
		// fields hold whatever was typed last, whichever tab is visible.
		if (v.getId() == R.id.login_login) {
			username = accountEdt.getText().toString();
			password = passwordEdt.getText().toString();
			mobile = binding_mobile_edt.getText().toString();

			if (passwordLogin) {
				// Only an exactly empty string is rejected; a value of spaces passes and is sent
				// as typed.
				if ("".equals(username)) {
					MessageToast toast = new MessageToast(SK_LoginActivity.this, error_name);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if ("".equals(password)) {
					MessageToast toast = new MessageToast(SK_LoginActivity.this, error_pass);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// The reply arrives in onApiResult under admin/user/signin.
					loginHelper.signIn("password", username, password);
					hideKeyboard();
				}
			}else {
				// The phone check is length only: a 10-character entry is rejected, while 11 or
				// more characters of any content are accepted.
				if (mobile.length() < 11) {
					MessageToast toast = new MessageToast(SK_LoginActivity.this, mobile_error);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// Request code 1 is used for the captcha step; onActivityResult continues the
					// login when it returns RESULT_OK.
					Intent intent = new Intent(SK_LoginActivity.this, SK_CaptchaImageActivty.class);
					intent.putExtra("value", mobile);
					startActivityForResult(intent, 1);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, including after returning from the lock screen, so a lock state
		// changed there is seen here.
		lockedIn = SharedPrefsUtils.getBoolean2(SK_LoginActivity.this, "LockInfo", "lockState", false);
		LogUtil.print("===sid=3=" + lockActive + "=" + lockedIn);
		// lockActive turns false only after a "LOCKDESTROY" event, which forces the else branch.
		// The else branch keeps any typed username when none is stored. Both branches empty the
		// password field: no password is kept, so the user types it.
		if (lockedIn && lockActive) {
			String uname = userPreferences.getString("uname", "");
			accountEdt.setText(uname);
			passwordEdt.setText("");
		} else {
			String uname = userPreferences.getString("uname", "");
			if (!TextUtils.isEmpty(uname)) {
				accountEdt.setText(uname);
			}
			passwordEdt.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Captcha success: the "express" group goes straight to dispatch main; any other group,
		// including an empty one, requests user info, and that reply is handled in onApiResult.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			try {
				SharedPreferences userPreferences = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
				String group = userPreferences.getString("group", "");

				if (!TextUtils.isEmpty(group) && group.equals("express")) {
					gotoDispatchMain();
				} else {
					loginHelper.requestUserInfo();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			finish();
			hideKeyboard();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; the super handler runs only for other keys.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (invalidSession) {
				Intent intent = new Intent(SK_LoginActivity.this, HomeMainActivity.class);
				intent.putExtra("clear_anime", true); // 设置无动画的启动模式
				startActivity(intent);
				finish();
				hideKeyboard();
			} else {
				finish(); // 返回上一个页面
				hideKeyboard();
			}
			return true; // 返回真表示返回键被屏蔽掉
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		accountEdt.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(accountEdt.getWindowToken(), 0);
	}

	/**
	 * Set by a LOCKCLEAR event and passed on as the lockclear extra when opening the shopkeeper
	 * main screen.
	 */
	private boolean lockCleared = false;

	/**
	 * The target class is loaded by name, so if it is absent this throws ClassNotFoundException,
	 * which every caller catches and prints without navigating. The sk_login event is posted after
	 * finish; this activity is still registered until onDestroy, so it receives the event too, but
	 * sk_login matches none of its branches.
	 */
	private void gotoShopkeeperMain() throws ClassNotFoundException {
		Intent intent = new Intent();
		intent.setClass(this, Class.forName("com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity"));
		if (getIntent().getBooleanExtra("from_shopgoods", false)) {
			intent.putExtra("from_shopgoods", true);
		}
		if (lockCleared) {
			intent.putExtra("lockclear", true);
		}
		intent.putExtra("signIn", true);
		// keyword is forwarded only for search; the other two sources send msgfrom alone, and any
		// other source sends neither.
		if ("search".equals(fromSource)) {
			intent.putExtra("msgfrom", fromSource);
			intent.putExtra("keyword", keyword);
		} else if ("orders_list".equals(fromSource)) {
			intent.putExtra("msgfrom", fromSource);
		} else if ("goods_list".equals(fromSource)) {
			intent.putExtra("msgfrom", fromSource);
		}

		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		EventBus.getDefault().post(new ModelItem("sk_login"));
	}

	/**
	 * Same by-name loading and event posting as gotoShopkeeperMain, but no extras are passed.
	 */
	private void gotoDispatchMain() throws ClassNotFoundException {
		Intent intent = new Intent();
		intent.setClass(this, Class.forName("com.telnotix.module.dispatch.activity.DispatchMainActivity"));
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		EventBus.getDefault().post(new ModelItem("sk_login"));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(ModelItem event) {
		if ("LOCKFINISH".equals(event.getType())) {
			finish();
		} else if ("LOCKDESTROY".equals(event.getType())) {
			lockActive = false;
		} else if ("LOCKCLEAR".equals(event.getType())) {
			lockCleared = true;
		} else if ("gotoMain".equals(event.getType())) {
			finish();
		}
	}

	@Override
	public void onApiResult(String method, String content, ApiResult result) {
		String sk_login_invalid = res.getString(R.string.sk_login_invalid);
		String sk_login_welcome = res.getString(R.string.sk_login_welcome);

		switch (method) {
			case "admin/user/signin":
				if (result.getSucceed() == 1) {
					try {
						SharedPreferences userPreferences = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
						String group = userPreferences.getString("group", "");
						// An express user goes to dispatch only when express is enabled; with
						// express disabled the sign-in succeeds but nothing is shown and the
						// screen stays open.
						if (!TextUtils.isEmpty(group) && group.equals("express")) {
							if (app.getConfig().getApp_disable_express() == 0) {
								MessageToast toast = new MessageToast(SK_LoginActivity.this, sk_login_welcome);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();

								gotoDispatchMain();
							}
						} else {
							// Any other group chains a userinfo request, and the login completes
							// in the admin/user/userinfo case below.
							loginHelper.requestUserInfo();
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					MessageToast toast = new MessageToast(SK_LoginActivity.this, sk_login_invalid);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			case "admin/user/userinfo":
				if (result.getSucceed() == 1) {
					try {
						// With the shopkeeper flag nonzero, a successful user-info reply shows no
						// toast and does not navigate.
						if (app.getConfig().getApp_disable_shopkeeper() == 0) {
							MessageToast toast = new MessageToast(SK_LoginActivity.this, sk_login_welcome);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

							gotoShopkeeperMain();
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					// On failure the server's own error description is shown instead of a fixed
					// string.
					MessageToast toast = new MessageToast(SK_LoginActivity.this, result.getErrorDesc());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			default:
				break;
		}
	}
}
