package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.LinkItem;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Discover entries of the mine page: a picture and a label per entry; a tap opens its link.
 */
public class DiscoverAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<LinkItem> items;

    public DiscoverAdapter(Activity activity, ArrayList<LinkItem> items) {
        this.activity = activity;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_discover, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_discover_image);
            holder.text = (TextView) convertView.findViewById(R.id.tv_discover_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LinkItem item = items.get(position);
        holder.text.setText(item.getText());
        holder.icon.setImageResource(R.drawable.default_image);
        ImageLoader.getInstance().displayImage(item.getImage(), holder.icon);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUrl() != null && item.getUrl().length() > 0) {
                    ActionRouter.open(activity, item.getUrl());
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView text;
    }
}
