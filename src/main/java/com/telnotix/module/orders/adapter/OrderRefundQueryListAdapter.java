/*
 * Lists the refund and return requests of an order, with the number, the type and status labels,
 * and the add time a row. Each bind sets a new click listener, which opens
 * OrderRefundDetailActivity with that request's refund number, order id and store name.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.REFUND_DETAIL;
import com.telnotix.module.orders.OrderRefundDetailActivity;
import com.meltarix.android.youcheng.R;

import java.util.List;

/**
 * The refunds and returns already asked for one order: number, kind, state and time a row; a tap
 * opens that refund's detail.
 */
public class OrderRefundQueryListAdapter extends BaseAdapter {

    private final Context context;
    private final List<REFUND_DETAIL> refunds;
    private final LayoutInflater inflater;

    public OrderRefundQueryListAdapter(Context context, List<REFUND_DETAIL> refunds) {
        this.context = context;
        this.refunds = refunds;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return refunds.size();
    }

    @Override
    public Object getItem(int position) {
        return refunds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_refund_query_item, null);
        }
        // Final so the click listener below can use this row's refund.
        final REFUND_DETAIL refund = refunds.get(position);
        ((TextView) convertView.findViewById(R.id.tv_refund_query_sn)).setText(refund.getRefund_sn());
        ((TextView) convertView.findViewById(R.id.tv_refund_query_type)).setText(refund.getLabel_refund_type());
        ((TextView) convertView.findViewById(R.id.tv_refund_query_status)).setText(refund.getLabel_service_status());
        ((TextView) convertView.findViewById(R.id.tv_refund_query_time)).setText(refund.getFormated_add_time());
        // Replaced on every bind, so a reused row opens the refund it shows now rather than the
        // one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                intent.putExtra("refund_sn", refund.getRefund_sn());
                // The order id is passed under the key "order_sn".
                intent.putExtra("order_sn", refund.getOrder_id());
                intent.putExtra("store_name", refund.getStore_name());
                // Starts the detail screen from the adapter's context, without waiting for a
                // result.
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
