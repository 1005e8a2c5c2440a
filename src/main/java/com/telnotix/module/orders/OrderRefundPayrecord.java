/*
 * Shows one refund, found by the "refund_sn" extra, in one of two modes. onCreate picks the title
 * and shows or hides the money block, then asks the presenter for the refund detail. onApiResult
 * copies the amount, the status label and the logs from presenter.refundDetail. LogAdapter draws
 * the copied logs one row each.
 */
package com.telnotix.module.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ActionLog;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * A refund's record: with "type" "details" the money (amount, state of the payout), with
 * "customer" the steps of the request so far; both list the refund's logs, newest first.
 */
public class OrderRefundPayrecord extends BaseActivity implements ApiResultCallback {

    private TelnoTixTopView topView;
    private TextView amountView;
    private TextView statusView;
    private ListView logListView;
    /**
     * The adapter's own copy of the logs, refilled on each successful answer.
     */
    private final ArrayList<ActionLog> logs = new ArrayList<ActionLog>();
    private LogAdapter logAdapter;
    private OrderDetailPresenter presenter;
    private String refundSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_refund_payrecord);
        refundSn = getIntent().getStringExtra("refund_sn");
        // Only the exact value "details" turns on money mode; any other value, or no extra at all,
        // gives the history title with the money block hidden.
        boolean details = "details".equals(getIntent().getStringExtra("type"));

        topView = (TelnoTixTopView) findViewById(R.id.refund_payrecord_topview);
        topView.setTitleText(details ? R.string.order_refund_payrecord : R.string.order_refund_history);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amountView = (TextView) findViewById(R.id.tv_refund_payrecord_amount);
        statusView = (TextView) findViewById(R.id.tv_refund_payrecord_status);
        // In history mode the amount and status views are still filled but stay hidden.
        findViewById(R.id.ll_refund_payrecord_money).setVisibility(details ? View.VISIBLE : View.GONE);
        logListView = (ListView) findViewById(R.id.lv_refund_payrecord_logs);
        logAdapter = new LogAdapter();
        logListView.setAdapter(logAdapter);

        presenter = new OrderDetailPresenter(this);
        presenter.addResponseListener(this);
        // The views stay empty until the answer arrives in onApiResult.
        presenter.getRefundDetail(refundSn);
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // A failed answer changes nothing, so the screen keeps whatever it last showed.
        if (path == "refund/detail" && result.getSucceed() == 1) {
            amountView.setText(presenter.refundDetail.getTotal_refund_amount());
            statusView.setText(presenter.refundDetail.getLabel_refund_status());
            logs.clear();
            // Null logs leave the list empty rather than failing.
            if (presenter.refundDetail.getRefund_logs() != null) {
                logs.addAll(presenter.refundDetail.getRefund_logs());
            }
            logAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws one log a row: its status label, description and formatted time.
     */
    private class LogAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when there is none to reuse; a reused row has all
                // three texts set again below.
                convertView = LayoutInflater.from(OrderRefundPayrecord.this).inflate(R.layout.order_refund_log_item, null);
            }
            ActionLog log = logs.get(position);
            ((TextView) convertView.findViewById(R.id.tv_refund_log_status)).setText(log.getLabelStatus());
            ((TextView) convertView.findViewById(R.id.tv_refund_log_text)).setText(log.getLogDescription());
            ((TextView) convertView.findViewById(R.id.tv_refund_log_time)).setText(log.getFormattedActionTime());
            return convertView;
        }
    }
}
