/*
 * Collects feedback text and an optional contact, and sends them through FeedbackRequest with no
 * goods id. The result comes back to onApiResult, which shows either a success toast or the
 * server's error, and closes the screen only on success.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.FeedbackRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 意见反馈：写下意见和联系方式（可不填）提交；内容为空时不提交。
 */
public class FeedbackActivity extends Activity implements ApiResultCallback {

    private EditText contentEdit;
    private EditText contactEdit;
    private Button submitButton;
    /**
     * Created once in onCreate and registered with this activity as its callback, so the results
     * of sendFeedback arrive in onApiResult.
     */
    private FeedbackRequest feedbackRequest;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the locale from LocaleUtils to this screen's resources before any layout is
        // inflated.
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);

        TelnoTixTopView feedbackTopView = (TelnoTixTopView) findViewById(R.id.feedback_topview);
        feedbackTopView.setTitleText(R.string.feedback_title);
        feedbackTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        feedbackTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        contactEdit = (EditText) findViewById(R.id.et_feedback_contact);
        submitButton = (Button) findViewById(R.id.btn_feedback_submit);

        feedbackRequest = new FeedbackRequest(this);
        feedbackRequest.addResultCallback(this);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString().trim();
                // The content is trimmed first, so whitespace alone is refused with a toast and
                // nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    MessageToast toast = new MessageToast(FeedbackActivity.this, R.string.feedback_content_notnull);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The contact is trimmed and may be empty; the goods id is null here, whereas
                    // the consultation screen passes a string id.
                    feedbackRequest.sendFeedback(content, contactEdit.getText().toString().trim(), null);
                }
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only the create path is handled; results for any other path are ignored.
        if ("feedback/create".equals(path)) {
            MessageToast toast = new MessageToast(this, result.getSucceed() == 1
                    ? getString(R.string.feedback_succeed) : result.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // On failure the screen stays open with the text intact, so the user can submit again.
            if (result.getSucceed() == 1) {
                finish();
            }
        }
    }
}
