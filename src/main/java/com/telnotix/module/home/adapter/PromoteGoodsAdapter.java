/*
 * Binds each FlashSaleGoods of the shared list into an item_promote_goods card with its name,
 * promote price, shop price as the market price, remaining-time text and thumbnail. All texts are
 * shown as the model gives them, with no formatting here. Tapping the whole card opens goods
 * detail with the goods id as a string, the product id and the attribute. A new remaining time
 * written into a goods appears only after its card is bound again, for example through
 * notifyDataSetChanged.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.FlashSaleGoods;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Cards of promoted goods with their promote price and the remaining time that the section's
 * countdown writes into each goods.
 */
public class PromoteGoodsAdapter extends RecyclerView.Adapter<PromoteGoodsAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Held by reference; changes made to it by the owner, including the remaining times, show on
     * the next bind.
     */
    private ArrayList<FlashSaleGoods> goods;

    public PromoteGoodsAdapter(Activity activity, ArrayList<FlashSaleGoods> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_promote_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FlashSaleGoods item = goods.get(position);
        holder.name.setText(item.getName());
        // Both prices come from the model as ready-made strings.
        holder.price.setText(item.getPromotePrice());
        holder.marketPrice.setText(item.getShopPrice());
        // Shows the remaining time last stored in the goods; this text only changes on screen when
        // the holder is bound again.
        holder.time.setText(item.getRaminTime());
        // Default picture first, so a recycled card doesn't keep the previous goods' photo while
        // loading or when getPhoto is null.
        holder.photo.setImageResource(R.drawable.default_image);
        if (item.getPhoto() != null) {
            ImageLoader.getInstance().displayImage(item.getPhoto().getThumb(), holder.photo);
        }
        // Set on itemView and replaced on every bind, so a recycled card opens the goods it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("goods_id", "" + item.getId());
                intent.putExtra("product_id", item.getProductId());
                intent.putExtra("product_goods_attr", item.getProductGoodsAttr());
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
     * Static and holds the views found once per inflated card.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView price;
        TextView marketPrice;
        TextView time;

        ViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.iv_promote_photo);
            name = (TextView) view.findViewById(R.id.tv_promote_name);
            price = (TextView) view.findViewById(R.id.tv_promote_price);
            marketPrice = (TextView) view.findViewById(R.id.tv_promote_market_price);
            time = (TextView) view.findViewById(R.id.tv_promote_time);
        }
    }
}
