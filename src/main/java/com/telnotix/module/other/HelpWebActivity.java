/*
 * Shows one help article chosen by the "id" extra. The title bar starts with the "title" extra, or
 * the generic help title when that is empty. When the HelpRequest result arrives, the article's
 * own title replaces it and the article's HTML is loaded into the WebView.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.HelpRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 帮助文章：按 "id" 取文章，显示其 HTML 内容；标题先用 "title"，文章到了用文章的标题。
 */
public class HelpWebActivity extends Activity implements ApiResultCallback {

    private TelnoTixTopView helpTopView;
    private WebView webView;
    /**
     * Holds articleTitle and articleContent, which onApiResult reads after a successful load.
     */
    private HelpRequest helpRequest;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help_web);

        helpTopView = (TelnoTixTopView) findViewById(R.id.help_web_topview);
        String title = getIntent().getStringExtra("title");
        helpTopView.setTitleText(TextUtils.isEmpty(title) ? getString(R.string.help_title) : title);
        helpTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        helpTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        webView = (WebView) findViewById(R.id.help_web_view);

        helpRequest = new HelpRequest(this);
        helpRequest.addResultCallback(this);
        // A missing "id" extra requests article 0.
        helpRequest.requestArticle(getIntent().getIntExtra("id", 0));
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only "article" results are handled; other paths are ignored.
        if ("article".equals(path)) {
            if (result.getSucceed() == 1) {
                // The title from the intent stays when the article carries none.
                if (!TextUtils.isEmpty(helpRequest.articleTitle)) {
                    helpTopView.setTitleText(helpRequest.articleTitle);
                }
                // With a null base URL, relative links in the HTML have no base to resolve
                // against; the content is read as UTF-8 text/html.
                webView.loadDataWithBaseURL(null, helpRequest.articleContent, "text/html", "utf-8", null);
            } else {
                // On failure the page stays blank and only the error text is shown.
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
