/*
 * Lets the shopper ask for a refund or a return of one order and sends the request to the shop.
 * onCreate decides the kind and asks the presenter for that kind's reasons. onApiResult then fills
 * the single-choice list from presenter.refundReasons and checks the row matching any reason
 * passed in. submit looks up the chosen reason's text in that same list and calls applyRefund. The
 * answer to "refund/apply" either shows the shop's error or closes the screen. The presenter's
 * list is the one source the list rows, the taps and submit all read.
 */
package com.telnotix.module.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.REFUND_REASONS;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 申请售后: asks for a refund ("refund", goods not shipped) or a return ("return") of an order,
 * with one of the shop's reasons and a note. The kind comes as "refund_type", or from the
 * order's state "flag" (3 shipped and later: a return). A refused request is asked again with its
 * reason and note filled in ("reason_id", "refund_desc"). On success the caller gets RESULT_OK.
 */
public class OrderRefundActivity extends BaseActivity implements ApiResultCallback {

    private TelnoTixTopView topView;
    private ListView reasonListView;
    private EditText descView;
    private TextView submitView;
    private OrderDetailPresenter presenter;
    /**
     * Row texts of the reason list, copied from presenter.refundReasons in the same order, so a
     * row's position is also its index in that list.
     */
    private final ArrayList<String> reasonNames = new ArrayList<String>();
    private ArrayAdapter<String> reasonAdapter;
    private String orderId;
    private String refundType;
    /**
     * Id of the chosen reason: the "reason_id" extra when a refused request is asked again,
     * otherwise the last row tapped; null until one of these sets it.
     */
    private String reasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_refund);
        orderId = getIntent().getStringExtra("order_id");
        refundType = getIntent().getStringExtra("refund_type");
        if (TextUtils.isEmpty(refundType)) {
            // A missing "flag" reads as 0. For example, flag 2 or no flag gives "refund", while
            // flag 3 or 5 gives "return".
            refundType = getIntent().getIntExtra("flag", 0) >= 3 ? "return" : "refund";
        }
        reasonId = getIntent().getStringExtra("reason_id");

        topView = (TelnoTixTopView) findViewById(R.id.order_refund_topview);
        topView.setTitleText("return".equals(refundType) ? R.string.order_refund_title_return : R.string.order_refund_title_refund);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reasonListView = (ListView) findViewById(R.id.lv_refund_reasons);
        // Single choice lets the list draw the tapped row as checked; which reason counts is kept
        // in reasonId.
        reasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasonAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, reasonNames);
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes presenter.refundReasons directly, which holds because
                // reasonNames was filled from it in the same order.
                reasonId = presenter.refundReasons.get(position).getReason_id();
            }
        });
        descView = (EditText) findViewById(R.id.et_refund_desc);
        // Only a refused request passes "refund_desc"; otherwise the note stays as the layout
        // leaves it.
        if (getIntent().getStringExtra("refund_desc") != null) {
            descView.setText(getIntent().getStringExtra("refund_desc"));
        }
        submitView = (TextView) findViewById(R.id.tv_refund_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        presenter = new OrderDetailPresenter(this);
        presenter.addResponseListener(this);
        // The list stays empty until the answer comes back in onApiResult.
        presenter.loadRefundReasons(refundType);
    }

    /**
     * Sends the request only when reasonId matches a reason in the loaded list. The loop keeps the
     * text of the last match.
     */
    private void submit() {
        String reason = null;
        for (REFUND_REASONS r : presenter.refundReasons) {
            if (r.getReason_id().equals(reasonId)) {
                reason = r.getReason();
            }
        }
        // Also true when no reason was picked, or when the reasons have not loaded yet, because
        // the loop then finds nothing.
        if (reason == null) {
            toast(getString(R.string.order_refund_reason_null));
            return;
        }
        // The note is trimmed, so a note of only spaces is sent as an empty string.
        presenter.applyRefund(orderId, refundType, reasonId, reason, descView.getText().toString().trim());
    }

    private void toast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path == "refund/reasons") {
            if (result.getSucceed() == 1) {
                reasonNames.clear();
                for (int i = 0; i < presenter.refundReasons.size(); i++) {
                    reasonNames.add(presenter.refundReasons.get(i).getReason());
                }
                reasonAdapter.notifyDataSetChanged();
                // Checks the row of the "reason_id" passed in, so a request asked again opens with
                // its old reason shown as chosen.
                for (int i = 0; i < presenter.refundReasons.size(); i++) {
                    if (presenter.refundReasons.get(i).getReason_id().equals(reasonId)) {
                        reasonListView.setItemChecked(i, true);
                    }
                }
            }
        } else if (path == "refund/apply") {
            if (result.getSucceed() == 1) {
                toast(getString(R.string.feedback_succeed));
                // RESULT_OK tells the screen that opened this one that the request was sent.
                setResult(RESULT_OK);
                finish();
            } else {
                toast(result.getErrorDesc());
            }
        }
    }
}
