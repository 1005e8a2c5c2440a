/*
 * Binds the top-level categories to rows inflated from item_category_left, each holding a name and
 * a side mark. The chosen look comes only from each CATEGORY's own choose flag. The caller keeps
 * that flag and refreshes the list after changing it. The adapter decides nothing on a tap and
 * only reports it to the listener.
 */
package com.telnotix.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.CATEGORY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Left column of the category browser: one row per top-level category, the chosen one marked.
 * Taps on a row go to the listener with the row view (id ll_item) and its position.
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * Public so the caller can flip choose flags on the same objects the adapter draws.
     */
    public ArrayList<CATEGORY> categories;
    private Context context;
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        /**
         * v is the ll_item row, not the whole convert view.
         */
        void onCategoryClick(View v, int position);
    }

    public CategoryAdapter(ArrayList<CATEGORY> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_left, parent, false);
            holder = new ViewHolder();
            holder.item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mark = convertView.findViewById(R.id.view_item_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CATEGORY category = categories.get(position);
        holder.name.setText(category.getName());
        // Both the row and its text get the selected state, so selectors on each can change
        // background and text colour.
        boolean chosen = category.isChoose();
        holder.item.setSelected(chosen);
        holder.name.setSelected(chosen);
        // INVISIBLE rather than GONE keeps the mark's space, so names do not shift when the choice
        // moves.
        holder.mark.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);

        // A new listener is set on each bind, so a recycled row reports its current position
        // rather than the one it was made for.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on rows are ignored.
                if (listener != null) {
                    listener.onCategoryClick(v, position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout item;
        TextView name;
        View mark;
    }
}
