/*
 * Shows each goods line in the caller's list as a row from sk_item_send_goods, with name,
 * attributes, price, quantity, thumbnail and a check icon taken from the item's selected flag. The
 * adapter never changes that flag itself: a row tap only passes the view and the position to the
 * listener. The icon therefore changes only when the list is drawn again after the listener has
 * updated the item, for example through notifyDataSetChanged.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.SEND_GOODS;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * An order's goods still to ship, each with a check box for the shipment being made. A tap on a
 * row goes to the listener, which turns its choice over.
 */
public class SendGoodsAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private ArrayList<SEND_GOODS> goods;
    private OnItemClickListener listener;

    public SendGoodsAdapter(Context context, ArrayList<SEND_GOODS> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its inflated views; every field and the icon are set again
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_send_goods, parent, false);
        }
        SEND_GOODS item = goods.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_goods_attr)).setText(item.getGoods_attr());
        ((TextView) convertView.findViewById(R.id.tv_account)).setText(item.getGoods_price());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + item.getGoods_number());
        ((ImageView) convertView.findViewById(R.id.iv_goodslist_check)).setImageResource(
                item.isSelected() ? R.drawable.sk_goods_cb_checked : R.drawable.sk_goods_cb_unchecked);
        // When the item has no image object, null goes to the loader as the address, so getThumb
        // is only called on an image that is present.
        ImageLoader2.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.iv_order), item.getImg() != null ? item.getImg().getThumb() : null);
        // A new handler on each bind, so the position it reports belongs to the request this row
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the row's position, which it uses to find the item in the
                    // same list.
                    listener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
