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
import com.telnotix.base.model.PromoGoods;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Suggested goods rows (new or best goods): picture, name, shop, promote price over the
 * struck-out shop price and until when the price holds (the shop price alone without one). A
 * tap opens the goods. setList swaps in the loader's list.
 */
public class SuggestAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<PromoGoods> goodsList;

    private final int layoutId;
    private final int endTextId;

    public SuggestAdapter(Activity activity, ArrayList<PromoGoods> goodsList) {
        this(activity, goodsList, R.layout.item_suggest_goods, R.string.suggest_price_end);
    }

    /** The same rows in another layout, with another text for the end date. */
    protected SuggestAdapter(Activity activity, ArrayList<PromoGoods> goodsList, int layoutId, int endTextId) {
        this.activity = activity;
        this.goodsList = goodsList;
        this.layoutId = layoutId;
        this.endTextId = endTextId;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_goods_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.seller = (TextView) convertView.findViewById(R.id.tv_seller_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.shopPrice = (TextView) convertView.findViewById(R.id.tv_goods_market_price);
            holder.endTime = (TextView) convertView.findViewById(R.id.tv_group_buy_end);
            holder.shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PromoGoods goods = goodsList.get(position);
        holder.name.setText(goods.getName());
        holder.seller.setText(goods.getSellerName());
        // As on the goods page: the promote price when there is one, else the shop price; the
        // struck-out shop price and the end date show only with a promote price.
        boolean promoted = !TextUtils.isEmpty(goods.getPromotePrice());
        holder.price.setText(promoted ? goods.getPromotePrice() : goods.getShopPrice());
        holder.shopPrice.setText(goods.getShopPrice());
        holder.shopPrice.setVisibility(promoted ? View.VISIBLE : View.GONE);
        holder.endTime.setText(activity.getString(endTextId, goods.getPromoteEndDate()));
        holder.endTime.setVisibility(promoted ? View.VISIBLE : View.GONE);
        holder.photo.setImageResource(R.drawable.default_image);
        if (goods.getImg() != null) {
            ImageLoader.getInstance().displayImage(goods.getImg().getThumb(), holder.photo);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods.getGoodsId());
                putGoodsExtras(intent, goods);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return convertView;
    }

    /** What the goods screen gets besides goods_id. */
    protected void putGoodsExtras(Intent intent, PromoGoods goods) {
        intent.putExtra("product_id", goods.getProductId());
        intent.putExtra("product_goods_attr", goods.getProductGoodsAttr());
    }

    private static class ViewHolder {
        ImageView photo;
        TextView name;
        TextView seller;
        TextView price;
        TextView shopPrice;
        TextView endTime;
    }
}
