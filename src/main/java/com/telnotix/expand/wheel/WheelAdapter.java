/*
 * Backs the wheel list. getCount and getItem add OFFSET blank rows before and after the real
 * items, so list position p shows item p - OFFSET. selected is an item index, and getView draws
 * that row larger and in the title colour while the others use the hint colour.
 */
package com.telnotix.expand.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 滚轮的条目：上下各补两行空白，使第一项和最后一项也能停在中间；中间一行高亮
 */
public class WheelAdapter extends BaseAdapter {
    /**
     * With five rows visible, OFFSET is 2, the rows above and below the middle one.
     */
    static final int VISIBLE_ITEMS = 5;
    static final int OFFSET = VISIBLE_ITEMS / 2;

    private final Context context;
    private final int itemHeight;
    private String[] items = new String[0];
    private int selected;

    public WheelAdapter(Context context) {
        this.context = context;
        // 40 dp in pixels: at density 3 that is 120 px.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    void setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
        // A new list always starts with its first item selected.
        selected = 0;
        notifyDataSetChanged();
    }

    void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    int getItemHeight() {
        return itemHeight;
    }

    int getItemsCount() {
        return items.length;
    }

    @Override
    public int getCount() {
        // Example: three items give seven rows, with positions 0, 1, 5 and 6 blank.
        return items.length + OFFSET * 2;
    }

    @Override
    public Object getItem(int position) {
        int index = position - OFFSET;
        return index >= 0 && index < items.length ? items[index] : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        }
        textView.setText((String) getItem(position));
        boolean isSelected = position - OFFSET == selected;
        // Sizes are in sp, the TextView default unit.
        textView.setTextSize(isSelected ? 18 : 15);
        textView.setTextColor(context.getResources().getColor(isSelected ? R.color.widgets_top_title : R.color.widgets_hint_text));
        return textView;
    }
}
