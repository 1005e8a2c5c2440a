/*
 * Binds each SIMPLEGOODS of the shared list into a home_goods_item card with its name, a price
 * formatted to two decimals after a yuan sign, and a thumbnail loaded over a default picture. Only
 * the card at the last position shows the "more" block. Tapping a card opens goods detail with the
 * goods id, product id and attribute as extras, and tapping "more" opens the other-goods list with
 * type "new". The adapter reads the list it was given, so the owner must notify it after changing
 * that list.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.OtherGoodsListActivity;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Cards of the home page's new goods row; the last card also carries the "more" entry, which
 * opens the full list of new goods.
 */
public class NewGoodsAdapter extends RecyclerView.Adapter<NewGoodsAdapter.ViewHolder> {
    /**
     * The activity both inflates the cards and starts the next screens, so its slide transitions
     * apply to them.
     */
    private Activity activity;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read its current contents.
     */
    private ArrayList<SIMPLEGOODS> goods;

    public NewGoodsAdapter(Activity activity, ArrayList<SIMPLEGOODS> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_goods_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that both click listeners created below capture the goods of this position.
        final SIMPLEGOODS goodsItem = goods.get(position);
        holder.name.setText(goodsItem.getName());
        // The %.2f format rounds to two decimals, so a shop price of 12.5 shows as "￥12.50".
        holder.price.setText("￥" + String.format("%.2f", NumberUtils.toDouble(goodsItem.getShop_price())));
        // Resets the recycled card first, so the previous goods' picture doesn't stay while the
        // new one loads or when this goods has no image.
        holder.photo.setImageResource(R.drawable.default_image);
        if (goodsItem.getImg() != null) {
            ImageLoader.getInstance().displayImage(goodsItem.getImg().getThumb(), holder.photo);
        }
        // Set both ways on every bind because holders are reused; with five goods, only position 4
        // shows "more".
        holder.more.setVisibility(position == goods.size() - 1 ? View.VISIBLE : View.GONE);

        // Replaced on each bind, so a reused card opens the goods it now shows rather than the one
        // it held before.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                // The id is turned into a string by concatenating it with an empty string.
                intent.putExtra("goods_id", "" + goodsItem.getId());
                intent.putExtra("product_id", goodsItem.getProduct_id());
                intent.putExtra("product_goods_attr", goodsItem.getProduct_goods_attr());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OtherGoodsListActivity.class);
                intent.putExtra("type", "new");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Static, so it holds no reference to the adapter; the views are looked up once per inflated
     * card.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView price;
        LinearLayout item;
        LinearLayout more;

        ViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.home_goods_photo);
            name = (TextView) view.findViewById(R.id.home_goods_name);
            price = (TextView) view.findViewById(R.id.home_goods_price);
            item = (LinearLayout) view.findViewById(R.id.home_goods_ll);
            more = (LinearLayout) view.findViewById(R.id.new_More);
        }
    }
}
