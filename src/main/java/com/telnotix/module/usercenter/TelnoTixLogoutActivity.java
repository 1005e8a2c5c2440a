/*
 * Screen for closing the user's account: it shows the user's avatar and name, loads a help article
 * about account deletion, and leads the user through a confirm dialog and then an SMS-code dialog.
 * onCreate builds three presenters that all report to onApiResult, which switches on the request
 * path. The article result fills articleId and articleTitle for the help link, and the SMS result
 * starts the code dialog's countdown. A successful apply result dismisses the code dialog and
 * calls accountDeletePresenter.apply, and a successful user/info result closes this screen and
 * opens TelnoTixActivationApplyActivity. Any failure shows the server's error text in a centered
 * toast.
 */
package com.telnotix.module.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.HelpArticlePresenter;
import com.telnotix.base.request.SmsCodePresenter;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.other.HelpWebActivity;
import com.telnotix.utils.AvatarManager;
import com.telnotix.utils.CodeInputDialog;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

public class TelnoTixLogoutActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.bank_logout_topview)
    TelnoTixTopView bank_logout_topview;
    @BindView(R.id.logout_customercenter_img)
    CircleImage logout_customercenter_img; //头像
    @BindView(R.id.logout_name)
    TextView logout_name;
    @BindView(R.id.logout_ui)
    TextView logout_ui;
    @BindView(R.id.logout_exitLogin)
    LinearLayout logout_exitLogin;

    private SharedPreferences userPrefs;
    private String userId;
    private Bitmap avatarBitmap;
    /**
     * Null until the article request succeeds; the help link ignores clicks while it is empty.
     */
    private String articleId;
    private String articleTitle;

    private HelpArticlePresenter helpArticlePresenter;
    private AccountDeletePresenter accountDeletePresenter;
    /**
     * A new dialog is built on every click of the exit row, and this field points at the latest
     * one so its own listeners can dismiss it.
     */
    private MyDialog exitDialog;
    private SmsCodePresenter captchaPresenter;
    /**
     * Set only inside the confirm handler; onApiResult reads it for the SMS and apply results.
     */
    private CodeInputDialog codeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logout);
        // Fields must be bound before initViews and before the avatar and name code below touches
        // them.
        ButterKnife.bind(this);

        initViews();

        // The article request starts right away; its result arrives at onApiResult under
        // shop/special/readme/userdelete.
        helpArticlePresenter = new HelpArticlePresenter(this);
        helpArticlePresenter.setCallback(this);
        helpArticlePresenter.loadArticle();

        // This presenter and the delete presenter below also report to this activity, so every
        // response goes through the one onApiResult switch.
        captchaPresenter =  new SmsCodePresenter(this);
        captchaPresenter.setCallback(this);

        accountDeletePresenter = new AccountDeletePresenter(this);
        accountDeletePresenter.setCallback(this);

        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // An absent uid reads as an empty string, which is still passed to AvatarManager.
        userId = userPrefs.getString("uid", "");

        avatarBitmap = AvatarManager.getInstance().getAvatar(userId);

        logout_customercenter_img.setImageBitmap(avatarBitmap);

        //取出来缓存 初始化信息
        logout_name.setText(resources.getString(R.string.logout_will)+"  " + userHolder.getUser().getName() + "  " +resources.getString(R.string.goods_price_logout) );

        logout_ui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before the article has loaded do nothing.
                if (TextUtils.isEmpty(articleId)) {
                    return;
                }
                Intent intent = new Intent(TelnoTixLogoutActivity.this, HelpWebActivity.class);
                // articleId must hold a decimal integer because it is parsed here; HelpWebActivity
                // receives it as an int extra.
                intent.putExtra("id", Integer.parseInt(articleId));
                intent.putExtra("title", articleTitle);
                startActivity(intent);
            }
        });

        logout_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = resources.getString(R.string.main_exit);
                String cancel = resources.getString(R.string.goods_price_logout_yes);
                // 未绑定或位数不足的手机号不截取，避免越界
                String phone = "" + userHolder.getUser().getMobile_phone();
                // For example, 13812345678 gives phone1 "138" and phone2 "5678"; a null number
                // concatenates to "null", which is too short, so both parts stay empty.
                String phone1 = phone.length() >= 11 ? phone.substring(0,3) : "";
                String phone2 = phone.length() >= 11 ? phone.substring(7,11) : "";
                exitDialog = new MyDialog(TelnoTixLogoutActivity.this, title, cancel);
                exitDialog.setMode(2);
                exitDialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                exitDialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        // The SMS step runs only for a bound number; otherwise a toast asks the
                        // user to bind one and no code is sent.
                        if(userHolder.getUser().getMobile_phone()!=null){
                            //发送验证码
                            captchaPresenter.sendSmsCode("user_delete_account",userHolder.getUser().getMobile_phone());
                            // The prompt shows the masked number, such as 138****5678, between two
                            // string resources.
                            codeDialog = new CodeInputDialog(TelnoTixLogoutActivity.this, "", "验证手机号", resources.getString(R.string.pay_ente_the) + phone1 +"****"+ phone2+resources.getString(R.string.pay_ente_code));
                            codeDialog.setMode(2);
                            codeDialog.setOnCancelClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    codeDialog.dismiss();
                                }
                            });
                            codeDialog.setOnCodeEnteredListener(new CodeInputDialog.OnCodeEnteredListener() {
                                @Override
                                public void onCodeEntered(String code) {
                                    LogUtil.debug("===code==="+code);
                                    // Only a non-empty code is sent for checking; an empty one
                                    // shows a toast and leaves the dialog open.
                                    if (!TextUtils.isEmpty(code)){
                                        helpArticlePresenter.verifyCode(code);
                                    }else {
                                        MessageToast toast = new MessageToast(TelnoTixLogoutActivity.this, "请先输入手机验证码！");
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                }
                            });
                            codeDialog.setOnResendClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Resend repeats the same request with the same action name;
                                    // startCountdown runs again when a successful result comes
                                    // back.
                                    captchaPresenter.sendSmsCode("user_delete_account",userHolder.getUser().getMobile_phone());
                                }
                            });
                            codeDialog.show();
                        }else {
                            MessageToast toast = new MessageToast(TelnoTixLogoutActivity.this, "请先绑定手机号！");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });
                exitDialog.show();

            }
        });

    }

    @Override
    public void initViews() {
        super.initViews();
        // The top bar uses the same string that ends the name line, and the back arrow closes the
        // screen.
        bank_logout_topview.setTitleText(resources.getString(R.string.goods_price_logout));
        bank_logout_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        bank_logout_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // 处理回复
        switch (path) {
            // Copies the presenter's article fields so the help link can open; the two debug lines
            // log the id and then the title.
            case "shop/special/readme/userdelete":
                if (result.getSucceed() == 1) {
                    articleId = helpArticlePresenter.articleId;
                    articleTitle = helpArticlePresenter.articleTitle;

                    LogUtil.debug("===article_id==" + articleId);
                    LogUtil.debug("===article_id==" + articleTitle);

                } else {
                    MessageToast goodsCommentToast = new MessageToast(this, result.getErrorDesc());
                    goodsCommentToast.setGravity(Gravity.CENTER, 0, 0);
                    goodsCommentToast.show();
                }

                break;
            case "shop/captcha/sms":
                if (result.getSucceed() == 1) {
                    // On success the code dialog starts its countdown; on failure a toast shows
                    // the error and the dialog is left as it is.
                    codeDialog.startCountdown();
                } else {
                    MessageToast goodsCommentToast = new MessageToast(this, result.getErrorDesc());
                    goodsCommentToast.setGravity(Gravity.CENTER, 0, 0);
                    goodsCommentToast.show();
                }
                break;
            case "user/account/delete/apply":
                if (result.getSucceed() == 1) {
                    // The code dialog closes before the next request is started.
                    codeDialog.dismiss();
                    accountDeletePresenter.apply();

                } else {
                    MessageToast goodsCommentToast = new MessageToast(this, result.getErrorDesc());
                    goodsCommentToast.setGravity(Gravity.CENTER, 0, 0);
                    goodsCommentToast.show();
                }
                break;
            case "user/info":
                if (result.getSucceed() == 1) {
                    // finish does not end this method, so the activation screen is still started
                    // after it.
                    finish();
                    Intent intent = new Intent(TelnoTixLogoutActivity.this, TelnoTixActivationApplyActivity.class);
                    startActivity(intent);
                } else {
                    MessageToast goodsCommentToast = new MessageToast(this, result.getErrorDesc());
                    goodsCommentToast.setGravity(Gravity.CENTER, 0, 0);
                    goodsCommentToast.show();
                }
                break;

        }

    }
}
