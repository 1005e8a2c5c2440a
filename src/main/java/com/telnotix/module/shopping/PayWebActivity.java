/*
 * Shows a payment page in an embedded WebView. The page is given in the "html" extra, either as an
 * address or as raw markup. With no extra the view stays blank.
 */
package com.telnotix.module.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 网页支付：打开支付服务的页面。"html" 是页面地址或页面内容，"code" 是支付方式。
 */
public class PayWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_web);

        TelnoTixTopView webTopView = (TelnoTixTopView) findViewById(R.id.pay_web_topview);
        webTopView.setTitleText(R.string.choosepay_title);
        webTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        webTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(R.id.pay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String html = getIntent().getStringExtra("html");
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Only strings starting with an http or https scheme are loaded as addresses; anything
        // else is treated as markup.
        if (html.startsWith("http://") || html.startsWith("https://")) {
            webView.loadUrl(html);
        } else {
            // With a null base URL, relative links in the markup resolve against about:blank.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
