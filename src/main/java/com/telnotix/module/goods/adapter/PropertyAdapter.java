/*
 * Lists the goods's properties, one row per GOODS_ATTR with its name and value, inflating a row
 * only when no recycled one is given and binding both texts again each time.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.GOODS_ATTR;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The goods's properties, one row each: name and value.
 */
public class PropertyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GOODS_ATTR> properties;

    public PropertyAdapter(Context context, ArrayList<GOODS_ATTR> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public int getCount() {
        return properties.size();
    }

    @Override
    public Object getItem(int position) {
        return properties.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_property, parent, false);
        }
        // Both texts are set for every position so a recycled row never keeps the previous
        // property's name or value.
        GOODS_ATTR attr = properties.get(position);
        ((TextView) convertView.findViewById(R.id.tv_property_name)).setText(attr.getName());
        ((TextView) convertView.findViewById(R.id.tv_property_value)).setText(attr.getValue());
        return convertView;
    }
}
