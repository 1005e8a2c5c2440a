/*
 * Feeds a grid of AlbumItem cells from the list handed to the constructor. getView inflates or
 * reuses a cell and picks the image source for each item. PictureAdapter builds on this getView
 * and adds its check mark to the cell returned here.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnotix.module.shopkeeper.hamster.model.AlbumItem;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods' pictures in the quiet album grid: each cell shows its picture's thumb when it has one,
 * else its bitmap (the placeholder of the add cell, or a picture just picked).
 */
public class AlbumGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AlbumItem> items;

    public AlbumGridAdapter(Context context, ArrayList<AlbumItem> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_album, parent, false);
        }
        AlbumItem item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_album_img);
        // A non-empty thumb URL wins and is loaded through ImageLoader2. An item whose thumb is
        // null or empty falls back to its in-memory bitmap.
        if (!TextUtils.isEmpty(item.getThumb())) {
            ImageLoader2.getInstance(context).displayImage(image, item.getThumb());
        } else {
            // The bitmap is set on every bind in this branch, so a recycled cell does not keep the
            // picture it showed before. A null bitmap leaves the cell blank.
            image.setImageBitmap(item.getBitmap());
        }
        return convertView;
    }
}
