/*
 * Binds flash-sale goods to rows from item_flash_sale_goods. Each row shows a picture, the name,
 * the promote price, the market price struck through, and a countdown of day, hour, minute and
 * second. The countdown is read from each goods' Promotion, so the list timer must write new
 * values there and then refresh the list for the numbers to move. Tapping a row opens
 * GoodsDetailActivity for that goods and product.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.PromoGoods;
import com.telnotix.base.model.Promotion;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Flash-sale goods list: per goods its picture, name, promote price over the struck-out market
 * price, and the countdown that the list's timer writes into the goods' Promotion. A tap opens
 * the goods.
 */
public class GoodsListAdapter2 extends BaseAdapter {
    private Activity activity;
    private ArrayList<PromoGoods> goodsList;

    /**
     * The list is held by reference, so the timer's writes into its Promotion objects are seen on
     * the next redraw.
     */
    public GoodsListAdapter2(Activity activity, ArrayList<PromoGoods> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    /**
     * Only swaps the reference; the rows change once the list is redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setList(ArrayList<PromoGoods> goodsList) {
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
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_flash_sale_goods, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_flash_goods_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_flash_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_flash_goods_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_flash_goods_market_price);
            holder.day = (TextView) convertView.findViewById(R.id.tv_flash_goods_day);
            holder.hour = (TextView) convertView.findViewById(R.id.tv_flash_goods_hour);
            holder.minute = (TextView) convertView.findViewById(R.id.tv_flash_goods_minute);
            holder.second = (TextView) convertView.findViewById(R.id.tv_flash_goods_second);
            // Set once when the row is made, since the paint stays with the recycled view;
            // setFlags replaces any other paint flags with these two.
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the tap handler opens the goods this row was last bound to.
        final PromoGoods goods = goodsList.get(position);
        holder.name.setText(goods.getName());
        holder.price.setText(goods.getPromotePrice());
        holder.marketPrice.setText(goods.getMarketPrice());
        // Resetting first means goods with no image show the placeholder, not a recycled row's
        // picture.
        holder.photo.setImageResource(R.drawable.default_image);
        if (goods.getImg() != null) {
            ImageLoader.getInstance().displayImage(goods.getImg().getThumb(), holder.photo);
        }

        // Until the first tick of the list's timer there is no countdown to show.
        Promotion promotion = goods.getPromotion();
        if (promotion != null) {
            holder.day.setText(promotion.getDay());
            holder.hour.setText(promotion.getHour());
            holder.minute.setText(promotion.getMinute());
            holder.second.setText(promotion.getSecond());
        } else {
            // Blanking the fields stops a recycled row from showing another goods' countdown.
            holder.day.setText("");
            holder.hour.setText("");
            holder.minute.setText("");
            holder.second.setText("");
        }

        // The listener is replaced on each bind, so a recycled row opens its current goods.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                // Goods id, product id and product attributes go as extras, so GoodsDetailActivity
                // can open the same product as the flash sale.
                intent.putExtra("goods_id", goods.getGoodsId());
                intent.putExtra("product_id", goods.getProductId());
                intent.putExtra("product_goods_attr", goods.getProductGoodsAttr());
                activity.startActivity(intent);
                // The slide-in transition is applied after starting the activity.
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView photo;
        TextView name;
        TextView price;
        TextView marketPrice;
        TextView day;
        TextView hour;
        TextView minute;
        TextView second;
    }
}
