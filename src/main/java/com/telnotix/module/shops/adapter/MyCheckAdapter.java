/*
 * Binds each GOODORDER to a row from fields the order already holds formatted: logo, store name,
 * title, time, amount and status label. Each bind makes the whole row open
 * MyCheckOrderDetaiActivity with that order's id. When the context is an Activity, the detail is
 * started for a result with request code 1, so that activity's onActivityResult receives what the
 * detail screen returns.
 */
package com.telnotix.module.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.GOODORDER;
import com.telnotix.module.shops.MyCheckOrderDetaiActivity;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shopper's quick-pay orders ("我的买单"): store, activity title, time, amount paid and state.
 * A tap opens the order's detail.
 */
public class MyCheckAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<GOODORDER> orders;

    public MyCheckAdapter(Context context, ArrayList<GOODORDER> orders) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_check, parent, false);
        }
        // Final so that the click listener set below captures this row's order. Because the
        // listener is replaced on each bind, a recycled row opens the order it shows now.
        final GOODORDER order = orders.get(position);
        // The store-name line that follows falls back to seller_name when store_name is null or
        // empty; for example, an order with no store name shows its seller name.
        ImageLoader2.getInstance().displayImage((ImageView) convertView.findViewById(R.id.check_store_logo), order.getStore_logo());
        ((TextView) convertView.findViewById(R.id.check_store_name)).setText(
                TextUtils.isEmpty(order.getStore_name()) ? order.getSeller_name() : order.getStore_name());
        ((TextView) convertView.findViewById(R.id.check_title)).setText(order.getTitle());
        ((TextView) convertView.findViewById(R.id.check_time)).setText(order.getFormated_add_time());
        ((TextView) convertView.findViewById(R.id.check_amount)).setText(order.getFormated_order_amount());
        ((TextView) convertView.findViewById(R.id.check_status)).setText(order.getLabel_order_status());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCheckOrderDetaiActivity.class);
                // The detail screen receives the order under the key "order_id".
                intent.putExtra("order_id", order.getOrder_id());
                // Only an Activity can start for a result; request code 1 marks this return in the
                // caller's onActivityResult.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 1);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
