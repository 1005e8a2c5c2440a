/*
 * Shows the signed-in user's profile and lets the user edit the nickname, bound phone and mail,
 * password and avatar, open the screen-lock and fingerprint-lock settings, and sign out. A single
 * UserController, created in onCreate with this activity as its listener, reports requestUserInfo,
 * updateUser and signOut results to onResponse, which switches on the request path and reads the
 * profile from presenter.userInfo. onActivityResult routes child screens by request code: 1 album,
 * 2 camera, 3 crop, 110 phone or mail binding, 1001 nickname. Lock labels are reread from the
 * LockInfo preferences on every onResume, so changes made in the lock screens show on return.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.PermissionRequestSKActivity;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.PhotoPickerDialog;
import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopkeeper.component.api.DeviceInfoRequest;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.UserController;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.lock.SK_FingerPrintSettingActivity;
import com.telnotix.module.shopkeeper.hamster.lock.SK_LockFStartActivity;
import com.telnotix.module.shopkeeper.hamster.lock.SK_LockStartActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.ImageUtils;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户中心
 */
public class SK_CustomerCenterActivity extends PermissionRequestSKActivity implements View.OnClickListener, ResponseListener {
    /**
     * The lock click handlers treat a null presenter.userInfo as not logged in and show a prompt
     * instead of opening the lock screens.
     */
    private UserController presenter;
    /**
     * Editor over userPreferences, used at sign-out to blank the stored uid and sid.
     */
    private SharedPreferences.Editor prefsEditor;

    //锁屏
    private LinearLayout setLockLayout;
    //指纹锁
    private LinearLayout setFingerprintLockLayout;
    //app锁屏
    private boolean lockEnabled;
    //指纹锁
    private TextView fingerprintStateText;
    /**
     * Screen-lock label set in onResume: the default label while the lock has never been set up,
     * otherwise on or off.
     */
    private TextView lockStateText;
    private LinearLayout avatarLayout;
    private PhotoPickerDialog avatarPickDialog;
    private CircleImage avatarImage;

    /**
     * Set by cropAvatar to the file the crop activity writes, and read back when request code 3
     * returns, so it must be assigned before the crop result arrives.
     */
    private Uri cropTempUri;
    /**
     * Downscaled copy of the chosen avatar, decoded in uploadAvatar and put into avatarImage only
     * when the admin/user/update response succeeds.
     */
    private Bitmap avatarBitmap;
    private TextView topViewText;
    private TextView nameText;
    private TextView nicknameText;
    private TextView mailText;
    private TextView lastLoginText;
    private TextView groupText;
    private TextView bindPhoneText;
    private TextView bindMailText;
    private TextView changePasswordText;
    private LinearLayout nameLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout bindPhoneLayout;
    private LinearLayout bindMailLayout;
    private LinearLayout changePasswordLayout;
    private ImageView backButton;
    private ConfirmDialog exitDialog;
    private Button exitButton;

    /**
     * Mirrors the LockInfo isFirst flag and is reloaded in onResume; while true, tapping the lock
     * row opens SK_LockFStartActivity instead of SK_LockStartActivity.
     */
    private Boolean lockFirstRun = true;


    /**
     * Sets the layout, builds the controller once and registers this activity as its listener,
     * then binds views before requesting user info because onResponse writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_customer_center);
        prefsEditor = userPreferences.edit();
        // The null check keeps one controller and one listener registration for this instance.
        if (presenter == null) {
            presenter = new UserController(this);
            presenter.addListener(this);
        }

        bindViews();
        presenter.requestUserInfo(sessionId);

    }

    /**
     * Refreshes both lock labels from the LockInfo preferences each time the screen comes to the
     * front, for example after the lock or fingerprint setting screens close.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //屏幕锁设置
        lockEnabled = SharedPrefsUtils.getBoolean2(SK_CustomerCenterActivity.this, "LockInfo", "lockState", false);
        lockFirstRun = SharedPrefsUtils.getBoolean2(SK_CustomerCenterActivity.this, "LockInfo", "isFirst", true);
        // isFirst takes priority: while it is true the default label shows even if lockState is
        // true.
        if(lockFirstRun){
            lockStateText.setText(resources.getString(R.string.sk_state_default));
        }else{
            if (lockEnabled) {
                lockStateText.setText(resources.getString(R.string.sk_state_on));
            } else {
                lockStateText.setText(resources.getString(R.string.sk_state_off));
            }
        }


        //指纹锁设置
        if(SharedPrefsUtils.getBoolean2(SK_CustomerCenterActivity.this, "LockInfo", "FINGEROPEN", false)){
            // The fingerprint row has only two labels: on when FINGEROPEN is true, otherwise the
            // default label rather than off.
            fingerprintStateText.setText(resources.getString(R.string.sk_state_on));
        }else{
            fingerprintStateText.setText(resources.getString(R.string.sk_state_default));
        }
    }

    /**
     * 初始化视图
     */
    private void bindViews() {
        // Looks up every view used later; the nickname, phone, mail, password, avatar, back and
        // exit rows share this activity's onClick, while the two lock rows get their own
        // listeners.
        topViewText = (TextView) findViewById(R.id.top_view_text);

        nameText = (TextView) findViewById(R.id.tv_center_name);
        nicknameText = (TextView) findViewById(R.id.tv_center_nickname);
        groupText = (TextView) findViewById(R.id.tv_center_group);
        mailText = (TextView) findViewById(R.id.tv_center_mail);
        lastLoginText = (TextView) findViewById(R.id.tv_center_last_login);
        bindPhoneText = (TextView) findViewById(R.id.tv_center_bind_phone);
        bindMailText = (TextView) findViewById(R.id.tv_center_bind_mail);
        changePasswordText = (TextView) findViewById(R.id.tv_center_change_password);

        nameLayout = (LinearLayout) findViewById(R.id.ll_center_name);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_center_nickname);
        nicknameLayout.setOnClickListener(this);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_center_bind_phone);
        bindPhoneLayout.setOnClickListener(this);
        bindMailLayout = (LinearLayout) findViewById(R.id.ll_center_bind_mail);
        bindMailLayout.setOnClickListener(this);
        changePasswordLayout = (LinearLayout) findViewById(R.id.ll_center_change_password);
        changePasswordLayout.setOnClickListener(this);

        avatarLayout = (LinearLayout) findViewById(R.id.customercenter_layout_img);
        avatarLayout.setOnClickListener(this);
        avatarImage = (CircleImage) findViewById(R.id.customercenter_img);

        //屏幕锁设置
        lockStateText = (TextView) findViewById(R.id.tv_state);
        setLockLayout = (LinearLayout) findViewById(R.id.set_lock);
        setLockLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null userInfo means the profile has not been loaded, so a centered prompt is
                // shown instead of opening a lock screen.
                if (presenter.userInfo != null) {
                    // Uses the flag cached by the last onResume to choose the first-time setup
                    // screen or the normal lock screen.
                    if(lockFirstRun){
                        Intent intent = new Intent(SK_CustomerCenterActivity.this, SK_LockFStartActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SK_CustomerCenterActivity.this, SK_LockStartActivity.class);
                        startActivity(intent);
                    }

                } else {
                    String infoMag = resources.getString(R.string.sk_please_logoradd);
                    MessageDialog dialog = new MessageDialog(SK_CustomerCenterActivity.this, infoMag);
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }

            }
        });

        //指纹锁设置
        fingerprintStateText = (TextView) findViewById(R.id.tv_fingerprint_state);
        setFingerprintLockLayout = (LinearLayout) findViewById(R.id.set_fingerprint_lock);
        setFingerprintLockLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.userInfo != null) {
                    //指纹锁设置

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On Android M and later the fingerprint settings screen opens only after
                        // USE_FINGERPRINT is granted; a denial leaves the screen as it is.
                        checkAndRequestPermissions(resources.getString(R.string.permission_finger_print), new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                Intent intent = new Intent(SK_CustomerCenterActivity.this, SK_FingerPrintSettingActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionsDenied() {

                            }
                        }, Manifest.permission.USE_FINGERPRINT);
                    }

                } else {
                    String infoMag = resources.getString(R.string.sk_please_logoradd);
                    MessageDialog dialog = new MessageDialog(SK_CustomerCenterActivity.this, infoMag);
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }
            }
        });


        topViewText.setText(resources.getText(R.string.sk_custom_center));
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.exit_login);
        exitButton.setOnClickListener(this);
    }


    /**
     * Handles the rows registered in bindViews by view id; the phone and mail rows choose the
     * binding screen or the display screen by comparing the row text to the unbound placeholder
     * that onResponse writes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.ll_center_nickname:
                // Passes the current nickname text under user_name; the result comes back as
                // request 1001 carrying the edited name under the same key.
                Intent usernameIntent = new Intent(this, SK_ChangeUsernameActivity.class);
                usernameIntent.putExtra("user_name", nicknameText.getText().toString());
                startActivityForResult(usernameIntent, 1001);
                break;
            case R.id.ll_center_bind_phone:
                // If the text is still the placeholder no phone is bound and the binding screen
                // opens; otherwise the show screen gets the mobile. Both use request 110, which
                // reloads user info on return.
                if (bindPhoneText.getText().toString().equals("未绑定")) {
                    Intent intent = new Intent(this, SK_BindingPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mobile");
                    startActivityForResult(intent,110);
                } else {
                    Intent intent = new Intent(this, SK_ShowPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mobile");
                    intent.putExtra("phone", presenter.userInfo.getMobile());
                    startActivityForResult(intent,110);
                }
                break;
            case R.id.ll_center_bind_mail:
                if (bindMailText.getText().toString().equals("未绑定")) {
                    Intent intent = new Intent(this, SK_BindingPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mail");
                    startActivityForResult(intent,110);
                } else {
                    // Same flow as the phone row with the staff_modify_mail type; the email is
                    // passed under the phone extra key, the key the show screen is given in both
                    // cases.
                    Intent intent = new Intent(this, SK_ShowPhoneActivity.class);
                    intent.putExtra("type", "staff_modify_mail");
                    intent.putExtra("phone", presenter.userInfo.getEmail());
                    startActivityForResult(intent,110);
                }
                break;
            case R.id.ll_center_change_password:
                Intent intent = new Intent(this, SK_ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.customercenter_layout_img:
                // A new picker dialog is built on each tap; its camera and album buttons each
                // request permissions first and dismiss the dialog only after launching their
                // intent.
                avatarPickDialog = new PhotoPickerDialog(this);
                avatarPickDialog.cameraButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        checkAndRequestPermissions(resources.getString(R.string.permission_camera_and_write_storage), new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                // The camera writes the photo to userId.jpg in external storage;
                                // onActivityResult for request 2 rebuilds the same path to crop
                                // it, so both paths must stay in step.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                //下面这句指定调用相机拍照后的照片存储的路径

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), userId + ".jpg")));
                                startActivityForResult(intent, 2);
                                avatarPickDialog.dismissDialog();
                            }

                            @Override
                            public void onPermissionsDenied() {

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    }
                });
                avatarPickDialog.albumButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        checkAndRequestPermissions(resources.getString(R.string.permission_write_storage), new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                // Picks from the external images collection; the chosen URI comes
                                // back in data for request 1.
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 1);
                                avatarPickDialog.dismissDialog();
                            }

                            @Override
                            public void onPermissionsDenied() {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                });
                avatarPickDialog.showDialog();
                break;
            case R.id.exit_login:
                // Sign-out is two-step: the confirm dialog's ok button sends signOut, and the
                // cleanup happens in onResponse on the admin/user/signout path.
                String title = getBaseContext().getResources().getString(R.string.sk_main_exit);
                String msg = getBaseContext().getResources().getString(R.string.sk_main_exit_content);
                exitDialog = new ConfirmDialog(this, title, msg);
                exitDialog.showDialog();
                exitDialog.cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismissDialog();

                    }
                });

                exitDialog.okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismissDialog();
                        presenter.signOut(sessionId);

                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Dispatches controller results by API path. The profile path fills the views from
     * presenter.userInfo, using the default label for an empty nickname and the unbound
     * placeholder for an empty mobile or email; a failed profile response leaves the views
     * untouched. The update path shows the avatar bitmap and a success message, or the server's
     * error description.
     */
    @Override
    public void onResponse(String path, String body, ApiResponse response, ApiRequest request) {
        switch (path) {
            case "admin/user/userinfo":
                if (response.getSucceed() == 1) {

                    ImageLoader2.getInstance().displayImage(avatarImage, presenter.userInfo.getAvatar(), ImageLoader2.TYPE_AVATAR);
                    nameText.setText(presenter.userInfo.getName());
                    mailText.setText(presenter.userInfo.getEmail());
                    lastLoginText.setText(presenter.userInfo.getLastLogin());
                    groupText.setText(presenter.userInfo.getGroup());
                    if (TextUtils.isEmpty(presenter.userInfo.getNickname())) {
                        nicknameText.setText(R.string.sk_state_default);
                    } else {
                        nicknameText.setText(presenter.userInfo.getNickname());
                    }
                    if (TextUtils.isEmpty(presenter.userInfo.getMobile())) {
                        bindPhoneText.setText("未绑定");
                    } else {
                        bindPhoneText.setText(presenter.userInfo.getMobile());
                    }
                    if (TextUtils.isEmpty(presenter.userInfo.getEmail())) {
                        bindMailText.setText("未绑定");
                    } else {
                        bindMailText.setText(presenter.userInfo.getEmail());
                    }
                }
                break;
            case "admin/user/update":
                if (response.getSucceed() == 1) {
                    // avatarBitmap was decoded before the upload was sent, so the new avatar is
                    // shown only after the server accepts it.
                    avatarImage.setImageBitmap(avatarBitmap);
                    MessageDialog dialog = new MessageDialog(this, R.string.sk_editsuccess);
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                } else {
                    MessageDialog dialog = new MessageDialog(this, response.getErrorDesc());
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }
                break;
            case "admin/user/signout":
                if (response.getSucceed() == 1) {

                    //退出登录的同时关闭app锁
                    SharedPrefsUtils.putBoolean(this, "LockInfo", "lockState", false);
                    // Sign-out cleanup: the app lock is switched off, module_id is reset to
                    // module_o2o and sound is re-enabled on the application object.
                    SharedPrefsUtils.putString(this, "all_app", "module_id", "module_o2o");
                    TelnoTixApplication application = (TelnoTixApplication) this.getApplication();
                    application.soundEnabled = true;
                    //退出登录,清空uid,sid
                    prefsEditor.putString("uid", "");
                    // uid and sid are blanked rather than removed, and commit() writes them
                    // synchronously before the next screen starts.
                    prefsEditor.putString("sid", "");
                    prefsEditor.commit();

                    // Device info is uploaded again after the session is cleared, then an
                    // AddressChangedEvent tagged exit is posted for any EventBus subscribers.
                    DeviceInfoRequest deviceRequest = new DeviceInfoRequest(this);
                    deviceRequest.uploadDeviceInfo();

                    EventBus.getDefault().post(new AddressChangedEvent("exit"));

                    Intent intent = null;
                    try {
                        // When getApp_disable_sale() is 0 the user goes to the home screen,
                        // otherwise to the login screen; both are found by class name and started
                        // with FLAG_ACTIVITY_CLEAR_TOP.
                        if (application.getConfig().getApp_disable_sale() == 0) {//app是否打开销售
                            intent = new Intent(this, Class.forName("com.telnotix.module.home.HomeMainActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            intent = new Intent(this, Class.forName("com.telnotix.module.sign.SK_LoginActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    } catch (ClassNotFoundException e) {
                        // If a class is not found the trace is printed and no screen is started,
                        // but this activity still finishes below.
                        e.printStackTrace();
                    }


                    finish();
                } else {

                    // On a failed sign-out the session is kept and only a centered message is
                    // shown.
                    MessageDialog dialog = new MessageDialog(this, resources.getString(R.string.sk_center_signout_toast));
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }


            default:
                break;
        }

    }

    /**
     * Routes child-activity results by request code before passing them to the superclass. Codes 1
     * and 2 feed cropAvatar, whose result returns as 3 and triggers uploadAvatar with the cropped
     * file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 110:
                // Reloads the profile after binding, then sets both rows from presenter.userInfo
                // as it stands at this moment; the reload's response rewrites them again through
                // onResponse.
                presenter.requestUserInfo(sessionId);
                bindPhoneText.setText(TextUtils.isEmpty(presenter.userInfo.getMobile()) ? "未绑定" : presenter.userInfo.getMobile());
                bindMailText.setText(TextUtils.isEmpty(presenter.userInfo.getEmail()) ? "未绑定" : presenter.userInfo.getEmail());
                break;
            case 1: // 来自相册
                // Album results need both RESULT_OK and data, since the picked image URI is inside
                // data.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    cropAvatar(uri);
                }
                break;
            case 2: // 来自相机拍照
                if (resultCode == RESULT_OK) {
                    // The camera result is not read for a URI here, so the file path used when
                    // launching the camera is rebuilt from userId.
                    cropAvatar(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + userId + ".jpg")));
                }
                break;
            case 3:
                DebugLog.debug("我被执行1");
                // Upload happens only for a successful crop with non-null data; the image itself
                // is read from cropTempUri, not from data.
                if (resultCode == RESULT_OK) {
                    DebugLog.debug("我被执行2");
                    if (data != null) {
                        DebugLog.debug("我被执行3");
                        String filePath = ImageUtils.getPath(this, cropTempUri);
                        uploadAvatar(filePath);
                    }
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The edited nickname from SK_ChangeUsernameActivity is shown directly
                        // without reloading the profile.
                        nicknameText.setText(data.getStringExtra("user_name"));
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square crop (aspect 3:3) scaled to 300 by 300 JPEG,
     * written to a fixed temp file in external storage, with the result arriving as request code
     * 3.
     */
    public void cropAvatar(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        cropTempUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/sk_avater_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropTempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        try {
            // If no activity handles the crop action, the error is logged and the avatar flow
            // stops without uploading.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("cropAvatar==" + e.getMessage());
        }
    }

    /**
     * Decodes the cropped image at a reduced size for display and sends the file path to
     * updateUser under avatar_img. The first decode reads only the bounds; the sample size is the
     * larger ceiling ratio against 600 by 600.
     */
    private void uploadAvatar(String filePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();

        // 第一次解析将inJustDecodeBounds设置为true，只解析边框
        option.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(filePath, option);
        int width = 600;
        int height = 600;

        // 计算缩放比
        int wRatio = (int) Math.ceil(option.outWidth / (double) width);
        int hRatio = (int) Math.ceil(option.outHeight / (double) height);

        // 如果超出指定大小，则缩小相应的比例
        if (wRatio > 1 || hRatio > 1) {
            // Example: a 1800 by 1200 file gives wRatio = ceil(3.0) = 3 and hRatio = ceil(2.0) =
            // 2, so inSampleSize is 3; a 500 by 400 file gives 1 and 1, so the sample size is not
            // set and the bitmap decodes at full size.
            if (wRatio > hRatio) {
                option.inSampleSize = wRatio;
            } else {
                option.inSampleSize = hRatio;
            }
        }
        // 第二次解析将inJustDecodeBounds设置为false，
        // 重新读取图片，此时options中已经包含图片的尺寸信息了
        option.inJustDecodeBounds = false;// 读取图片内容
        avatarBitmap = BitmapFactory.decodeFile(filePath, option);

        DebugLog.info("===imageFilePath===" + filePath);
        // The server is given the file at filePath, not avatarBitmap; the bitmap is used only for
        // display after the update succeeds.
        presenter.updateUser("", "", "", "avatar_img", filePath);
    }

}
