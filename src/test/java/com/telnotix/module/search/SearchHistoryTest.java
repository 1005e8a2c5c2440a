package com.telnotix.module.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.search.adapter.SearchHistoryAdapter;
import com.telnotix.utils.SearchHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search history the search screen lists: newest first, once each, at most ten, cleared with its file. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void historyRowsAreNewestFirstOnceEachAndClearWithTheirFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHistoryManager history = SearchHistoryManager.getInstance();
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
