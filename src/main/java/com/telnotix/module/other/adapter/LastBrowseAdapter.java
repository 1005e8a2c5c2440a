/*
 * Binds a list of GoodsItem to rows showing picture, name and display price, reusing row views
 * through a ViewHolder stored in each view's tag. The list field is public and read on every call,
 * so whoever changes it must call notifyDataSetChanged. A null entry yields an empty row with no
 * click action. A tap on any other row opens the goods detail through ActionRouter, using an app
 * link built from the goods id.
 */
package com.telnotix.module.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.GoodsItem;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Goods seen before, newest first: picture, name and price; a tap opens the goods again.
 */
public class LastBrowseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and read live by getCount, getItem and getView.
     */
    public ArrayList<GoodsItem> goodsList;

    public LastBrowseAdapter(Context context, ArrayList<GoodsItem> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public GoodsItem getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_last_browse, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_browse_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_browse_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_browse_price);
            // The holder goes into the tag so that a recycled view can skip its findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsItem goods = goodsList.get(position);
        // A record that could not be read is kept in the list as null: its row stays empty.
        if (goods == null) {
            // Every field and the click listener are cleared because the view may be recycled from
            // a row that showed other goods.
            holder.name.setText("");
            holder.price.setText("");
            holder.photo.setImageDrawable(null);
            convertView.setOnClickListener(null);
            return convertView;
        }
        holder.name.setText(goods.getGoodsName());
        holder.price.setText(goods.getDisplayPrice());
        if (goods.getPhotos() != null && goods.getPhotos().size() > 0) {
            // Only the first photo's thumbnail is shown.
            ImageLoader.getInstance().displayImage(goods.getPhotos().get(0).getThumb(), holder.photo);
        } else {
            // Cancelling stops a load started for this view's previous row from landing on it
            // after the image is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.photo);
            holder.photo.setImageDrawable(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: goods id 123 gives APP_LINK + "?open_type=goods_detail&goods_id=123".
                // The final goods captured here fixes which goods this listener opens.
                ActionRouter.open(context, ActionRouter.APP_LINK + "?open_type=goods_detail&goods_id=" + goods.getGoodsId());
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView photo;
        TextView name;
        TextView price;
    }
}
