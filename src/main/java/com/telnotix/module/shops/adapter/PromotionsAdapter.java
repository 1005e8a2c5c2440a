package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.TypeItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The promotions a shop's cart meets, shown under the cart list: each row a type label (满减,
 * 折扣 ...) and its title. Keeps the caller's list, so the caller refills it and notifies.
 */
public class PromotionsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<TypeItem> promotions;

    public PromotionsAdapter(Context context, ArrayList<TypeItem> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_promotion, parent, false);
        }
        TypeItem item = promotions.get(position);
        ((TextView) convertView.findViewById(R.id.promotion_type)).setText(item.getTypeLabel());
        ((TextView) convertView.findViewById(R.id.promotion_title)).setText(item.getTitle());
        return convertView;
    }
}
