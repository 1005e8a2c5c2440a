/*
 * Drives a single-column picker in a ListView sized to five rows. The public adapter must be
 * assigned before setItems, which fills it, resizes the list and resets to the first item. When
 * scrolling stops, snap picks the row to align at the top. Because the adapter pads two blank
 * rows, the item at that top position sits in the middle row and becomes the selection.
 */
package com.telnotix.expand.wheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meltarix.android.youcheng.R;

/**
 * 单列滚轮选择：用页面里id为wheel_picker_list的ListView显示五行，
 * 停止滚动时对齐到最近的一项，中间一行就是选中项
 */
public class WheelPicker {

    public WheelAdapter adapter;
    private final ListView listView;
    private int selection;

    public WheelPicker(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.wheel_picker_list);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setItems(String[] items) {
        adapter.setItems(items);
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        if (lp != null) {
            // Exactly VISIBLE_ITEMS rows fit, so the middle row is always OFFSET rows below the
            // top.
            lp.height = adapter.getItemHeight() * WheelAdapter.VISIBLE_ITEMS;
            listView.setLayoutParams(lp);
        }
        listView.setAdapter(adapter);
        selection = 0;
        listView.setSelection(0);
    }

    /**
     * 对齐：顶上一行露出不到一半就滚到下一行
     */
    private void snap() {
        View first = listView.getChildAt(0);
        if (first == null || adapter.getItemsCount() == 0) {
            return;
        }
        int index = listView.getFirstVisiblePosition();
        // A negative top means the row is partly scrolled off. Example: with a row height of 120
        // and a top of -70, more than 60 is hidden, so the next row is chosen.
        if (-first.getTop() > first.getHeight() / 2) {
            index++;
        }
        // Top position i shows item i in the middle row, so only real item indexes are allowed.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        // Skips the call when the list is already aligned on the same item.
        if (index != selection || first.getTop() != 0) {
            selection = index;
            adapter.setSelected(index);
            listView.setSelectionFromTop(index, 0);
        }
    }

    /**
     * 选中的一项；没有条目时为null
     */
    public String getSelection(String[] items) {
        if (items == null || items.length == 0) {
            return null;
        }
        // Clamped in case items is shorter than the list the selection came from.
        return items[Math.min(selection, items.length - 1)];
    }
}
