/*
 * Adapts a caller-owned list of ADDRESS objects to rows of the shared item_poi layout. The address
 * field goes in the name slot and the address detail goes in the address slot.
 */
package com.telnotix.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.ADDRESS;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Places picked in earlier searches, newest first: the place's name and its address.
 */
public class LocationHistroydapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged.
     */
    private ArrayList<ADDRESS> addresses;

    public LocationHistroydapter(Context context, ArrayList<ADDRESS> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public ADDRESS getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated only when none is offered for reuse; both texts are rewritten on
        // every bind, so a recycled row never keeps old text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
        }
        ADDRESS address = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.tv_poi_name)).setText(address.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_poi_address)).setText(address.getAddress_info());
        return convertView;
    }
}
