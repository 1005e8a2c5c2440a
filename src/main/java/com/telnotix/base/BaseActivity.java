/*
 * Base for plain screens: each screen is shown in the saved language, and onCreate fills the
 * context, resource and application fields before a subclass's own code runs. The several resource
 * fields, and the several application fields, are aliases that are each filled once, so whichever
 * name a subclass uses gives the same object. Every view-setup method does the same lookup of the
 * first title bar under the content view, and the screen and keyboard methods hand off to
 * ScreenHelper.
 */
package com.telnotix.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;

/**
 * 界面基类：按保存的语言显示，备好资源、上下文、应用对象和标题栏，并提供屏幕尺寸、
 * 键盘收放等常用操作。
 */
public class BaseActivity extends Activity {

    /** 本界面的资源（res、resource 是同一个） */
    public Resources resources;
    public Resources res;
    public Resources resource;

    /** 本界面 */
    public Context context;
    /** 应用的上下文 */
    public Context appContext;

    /** 应用对象（保存登录用户、商城配置等）；以下几个名字指向同一个对象 */
    public TelnoTixApplication app;
    public TelnoTixApplication application;
    public TelnoTixApplication session;
    public TelnoTixApplication sessionManager;
    public TelnoTixApplication userHolder;
    public TelnoTixApplication userManager;

    /** 页面的标题栏，由 initTopView 等找出 */
    public TelnoTixTopView topView;

    /** 界面曾经退到后台 */
    private boolean wasStopped;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Done in attachBaseContext so that every later getResources call reads through the
        // context that LocaleUtils returns.
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appContext = getApplicationContext();
        resources = getResources();
        res = resources;
        resource = resources;
        Application a = getApplication();
        // Left null when the process runs another Application class, and then every alias below is
        // null too.
        if (a instanceof TelnoTixApplication) {
            app = (TelnoTixApplication) a;
        }
        application = app;
        session = app;
        sessionManager = app;
        userHolder = app;
        userManager = app;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing in this class resets the flag, so once the screen has gone to the background,
        // shouldReload stays true for the rest of its life.
        wasStopped = true;
    }

    /** 从后台回到前台时为 true（首次显示为 false），界面据此重新加载 */
    public boolean shouldReload() {
        return wasStopped;
    }

    // region 标题栏与视图的准备；子类覆盖后先调用 super
    public void initTopView() {
        // Call this after setContentView; before that there is nothing under the content view to
        // find, and topView becomes null.
        topView = ScreenHelper.findTopView(this);
    }

    public void initTitleBar() {
        topView = ScreenHelper.findTopView(this);
    }

    public void setupTopView() {
        topView = ScreenHelper.findTopView(this);
    }

    public void initViews() {
        topView = ScreenHelper.findTopView(this);
    }

    public void initView() {
        topView = ScreenHelper.findTopView(this);
    }

    public void setupViews() {
        topView = ScreenHelper.findTopView(this);
    }
    // endregion

    // region 屏幕与键盘
    public int getScreenWidth() {
        return ScreenHelper.screenWidth(this);
    }

    public int getDisplayWidth() {
        return ScreenHelper.screenWidth(this);
    }

    public int getDisplayHeight() {
        return ScreenHelper.screenHeight(this);
    }

    public int getStatusBarHeight() {
        return ScreenHelper.statusBarHeight(this);
    }

    public void closeKeyBoard(EditText editText) {
        ScreenHelper.hideKeyboard(this, editText);
    }

    public void hideKeyboard(EditText editText) {
        ScreenHelper.hideKeyboard(this, editText);
    }
    // endregion

    /** 关闭本界面；animate 为 false 时不要切换动画 */
    public void closePage(boolean animate) {
        finish();
        if (!animate) {
            // Passing zero for both animation resources turns off the exit transition.
            overridePendingTransition(0, 0);
        }
    }
}
