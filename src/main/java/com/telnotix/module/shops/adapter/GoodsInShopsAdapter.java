/*
 * Lists the goods of one shop. Each row shows a thumbnail, a name and a price, and tapping the row
 * opens GoodsDetailActivity with the item's ids and attributes. The list passed to the constructor
 * is kept as is in the public field goods. getCount, getItem, getGoods and getView all read it, so
 * outside changes to it appear the next time the list is drawn. Rows are recycled through a
 * ViewHolder stored in each view's tag.
 */
package com.telnotix.module.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.GoodsSummary;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.utils.TextViewUtils;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 店铺内商品列表
 */
public class GoodsInShopsAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<GoodsSummary> goods;

    @Override
    public Object getItem(int position) {
        // getItem delegates to getGoods, so both return the same element for a position.
        return getGoods(position);
    }

    public GoodsInShopsAdapter(Context context, ArrayList<GoodsSummary> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    public GoodsSummary getGoods(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsSummary goodsSummary = goods.get(position);
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; a reused view gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_in_shops_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (ViewHolder) convertView.getTag();
        }
        // Each GoodsSummary needs a non-null photo, since getThumb is called on it right away.
        ImageLoader2.getInstance().displayImage(holder.ivShopGoods, goodsSummary.getPhoto().getThumb());
        holder.tvShopGoodsName.setText(goodsSummary.getName());

        // Price formatting is left to TextViewUtils, which is given the whole summary rather than
        // a single price value.
        TextViewUtils.setGoodsPrice(holder.tvShopGoodsPrice, goodsSummary);

        // The listener is replaced on every bind, so a recycled row opens the item it now shows.
        holder.llShopGoodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsSummary.getGoodsId());
                // The object id is turned into a String by concatenation, while the other extras
                // keep the types their getters return.
                intent.putExtra("object_id", goodsSummary.getObjectId() + "");
                intent.putExtra("rec_type", goodsSummary.getRecType());
                intent.putExtra("product_id", goodsSummary.getProductId());
                intent.putExtra("product_goods_attr", goodsSummary.getProductGoodsAttr());
                // The context must be an Activity, because the transition call below casts it.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });

        return convertView;
    }

    //static一个ViewHolder，将列表项布局中的控件对应到ViewHolder属性中。
    static class ViewHolder {
        @BindView(R.id.iv_shop_goods)
        ImageView ivShopGoods;
        @BindView(R.id.tv_shop_goods_name)
        TextView tvShopGoodsName;
        @BindView(R.id.tv_shop_goods_price)
        TextView tvShopGoodsPrice;
        @BindView(R.id.ll_shop_goods_item)
        LinearLayout llShopGoodsItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
