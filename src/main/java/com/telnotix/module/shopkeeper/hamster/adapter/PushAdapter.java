/*
 * Feeds the shop's DispatchInfo list. getView fills the title, text and time, and marks the title
 * selected while the item is unread. A tap marks the item read, redraws the list, and calls the
 * listener with the position and the item's link id if the Context passed to the constructor
 * implements OnPushItemClickListener. There is no setter, so that context is the only possible
 * listener.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.dispatch.model.DispatchInfo;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's notifications: title, text and time; unread ones stand out. A tap goes to the
 * screen that shows the list when it listens (OnPushItemClickListener), with the notification's
 * link (the order it is about).
 */
public class PushAdapter extends BaseAdapter {

    public interface OnPushItemClickListener {
        void onPushItemClick(int position, String linkId);
    }

    private Context context;
    private ArrayList<DispatchInfo> items;

    public PushAdapter(Context context, ArrayList<DispatchInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_push, parent, false);
        }
        final DispatchInfo item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_push_title);
        title.setText(item.getTitle());
        // The selected state styles unread titles. It is recomputed on every bind, so a recycled
        // row shows the current item's state.
        title.setSelected(!item.isRead());
        ((TextView) convertView.findViewById(R.id.tv_push_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_push_time)).setText(item.getTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the item inside the list itself, so the redraw that
                // follows shows it as read.
                item.setRead(true);
                notifyDataSetChanged();
                // Any other context gets no callback, but the item is still marked read.
                if (context instanceof OnPushItemClickListener) {
                    ((OnPushItemClickListener) context).onPushItemClick(position, item.getLinkId());
                }
            }
        });
        return convertView;
    }
}
