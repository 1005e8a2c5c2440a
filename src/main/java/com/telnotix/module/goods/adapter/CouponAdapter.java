/*
 * Lists coupons with their amount, the order amount they need, their date range and a take button.
 * Each getView binds one COUPON into a recycled or newly inflated row and attaches a fresh click
 * handler that captures that row's position and coupon. The handler reads the listener field only
 * when tapped, so setListener may be called after the list is already showing.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.COUPON;
import com.meltarix.android.youcheng.R;

import java.util.List;

/**
 * The coupons a goods's shop hands out: amount, the order amount it needs, its dates and a
 * button to take it. A coupon already taken shows so and its button does nothing; tapping the
 * button of another tells the listener its index and bonus id.
 */
public class CouponAdapter extends BaseAdapter {

    /**
     * Called with the row index and the coupon's bonus id as text when the button of a coupon not
     * yet taken is tapped.
     */
    public interface OnCouponSelectedListener {
        void onCouponSelected(int index, String id);
    }

    private Context context;
    private List<COUPON> coupons;
    private OnCouponSelectedListener listener;

    public CouponAdapter(Context context, List<COUPON> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused as the list scrolls, so every text, the button state and the click
        // handler below are set again for each position, not only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_coupon, parent, false);
        }
        final COUPON coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText(coupon.getFormatted_bonus_amount());
        ((TextView) convertView.findViewById(R.id.tv_coupon_request)).setText(
                context.getString(R.string.coupon_request_amount, coupon.getFormatted_request_amount()));
        ((TextView) convertView.findViewById(R.id.tv_coupon_date)).setText(
                coupon.getFormatted_start_date() + " - " + coupon.getFormatted_end_date());
        TextView take = (TextView) convertView.findViewById(R.id.tv_coupon_take);
        // A received_coupon of 1 marks a coupon already taken; any other value, 0 say, leaves the
        // button enabled with the take text.
        final boolean received = coupon.getReceived_coupon() == 1;
        take.setText(received ? R.string.coupon_received : R.string.coupon_take);
        take.setEnabled(!received);
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the received state again besides the disabled button, and skips the call
                // while no listener is set.
                if (!received && listener != null) {
                    listener.onCouponSelected(position, coupon.getBonus_id() + "");
                }
            }
        });
        return convertView;
    }
}
