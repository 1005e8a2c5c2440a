/*
 * Lists date strings as rows and marks the row at the selected index with its own text and
 * background color. Rows are recycled through a ViewHolder kept in the view tag. Each bind
 * recolors the row, so recycling never carries a highlight to the wrong position.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarix.android.youcheng.R;

import java.util.List;

public class OrderRefundDateAdapter extends BaseAdapter {

    private Context context;
    private List<String> dates;

    /**
     * 加载布局
     */
    private LayoutInflater inflater;
    private final Resources resources;
    /**
     * Fixed at construction and has no setter, so moving the highlight means building a new
     * adapter. A value outside 0..size-1, such as -1, highlights no row.
     */
    private int selectedIndex;

    public OrderRefundDateAdapter(Context context, List<String> dates, int index) {
        this.context = context;
        this.dates = dates;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return getDate(position);
    }

    public String getDate(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shipping_date_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set text and background colors, so a recycled row that was highlighted
        // returns to the normal look.
        if (position == selectedIndex) {
            holder.tvShippingDateName.setTextColor(resources.getColor(R.color.btn_login_color_normal));
            holder.tvShippingDateName.setBackgroundColor(resources.getColor(R.color.my_white));
        } else {
            holder.tvShippingDateName.setTextColor(resources.getColor(R.color.my_dark));
            holder.tvShippingDateName.setBackgroundColor(resources.getColor(R.color.color_b));
        }

        holder.tvShippingDateName.setText(dates.get(position));

        return convertView;
    }

    /**
     * Holds one TextView from shipping_date_item, bound by the matching ViewBinder when
     * ButterKnife.bind runs.
     */
    static class ViewHolder {
        @BindView(R.id.tv_shipping_date_name)
        TextView tvShippingDateName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
