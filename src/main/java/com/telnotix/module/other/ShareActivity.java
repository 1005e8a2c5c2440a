/*
 * Presents a bottom sheet that shares the goods name, text and link passed as extras, either
 * through the system chooser or by copying to the clipboard. onCreate pins the window to the
 * bottom at full width, and shareText joins the non-empty parts. Each button ends by calling
 * finish, which plays the slide-down exit.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnotix.expand.common.MessageToast;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 分享面板（从底部弹出）：把 "share_goods_name"、"share_content" 和链接 "share_goods_url"
 * 经系统的分享面板发出，或复制链接。第三方分享平台不可用。
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    private String shareName;
    private String shareContent;
    private String shareUrl;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrap-content height makes the window sit as a strip along the bottom
        // edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        shareName = getIntent().getStringExtra("share_goods_name");
        shareContent = getIntent().getStringExtra("share_content");
        shareUrl = getIntent().getStringExtra("share_goods_url");

        findViewById(R.id.tv_share_system).setOnClickListener(this);
        findViewById(R.id.tv_share_copy).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    /**
     * Joins name, content and URL in that order with newlines, skipping null or empty parts; the
     * name "Tea" and the URL "u" with no content give "Tea\nu", and all three empty give "".
     */
    private String shareText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{shareName, shareContent, shareUrl}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between parts, so the text never starts or ends with a
                // newline.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_system:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, shareName);
                send.putExtra(Intent.EXTRA_TEXT, shareText());
                // The chooser is started before finish, so this sheet closes while the chooser is
                // shown.
                startActivity(Intent.createChooser(send, getString(R.string.share_to)));
                finish();
                break;
            case R.id.tv_share_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies just the URL when there is one, and otherwise the whole joined text; the
                // share name serves as the clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(shareName, TextUtils.isEmpty(shareUrl) ? shareText() : shareUrl));
                MessageToast toast = new MessageToast(this, R.string.share_copied);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
                break;
            case R.id.tv_share_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every button path calls finish, so each one exits with the slide-down animation and no
        // enter animation for the screen below.
        overridePendingTransition(0, R.anim.push_buttom_out);
    }
}
