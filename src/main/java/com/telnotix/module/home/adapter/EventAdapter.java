/*
 * Binds event groups to rows from item_home_event. Each bind sets the title and puts the group's
 * first ad into the large picture. The remaining ads go into a row of equal-width small pictures
 * that is rebuilt on every bind. bindLink gives the large picture and every small one the same
 * placeholder, image loading and tap handling through ActionRouter.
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
 * One row per event group: its title, the first ad as a wide picture, and the other ads in a row
 * below it. Tapping a picture opens that ad's link.
 */
public class EventAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ADSENSE_GROUP> groups;

    public EventAdapter(Activity activity, ArrayList<ADSENSE_GROUP> groups) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_event, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_event_title);
            holder.mainImage = (ImageView) convertView.findViewById(R.id.iv_event_main);
            holder.smallImages = (LinearLayout) convertView.findViewById(R.id.ll_event_small);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ADSENSE_GROUP group = groups.get(position);
        holder.title.setText(group.getTitle());
        // The list must not be null; an empty list leaves only the title.
        ArrayList<AdvertLink> links = group.getAdsense();

        // The large picture is reused from the holder, so it is shown again here after an empty
        // group may have hidden it.
        if (links.size() > 0) {
            holder.mainImage.setVisibility(View.VISIBLE);
            bindLink(holder.mainImage, links.get(0));
        } else {
            holder.mainImage.setVisibility(View.GONE);
        }

        // Small pictures are built anew, because a recycled row may still hold those of another
        // group.
        holder.smallImages.removeAllViews();
        int height = activity.getResources().getDimensionPixelSize(R.dimen.home_adsense_height);
        // Starting at 1 skips the ad already shown large: with four ads, the last three share the
        // row, a third each.
        for (int i = 1; i < links.size(); i++) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1f));
            bindLink(image, links.get(i));
            holder.smallImages.addView(image);
        }
        // With one ad or none the small row is hidden, leaving no empty strip of fixed height.
        holder.smallImages.setVisibility(links.size() > 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Gives one picture its placeholder, its image and a tap handler for its ad; the tap does
     * nothing when the ad has no URL.
     */
    private void bindLink(ImageView image, final AdvertLink link) {
        // The placeholder sits in the background, so the loaded image draws over it.
        image.setBackgroundResource(R.drawable.default_image);
        ImageLoader.getInstance().displayImage(link.getImage(), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (link.getUrl() != null && link.getUrl().length() > 0) {
                    ActionRouter.open(activity, link.getUrl());
                }
            }
        });
    }

    private static class ViewHolder {
        TextView title;
        ImageView mainImage;
        LinearLayout smallImages;
    }
}
