package com.telnotix.module.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.Screens;
import com.telnotix.module.search.adapter.SearchHistoryAdapter;
import com.telnotix.utils.SearchHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search history the search screen lists: each row shown whole, a row searching its keyword
 * again; newest first, once each, at most ten, cleared with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    /** The history row that shows the keyword, after checking that the screen shows it whole. */
    private static TextView shownWhole(Activity screen, String keyword) throws Exception {
        TextView row = Screens.waitForText(screen, keyword);
        Screens.assertWhole(row);
        return row;
    }

    @Test
    public void historyRowsAreNewestFirstOnceEachAndClearWithTheirFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHistoryManager history = SearchHistoryManager.getInstance();
        // Two searches made: the search screen lists both, and the older one searches again.
        history.addHistory(activity, "香蕉");
        history.addHistory(activity, "苹果");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(activity, SearchActivity.class)).setup().get();
        shownWhole(search, "苹果");
        Screens.tap(shownWhole(search, "香蕉"));
        Intent again = Screens.nextStarted(search);
        assertEquals(SearchSellerGoodsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("香蕉", again.getStringExtra("keyword"));

        for (int i = 1; i <= 11; i++) {
            history.addHistory(activity, "k" + i);
        }
        history.addHistory(activity, "k5");
        history.addHistory(activity, "  ");

        SearchHistoryAdapter adapter = new SearchHistoryAdapter(history.getHistory(activity), activity);
        assertEquals(10, adapter.getCount());
        TextView first = (TextView) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.tv_history_keyword);
        assertEquals("k5", first.getText().toString());
        assertEquals("k11", adapter.list.get(1));
        assertEquals("k2", adapter.list.get(9));

        // The search screen's "clear" empties the whole preferences file.
        activity.getSharedPreferences("my_shared", Context.MODE_PRIVATE).edit().clear().commit();
        adapter.setList(history.getHistory(activity));
        assertEquals(0, adapter.getCount());
    }
}
