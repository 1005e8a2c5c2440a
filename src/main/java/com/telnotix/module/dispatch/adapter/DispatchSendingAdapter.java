/*
 * Binds the courier's active orders to rows through a ViewHolder kept in each row's tag, and wires
 * two taps per row: the row opens DispatchDetialActivity with the express id, and the route
 * control opens DispatchWatchRouteActivity. The route intent's extras come from the static
 * putRouteExtras, so other screens can build the same intent from a DispatchOrder. One test,
 * whether the express status equals "wait_pickup", chooses both the "activity_name" extra and
 * whether the seller or the consignee is the guide.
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
import com.telnotix.module.dispatch.activity.DispatchWaitPickupActivity;
import com.telnotix.module.dispatch.activity.DispatchWatchRouteActivity;
import com.telnotix.module.dispatch.model.DispatchOrder;
import com.telnotix.utils.GeoUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The courier's own tasks (on the way, waiting for pickup, or found by a search). A row opens the
 * task's detail; its route button opens the route to the pickup point for a task waiting for
 * pickup, and to the consignee otherwise.
 */
public class DispatchSendingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DispatchOrder> orders;

    public DispatchSendingAdapter(Context context, ArrayList<DispatchOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Covariant return type, so callers get a DispatchOrder without a cast.
     */
    @Override
    public DispatchOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created once per inflated row and stored in its tag; the tag is set only
        // here, so every row this adapter recycles carries one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dispatch_item_sending, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DispatchOrder order = orders.get(position);
        // Exact, case-sensitive match; any other status, including an empty one, counts as a
        // delivery.
        final boolean waitPickup = "wait_pickup".equals(order.getExpressStatus());

        holder.tvExpressSn.setText(order.getExpressSn());
        holder.tvExpressStatus.setText(order.getLabelExpressStatus());
        holder.tvFromAddress.setText(order.getAddress());
        holder.tvToAddress.setText(order.getRemark());
        // Name and phone share one view, separated by two spaces.
        holder.tvConsignee.setText(order.getConsignee() + "  " + order.getMobile());
        holder.tvFee.setText(order.getShippingFee());
        holder.tvDistance.setText(GeoUtils.formatDistance(order.getDistance()));

        // Replaced on each bind so a recycled row opens the order it now shows, not its earlier
        // one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DispatchDetialActivity.class);
                intent.putExtra("express_id", order.getExpressId());
                context.startActivity(intent);
            }
        });
        holder.tvWatchRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DispatchWatchRouteActivity.class);
                // The route screen routes to the pickup point only when it is told it was opened
                // from the waiting-for-pickup list.
                intent.putExtra("activity_name", waitPickup
                        ? DispatchWaitPickupActivity.class.getName() : context.getClass().getName());
                // The same helper fills the route extras for rows and for outside callers, so both
                // send the same keys.
                putRouteExtras(intent, order);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The extras DispatchWatchRouteActivity reads; the guide is the shop for a pickup and the
     * consignee for a delivery.
     */
    public static void putRouteExtras(Intent intent, DispatchOrder order) {
        // Worked out again from the order rather than taken as a parameter, so any caller gets the
        // same pickup-or-delivery choice as the row.
        boolean waitPickup = "wait_pickup".equals(order.getExpressStatus());
        intent.putExtra("DISPATCH_FROM_ADDRESS", order.getAddress());
        intent.putExtra("DISPATCH_TO_ADDRESS", order.getRemark());
        intent.putExtra("DISPATCH_FROM_LOCATION", order.getStartLocation());
        intent.putExtra("DISPATCH_TO_LOCATION", order.getEndLocation());
        intent.putExtra("express_sn", order.getExpressSn());
        intent.putExtra("guide_name", waitPickup ? order.getSellerName() : order.getConsignee());
        // Name and phone use the same test, so both always describe the same party.
        intent.putExtra("guide_phone", waitPickup ? order.getSellerMobile() : order.getMobile());
    }

    /**
     * Keeps the row's eight text views so findViewById runs once per inflated row instead of on
     * every bind.
     */
    static class ViewHolder {
        TextView tvExpressSn;
        TextView tvExpressStatus;
        TextView tvFromAddress;
        TextView tvToAddress;
        TextView tvConsignee;
        TextView tvFee;
        TextView tvDistance;
        TextView tvWatchRoute;

        ViewHolder(View view) {
            tvExpressSn = (TextView) view.findViewById(R.id.tv_item_express_sn);
            tvExpressStatus = (TextView) view.findViewById(R.id.tv_item_express_status);
            tvFromAddress = (TextView) view.findViewById(R.id.tv_item_from_address);
            tvToAddress = (TextView) view.findViewById(R.id.tv_item_to_address);
            tvConsignee = (TextView) view.findViewById(R.id.tv_item_consignee);
            tvFee = (TextView) view.findViewById(R.id.tv_item_fee);
            tvDistance = (TextView) view.findViewById(R.id.tv_item_distance);
            tvWatchRoute = (TextView) view.findViewById(R.id.tv_item_watch_route);
        }
    }
}
