/*
 * Feeds one order list from the ORDERS list and the OrderType given at construction. getView fills
 * the order number, state, formatted total and time, and hides the "more" button only when the
 * list's type is FINISHED. Row taps and "more" taps both go to the listener with the position, and
 * getOrder gives the listener the ORDERS behind it.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.consts.OrderType;
import com.telnotix.module.shopkeeper.hamster.model.ORDERS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's orders of one list (orderType): number, state, total and time. Finished orders have
 * nothing left to do, so their rows show no "more" button. Taps on a row and on its "more" button
 * go to the listener.
 */
public class NewOrdersListAdapter extends BaseAdapter {

    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }

    private Context context;
    private ArrayList<ORDERS> orders;
    /**
     * Fixed for the adapter's life and the same for every row, so it decides the "more" button for
     * the whole list rather than for each order.
     */
    private OrderType orderType;
    private OnItemViewClickListener listener;

    public NewOrdersListAdapter(Context context, ArrayList<ORDERS> orders, OrderType orderType) {
        this.context = context;
        this.orders = orders;
        this.orderType = orderType;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    public ORDERS getOrder(int position) {
        return orders.get(position);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_order, parent, false);
        }
        ORDERS order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_sn)).setText(order.getOrder_sn());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(order.getOrder_status_label());
        ((TextView) convertView.findViewById(R.id.tv_order_account)).setText(order.getFormated_total_fee());
        ((TextView) convertView.findViewById(R.id.create_time)).setText(order.getCreate_time());
        View more = convertView.findViewById(R.id.iv_orderlist_more);
        // The choice rests on the list's type, not on the order's own status. Every row in a list
        // of any other type shows the button, whatever state its order is in.
        more.setVisibility(orderType == OrderType.FINISHED ? View.GONE : View.VISIBLE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Nothing happens until a listener is set.
                    listener.onItemViewClick(v, position);
                }
            }
        };
        more.setOnClickListener(click);
        // The "more" button has its own listener inside the row, so its taps reach the listener
        // with the button as v, while other taps carry the row view.
        convertView.setOnClickListener(click);
        return convertView;
    }
}
