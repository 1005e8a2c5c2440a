/*
 * Checks HelpRequest and FeedbackRequest against a ShopServer started for each test. Every reply
 * goes to one list through the shared listener, and reply() pumps the main looper until that list
 * grows, then returns the newest status. Only questionsAreKeptPerGoodsAndEmptyOnesRefused signs
 * in. The other two tests run without a token, so their refusals come from a missing article and
 * from the lack of a signed-in shopper.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** A missing help article, and goods questions through their request and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackRequestTest {

    private ShopServer server;
    private Activity activity;
    private final List<ApiResult> results = new ArrayList<>();
    private final ApiResultCallback listener = (path, data, status) -> results.add(status);

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private ApiResult reply() throws InterruptedException {
        int before = results.size();
        // Bounded to 500 rounds of 20 ms, about 10 seconds, before the assert reports no reply.
        for (int i = 0; i < 500 && results.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", results.size() > before);
        return results.get(results.size() - 1);
    }

    @Test
    public void missingArticleIsRefused() throws Exception {
        HelpRequest help = new HelpRequest(activity);
        help.setCallback(listener);
        // Article id 999 is not in the store, so the reply is a refusal carrying a description.
        help.requestArticle(999);
        assertEquals("文章不存在", reply().getErrorDesc());
    }

    @Test
    public void questionsAreKeptPerGoodsAndEmptyOnesRefused() throws Exception {
        // A null token lets the store choose one, which is saved before the FeedbackRequest is
        // built.
        String token = server.store.signIn(null, "user", "shopper", "shop123").token;
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", token);
        FeedbackRequest consult = new FeedbackRequest(activity);
        consult.setCallback(listener);

        // Content made only of spaces is refused with the same description that empty content
        // would need.
        consult.sendFeedback("  ", "", "1");
        assertEquals("反馈内容不能为空", reply().getErrorDesc());
        consult.sendFeedback("有货吗", "", "1");
        assertEquals(1, reply().getSucceed());
        // The third message has null in place of the goods id "1". Listing by "1" then returns
        // only the first message, while listing with null returns both.
        consult.sendFeedback("App 很好用", "13800000001", null);
        assertEquals(1, reply().getSucceed());

        consult.requestFeedbackList("1");
        reply();
        assertEquals(1, consult.messages.size());
        assertEquals("有货吗", consult.messages.get(0).optString("content"));
        consult.requestFeedbackList(null);
        reply();
        assertEquals(2, consult.messages.size());
    }

    @Test
    public void guestsHaveNoQuestionList() throws Exception {
        FeedbackRequest consult = new FeedbackRequest(activity);
        consult.setCallback(listener);
        consult.requestFeedbackList(null);
        assertEquals("请先登录", reply().getErrorDesc());
    }
}
