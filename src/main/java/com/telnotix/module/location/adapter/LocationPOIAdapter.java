/*
 * Maps a caller-owned list of TencentPoi results onto the shared item_poi row layout. It puts the
 * place name and address into the two text views, and it recycles rows handed back by the list.
 */
package com.telnotix.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.tencent.map.geolocation.TencentPoi;

import java.util.List;

/**
 * The places around a position: the place's name and its address.
 */
public class LocationPOIAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as the caller's list, so the rows follow it once the caller notifies the adapter.
     */
    private List<TencentPoi> pois;

    public LocationPOIAdapter(Context context, List<TencentPoi> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public TencentPoi getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only for a fresh row; a reused row has both texts overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
        }
        TencentPoi poi = pois.get(position);
        ((TextView) convertView.findViewById(R.id.tv_poi_name)).setText(poi.getName());
        ((TextView) convertView.findViewById(R.id.tv_poi_address)).setText(poi.getAddress());
        return convertView;
    }
}
