/*
 * Feeds one level of REGIONS. getView shows each name and marks any region whose choose flag is
 * set, by selecting its name and showing the check icon. The adapter only reads that flag, so a
 * change of choice needs the REGIONS objects updated and notifyDataSetChanged called.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The regions of one level to choose from; the chosen one is marked.
 */
public class RegionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<REGIONS> regions;

    public RegionAdapter(Context context, ArrayList<REGIONS> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_region, parent, false);
        }
        REGIONS region = regions.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_region_name);
        name.setText(region.getName());
        // Both the name's selected state and the icon are set on every bind, so a recycled row
        // never keeps an earlier region's mark.
        name.setSelected(region.isChoose());
        // INVISIBLE keeps the icon's space, so names stay aligned whether or not they are chosen.
        convertView.findViewById(R.id.iv_region_choose).setVisibility(region.isChoose() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
