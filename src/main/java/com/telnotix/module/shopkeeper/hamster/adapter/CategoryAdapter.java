/*
 * Feeds one category level from a list of CATEGORY. getView shows the name, marks it selected when
 * the category's choose flag is set, and shows the arrow only for categories that have children.
 * The name and the arrow both send the position to one listener, which tells the two taps apart by
 * the view it gets.
 */
package com.telnotix.module.shopkeeper.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.model.CATEGORY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * One level of goods categories in the goods filter: the name (tap: choose it) and, for a category
 * with children, an arrow (tap: open its children).
 */
public class CategoryAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private ArrayList<CATEGORY> categories;
    private Context context;
    private ItemClickListener listener;

    public CategoryAdapter(ArrayList<CATEGORY> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    public void setOnItemViewClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Typed access for the listener, which receives only a position; it returns the same item as
     * getItem.
     */
    public CATEGORY getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_item_filter_category, parent, false);
        }
        CATEGORY category = categories.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.filter_name);
        name.setText(category.getCat_name());
        // The selected state drives how the name looks. It is reset on each bind, so a recycled
        // row does not keep a previous category's choice.
        name.setSelected(category.isChoose());
        View right = convertView.findViewById(R.id.ll_right_filter);
        // INVISIBLE rather than GONE keeps the arrow's space, so names line up whether or not a
        // row has children.
        right.setVisibility(category.isHave_child() ? View.VISIBLE : View.INVISIBLE);
        // Built on each bind so that it captures this row's current position.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a listener is set.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        };
        name.setOnClickListener(click);
        right.setOnClickListener(click);
        return convertView;
    }
}
