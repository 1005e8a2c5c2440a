/*
 * Shows a list of SIMPLEGOODS as RecyclerView rows with photo, name and price. Only the last row
 * also shows a "more" block. The overridden create and bind callbacks delegate to the public
 * createHolder and bindHolder. Tapping a row opens GoodsDetailActivity with that item's ids.
 * Tapping "more" opens OtherGoodsListActivity with type "best". The list is held by reference, so
 * later changes to it by the caller show after the adapter is notified.
 */
package com.telnotix.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.OtherGoodsListActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class BestGoodsAdapter extends RecyclerView.Adapter<BestGoodsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SIMPLEGOODS> goods;
    private int itemSpacing;
    private int textSize;

    public BestGoodsAdapter(Context context, ArrayList<SIMPLEGOODS> goods){
        this.context = context;
        this.goods = goods;
        this.itemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.default_new_distance);
        this.textSize = context.getResources().getDimensionPixelOffset(R.dimen.txt0);
    }


    @Override
    public BestGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BestGoodsAdapter.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null goods list throws NullPointerException here.
        return goods.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType){
        // The parent is passed so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_goods_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position){
        final SIMPLEGOODS goodsItem = goods.get(position);
        //商品名称
        holder.homeGoodsName.setText(goodsItem.getName());

        // Holders are recycled, so the other branch must hide the block again; otherwise a holder
        // reused from the last row would keep showing it. With 5 items, only position 4 shows it.
        if (position == goods.size() - 1){
            holder.new_More.setVisibility(View.VISIBLE);
        }else{
            holder.new_More.setVisibility(View.GONE);
        }

        //商品最终价格
        holder.homeGoodsPrice.setText("￥"+String.format("%.2f",NumberUtils.toDouble(goodsItem.getShop_price())));
        ImageLoader2.get(context).display(holder.homeGoodsPhoto, goodsItem.getImg().getThumb());

        // A new listener is set on every bind and replaces the old one, so a recycled holder opens
        // the item it now shows.
        holder.homeGoodsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailActivity.class);
                // The id is turned into a String by concatenating it with an empty string, so the
                // detail screen receives it as text.
                intent.putExtra("goods_id", "" + goodsItem.getId());
                intent.putExtra("product_id", goodsItem.getProduct_id());
                intent.putExtra("product_goods_attr",goodsItem.getProduct_goods_attr());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }

        });
        holder.new_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherGoodsListActivity.class);
                intent.putExtra("type", "best");
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //商品图片
        @BindView(R.id.home_goods_photo)
        ImageView homeGoodsPhoto;
        //商品名称
        @BindView(R.id.home_goods_name)
        TextView homeGoodsName;
        //商品最终价格
        @BindView(R.id.home_goods_price)
        TextView homeGoodsPrice;
        //item
        @BindView(R.id.home_goods_ll)
        LinearLayout homeGoodsLl;
        //更多
        @BindView(R.id.new_More)
        LinearLayout new_More;
        //底线
        @BindView(R.id.home_goods_view)
        View home_goods_view;

        /**
         * ButterKnife.bind fills the annotated fields through the matching view binder.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
