/*
 * Binds link items to rows, each with a picture and a label, and opens an item's link through
 * ActionRouter when its row is tapped. The row layout and the ids of its two views are fields set
 * once at construction. The public constructor uses item_discover, and a subclass can pass another
 * layout whose views play the same parts.
 */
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
    /**
     * These ids are looked up in the inflated row, so they must name an ImageView and a TextView
     * in layoutId.
     */
    private final int layoutId;
    private final int iconId;
    private final int textId;

    public DiscoverAdapter(Activity activity, ArrayList<LinkItem> items) {
        this(activity, items, R.layout.item_discover, R.id.iv_discover_image, R.id.tv_discover_text);
    }

    /** The same entries in another row layout (its picture and label views). */
    protected DiscoverAdapter(Activity activity, ArrayList<LinkItem> items, int layoutId, int iconId, int textId) {
        this.activity = activity;
        this.items = items;
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.textId = textId;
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
            // Each recycled row was inflated from the same layoutId, so its holder tag always
            // fits.
            convertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(iconId);
            holder.text = (TextView) convertView.findViewById(textId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LinkItem item = items.get(position);
        holder.text.setText(item.getText());
        // The placeholder clears the picture left from a recycled row before the new one loads.
        holder.icon.setImageResource(R.drawable.default_image);
        ImageLoader.getInstance().displayImage(item.getImage(), holder.icon);
        // The whole row takes the tap, not only the picture.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item with no URL shows, but its tap does nothing.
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
