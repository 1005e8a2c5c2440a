/*
 * Feeds a grid one cell per city from a list the caller owns, showing only the business city name
 * and inflating a cell layout only when no view is handed in for reuse.
 */
package com.telnotix.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.BUSINESS_CITY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The cities chosen before, one grid cell each with the city name.
 */
public class HistoryCityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so changes to it show after the caller calls
     * notifyDataSetChanged.
     */
    private ArrayList<BUSINESS_CITY> cities;

    public HistoryCityAdapter(Context context, ArrayList<BUSINESS_CITY> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public BUSINESS_CITY getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only its name text is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_city, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_history_city);
        name.setText(cities.get(position).getBusiness_city_name());
        return convertView;
    }
}
