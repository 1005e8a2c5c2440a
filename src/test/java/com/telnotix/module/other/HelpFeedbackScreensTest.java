package com.telnotix.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The help centre (groups, an article opened from them) and feedback through their screens. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.widgets_toast_text)).getText().toString();
    }

    @Test
    public void helpArticleOpensFromItsGroup() throws Exception {
        HelpListActivity list = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        final ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.help_list);
        idleUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(groups.isGroupExpanded(1));

        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(43, opened.getIntExtra("id", 0));

        HelpWebActivity page = Robolectric.buildActivity(HelpWebActivity.class, opened).setup().get();
        final WebView web = (WebView) page.findViewById(R.id.help_web_view);
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("所在城市"));
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_content_notnull), toastText());

        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("希望多些水果");
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("13800000001");
        activity.findViewById(R.id.btn_feedback_submit).performClick();
        idleUntil(activity::isFinishing);
        JSONArray kept = server.store.list("feedbacks");
        assertEquals(1, kept.length());
        assertEquals("希望多些水果", kept.getJSONObject(0).getString("content"));
        assertEquals("13800000001", kept.getJSONObject(0).getString("contact"));
    }
}
