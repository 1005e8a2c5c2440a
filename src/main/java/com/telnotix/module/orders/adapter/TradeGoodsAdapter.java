package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods thumbnails of one order (or refund) row, side by side. The rows of a list hand in
 * one shared list that they refill for each row, so the adapter keeps its own copy of the goods
 * it was made with. A tap on a thumbnail goes to the OnGoodsClickListener with its position.
 */
public class TradeGoodsAdapter extends RecyclerView.Adapter<TradeGoodsAdapter.GoodsHolder> {

    public interface OnGoodsClickListener {
        void onGoodsClick(View view, int position);
    }

    private final Context context;
    private final List<ORDER_GOODS_LIST> goods;
    private OnGoodsClickListener listener;

    public TradeGoodsAdapter(Context context, List<ORDER_GOODS_LIST> goods) {
        this.context = context;
        this.goods = new ArrayList<ORDER_GOODS_LIST>(goods);
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.trade_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        ORDER_GOODS_LIST item = goods.get(position);
        ImageLoader2.getInstance(context).displayImage(holder.image, item.getImg() == null ? null : item.getImg().getThumb());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoodsClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        GoodsHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_trade_goods);
        }
    }
}
