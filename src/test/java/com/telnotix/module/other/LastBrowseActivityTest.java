/*
 * Checks the browsing-history screen from the cache to the view and back. Goods records are
 * written into the app cache first, and the screen is built afterwards, so its list is already
 * filled when setup returns. Tapping a row is checked through the Intent the screen starts.
 * Clearing is checked in two places: the screen's views and a fresh query of the same cache.
 */
package com.telnotix.module.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.base.AppCacheManager;
import com.telnotix.module.other.adapter.LastBrowseAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Browsing history: the goods seen, newest first, open again on a tap and are cleared after confirming. */
@RunWith(RobolectricTestRunner.class)
public class LastBrowseActivityTest {

    /**
     * Stores one goods record under its id as a JSON string of id, name and formatted price, and
     * the row's name label shows that name. Calling it again for the same id records that goods
     * once more.
     */
    private static void browse(Context context, int id, String name) throws Exception {
        // As the goods page records a goods it shows.
        new AppCacheManager(context).insert(id, new JSONObject().put("id", id).put("goods_name", name)
                .put("formated_shop_price", "¥1.00").toString());
    }

    @Test
    public void seenGoodsAreListedOpenedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        browse(context, 101, "红富士苹果");
        browse(context, 102, "海南香蕉");
        // Goods 101 is recorded twice. The count of 2 asserted below shows that a repeat adds no
        // row, and 101 showing first shows that the latest record puts it in front.
        browse(context, 101, "红富士苹果");

        LastBrowseActivity activity = Robolectric.buildActivity(LastBrowseActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.trade_list);
        // The list has a header or footer, so its adapter is a HeaderViewListAdapter, and the
        // browse adapter is unwrapped to count only the data rows.
        LastBrowseAdapter adapter = (LastBrowseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("红富士苹果", ((TextView) first.findViewById(R.id.tv_browse_name)).getText().toString());

        // The row's own click listener starts the goods page, and the id arrives there as the
        // string extra "101", not as a number.
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.telnotix.module.goods.GoodsDetailActivity", opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("goods_id"));

        // Clearing asks for confirmation first. Only the dialog's yes button empties the history,
        // shows the empty page and hides the clear button.
        activity.findViewById(R.id.top_view_removebrowse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_pager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_view_removebrowse).getVisibility());
        // A new cache manager queries the stored records directly, so zero rows here shows the
        // records themselves were deleted and not just hidden from the list.
        android.database.Cursor left = new AppCacheManager(context).queryAll();
        assertEquals(0, left.getCount());
        left.close();
    }
}
