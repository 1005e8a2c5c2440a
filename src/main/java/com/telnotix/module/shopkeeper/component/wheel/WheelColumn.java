/*
 * Turns a plain ListView into a snapping wheel column. setItems stores the config and items, sizes
 * the list to visibleItems rows and picks an index. The Rows adapter adds visibleItems/2 blank
 * rows at each end, so scrolling adapter position p to the top puts item p in the middle row. When
 * a scroll comes to rest, settle rounds to the nearest row, selects it, and calls the listener
 * only if the pick changed.
 */
package com.telnotix.module.shopkeeper.component.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * One column of a wheel: a list in the screen's layout that shows config.visibleItems rows, with
 * blank rows above and below so that every item can stand in the middle row, which is the picked
 * one. When scrolling stops it settles on the nearest item and tells its listener.
 */
class WheelColumn {

    interface OnPickListener {
        void onPicked(int index);
    }

    private final ListView listView;
    private WheelConfig config;
    private String[] items = new String[0];
    private int selected;
    private OnPickListener listener;
    private final Rows rows = new Rows();

    WheelColumn(View root, int listId) {
        listView = (ListView) root.findViewById(listId);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Snapping waits for SCROLL_STATE_IDLE, which comes once both the touch and any
                // fling have ended.
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    void setVisible(boolean visible) {
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the items with the one at index picked. */
    void setItems(WheelConfig config, String[] items, int index) {
        this.config = config;
        this.items = items == null ? new String[0] : items;
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        if (lp != null) {
            // The height is exactly visibleItems rows, so the middle row lies at the centre. For
            // example, 5 rows of 40dp make 200dp.
            lp.height = config.itemHeight * config.visibleItems;
            listView.setLayoutParams(lp);
        }
        // The adapter is set only once; later calls only notify it of changes.
        if (listView.getAdapter() != rows) {
            listView.setAdapter(rows);
        }
        select(index);
    }

    void select(int index) {
        // The index is clamped into range, so an index past the end picks the last item. With no
        // items, min(-1, i) and then max 0 give 0, which getSelected reports as -1.
        selected = Math.max(0, Math.min(items.length - 1, index));
        // Notifying first recolours the rows for the new pick before the list scrolls to it.
        rows.notifyDataSetChanged();
        listView.setSelectionFromTop(selected, 0);
    }

    int getSelected() {
        // -1 for an empty column lets callers tell "nothing to pick" apart from the first item.
        return items.length == 0 ? -1 : selected;
    }

    String getSelectedItem() {
        return items.length == 0 ? "" : items[selected];
    }

    private void settle() {
        View first = listView.getChildAt(0);
        if (first == null || items.length == 0) {
            return;
        }
        int index = listView.getFirstVisiblePosition();
        // first is the topmost row shown, and if more than half of it has scrolled above the top,
        // the next row is nearer. For example, with 80px rows and first at -50, 50 > 40, so index
        // goes up by one.
        if (-first.getTop() > first.getHeight() / 2) {
            index++;
        }
        index = Math.max(0, Math.min(items.length - 1, index));
        // changed is taken before select overwrites selected, so a scroll that ends where it began
        // calls no listener.
        boolean changed = index != selected;
        select(index);
        if (changed && listener != null) {
            listener.onPicked(index);
        }
    }

    private class Rows extends BaseAdapter {
        private int pad() {
            // This many blank rows go above and below. With 5 visible, that is 2 on each side, so
            // 10 items make 14 rows.
            return config.visibleItems / 2;
        }

        @Override
        public int getCount() {
            return items.length + 2 * pad();
        }

        @Override
        public Object getItem(int position) {
            // Positions inside the padding map outside 0..length-1 and show as blank.
            int index = position - pad();
            return index >= 0 && index < items.length ? items[index] : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                Context context = parent.getContext();
                view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.itemHeight));
            }
            view.setText((String) getItem(position));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
            // Only the middle row, the picked item, gets selectedColor. Padding rows map to
            // negative or too-large indexes and never match.
            view.setTextColor(position - pad() == selected ? config.selectedColor : config.normalColor);
            return view;
        }
    }
}
