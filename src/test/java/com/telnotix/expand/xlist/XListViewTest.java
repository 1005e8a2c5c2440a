/*
 * Drives an XListView that has a two-row adapter and both pulls enabled, using synthetic touch
 * drags and scroll-state calls. Each listener callback is logged with the id 7 it was registered
 * under. Each test checks that log: a pull fires its callback once and no more until stopRefresh
 * or stopLoadMore is called, auto-load at the bottom happens only once it is turned on, and a
 * short drag fires nothing.
 */
package com.telnotix.expand.xlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView listView;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new XListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b"}));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The id passed with the listener, 7, comes back in every callback, so the log holds
        // entries such as refresh7.
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh(int id) {
                calls.add("refresh" + id);
            }

            @Override
            public void onLoadMore(int id) {
                calls.add("more" + id);
            }
        }, 7);
        // The view is put in the activity's window and the main looper is idled, so the view is
        // laid out before any touch arrives.
        activity.setContentView(listView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down at fromY, ten moves spread evenly, and an up, all at x 10, then runs what the
     * view posted. From 10 to 400 the moves land at 49, 88 and so on up to 400.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            listView.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        listView.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownRefreshesOnceUntilStopped() {
        drag(10, 400);
        drag(10, 400);
        assertEquals("[refresh7]", calls.toString());
        listView.stopRefresh();
        drag(10, 400);
        assertEquals("[refresh7, refresh7]", calls.toString());
    }

    @Test
    public void pullUpLoadsMoreOnceUntilStopped() {
        drag(400, 10);
        drag(400, 10);
        assertEquals("[more7]", calls.toString());
        listView.stopLoadMore();
        drag(400, 10);
        assertEquals("[more7, more7]", calls.toString());
    }

    @Test
    public void autoLoadAtBottomOnlyWhenAsked() {
        listView.onScrollStateChanged(listView, XListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("[]", calls.toString());
        // The second true turns on loading when the list is idle at the bottom, which the first
        // call did not do.
        listView.setPullLoadEnable(true, true);
        listView.onScrollStateChanged(listView, XListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("[more7]", calls.toString());
    }

    @Test
    public void shortPullDoesNothing() {
        drag(10, 40);
        drag(40, 10);
        assertEquals("[]", calls.toString());
    }
}
