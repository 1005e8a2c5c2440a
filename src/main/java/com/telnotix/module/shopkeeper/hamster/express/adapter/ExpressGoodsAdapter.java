/*
 * Shows each goods line of one delivery as a row from sk_item_express_goods, with the name, the
 * quantity and the shop price text as given. It takes no clicks and keeps no view holder, so each
 * bind looks up its three views again.
 */
package com.telnotix.module.shopkeeper.hamster.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.express.model.EXPRESS_GOODS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods of one delivery: name, quantity and price.
 */
public class ExpressGoodsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EXPRESS_GOODS> goods;

    public ExpressGoodsAdapter(Context context, ArrayList<EXPRESS_GOODS> goods) {
        this.context = context;
        this.goods = goods;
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
            // A recycled row is reused; all three texts are set on every bind, so nothing from an
            // earlier item shows.
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_express_goods, null);
        }
        EXPRESS_GOODS item = goods.get(position);
        ((TextView) convertView.findViewById(R.id.tv_express_goods_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_express_goods_num)).setText("x" + item.getGoods_number());
        ((TextView) convertView.findViewById(R.id.tv_express_goods_price)).setText(item.getFormatted_shop_price());
        return convertView;
    }
}
