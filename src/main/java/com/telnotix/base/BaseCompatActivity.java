/*
 * Base for AppCompat screens: the context is wrapped for the saved language before creation,
 * onCreate fills the context, resource and application fields, and the title bar and keyboard
 * helpers hand off to ScreenHelper.
 */
package com.telnotix.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;

/**
 * AppCompat 界面的基类：按保存的语言显示，备好资源、上下文、应用对象和标题栏。
 */
public class BaseCompatActivity extends AppCompatActivity {

    public Resources resources;
    public Context context;
    public Context appContext;

    /** 应用对象（保存商城配置等） */
    public TelnoTixApplication appConfig;

    /** 页面的标题栏，由 initTopBar 找出 */
    public TelnoTixTopView topView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appContext = getApplicationContext();
        resources = getResources();
        Application a = getApplication();
        if (a instanceof TelnoTixApplication) {
            // Stays null unless the process runs TelnoTixApplication.
            appConfig = (TelnoTixApplication) a;
        }
    }

    /** 找出页面的标题栏；子类覆盖后先调用 super */
    public void initTopBar() {
        // Finds a bar only after setContentView has filled the content view; until then topView is
        // null.
        topView = ScreenHelper.findTopView(this);
    }

    public void showKeyboard(EditText editText) {
        // ScreenHelper makes the field focusable and focuses it before asking for the keyboard, so
        // this also works on a field that was not focusable.
        ScreenHelper.showKeyboard(this, editText);
    }

    public void hideKeyboard(EditText editText) {
        ScreenHelper.hideKeyboard(this, editText);
    }
}
