/*
 * Feeds a grid of PERMISSION entries. getView shows each entry's name and loads its icon through
 * ImageLoader2, and a click on the cell passes its position to the listener. getItem is typed to
 * PERMISSION, so the listener can read the tapped entry with getItem(position) and no cast.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.PERMISSION;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * One cell a menu entry of the shopkeeper's home page grids: the entry's icon and name. A tap is
 * handed to the listener with the cell's position.
 */
public class HomeDownAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private ArrayList<PERMISSION> items;
    /**
     * May stay null, in which case taps are dropped.
     */
    private OnItemClickListener listener;

    public HomeDownAdapter(Context context, ArrayList<PERMISSION> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PERMISSION getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_home_down_item, parent, false);
        }
        PERMISSION item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_home_down_icon);
        ((TextView) convertView.findViewById(R.id.tv_home_down_name)).setText(item.getName());
        // Each bind asks ImageLoader2 for this entry's icon, because a reused cell was last bound
        // to another entry.
        ImageLoader2.getInstance(context).displayImage(icon, item.getIcon());
        // The whole cell is the tap target. The listener is made again on each bind to capture the
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
