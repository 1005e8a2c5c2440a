/*
 * Binds grab-list orders to rows showing distance, two addresses and fee, and forwards taps on a
 * row's grab control to the one listener set through setOnGrabClickListener. The adapter keeps the
 * caller's list by reference rather than copying it, so the owner must call notifyDataSetChanged
 * after changing that list. Each bind looks the row's views up again and replaces the grab click
 * handler, so a recycled row always reports its current position.
 */
package com.telnotix.module.dispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.dispatch.model.DispatchOrder;
import com.telnotix.utils.GeoUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The tasks open for grabbing, as a list: distance, pickup and delivery address, and a grab
 * button that reports its row to the listener.
 */
public class DispatchGrabSingleListAdapter extends BaseAdapter {

    /**
     * Receives the tapped grab view and the row's index in the orders list; getOrder maps that
     * index back to the order.
     */
    public interface OnGrabClickListener {
        void onGrabClick(View view, int position);
    }

    private Context context;
    /**
     * Shared with the caller; getCount, getItem, getOrder and getView all index into it, so a
     * position past its end throws.
     */
    private ArrayList<DispatchOrder> orders;
    private OnGrabClickListener grabClickListener;

    public DispatchGrabSingleListAdapter(Context context, ArrayList<DispatchOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Only one listener is kept, and a later call replaces it; null is allowed, because onClick
     * checks for it and then ignores the tap.
     */
    public void setOnGrabClickListener(OnGrabClickListener listener) {
        this.grabClickListener = listener;
    }

    public DispatchOrder getOrder(int position) {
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
        // The id is the position itself, so ids do not follow an order once the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate only when the ListView has no recycled row; passing parent with attachToRoot
        // false keeps the layout params without adding the view twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dispatch_item_grab_single_list, parent, false);
        }
        DispatchOrder order = orders.get(position);
        TextView tvDistance = (TextView) convertView.findViewById(R.id.tv_dispatch_distance);
        TextView tvReceiveAddress = (TextView) convertView.findViewById(R.id.tv_receive_address);
        TextView tvSendAddress = (TextView) convertView.findViewById(R.id.tv_send_address);
        TextView tvFee = (TextView) convertView.findViewById(R.id.tv_item_fee);
        TextView tvGrab = (TextView) convertView.findViewById(R.id.tv_grab);

        // The label from the string resource is joined straight onto the formatted distance with
        // no separator, so any spacing must come from the resource.
        tvDistance.setText(context.getResources().getString(R.string.dispatch_dispatch_distance) + GeoUtils.formatDistance(order.getDistance()));
        tvReceiveAddress.setText(order.getAddress());
        tvSendAddress.setText(order.getRemark());
        tvFee.setText(order.getShippingFee());
        // A new handler is set on every bind so a recycled row cannot report the position it held
        // before; position is final so the handler can capture it.
        tvGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (grabClickListener != null) {
                    grabClickListener.onGrabClick(v, position);
                }
            }
        });
        return convertView;
    }
}
