/*
 * Backs the list of goods to comment on, and writes each row's stars and text straight back into
 * its CommentGoods. Each new row gets a rating listener and a text watcher once. Both listeners
 * write into whatever goods the row holds in holder.goods when they fire. getView fills a row from
 * its goods, then sets holder.goods. The screen reads the comments back from items.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.base.request.CommentHelper.CommentGoods;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.List;

/**
 * The goods of an order still to be commented on: each row takes the stars (kept as the goods's
 * number) and the text the shopper gives it, which the screen then sends goods by goods.
 */
public class OrderCommentAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Public so the screen can read the edited goods back out after the shopper fills the rows.
     */
    public List<CommentGoods> items;
    private final LayoutInflater inflater;

    public OrderCommentAdapter(Context context, List<CommentGoods> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_comment_goods_item, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_comment_goods);
            holder.name = (TextView) convertView.findViewById(R.id.tv_comment_goods_name);
            holder.rating = (RatingBar) convertView.findViewById(R.id.ratingbar_comment_goods);
            holder.content = (EditText) convertView.findViewById(R.id.et_comment_content);
            // Set once per inflated row; the listener reads holder.goods when it fires, so it
            // follows whichever goods the reused row shows now.
            holder.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // setRating in getView reports fromUser false, so refilling a row does not
                    // write back. The cast drops any fraction, so 3.5 stars is stored as 3.
                    if (fromUser) {
                        holder.goods.setNumber((int) rating);
                    }
                }
            });
            holder.content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // setText while the row is refilled fires this watcher while goods is null, so
                    // that text is not written into any goods.
                    if (holder.goods != null) {
                        holder.goods.setContent(s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CommentGoods goods = items.get(position);
        // The row's listeners write into holder.goods; it is cleared while the row is refilled so
        // the old goods keeps its text.
        holder.goods = null;
        // A goods without an image passes a null address to the loader.
        ImageLoader2.getInstance(context).displayImage(holder.image, goods.getImg() == null ? null : goods.getImg().getThumb());
        holder.name.setText(goods.getGoodsName());
        holder.rating.setRating(goods.getNumber());
        holder.content.setText(goods.getContent());
        // Set after all the views are filled, so only the shopper's later edits reach this goods.
        holder.goods = goods;
        return convertView;
    }

    static class Holder {
        CommentGoods goods;
        ImageView image;
        TextView name;
        RatingBar rating;
        EditText content;
    }
}
