/*
 * Adapts a list of keyword strings to item_search_history rows, reusing a recycled row and only
 * resetting its text.
 */
package com.telnotix.module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, newest first, one keyword a row. list is read by the screen to find the
 * keyword of a tapped row.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Never null: the constructor and setList both replace null with an empty list.
     */
    public List<String> list;
    private Context context;

    public SearchHistoryAdapter(List<String> list, Context context) {
        this.list = list == null ? new ArrayList<String>() : list;
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so before the rows change.
     */
    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row's position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_history_keyword)).setText(list.get(position));
        return convertView;
    }
}
