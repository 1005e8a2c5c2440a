/*
 * Sets a ListView's height to the sum of its measured rows plus the dividers between them, so
 * every row shows without the list scrolling on its own. An optional cap limits that height.
 */
package com.telnotix.module.scanshopping.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnotix.module.shopkeeper.util.DebugLog;

public class ListViewHeightHelper {

    public static void adjustListViewHeight(ListView listView) {
        adjustListViewHeight(listView,0);
    }

    /**
     * For example, 3 rows of 40px with a 2px divider give 120 + 2*2 = 124; with maxHeight 100 the
     * result is 100. A maxHeight of 0 or less means no cap.
     */
    public static void adjustListViewHeight(ListView listView,int maxHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh (no convertView) and measured at its natural size.
            final View mView = adapter.getView(i, null, listView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));

        if(maxHeight > 0) {
            if(params.height > maxHeight) {
                params.height = maxHeight;
            }
        }

        listView.setLayoutParams(params);
        DebugLog.log("params.height==" + params.height);
    }
}
