/*
 * Shows keyword search results from the Tencent search library as rows of the shared item_poi
 * layout. It reads the public title and address fields of each SearchResultData, and it reuses any
 * row view the list passes back.
 */
package com.telnotix.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;

/**
 * The places a keyword search found: the place's title and its address.
 */
public class POIAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself, so new search results show once the caller refills it and notifies
     * the adapter.
     */
    private ArrayList<SearchResultObject.SearchResultData> results;

    public POIAdapter(Context context, ArrayList<SearchResultObject.SearchResultData> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public SearchResultObject.SearchResultData getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing view is inflated; reused rows get both texts replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
        }
        SearchResultObject.SearchResultData data = results.get(position);
        ((TextView) convertView.findViewById(R.id.tv_poi_name)).setText(data.title);
        ((TextView) convertView.findViewById(R.id.tv_poi_address)).setText(data.address);
        return convertView;
    }
}
