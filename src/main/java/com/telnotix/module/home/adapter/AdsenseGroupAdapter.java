/*
 * Binds a list of adsense groups to rows inflated from item_adsense_group, keeping each row's
 * views in a ViewHolder tag. Each bind sets the title, then builds one ImageView per ad in the
 * group. It places them side by side at equal width and a fixed height. Each picture gets its own
 * tap handler that hands the ad's URL to ActionRouter.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.ADSENSE_GROUP;
import com.telnotix.base.model.AdvertLink;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per adsense group: its title over a row of equally wide ad pictures. Tapping a picture
 * opens that ad's link.
 */
public class AdsenseGroupAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference; the adapter reads it on every call, so edits to it show on the next
     * redraw.
     */
    private ArrayList<ADSENSE_GROUP> groups;

    public AdsenseGroupAdapter(Activity activity, ArrayList<ADSENSE_GROUP> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_adsense_group, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_adsense_title);
            holder.images = (LinearLayout) convertView.findViewById(R.id.ll_adsense_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ADSENSE_GROUP group = groups.get(position);
        holder.title.setText(group.getTitle());
        // A null or empty title hides the title view so the pictures move up.
        holder.title.setVisibility(group.getTitle() == null || group.getTitle().length() == 0 ? View.GONE : View.VISIBLE);

        // The row is rebuilt on each bind, because a reused row may hold another group's pictures.
        holder.images.removeAllViews();
        // Every picture shares this height from resources, whatever the size of the image.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.home_adsense_height);
        for (final AdvertLink link : group.getAdsense()) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 splits the row evenly: three ads each take a third, one ad
            // takes the whole width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1f);
            image.setLayoutParams(params);
            // The default image sits in the background, so it stays visible behind a picture that
            // is still loading or fails.
            image.setBackgroundResource(R.drawable.default_image);
            ImageLoader.getInstance().displayImage(link.getImage(), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ad without a URL still shows, but tapping it does nothing.
                    if (link.getUrl() != null && link.getUrl().length() > 0) {
                        ActionRouter.open(activity, link.getUrl());
                    }
                }
            });
            holder.images.addView(image);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        LinearLayout images;
    }
}
