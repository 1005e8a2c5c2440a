/*
 * Shows the signed-in dispatch user's profile and sends each row to a screen that edits it.
 * onCreate binds the views, sets up the header, and fills the rows from a USER_INFO object cached
 * in shared preferences. onResume asks AccountManager for fresh user info and reads the lock and
 * fingerprint flags from the "LockInfo" preferences. Network answers come into onApiResult, keyed
 * by API path, and answers from launched screens come into onActivityResult, keyed by request
 * code. Changing the avatar runs pick or capture, then crop, then an update request, then a fresh
 * user-info request. Sign-out first sends an "offline" check-in, and only when that answers does
 * it ask AccountManager to sign out.
 */
package com.telnotix.module.dispatch.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.UserSession;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.PhotoPickerDialog;
import com.telnotix.module.dispatch.delivery.CheckinRequest;
import com.telnotix.module.dispatch.model.USER_INFO;
import com.telnotix.module.shopkeeper.hamster.activity.SK_BindingPhoneActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_ShowPhoneActivity;
import com.telnotix.module.shopkeeper.hamster.lock.SK_FingerPrintSettingActivity;
import com.telnotix.module.shopkeeper.hamster.lock.SK_LockFStartActivity;
import com.telnotix.module.shopkeeper.hamster.lock.SK_LockStartActivity;
import com.telnotix.utils.DrawableUtils;
import com.telnotix.utils.ImageUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心
 */
public class UserCenterActivity extends PermissionRequestActivity implements ApiResultCallback {
    /**
     * The generated binder fills these fields after setContentView; they stay null until
     * ButterKnife.bind runs.
     */
    @BindView(R.id.user_center_topview)
    TelnoTixTopView userCenterTopview;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.user_img_layout)
    LinearLayout userImgLayout;
    @BindView(R.id.user_username)
    TextView userUsername;
    @BindView(R.id.user_username_layout)
    LinearLayout userUsernameLayout;
    @BindView(R.id.user_level)
    TextView userLevel;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_phone_layout)
    LinearLayout userPhoneLayout;
    @BindView(R.id.user_emaill_layout)
    LinearLayout user_emaill_layout;
    @BindView(R.id.user_password_layout)
    LinearLayout userPasswordLayout;
    @BindView(R.id.user_email)
    TextView userEmail;
    @BindView(R.id.user_last_login_time)
    TextView userLastLoginTime;

    @BindView(R.id.user_sign_out)
    Button userSignOut;

    @BindView(R.id.user_nic_username)
    TextView user_nic_username;

    @BindView(R.id.user_user_nic_name_layout)
    LinearLayout user_user_nic_name_layout;// 昵称

    /**
     * Shows the fingerprint flag that onResume reads.
     */
    @BindView(R.id.tv_fingerprint_state)
    TextView tvFingerprintState;          // 指纹解锁的状态


    /**
     * Opened in initData; this screen writes to it only on a successful sign-out, when uid and sid
     * are cleared.
     */
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Refreshed in onResume from the "isFirst" flag; it picks which lock screen the lock row
     * opens.
     */
    private Boolean firstLaunch = true;
    private boolean lockEnabled;

    /**
     * Request codes that onActivityResult matches in its switch. They must stay distinct from each
     * other and from the literal 110 used for the phone and email screens.
     */
    private final int pickImageCode=1;
    private final int captureImageCode=2;
    private final int cropImageCode=3;
    /**
     * Found with findViewById rather than bound, so the listener for it is attached by hand in
     * initData.
     */
    private LinearLayout setLockLayout;


    /**
     * Set by cropImage just before the crop screen starts, and read back when the crop result
     * arrives, because the crop output is written to this fixed file.
     */
    private Uri cropUri;
    private Bitmap avatarBitmap;
    /**
     * Stays null when nothing is cached under "express"/"express_user"; openChangeName checks for
     * that.
     */
    private USER_INFO userInfo;

    private TextView lockStateText;
    final int changeNameCode = 4;
    final int changePhoneCode = 5;
    /**
     * Its user field being non-null is what the lock and fingerprint rows treat as being logged
     * in.
     */
    private AccountManager presenter;

    /**
     * Created on the first confirmed sign-out and reused after that, so its listener is registered
     * only once.
     */
    private CheckinRequest logoutHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_usercenter);
        // Binding must follow setContentView, and must come before initHeader, because initTopView
        // uses the bound userCenterTopview.
        ButterKnife.bind(this);
        initHeader();
        // initData must finish before onResume, which uses presenter and lockStateText.
        initData();
    }
    private void initHeader() {
        initTopView();
    }



    private void initData() {
        userPrefs = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        prefsEditor = userPrefs.edit();
        // The activity registers itself as the listener, so every AccountManager answer reaches
        // onApiResult.
        presenter = new AccountManager(this);
        presenter.addResponseListener(this);
        // The cached user fills the rows at once; the later user-info request refreshes only the
        // avatar.
        userInfo = (USER_INFO) SharedPrefsUtils.getObject(UserCenterActivity.this, "express", "express_user");
        if (userInfo != null) {
            displayAvatar(userInfo.getAvatarImg());
            userUsername.setText(userInfo.getUserName());
            LogUtil.print("userEmail===" + userInfo.getEmail());
            LogUtil.print("userEmail===" + userInfo.getMobile());

            // An empty nickname shows the same default text that the lock row uses.
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                user_nic_username.setText(R.string.sk_state_default);
            } else {
                user_nic_username.setText(userInfo.getNickname());
            }

            // The "未绑定" placeholder is compared again in onClick, so both strings must match
            // exactly for the row to choose the bind screen.
            if (TextUtils.isEmpty(userInfo.getEmail())) {
                userEmail.setText("未绑定");
            } else {
                userEmail.setText(userInfo.getEmail());
            }
            if (TextUtils.isEmpty(userInfo.getMobile())) {
                userPhone.setText("未绑定");
            } else {
                userPhone.setText(userInfo.getMobile());
            }
            userInfo.getMobile();
            userLastLoginTime.setText(userInfo.getLastLoginTime());
            userLevel.setText(userInfo.getRole_name());
        }


        // This text view and the set_lock layout below are found directly, not through the binder.
        lockStateText = (TextView) findViewById(R.id.tv_state);


        setLockLayout = (LinearLayout) findViewById(R.id.set_lock);
        setLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded user, a centered toast is shown instead of opening a lock
                // screen.
                if(presenter.user!=null){
                    // The first-launch setup screen opens until the "isFirst" flag becomes false,
                    // and after that the normal lock screen opens.
                    if (firstLaunch) {
                        Intent intent = new Intent(UserCenterActivity.this, SK_LockFStartActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserCenterActivity.this, SK_LockStartActivity.class);
                        startActivity(intent);
                    }
                }else{
                    String msg = resources.getString(R.string.sk_please_logoradd);
                    MessageToast mToast = new MessageToast(UserCenterActivity.this, msg);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, so returning from an edit screen re-fetches the user
        // and the avatar.
        presenter.requestUserInfo();
        // Defaults apply when a key is missing: the lock is off and this counts as a first launch.
        lockEnabled = SharedPrefsUtils.getBoolean2(UserCenterActivity.this, "LockInfo", "lockState", false);
        firstLaunch = SharedPrefsUtils.getBoolean2(UserCenterActivity.this, "LockInfo", "isFirst", true);
        // First launch takes priority over the lock flag; for example, isFirst true with lockState
        // true still shows the default text.
        if (firstLaunch) {
            lockStateText.setText(resources.getString(R.string.sk_state_default));

        } else if (lockEnabled) {
            lockStateText.setText(resources.getString(R.string.sk_state_on));
        } else {
            lockStateText.setText(resources.getString(R.string.sk_state_off));
        }

//      指纹开
        boolean isFinger = SharedPrefsUtils.getBoolean2(UserCenterActivity.this, "LockInfo", "FINGEROPEN", false);
        // When the fingerprint flag is off, the default text is shown rather than the "off" text.
        if (isFinger) {
            tvFingerprintState.setText(resources.getString(R.string.sk_state_on));
        } else {

            tvFingerprintState.setText(resources.getString(R.string.sk_state_default));
        }
    }


    @Override
    public void initTopView() {
        super.initTopView();
        // The back arrow returns the same type "0" result as the hardware back key in onKeyDown.
        userCenterTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "0");
                setResult(RESULT_OK, intent);
                UserCenterActivity.this.finish();
            }
        });
        userCenterTopview.setRightType(TelnoTixTopView.RIGHT_NONE);
        userCenterTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        userCenterTopview.setTitleText(R.string.dispatch_user_center);
    }


    /**
     * Called through the generated binder's debouncing listeners; the id list here has to match
     * the ids wired there.
     */
    @OnClick({R.id.user_img_layout, R.id.user_username_layout, R.id.user_phone_layout,R.id.user_password_layout, R.id.user_sign_out,R.id.user_user_nic_name_layout,R.id.set_fingerprint_lock,R.id.user_emaill_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_img_layout:
                showAvatarPicker();
                break;
            case R.id.user_username_layout:
                openUsernameEditor();
                break;
            case R.id.user_password_layout:
                openChangePassword();
                break;
            case R.id.user_phone_layout:
                // The shown text decides the flow. The placeholder opens the binding screen; a
                // real number opens the display screen for result 110, which re-fetches user info
                // when it returns.
                if (userPhone.getText().toString().equals("未绑定")) {
                    Intent intent = new Intent(UserCenterActivity.this, SK_BindingPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mobile");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserCenterActivity.this, SK_ShowPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mobile");
                    intent.putExtra("phone", presenter.user.getMobile());
                    startActivityForResult(intent, 110);
                }
                break;
            case R.id.user_emaill_layout:// 邮箱
                // Email reuses the phone screens with type "staff_modify_mail", and passes the
                // address under the "phone" key.
                if (userEmail.getText().toString().equals("未绑定")) {
                    Intent intent = new Intent(UserCenterActivity.this, SK_BindingPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mail");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserCenterActivity.this, SK_ShowPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mail");
                    intent.putExtra("phone", presenter.user.getEmail());
                    startActivityForResult(intent, 110);
                }


                break;
            case R.id.user_sign_out:
                showSignOutDialog();
                break;
            case R.id.user_user_nic_name_layout:
                openChangeName();
                break;
            case R.id.set_fingerprint_lock://设置指纹
                // Requires a loaded user. The permission request and the settings screen are
                // reached only on API 23 and above.
                if (presenter.user != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkAndRequestPermissions(resources.getString(R.string.permission_finger_print), new PermissionRequestActivity.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                Intent intent = new Intent(UserCenterActivity.this, SK_FingerPrintSettingActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onPermissionsDenied() {
                            }
                        },Manifest.permission.USE_FINGERPRINT);
                    }
                } else {
                    String msg = resources.getString(R.string.sk_please_logoradd);
                    MessageToast mToast = new MessageToast(this, msg);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                break;

        }
    }

    private void showAvatarPicker() {

        final PhotoPickerDialog photoDialog = new PhotoPickerDialog(UserCenterActivity.this);
        // Each choice asks for its permissions first; the dialog stays open if the permission is
        // denied.
        photoDialog.cameraItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndRequestPermissions(resources.getString(R.string.permission_camera_and_write_storage), new PermissionRequestActivity.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture is saved as <uid>.jpg in the external storage root, and
                        // onActivityResult rebuilds the same path, so the two must stay in step.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), UserSession.getInstance().getUid() + ".jpg")));
                        startActivityForResult(intent, captureImageCode);
                        photoDialog.dismiss();
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        photoDialog.albumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndRequestPermissions(resources.getString(R.string.permission_write_storage), new PermissionRequestActivity.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pickImageCode);
                        photoDialog.dismiss();
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        photoDialog.show();
    }

    /**
     * Passes the current nickname, or null when nothing was cached, and expects the new name back
     * under "username".
     */
    private void openChangeName() {
        Intent intent = new Intent(UserCenterActivity.this, DispatchChangeNameActivity.class);
        intent.putExtra("username", userInfo != null ? userInfo.getNickname() : null);
        startActivityForResult(intent, changeNameCode);
    }

    private void openUsernameEditor() {
    }

    private void openChangePassword() {
        Intent inChangePassword = new Intent(this, DispatchChangePasswordActivity.class);
        this.startActivity(inChangePassword);
    }

    /**
     * Confirming does not sign out directly. It sends an "offline" check-in, and the sign-out
     * follows from that answer in onApiResult.
     */
    private void showSignOutDialog() {
        Context languageContext = this.getBaseContext();
        Resources languageResource = languageContext.getResources();
        String headerTitle = languageResource.getString(R.string.sk_main_exit);
        String content = languageResource.getString(R.string.sk_main_exit_content);
        final MyDialog mMyDialog = new MyDialog(this,headerTitle,content, MyDialog.DialogStyle.TELNOTIX_ADMIN);
        mMyDialog.show();
        mMyDialog.noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mMyDialog.dismiss();

            }
        });
        mMyDialog.yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mMyDialog.dismiss();
                //签出配送
                if (logoutHelper == null) {
                    logoutHelper = new CheckinRequest(UserCenterActivity.this);
                    logoutHelper.addResponseListener(UserCenterActivity.this);
                }

                logoutHelper.checkin("offline");
            }
        });
    }

    /**
     * Asks an external crop app for a 3:3 region scaled to 300x300, written to a fixed temp file
     * that each crop overwrites. If no app handles the action, the exception is printed and the
     * avatar flow stops.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        cropUri = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/cityo2o_admin_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        try {
            startActivityForResult(intent, cropImageCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the bounds first, then picks the larger ceil ratio against 600 as the sample size.
     * For example, 1800x1200 gives ratios 3 and 2, so inSampleSize is 3; 500x400 gives 1 and 1, so
     * it keeps the default.
     */
    private void saveAvatar(String filePath) {
        // 读取图片到Bitmap
        BitmapFactory.Options op = new BitmapFactory.Options();
        int maxSize = 600;
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, op);
        int widthRatio = (int) Math.ceil(op.outWidth / (double) maxSize);
        int heightRatio = (int) Math.ceil(op.outHeight / (double) maxSize);
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio >= heightRatio) {
                op.inSampleSize = widthRatio;
            } else {
                op.inSampleSize = heightRatio;
            }
        }
        op.inJustDecodeBounds = false;
        avatarBitmap = BitmapFactory.decodeFile(filePath, op);
        // Sends the file path as "avatar_img"; the answer comes back as "admin/user/update".
        this.presenter.updateUserInfo("avatar_img", filePath);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case pickImageCode:
                if (resultCode == RESULT_OK && data != null) {
                    // A pick without data, or a cancelled pick, stops the flow here.
                    cropImage(data.getData());
                }
                break;
            case captureImageCode:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the capture path from the current uid, the same one passed as
                    // EXTRA_OUTPUT.
                    cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + UserSession.getInstance().getUid() + ".jpg")));
                }
                break;
            case cropImageCode:
                LogUtil.print("我被执行1");
                if (resultCode == RESULT_OK) {
                    LogUtil.print("我被执行2");
                    // The path comes from cropUri, so the returned data is not read.
                    if (cropUri != null) {
                        LogUtil.print("我被执行3");
                        saveAvatar(ImageUtils.getPathFromUri(this, cropUri));
                    }
                }
                break;
            case changeNameCode:
                if (resultCode == RESULT_OK) {
                    // The name screen returns the new nickname under "username", which is shown
                    // without a new request.
                    user_nic_username.setText(data.getStringExtra("username"));
                }
                break;
            case changePhoneCode:
                if (resultCode == RESULT_OK) {
                    userPhone.setText(data.getStringExtra("phone"));
                }
                break;
            // Runs whatever the result code, so user info is re-fetched even after a cancel.
            case 110:
                this.presenter.requestUserInfo();
                break;
        }
        // The superclass sees every result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApiResult(String api, String json, ApiResult result) {
        switch (api) {
            case "admin/user/signout":// 登出
                // On success the lock flag is reset and module_id is set before leaving the
                // screen.
                if (result.getSucceed() == 1) {
                    SharedPrefsUtils.putBoolean(this, "LockInfo", "lockState", false);
                    SharedPrefsUtils.putString(this,"all_app","module_id","module_o2o");

                    try {
                        // When the config value is 0, the home screen opens, a ModelItem("ME")
                        // event is posted and uid and sid are cleared; otherwise the login screen
                        // opens.
                        if(app.getConfig().getApp_disable_sale()==0){
                            Intent intent = new Intent(this, Class.forName("com.telnotix.module.home.HomeMainActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            EventBus.getDefault().post(new ModelItem("ME"));
                            prefsEditor.putString("uid", "").putString("sid", "").commit();
                        }else {
                            Intent intent = new Intent(this, Class.forName("com.telnotix.module.sign.SK_LoginActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        // Reached only if Class.forName succeeded. Both branches then return type
                        // "1" and finish.
                        Intent intent = new Intent();
                        intent.putExtra("type", "1");
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = resources.getString(R.string.sk_center_signout_toast);
                    MessageToast mToast = new MessageToast(this, msg);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
                break;

            case "admin/user/update":
                if (result.getSucceed() == 1) {
                    // 更换图片之后重新获取一次用户信息
                    presenter.requestUserInfo();
                }
                break;
            // Only the avatar is refreshed from the new info. The text rows keep what
            // initData set from the cache.
            case "admin/user/userinfo":
                // Avatar URL comes from presenter.user here, while initData used the cached
                // USER_INFO.
                if (result.getSucceed() == 1) {
                    LogUtil.print("displayUserImage===" + presenter.user.getAvatar());
                    displayAvatar(presenter.user.getAvatar());
                }
                break;
            // The sign-out request is sent as soon as the check-in answers, without looking at its
            // result.
            case "admin/express/user/checkin":
                //签出
                presenter.signOut();
                break;
        }
    }

    /**
     * Only back is consumed; other keys get the default handling. Back returns type "0".
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("type", "0");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 显示图片方法
     *
     * @param avatar 头像链接
     */
    public void displayAvatar(String avatar) {
        ImageLoader.getInstance().displayImage(avatar, userImg, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Drawable mDrawable = DrawableUtils.getDrawable(UserCenterActivity.this, R.drawable.dispatch_icon_avater);
                userImg.setImageDrawable(mDrawable);
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                if (bitmap == null) {
                    Drawable mDrawable = DrawableUtils.getDrawable(UserCenterActivity.this, R.drawable.dispatch_icon_avater);
                    userImg.setImageDrawable(mDrawable);
                } else {
                    Drawable mDrawable = DrawableUtils.bitmapToDrawable(UserCenterActivity.this, bitmap);
                    userImg.setImageDrawable(mDrawable);
                }
            }
            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }
}
