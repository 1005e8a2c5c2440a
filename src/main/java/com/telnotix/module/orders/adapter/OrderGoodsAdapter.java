/*
 * Draws the goods rows of one order, reusing rows through a Holder of their views. Each bind sets
 * every view from the goods at that position. The commented mark depends on both the order flag,
 * which is fixed at construction, and the goods's is_commented value.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.List;

/**
 * The goods of one order on its detail screen: picture, name, spec, price and number. flag is
 * the order's state as the list gave it (4 finished); the goods of a finished order also show
 * whether they have been commented. The list is kept by reference, so the screen refills it and
 * calls notifyDataSetChanged.
 */
public class OrderGoodsAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * The caller's own list, not a copy; changing it without notifyDataSetChanged leaves the list
     * view out of step.
     */
    protected final List<ORDER_GOODS_LIST> goods;
    /**
     * Fixed for the adapter's life; a new state needs a new adapter.
     */
    protected final int flag;
    private final LayoutInflater inflater;

    public OrderGoodsAdapter(Context context, List<ORDER_GOODS_LIST> goods, int flag) {
        this.context = context;
        this.goods = goods;
        this.flag = flag;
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
        Holder holder;
        // The view lookups are done once per inflated row and kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_goods_item, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_order_goods);
            holder.name = (TextView) convertView.findViewById(R.id.tv_order_goods_name);
            holder.attr = (TextView) convertView.findViewById(R.id.tv_order_goods_attr);
            holder.price = (TextView) convertView.findViewById(R.id.tv_order_goods_price);
            holder.number = (TextView) convertView.findViewById(R.id.tv_order_goods_num);
            holder.state = (TextView) convertView.findViewById(R.id.tv_order_goods_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ORDER_GOODS_LIST item = goods.get(position);
        // A goods without an image passes a null address to the loader.
        ImageLoader2.getInstance(context).displayImage(holder.image, item.getImg() == null ? null : item.getImg().getThumb());
        holder.name.setText(item.getName());
        holder.attr.setText(item.getAttr());
        holder.price.setText(item.getFormated_goods_price());
        // For example, goods_number 2 shows as "x2".
        holder.number.setText("x" + item.getGoods_number());
        // Both conditions are needed: flag 4 with is_commented 1 shows the mark, while flag 4 with
        // 0, or any other flag, hides it. Hiding it in the else branch also clears the mark left
        // on a reused row.
        if (flag == 4 && item.getIs_commented() == 1) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(R.string.comment_goods_commented);
        } else {
            holder.state.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class Holder {
        ImageView image;
        TextView name;
        TextView attr;
        TextView price;
        TextView number;
        TextView state;
    }
}
