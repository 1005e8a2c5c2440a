/*
 * Shows the goods of one order in a list, each row with a thumbnail, name, formatted subtotal,
 * attribute text and quantity. getView inflates a row only when none is recycled, looks up its
 * child views once into a GoodsViewHolder kept as the row's tag, then fills the row from the
 * ORDERCHECK_GOODS at that position. Rows pick a divider by position, and the thumbnail is loaded
 * through ImageLoader2 from the item's img thumbnail. The public goods list is read on every call.
 */
package com.telnotix.module.shopkeeper.hamster.ordercheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.ordercheck.model.ORDERCHECK_GOODS;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class OrderGoodsAdapter extends BaseAdapter {
    private Context context;

    public ArrayList<ORDERCHECK_GOODS> goods;

    public OrderGoodsAdapter(Context context,ArrayList<ORDERCHECK_GOODS> goods){
        this.context=context;
        this.goods=goods;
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
        GoodsViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_express_detail_item, null);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_order);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_account);
            viewHolder.attribute = (TextView) convertView.findViewById(R.id.tv_goods_attr);
            viewHolder.quantity = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.theme = (TextView) convertView.findViewById(R.id.tv_theme);
            viewHolder.shortLine = convertView.findViewById(R.id.short_line);
            viewHolder.longLine = convertView.findViewById(R.id.long_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }
        ORDERCHECK_GOODS itemData = goods.get(position);

        // Only the last row gets the long divider. With three goods, positions 0 and 1 show the
        // short line and position 2 the long one. Both visibilities are set on every pass because
        // a recycled row may have been the last row earlier.
        if (position == goods.size() - 1) {
            viewHolder.shortLine.setVisibility(View.GONE);
            viewHolder.longLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shortLine.setVisibility(View.VISIBLE);
            viewHolder.longLine.setVisibility(View.GONE);
        }

        viewHolder.name.setText(itemData.getGoods_name());
        viewHolder.price.setText(itemData.getFormated_subtotal());
        viewHolder.attribute.setText(itemData.getGoods_attr());
        // A count of 2 shows "x2"; a count of 0, which is also what a missing goods_number parses
        // to, clears the text so a recycled row does not keep an old count.
        if (itemData.getGoods_number() != 0) {
            viewHolder.quantity.setText("x" + itemData.getGoods_number());
        } else {
            viewHolder.quantity.setText("");
        }

        ImageLoader2.getInstance().displayImage(viewHolder.thumbnail, itemData.getImg().getThumb());
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so later binds skip findViewById.
     */
    class GoodsViewHolder {
        private ImageView thumbnail;
        private TextView price;
        private TextView quantity;
        private TextView name;
        private TextView attribute;
        private TextView theme;
        private View shortLine;
        private View longLine;
    }

}
