/*
 * Fills one recycled item_push_toutiao row per ShippingInfo, caching the row's six views in a
 * ViewHolder kept as its tag. The store name and logo are set for every row. The headline part
 * comes from getToutiao. When that is null, the texts are cleared, the picture hidden and the
 * click removed, so a reused row keeps nothing of the shop it showed before. The list is read
 * live, so callers must notify the adapter after changing it.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.MessageItem;
import com.telnotix.base.model.ShippingInfo;
import com.telnotix.module.shops.PushShopActivity;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shop headlines of the message tab: per shop its logo and name, then its latest headline with
 * picture, summary and time. A tap opens the shop's headlines (PushShopActivity).
 */
public class PushAdapter2 extends BaseAdapter {
    private Activity activity;
    /**
     * One entry per row; getCount, getItem and getView all read it directly.
     */
    private ArrayList<ShippingInfo> news;

    public PushAdapter2(Activity activity, ArrayList<ShippingInfo> news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its views; a reused row gets its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_push_toutiao, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_push_logo);
            holder.store = (TextView) convertView.findViewById(R.id.tv_push_store);
            holder.title = (TextView) convertView.findViewById(R.id.tv_push_title);
            holder.description = (TextView) convertView.findViewById(R.id.tv_push_description);
            holder.time = (TextView) convertView.findViewById(R.id.tv_push_time);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_push_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShippingInfo info = news.get(position);
        holder.store.setText(info.getStoreName());
        // Default logo first, so a reused row doesn't show the previous shop's logo while the new
        // one loads.
        holder.logo.setImageResource(R.drawable.default_image);
        ImageLoader.getInstance().displayImage(info.getStoreLogo(), holder.logo);

        final MessageItem headline = info.getToutiao();
        if (headline != null) {
            holder.title.setText(headline.getTitle());
            holder.description.setText(headline.getDescription());
            holder.time.setText(headline.getFormattedSendTime());
            // Hidden when the headline image is null or empty and shown otherwise; the load call
            // below runs in both cases.
            holder.image.setVisibility(TextUtils.isEmpty(headline.getImage()) ? View.GONE : View.VISIBLE);
            ImageLoader.getInstance().displayImage(headline.getImage(), holder.image);
            // Set on each bind, so a reused row opens the shop it now shows, passing that shop's
            // store_id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, PushShopActivity.class).putExtra("store_id", info.getStoreId()));
                }
            });
        } else {
            // Reset branch: without it, a recycled row would keep the earlier headline's texts,
            // picture and click.
            holder.title.setText("");
            holder.description.setText("");
            holder.time.setText("");
            holder.image.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Static holder, so it holds no reference to the adapter; it is filled once per inflated row.
     */
    private static class ViewHolder {
        ImageView logo;
        TextView store;
        TextView title;
        TextView description;
        TextView time;
        ImageView image;
    }
}
