/*
 * Lists MessageItem entries as rows, each showing the item's title and a picture that ImageLoader2
 * loads from the item's image address. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.MessageItem;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The further articles of one shop headline message, under its lead article: each a title and a
 * small picture.
 */
public class MerchantSubItemAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<MessageItem> items;

    public MerchantSubItemAdapter(Context context, ArrayList<MessageItem> items) {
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
        // Row positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_sub_item, parent, false);
        }
        MessageItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.sub_item_title)).setText(item.getTitle());
        // A fresh image request is made on every bind, so a recycled row is given the picture of
        // the item it now shows.
        ImageLoader2.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.sub_item_image), item.getImage());
        return convertView;
    }
}
