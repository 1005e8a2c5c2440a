/*
 * RecyclerView adapter that shows a list of image addresses, one image a cell, loaded through
 * ImageLoader2.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/** The photos the shopper sent with a refund or return request, side by side. */
public class FefundImgAdapter extends RecyclerView.Adapter<FefundImgAdapter.ImgHolder> {

    private final Context context;
    private final List<String> images;

    public FefundImgAdapter(Context context, List<String> images) {
        this.context = context;
        // A null list becomes an empty one, so the adapter then shows no cells instead of failing.
        this.images = images == null ? new ArrayList<String>() : images;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the cell takes its layout params from
        // the RecyclerView.
        return new ImgHolder(LayoutInflater.from(context).inflate(R.layout.trade_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        // Loading is left to ImageLoader2, which fills the holder's image view from the address at
        // this position.
        ImageLoader2.getInstance(context).displayImage(holder.image, images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImgHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_trade_goods);
        }
    }
}
