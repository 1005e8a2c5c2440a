/*
 * Binds each return request in the caller's list to a row inflated from sk_item_return, filling
 * order number, status label, reason and add time, and shows at most one of two action buttons,
 * chosen from the raw status. Each bind makes one click handler and attaches it to the row and to
 * both buttons. The handler passes the clicked view and the position to the listener, so the
 * listener tells a row tap from an agree or receive tap by the view's id. The list is kept by
 * reference, so callers change it and then call notifyDataSetChanged.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.ReturnOrder;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's return (and service) requests: the order number, state, reason and time, with the
 * agree or receive button the state allows. A tap on a row or a button goes to the listener.
 */
public class ReturnListAdapter extends BaseAdapter {

    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }

    private Context context;
    /**
     * The caller's list itself; getCount and getView read it on every pass.
     */
    private ArrayList<ReturnOrder> returns;
    private OnItemViewClickListener listener;

    public ReturnListAdapter(Context context, ArrayList<ReturnOrder> returns) {
        this.context = context;
        this.returns = returns;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return returns.size();
    }

    @Override
    public Object getItem(int position) {
        return returns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the request, when the list
        // shifts.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every text and both buttons' visibility are set
        // below, so nothing from its former request stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_return, parent, false);
        }
        ReturnOrder r = returns.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_sn)).setText(r.getOrder_sn());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(r.getStatus_label());
        ((TextView) convertView.findViewById(R.id.tv_return_reason)).setText(r.getReason());
        ((TextView) convertView.findViewById(R.id.create_time)).setText(r.getAdd_time());
        // Made anew on each bind so it captures this call's position; a recycled row never keeps
        // the position it had before.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row and the buttons do nothing.
                if (listener != null) {
                    listener.onItemViewClick(v, position);
                }
            }
        };
        // a request waiting for the shop's consent can be agreed, an agreed one marked received
        View agree = convertView.findViewById(R.id.tv_return_agree);
        View receive = convertView.findViewById(R.id.tv_return_receive);
        // Any status other than these two hides both buttons. Both are set on every bind, because
        // a recycled row could otherwise keep a button shown for an earlier request.
        agree.setVisibility("await_agree".equals(r.getStatus()) ? View.VISIBLE : View.GONE);
        receive.setVisibility("agreed".equals(r.getStatus()) ? View.VISIBLE : View.GONE);
        // Handlers are attached even to hidden buttons; a GONE view takes no taps, so only the
        // visible one can fire.
        agree.setOnClickListener(click);
        receive.setOnClickListener(click);
        convertView.setOnClickListener(click);
        return convertView;
    }
}
