/*
 * Shows one page in a WebView. The URL comes from the "url" extra, or from "weburl" when that is
 * empty; the title comes from "title", or else from "webtitle". A title given in the intent stays
 * in the top bar; without one, the page's own title fills the bar once it arrives. http and https
 * links load in this view, and any other scheme is handed to the system as ACTION_VIEW. The back
 * key walks back through the page history before it leaves the screen, and the WebView is
 * destroyed with the activity.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 内置网页：打开 "url"（或扫码来的 "weburl"），标题取 "title"/"webtitle"，没有时用网页自己的标题。
 * 返回键先在网页里后退。
 */
public class WebViewActivity extends Activity {

    private TelnoTixTopView webTopView;
    private WebView webView;
    /**
     * Holds the intent's title, which may be null. onReceivedTitle reads it later to decide
     * whether the page's title may take its place.
     */
    private String title;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);

        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty treats null and "" alike, so an empty "url" extra also falls back to
        // "weburl".
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("weburl");
        }
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("webtitle");
        }

        webTopView = (TelnoTixTopView) findViewById(R.id.webview_topview);
        // Starts as an empty title when the intent gave none, until the page reports its own.
        webTopView.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        webTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        webTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays a page out at its own viewport width,
        // then zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages open in this view; other schemes (tel:, an app's own) are left to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    // If no app handles the scheme, ActivityNotFoundException is caught and only
                    // logged. Returning true in both cases keeps the WebView from trying to load
                    // the link itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title is used only when the intent gave no title, and an empty page
                // title leaves the bar unchanged.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    webTopView.setTitleText(pageTitle);
                }
            }
        });
        // When neither extra holds a URL, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page. Only on the first page
        // does the key reach the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // This releases the WebView's resources, after which the view must not be used again.
        webView.destroy();
        super.onDestroy();
    }
}
