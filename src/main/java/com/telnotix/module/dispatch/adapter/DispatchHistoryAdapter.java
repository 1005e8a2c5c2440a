/*
 * Shows finished orders with express number, signed time, two addresses and fee, and opens
 * DispatchDetialActivity for a tapped row, passing the order's express id as "express_id". It
 * reads the caller's list by reference and uses the position as the item id, as the other list
 * adapters here do.
 */
package com.telnotix.module.dispatch.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.dispatch.activity.DispatchDetialActivity;
import com.telnotix.module.dispatch.model.DispatchOrder;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Finished tasks: number, when it was signed for, the addresses and the fee earned. A row opens
 * the task's detail.
 */
public class DispatchHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DispatchOrder> orders;

    public DispatchHistoryAdapter(Context context, ArrayList<DispatchOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; attachToRoot false leaves adding the
            // view to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.dispatch_item_history, parent, false);
        }
        // Final so the click handler captures this order; the handler is replaced on every bind,
        // so a recycled row opens the order it now shows.
        final DispatchOrder order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_express_sn)).setText(order.getExpressSn());
        ((TextView) convertView.findViewById(R.id.tv_item_signed_time)).setText(order.getSignedTime());
        ((TextView) convertView.findViewById(R.id.tv_item_from_address)).setText(order.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_item_to_address)).setText(order.getRemark());
        ((TextView) convertView.findViewById(R.id.tv_item_fee)).setText(order.getShippingFee());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the constructor's context, which should be an Activity, since
                // startActivity from another context without FLAG_ACTIVITY_NEW_TASK throws.
                Intent intent = new Intent(context, DispatchDetialActivity.class);
                intent.putExtra("express_id", order.getExpressId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
