/*
 * Read-only list of goods already commented on: each row shows the goods's picture, name, stars,
 * comment text and time. Rows are reused, and every field is set again on each bind.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.base.request.CommentHelper.CommentGoods;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.List;

/** The goods of an order already commented on, each with its stars, text and time. */
public class OrderCommentedAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommentGoods> goods;
    private final LayoutInflater inflater;

    public OrderCommentedAdapter(Context context, List<CommentGoods> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are looked up by id on every bind, since this adapter keeps no holder.
            convertView = inflater.inflate(R.layout.order_commented_goods_item, null);
        }
        CommentGoods item = goods.get(position);
        // A goods without an image passes a null address to the loader.
        ImageLoader2.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.iv_comment_goods),
                item.getImg() == null ? null : item.getImg().getThumb());
        ((TextView) convertView.findViewById(R.id.tv_comment_goods_name)).setText(item.getGoodsName());
        RatingBar rating = (RatingBar) convertView.findViewById(R.id.ratingbar_comment_goods);
        // As an indicator the bar only shows the stored number and takes no touches.
        rating.setIsIndicator(true);
        rating.setRating(item.getNumber());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(item.getCreateTime());
        return convertView;
    }
}
