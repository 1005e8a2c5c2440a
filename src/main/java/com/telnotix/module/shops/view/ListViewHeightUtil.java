/*
 * Sets a ListView's height to fit all of its rows at once. Each adapter row is built and measured
 * with no size limit, the row heights and the dividers between rows are added up, and the total is
 * capped by maxHeight when one is given. The result is written back through the view's layout
 * params.
 */
package com.telnotix.module.shops.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnotix.module.shopkeeper.util.DebugLog;

/**
 * 设置listview中控件高度
 */
public class ListViewHeightUtil {
    /**
     * @param maxHeight 最大高度
     */
    public static void setListViewHeight(ListView listView, int maxHeight) {
        ListAdapter lAdapter = listView.getAdapter();
        if (lAdapter == null) {
            return;
        }
        int h = 0;
        for (int i = 0; i < lAdapter.getCount(); i++) {
            View tempView = lAdapter.getView(i, null, listView);
            // Both measure specs of 0 mean UNSPECIFIED, so each row reports its natural height.
            // This relies on the row views having fixed or wrap-content sizes.
            tempView.measure(0, 0);
            h += tempView.getMeasuredHeight();
        }
        // 把每个条目的高度加一块，再加上divider的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        // Dividers sit only between rows. For example, 3 rows of 40px with a 2px divider give 120
        // + 2*2 = 124. An empty adapter gives 0, and Math.max keeps the divider count from going
        // negative.
        params.height = h + dividerHeight * Math.max(0, lAdapter.getCount() - 1);
        // A maxHeight of zero or less means no cap, which is what the one-argument overload relies
        // on.
        if (maxHeight > 0) {
            // 如果最大高度大于零则说明需要使用最大高度约束当前ListView高度
            if (params.height > maxHeight) {
                params.height = maxHeight;
            }
        }
        listView.setLayoutParams(params);
        DebugLog.log("params.height==" + params.height);
    }

    public static void setListViewHeight(ListView listView) {
        setListViewHeight(listView, 0);
    }
}
