/*
 * Binds business districts to rows from item_category_left, the same layout as the category
 * column, so both columns look alike. The selected look comes only from each ADDRESS's own
 * selected flag. The caller sets that flag and refreshes the list after changing it. A tap is only
 * reported to the listener with the row and its position.
 */
package com.telnotix.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.ADDRESS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Left column of the store finder: one row per business district, the selected one marked. Taps
 * on a row go to the listener with the row view (id ll_item) and its position.
 */
public class DistrictListAdapter extends BaseAdapter {
    /**
     * Public so the caller can change selected flags on the objects the adapter draws.
     */
    public ArrayList<ADDRESS> districts;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public DistrictListAdapter(ArrayList<ADDRESS> districts, Context context) {
        this.districts = districts;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public Object getItem(int position) {
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_left, parent, false);
            holder = new ViewHolder();
            holder.item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mark = convertView.findViewById(R.id.view_item_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ADDRESS district = districts.get(position);
        holder.name.setText(district.getDistrict_name());
        // The row, its name and the mark all follow this one flag; several districts flagged at
        // once would all show as selected.
        boolean selected = district.isSelected();
        holder.item.setSelected(selected);
        holder.name.setSelected(selected);
        // INVISIBLE keeps the mark's width, so names stay aligned whether or not a row is
        // selected.
        holder.mark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        // Set again on every bind so a recycled row reports its current position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout item;
        TextView name;
        View mark;
    }
}
