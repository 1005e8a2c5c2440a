/*
 * Shows the app name with its installed version name and, when a shop configuration is cached, the
 * service phone, address and site URL. The version comes from the package manager for this app's
 * own package. The contact fields are read from AppCache, so this screen requests nothing itself
 * and shows whatever configuration was cached before it opened. Tapping the site line opens
 * WebViewActivity with that URL.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.model.CONFIG;
import com.telnotix.base.request.AppCache;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 关于我们：应用名称和版本，以及商城配置里的客服电话、地址和网站（点网站用内置网页打开）。
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleUtils before the activity uses it, so resources
        // such as the title resolve in the locale LocaleUtils sets.
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_us);

        TelnoTixTopView aboutTopView = (TelnoTixTopView) findViewById(R.id.about_topview);
        aboutTopView.setTitleText(R.string.about_us);
        aboutTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        aboutTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The slide transition is set right after finish() so that it applies to this
                // exit.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Starts empty so that a failed lookup still leaves a string to show; versionName itself
        // may be null, which the ternary below turns into "".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " " + (version == null ? "" : version));

        final CONFIG config = AppCache.getInstance().getShopConfig();
        TextView phoneText = (TextView) findViewById(R.id.tv_about_phone);
        TextView addressText = (TextView) findViewById(R.id.tv_about_address);
        TextView siteText = (TextView) findViewById(R.id.tv_about_site);
        // With no cached config the three text views keep their layout text, and the site line
        // gets no click handler.
        if (config != null) {
            phoneText.setText(config.getService_phone());
            addressText.setText(config.getShop_address());
            siteText.setText(config.getSite_url());
            // The handler is attached only for a non-empty URL, so an empty site line does nothing
            // when tapped.
            if (!TextUtils.isEmpty(config.getSite_url())) {
                siteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                        intent.putExtra("url", config.getSite_url());
                        intent.putExtra("title", getString(R.string.setting_website));
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
