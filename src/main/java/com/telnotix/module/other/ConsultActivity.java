/*
 * Lets the user read and post questions, either about one product or about everything. The
 * intent's "type" decides the mode: "goods_consult" fills goodsId and shows the product header,
 * while any other value leaves goodsId null and hides the header. One FeedbackRequest both lists
 * and sends. onApiResult reacts by path: after a create it clears the input and reloads, and after
 * a list it refreshes the adapter. The adapter reads the request's messages list directly and
 * keeps no copy of its own.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.FeedbackRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

import org.json.JSONObject;

/**
 * 咨询：type "goods_consult" 时是对一件商品（goods_id、goods_title、goods_price、goods_img）的提问，
 * 顶部显示该商品，列表只有这件商品的提问；"all_consult" 时是全部提问。每条显示问题、时间和客服回复，
 * 底部输入框发出新的提问，发出后列表重新读取。
 */
public class ConsultActivity extends Activity implements ApiResultCallback {

    /**
     * Null unless the screen opened in "goods_consult" mode; it is passed unchanged to both
     * sending and listing, so the same filter applies to each.
     */
    private String goodsId;
    private ListView consultList;
    private View nullView;
    private EditText questionEdit;
    private FeedbackRequest consultRequest;
    private ConsultAdapter consultAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_consult);

        TelnoTixTopView consultTopView = (TelnoTixTopView) findViewById(R.id.consult_topview);
        consultTopView.setTitleText(R.string.consult_title);
        consultTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        consultTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        LinearLayout goodsLayout = (LinearLayout) findViewById(R.id.ll_consult_goods);
        if ("goods_consult".equals(getIntent().getStringExtra("type"))) {
            // The id arrives as an int extra and is turned into a string here; a missing extra
            // yields "0".
            goodsId = String.valueOf(getIntent().getIntExtra("goods_id", 0));
            goodsLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_consult_goods_name)).setText(getIntent().getStringExtra("goods_title"));
            ((TextView) findViewById(R.id.tv_consult_goods_price)).setText(getIntent().getStringExtra("goods_price"));
            String image = getIntent().getStringExtra("goods_img");
            // Skips loading when the extra is missing or empty, leaving the image view with its
            // layout content.
            if (!TextUtils.isEmpty(image)) {
                ImageLoader.getInstance().displayImage(image, (ImageView) findViewById(R.id.iv_consult_goods));
            }
        } else {
            goodsLayout.setVisibility(View.GONE);
        }

        nullView = findViewById(R.id.consult_null);
        consultList = (ListView) findViewById(R.id.lv_consult);
        questionEdit = (EditText) findViewById(R.id.et_consult);
        Button sendButton = (Button) findViewById(R.id.btn_consult_send);

        // The adapter reads this object's messages, so the request must exist before the list gets
        // its adapter.
        consultRequest = new FeedbackRequest(this);
        consultRequest.addResultCallback(this);
        consultAdapter = new ConsultAdapter();
        consultList.setAdapter(consultAdapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = questionEdit.getText().toString().trim();
                // The text is trimmed first, so a question of only spaces counts as empty and just
                // shows a centered toast.
                if (TextUtils.isEmpty(question)) {
                    MessageToast toast = new MessageToast(ConsultActivity.this, R.string.consult_content_notnull);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Sends with an empty contact string and the current goodsId; the answer
                    // returns through onApiResult under "feedback/create".
                    consultRequest.sendFeedback(question, "", goodsId);
                }
            }
        });
        consultRequest.requestFeedbackList(goodsId);
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // A failure on either path is reported the same way, with the server's error text, and
        // neither the input nor the list changes.
        if (result.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, result.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if ("feedback/create".equals(path)) {
            // The input is cleared only after the server accepts the question, so a failed post
            // keeps the typed text.
            questionEdit.setText("");
            consultRequest.requestFeedbackList(goodsId);
        } else if ("feedback/list".equals(path)) {
            consultAdapter.notifyDataSetChanged();
            // The empty view shows only when the message list is empty after the refresh.
            nullView.setVisibility(consultRequest.messages.isEmpty() ? View.VISIBLE : View.GONE);
            // Jumps to the last row after each refresh, including the one that follows a new post.
            consultList.setSelection(consultAdapter.getCount() - 1);
        }
    }

    /**
     * An inner class, so it can read consultRequest and the activity's inflater; it reports
     * whatever the request holds at the moment it is asked.
     */
    private class ConsultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return consultRequest.messages.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return consultRequest.messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_consult, parent, false);
            }
            JSONObject message = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_consult_question)).setText(message.optString("content"));
            ((TextView) convertView.findViewById(R.id.tv_consult_time)).setText(message.optString("add_time"));
            TextView reply = (TextView) convertView.findViewById(R.id.tv_consult_reply);
            // optString yields "" for a missing key, so a message without "reply" shows the
            // no-reply text.
            if (TextUtils.isEmpty(message.optString("reply"))) {
                reply.setText(R.string.consult_no_reply);
            } else {
                reply.setText(getString(R.string.consult_reply) + message.optString("reply"));
            }
            return convertView;
        }
    }
}
