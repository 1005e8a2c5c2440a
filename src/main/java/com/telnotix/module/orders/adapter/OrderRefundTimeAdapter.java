/*
 * Draws the pickup slots of a home pickup as "start-end" texts, and colors the slot whose
 * ActionLog is selected as the chosen one. The adapter only reads the selected flag; marking the
 * slots and refreshing the list are up to the screen.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.ActionLog;
import com.meltarix.android.youcheng.R;

import java.util.List;

/**
 * The pickup time slots of a return picked up at home, "start-end" a row; the slot marked
 * selected is drawn as the chosen one. The screen marks the slots and calls notifyDataSetChanged.
 */
public class OrderRefundTimeAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference; each ActionLog supplies a slot's start, end and
     * selected flag.
     */
    private final List<ActionLog> times;
    private final LayoutInflater inflater;
    /**
     * Kept so getView can fetch the row colors without a context.
     */
    private final Resources resources;

    public OrderRefundTimeAdapter(Context context, List<ActionLog> times) {
        this.times = times;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shipping_date_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_shipping_date_name);
        ActionLog time = times.get(position);
        // For example, start "9:00" and end "11:00" show as "9:00-11:00".
        name.setText(time.getStartTime() + "-" + time.getEndTime());
        // Both branches set both colors, so a reused row never keeps the chosen look of the slot
        // it showed before.
        if (time.isSelected()) {
            name.setTextColor(resources.getColor(R.color.btn_login_color_normal));
            name.setBackgroundColor(resources.getColor(R.color.my_white));
        } else {
            name.setTextColor(resources.getColor(R.color.my_dark));
            name.setBackgroundColor(resources.getColor(R.color.color_b));
        }
        return convertView;
    }
}
