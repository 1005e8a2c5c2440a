/*
 * Shows the signed-in user's profile page and sends each row to an editing screen, reading its
 * values from session's user info. onCreate binds views, registers with EventBus, makes this
 * activity the callback of two request objects and calls showUserInfo, which fills the page and
 * attaches click handlers. An avatar change runs gallery or camera, then a crop activity, then
 * uploadAvatar; a successful upload result shows and saves the downscaled bitmap, and
 * profileHandler reloads it once saving succeeds. Screens started with request code 110 cause
 * phone and email to be refreshed on return.
 */
package com.telnotix.module.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.PhotoPickerDialog;
import com.telnotix.module.sign.ChangePasswordActivity;
import com.telnotix.module.withdraw.TelnoTixUserInfoBankcardActivity;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.ImageUtils;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import java.io.File;
import java.io.PrintStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerCenterActivity extends PermissionRequestActivity implements View.OnClickListener, ApiResultCallback {

    /**
     * Read from resources in onCreate; exitTitle and exitMessage feed the sign-out dialog and
     * pageTitle the top bar, so they must be set before showUserInfo runs.
     */
    String exitTitle;
    String exitMessage;
    String pageTitle;

    private MyDialog exitDialog;
    /**
     * avatarBitmap is the avatar on screen; scaledBitmap is the last downscaled upload, held until
     * onApiResult confirms the upload.
     */
    private Bitmap avatarBitmap, scaledBitmap = null;
    private LinearLayout usernameLayout;
    private LinearLayout avatarLayout;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    private TextView exitLoginView;
    private CircleImage avatarImage;
    private PhotoPickerDialog avatarPickerDialog;
    private String userId, userName, rankName;
    private PrintStream logStream = null;
    private TextView usernameView, levelView, emailText, phoneText;
    /**
     * Set by startCrop to the file the crop activity writes, and read when request code 3 returns.
     */
    private Uri cropImageUri;
    public MessageToast tipDialog;
    /**
     * Used for sign-out, refresh and the avatar upload; its results arrive in onApiResult because
     * onCreate registers this activity as its callback.
     */
    private AccountDeletePresenter userInfoRequest;
    /**
     * Used here only after sign-out, to request a shop token.
     */
    private ShopDataRequest sessionManager;
    private LinearLayout changePasswordLayout;


    /**
     * Filled by the view binder; each must exist in act_customer_center because every lookup is
     * required.
     */
    @BindView(R.id.pay_withdraw_yes)
    TextView payWithdrawYes;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.customercenter_wx)
    TextView customercenter_wx;
    @BindView(R.id.ll_pay_password)
    LinearLayout ll_pay_password;
    @BindView(R.id.pay_password_yes)
    TextView pay_password_yes;
    @BindView(R.id.ll_logout_lin)
    LinearLayout ll_logout_lin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_customer_center);
        // Must follow setContentView, since the binder searches the inflated layout; showUserInfo
        // relies on ll_wx, ll_pay_password and ll_logout_lin being set here.
        ButterKnife.bind(this);
        // Undone in onDestroy; EventBus needs at least one @Subscribe method on a registered
        // object, which onEvent supplies.
        EventBus.getDefault().register(this);
        userId = session.getUserInfo().getId();
        userName = session.getUserInfo().getName();
        rankName = session.getUserInfo().getRank_name();
        exitTitle = context.getString(R.string.exit);
        exitMessage = context.getString(R.string.ensure_exit);
        pageTitle = context.getString(R.string.customer_center);
        // Both request objects report to onApiResult, which tells them apart by request tag.
        sessionManager = new ShopDataRequest(this);
        sessionManager.setCallback(this);
        userInfoRequest = new AccountDeletePresenter(this);
        userInfoRequest.setCallback(this);
        // May return null when no avatar is cached. showUserInfo then falls back to the
        // placeholder icon.
        avatarBitmap = AvatarManager.getInstance().loadAvatar(userId);
        showUserInfo();


        // A flag of "0" means unbound; otherwise the nickname of an entry with connect code
        // "sns_wechat_app" is shown, the last one winning if several match, and the layout text
        // stays if none match.
        if (session.getUserInfo().getWechat_is_bind().equals("0")) {
            customercenter_wx.setText(context.getString(R.string.bind_no));
        } else {
            for (int i = 0; i < session.getUserInfo().getBinded_wechat_platform().size(); i++) {
                if (session.getUserInfo().getBinded_wechat_platform().get(i).getConnect_code().equals("sns_wechat_app")) {
                    customercenter_wx.setText(session.getUserInfo().getBinded_wechat_platform().get(i).getWechat_nickname());
                }
            }
        }

        // Any value other than "0" counts as set.
        if (session.getUserInfo().getHas_paypassword().equals("0")) {
            pay_password_yes.setText(context.getString(R.string.not_set));
        } else {
            pay_password_yes.setText(context.getString(R.string.has_been_set));
        }

    }


    @Override
    public void onClick(View v) {
        // Handles the rows that showUserInfo registers this activity on; the withdraw row is
        // routed to the no-argument onClick instead.
        switch (v.getId()) {
            case R.id.customercenter_layout_img://设置头像
                // A new picker is built on each tap; each button asks for permissions first and
                // dismisses the picker only when they are granted, so a denial leaves it open.
                avatarPickerDialog = new PhotoPickerDialog(this);
                avatarPickerDialog.cameraView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkAndRequestPermissions(context.getString(R.string.permission_camera_and_write_storage), new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to <userId>.jpg at the storage root; for
                                // request code 2, onActivityResult rebuilds that same path instead
                                // of reading it from the result.
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), userId + ".jpg")));
                                startActivityForResult(cameraIntent, 2);
                                avatarPickerDialog.dismiss();
                            }

                            @Override
                            public void onPermissionsDenied() {
                            }
                        }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
                avatarPickerDialog.galleryView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        checkAndRequestPermissions(context.getString(R.string.permission_write_storage), new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Request code 1 marks a gallery pick, whose result intent carries
                                // the chosen image's Uri.
                                startActivityForResult(galleryIntent, 1);
                                avatarPickerDialog.dismiss();
                            }

                            @Override
                            public void onPermissionsDenied() {

                            }
                        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
                avatarPickerDialog.show();
                break;
            case R.id.ll_email: // 邮箱
                // "未绑定" is the placeholder that showUserInfo puts in the field. The branch
                // works only while both literals match.
                if (emailText.getText().toString().equals("未绑定")) {
                    Intent binding = new Intent(this, BindingPhoneActivity.class);
                    binding.putExtra("type", "user_modify_mail");
                    startActivity(binding);
                } else {
                    // With an address present, the display screen opens under code 110 so the
                    // return triggers a refresh; the binding screen above is started without a
                    // result.
                    Intent show_phone = new Intent(this, ShowPhoneActivity.class);
                    show_phone.putExtra("type", "user_modify_mail");
                    startActivityForResult(show_phone, 110);
                }

                break;
            case R.id.setting_exitLogin:
                // A new dialog is built on each tap; confirming dismisses it and calls signOut,
                // whose outcome onApiResult handles.
                exitDialog = new MyDialog(this, exitTitle, exitMessage);
                exitDialog.show();
                exitDialog.setMode(2);
                exitDialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                        userInfoRequest.signOut();
                    }
                });
                exitDialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_phone: // 手机号码
                // Same rule as the email row, compared against the placeholder showUserInfo writes
                // into the phone field.
                if (phoneText.getText().toString().equals("未绑定")) {
                    Intent binding = new Intent(this, BindingPhoneActivity.class);
                    binding.putExtra("type", "user_modify_mobile");
                    startActivity(binding);
                } else {
                    Intent show_phone = new Intent(this, ShowPhoneActivity.class);
                    show_phone.putExtra("type", "user_modify_mobile");
                    startActivityForResult(show_phone, 110);
                }

                break;
            case R.id.ll_username: // 用户名
                Intent intent = new Intent(CustomerCenterActivity.this, ChangeUsernameActivity.class);
                // Code 101 makes onActivityResult reload the name from the session when the result
                // is OK.
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_wx: // 绑定微信
                Intent intent1 = new Intent(this, WeXinBindingPlatformActivity.class);
                intent1.putExtra("label", "0");
                // Code 110 refreshes phone and email on return whatever the result code, and the
                // pay password row uses it too.
                startActivityForResult(intent1, 110);
                break;
            case R.id.ll_pay_password: // 支付密码
                Intent intent2 = new Intent(this, TelnoTixPayPasswordActivity.class);
                startActivityForResult(intent2, 110);
                break;
            case R.id.ll_logout_lin: // 注销
                // An account with status "wait_delete" opens TelnoTixActivationApplyActivity; any
                // other status opens TelnoTixLogoutActivity.
                if (session.getUserInfo().getAccount_status().equals("wait_delete")) {
                    Intent intent4 = new Intent(this, TelnoTixActivationApplyActivity.class);
                    startActivity(intent4);
                } else {
                    Intent intent3 = new Intent(this, TelnoTixLogoutActivity.class);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Finds the views the binder does not cover, fills them from the session and from fields set
     * in onCreate, and attaches click handlers. onApiResult calls it again on "user/info", so each
     * call finds the views again and replaces the listeners. It must run after ButterKnife.bind,
     * since it uses the bound rows.
     */
    void showUserInfo() {
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.customer_center_topview);
        topView.setTitleText(pageTitle);
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LogUtil.log("setinfo已启动");
        exitLoginView = (TextView) findViewById(R.id.setting_exitLogin);
        exitLoginView.setOnClickListener(this);
        changePasswordLayout = (LinearLayout) findViewById(R.id.change_password);
        changePasswordLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the password needs a phone number, which is passed on; without one a
                // centered toast is shown instead.
                if (!TextUtils.isEmpty(session.getUserInfo().getMobile_phone())) {
                    LogUtil.log("===moile===" + session.getUserInfo().getMobile_phone());
                    Intent intent = new Intent(CustomerCenterActivity.this, ChangePasswordActivity.class);
                    intent.putExtra("mobile", session.getUserInfo().getMobile_phone());
                    startActivity(intent);

                } else {
                    tipDialog = new MessageToast(CustomerCenterActivity.this, context.getString(R.string.binding_mobile_one));
                    tipDialog.setGravity(Gravity.CENTER, 0, 0);
                    tipDialog.show();
                }
            }
        });
        usernameView = (TextView) findViewById(R.id.customercenter_username);
        levelView = (TextView) findViewById(R.id.customercenter_level);

        // An empty name or rank leaves the layout's own text in place.
        if (!TextUtils.isEmpty(userName)) {
            usernameView.setText(userName);
        }

        if (!TextUtils.isEmpty(rankName)) {
            LogUtil.log("执行了");
            levelView.setText(rankName);
        }

        avatarLayout = (LinearLayout) findViewById(R.id.customercenter_layout_img);
        usernameLayout = (LinearLayout) findViewById(R.id.ll_username);
        avatarImage = (CircleImage) findViewById(R.id.customercenter_img);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        emailLayout = (LinearLayout) findViewById(R.id.ll_email);
        emailText = (TextView) findViewById(R.id.customercenter_email);

        // The placeholder written here for email and phone is what onClick compares against to
        // choose the binding screen or the display screen.
        if (TextUtils.isEmpty(session.getUserInfo().getEmail())) {
            emailText.setText("未绑定");
        } else {
            emailText.setText(session.getUserInfo().getEmail());
        }

        phoneText = (TextView) findViewById(R.id.customercenter_phone);
        if (TextUtils.isEmpty(session.getUserInfo().getMobile_phone())) {
            phoneText.setText("未绑定");
        } else {
            phoneText.setText(session.getUserInfo().getMobile_phone());
        }

        if (avatarBitmap != null) {
            avatarImage.setImageBitmap(avatarBitmap);
        } else {
            avatarImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
        }

        // The bound rows below also route to onClick(View).
        avatarLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        ll_pay_password.setOnClickListener(this);
        ll_logout_lin.setOnClickListener(this);


    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives ModelItem events, including those this activity posts itself, and ignores them.
     */
    @Subscribe
    public void onEvent(ModelItem event) {
    }

    /**
     * Created during field setup, so it uses that thread's looper and handleMessage can touch
     * views. saveAvatar is given this handler; when the message object equals
     * "save_profile_succeed", the cache is cleared, the avatar is reloaded from storage and a
     * "change_profile_photo" event is posted.
     */
    Handler profileHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.obj.equals("save_profile_succeed")) {

                AvatarManager.getInstance().clearCache();
                avatarBitmap = AvatarManager.getInstance().loadAvatar(userId);
                avatarImage.setImageBitmap(avatarBitmap);

                EventBus.getDefault().post(new ModelItem("change_profile_photo"));
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes 1 and 2 feed the crop step, and code 3 finishes it with the upload.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    startCrop(uri);
                }

                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the exact path the camera intent was told to write.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/" + userId + ".jpg");
                    startCrop(Uri.fromFile(temp));
                }

                break;
            case 3:
                LogUtil.log("我被执行1");
                // The cropped file is taken from cropImageUri, not from the result, but a null
                // result intent still stops the upload.
                if (resultCode == RESULT_OK) {
                    LogUtil.log("我被执行2");
                    if (intent != null) {
                        LogUtil.log("我被执行3");
                        uploadAvatar(ImageUtils.resolveImageUri(this, cropImageUri));
                    }
                }

                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    usernameView.setText(session.getUserInfo().getName());
                }
                break;
            case 110: // 手机、邮箱、支付密码、微信在这个地方更新用户信息
                // Phone and email are copied from userInfoRequest right after refresh is called.
                userInfoRequest.refresh();
                phoneText.setText(userInfoRequest.phone);
                emailText.setText(userInfoRequest.email);
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Asks an external crop activity for a 3:3 (square) crop scaled to 300 by 300 pixels, written
     * as JPEG to a fixed file at the storage root that cropImageUri remembers for code 3. If no
     * activity handles the crop action, the exception is printed and no upload follows.
     */
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        // outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        cropImageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() +
                "/" + "cityo2o_avater_temp" + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes the file twice, first for its bounds only and then with a sample size. The result is
     * kept in scaledBitmap for onApiResult, while the file itself goes to updateUserInfo along
     * with the empty data string.
     */
    private void uploadAvatar(String filename) {
        String data = "";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Example: a 1800 by 1200 image gives scaleX 3 and scaleY 2, so inSampleSize becomes 3,
        // the larger ratio. The decoder may round that down to 2, giving 900 by 600.
        BitmapFactory.decodeFile(filename, options);
        // 根据原图的大小计算缩放率
        int scaleX = (int) Math.ceil(options.outWidth / 600.0);
        int scaleY = (int) Math.ceil(options.outHeight / 600.0);

        // At or below 600 pixels on both sides each ratio is at most 1, inSampleSize stays at its
        // default, and the image decodes at full size.
        if (scaleX > 1 || scaleY > 1) {
            if (scaleX >= scaleY) {
                options.inSampleSize = scaleX;
            } else {
                options.inSampleSize = scaleY;
            }
        }

        // 为false表示将整张图片解析到内存
        options.inJustDecodeBounds = false;

        // This bitmap is shown and saved only after the upload reports success.
        scaledBitmap = BitmapFactory.decodeFile(filename, options);
        userInfoRequest.updateUserInfo(data, "avatar_img", filename);
    }

    /**
     * Dispatches on the request tag: "user/update" is the avatar upload, "user/signout" ends the
     * session and "user/info" redraws the page.
     */
    @Override
    public void onApiResult(String requestTag, String responseContent, ApiResult result) {
        if (requestTag == "user/update") {
            if (result.getSucceed() == 1) {
                avatarImage.setImageBitmap(scaledBitmap);
                try {
                    // Saving reports back through profileHandler, which reloads the avatar; an
                    // exception is printed and the image already set stays.
                    AvatarManager.getInstance().saveAvatar(scaledBitmap, userId, profileHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                tipDialog = new MessageToast(CustomerCenterActivity.this, result.getErrorDesc());
                tipDialog.setGravity(Gravity.CENTER, 0, 0);
                tipDialog.show();
            }

        } else if (requestTag.equals("user/signout")) {

            // Both events go out before the shop token request and before this screen closes.
            EventBus.getDefault().post(new ModelItem("exsit"));
            EventBus.getDefault().post(new ModelItem("home_login"));
            sessionManager.requestShopToken();
            finish();
        } else if (requestTag.equals("user/info")) {
            // Redraws from the session, but userName, rankName and avatarBitmap are not read
            // again, so those parts keep their onCreate values.
            showUserInfo();
        }
    }


    /**
     * Attached to the withdraw row by the view binder with debouncing. Without a phone number a
     * toast is shown; otherwise the bank card screen opens under code 110, so phone and email
     * refresh on return.
     */
    @OnClick(R.id.ll_pay_withdraw)
    public void onClick() {
        if (session.getUserInfo().getMobile_phone().length() == 0) {
            MessageToast messageToast = new MessageToast(this, "请先绑定手机号");
            messageToast.setGravity(Gravity.CENTER, 0, 0);
            messageToast.show();
        } else {
            Intent intent = new Intent(this, TelnoTixUserInfoBankcardActivity.class);
            startActivityForResult(intent, 110);
        }

    }
}
