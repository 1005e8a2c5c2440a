/*
 * Feeds a list of ORDER_GOODS lines. getView fills the name, formatted subtotal, attributes,
 * quantity and thumbnail. setData swaps in a new list and redraws. getCount, getItem and getView
 * read the public goods field each time they are called, so that field must not be null while the
 * list is shown.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.ORDER_GOODS;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods lines of an order (ORDER_GOODS), in the rows of the order check's goods list
 * (ordercheck.adapter.OrderGoodsAdapter, which shows ORDERCHECK_GOODS): a short divider between
 * items, a long one under the last.
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and replaceable; setData is the way to replace it that also refreshes the view.
     */
    public ArrayList<ORDER_GOODS> goods;

    public OrderGoodsAdapter(Context context, ArrayList<ORDER_GOODS> goods) {
        this.context = context;
        this.goods = goods;
    }

    /** Shows another list of the same kind. */
    public void setData(ArrayList<ORDER_GOODS> goods) {
        this.goods = goods;
        notifyDataSetChanged();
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
            // Inflated with no parent, so the layout_ attributes on the item's root are not
            // applied, and the list gives the row its default layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_express_detail_item, null);
        }
        ORDER_GOODS item = goods.get(position);
        // Which divider a row shows depends on the list's size. After rows are added,
        // notifyDataSetChanged is needed to move the long line off the old last row.
        boolean last = position == goods.size() - 1;
        convertView.findViewById(R.id.short_line).setVisibility(last ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.long_line).setVisibility(last ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_account)).setText(item.getFormated_subtotal());
        ((TextView) convertView.findViewById(R.id.tv_goods_attr)).setText(item.getGoods_attr());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(item.getGoods_number() != 0 ? "x" + item.getGoods_number() : "");
        // When the line has no image object, the loader is handed null as the address.
        ImageLoader2.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.iv_order), item.getImg() != null ? item.getImg().getThumb() : null);
        return convertView;
    }
}
