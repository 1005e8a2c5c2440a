/*
 * Fills the goods list with rows of picture, name, current price and struck-through market price,
 * and opens the goods detail screen on a tap. getView inflates a row once and keeps its views in a
 * ViewHolder set as the row's tag, so a recycled row skips the lookups. Every text, the picture
 * and the click handler are then bound again for the current SIMPLEGOODS.
 */
package com.telnotix.module.goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods list rows: picture, name, price (the promote price while there is one) over the
 * struck-out market price. A tap opens the goods. The list is the request's own, so a
 * notifyDataSetChanged shows what the request holds.
 */
public class GoodsListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<SIMPLEGOODS> goodsList;

    public GoodsListAdapter(Activity activity, ArrayList<SIMPLEGOODS> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_list, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_goods_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_goods_market_price);
            // The strike-through is set once here because the paint stays with the reused view;
            // setFlags replaces the paint's flags with just these two.
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SIMPLEGOODS goods = goodsList.get(position);
        holder.name.setText(goods.getName());
        // An empty or null promote price falls back to the shop price: promote "" with shop
        // "12.00" shows "12.00", while promote "9.90" shows "9.90".
        holder.price.setText(TextUtils.isEmpty(goods.getPromote_price()) ? goods.getShop_price() : goods.getPromote_price());
        holder.marketPrice.setText(goods.getMarket_price());
        // Resets the picture first so a recycled row does not keep the previous goods's picture
        // while the thumb loads, or at all when this goods has no img.
        holder.photo.setImageResource(R.drawable.default_image);
        if (goods.getImg() != null) {
            ImageLoader.getInstance().displayImage(goods.getImg().getThumb(), holder.photo);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                // Concatenating with "" makes goods_id a String extra, so the detail screen has to
                // read it as a string.
                intent.putExtra("goods_id", goods.getGoods_id() + "");
                intent.putExtra("product_id", goods.getProduct_id());
                intent.putExtra("product_goods_attr", goods.getProduct_goods_attr());
                activity.startActivity(intent);
                // The slide animation is set right after startActivity, which
                // overridePendingTransition needs in order to apply to that start.
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return convertView;
    }

    /**
     * Views found once per inflated row and stored as its tag.
     */
    private static class ViewHolder {
        ImageView photo;
        TextView name;
        TextView price;
        TextView marketPrice;
    }
}
