package com.telnotix.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter that keeps one Holder per item view: a subclass makes the item view, its holder,
 * and fills the holder for a position.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> dataList;

    public HolderAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Holds the views of one item view; subclasses add their fields.
     */
    public class Holder {
    }

    public abstract View createItemView();

    protected abstract Holder createHolder(View view);

    protected abstract View bindView(int position, View convertView, ViewGroup parent, Holder holder);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = createItemView();
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        View view = bindView(position, convertView, parent, holder);
        // A subclass that fills the holder in place may hand back no view; the item view is it.
        return view != null ? view : convertView;
    }
}
