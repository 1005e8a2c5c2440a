/*
 * Base for screens that host fragments: it wraps the context for the saved language, sets the
 * context and resources in onCreate, and lets subclasses find the page's first title bar.
 */
package com.telnotix.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;

/**
 * 含 Fragment 的界面的基类：按保存的语言显示，备好资源、上下文和标题栏。
 */
public class BaseFragmentActivity extends FragmentActivity {

    public Resources resources;
    public Context context;

    /** 页面的标题栏，由 initTopView 找出 */
    public TelnoTixTopView topView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = getResources();
    }

    /** 找出页面的标题栏；子类覆盖后先调用 super */
    protected void initTopView() {
        // Searches the content view depth first; call it after setContentView, or topView stays
        // null.
        topView = ScreenHelper.findTopView(this);
    }
}
