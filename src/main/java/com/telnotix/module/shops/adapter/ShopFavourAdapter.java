package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.FAVOUR;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's privileges (满减, 折扣 ...) on its detail page: each a type label and its name. Keeps
 * the caller's list.
 */
public class ShopFavourAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FAVOUR> favours;

    public ShopFavourAdapter(Context context, ArrayList<FAVOUR> favours) {
        this.context = context;
        this.favours = favours;
    }

    @Override
    public int getCount() {
        return favours.size();
    }

    @Override
    public Object getItem(int position) {
        return favours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_favour, parent, false);
        }
        FAVOUR favour = favours.get(position);
        ((TextView) convertView.findViewById(R.id.favour_type)).setText(favour.getType_label());
        ((TextView) convertView.findViewById(R.id.favour_name)).setText(favour.getName());
        return convertView;
    }
}
