/*
 * Sends requests through the app's real request classes to a local ShopServer and checks what each
 * class stores once the reply comes back. Replies are caught by one listener that appends the path
 * and ApiResult to a shared list, and awaitReply spins the main looper until that list or a toast
 * shows something. The tests cover home data, two pages of shop news, the shop config and its
 * cache, and the two ways a failure surfaces: a refused reply reaches the listener, while an
 * unreachable server only shows a toast.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meltarix.android.youcheng.R;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Requests sent through the real client to the stand-in shop server and read back. */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {

    private ShopServer server;
    private Activity activity;
    private final List<Object[]> results = new ArrayList<>();
    private final ApiResultCallback listener = (path, data, status) -> results.add(new Object[]{path, status});

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the shop.api.base system property, so no base address set during the test carries
        // into the next one.
        System.clearProperty("shop.api.base");
    }

    /** Runs the main looper until a reply has been handed on, or fails after 10 s. */
    private void awaitReply(BaseRequest request) throws InterruptedException {
        // A toast counts as a reply because, when the server cannot be reached, the request shows
        // a toast and never calls the listener.
        for (int i = 0; i < 500 && results.isEmpty() && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", !results.isEmpty() || ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void homeDataFillsTheHomeLists() throws Exception {
        HomeRequest request = new HomeRequest(activity);
        request.addResponseListener(listener);
        request.requestHomeData();
        awaitReply(request);

        // assertSame compares references, so this also holds only while the path handed over is
        // the same String object as the literal.
        assertSame("home/data", results.get(0)[0]);
        assertEquals(1, ((ApiResult) results.get(0)[1]).getSucceed());
        List<String> best = new ArrayList<>();
        for (SIMPLEGOODS g : request.bestGoods) {
            best.add(g.getName());
        }
        assertEquals("[红富士苹果, 西兰花, 厨房纸巾]", best.toString());
        assertEquals(2, request.promoteGoods.size());
        assertEquals(2, request.cycleImages.size());
        assertEquals(6, request.homeSections.size());
    }

    /** A shop's news, ten a page: the next page comes after the first. */
    @Test
    public void shopNewsNextPageFollowsTheFirst() throws Exception {
        // Adds eleven news items to shop 1. With the one the seed already holds, that gives
        // twelve: ten on the first page and two on the next, the last being 消息13 at index 11.
        for (int i = 3; i <= 13; i++) {
            server.store.list("news").put(new JSONObject().put("id", "" + i).put("store_id", "1").put("title", "消息" + i));
        }
        NewsListLoader loader = new NewsListLoader(activity);
        loader.addResponseListener(listener);
        loader.loadStoreNews("1");
        awaitReply(loader);
        // Clearing the list is needed, or awaitReply would return at once on the first page's
        // reply.
        results.clear();
        loader.loadMoreStoreNews("1");
        awaitReply(loader);

        assertEquals(12, loader.storeLists.size());
        assertEquals("消息13", loader.storeLists.get(11).getJSONObject(0).getString("title"));
    }

    @Test
    public void shopConfigIsStored() throws Exception {
        server.store.seed.getJSONObject("config").put("mobile_phone_login_bgimage", "");
        ShopDataRequest request = new ShopDataRequest(activity);
        request.addResponseListener(listener);
        request.requestShopConfig();
        awaitReply(request);

        assertEquals("400-000-0000", request.shopConfig.getService_phone());
        // The request puts the config it parsed into the AppCache singleton rather than a copy, so
        // both references are one object.
        assertSame(request.shopConfig, AppCache.getInstance().getShopConfig());
        assertEquals(2, AppCache.getInstance().recommendCities.size());
        assertEquals("买单满100减10", request.quickpayRule);
    }

    @Test
    public void failureReachesTheListenerWithItsText() throws Exception {
        // Not signed in: the server answers succeed 0.
        GoodsCollectRequest request = new GoodsCollectRequest(activity);
        request.addResponseListener(listener);
        // setUp stores no shop token, so this request goes out signed out.
        request.requestCollectList(true);
        awaitReply(request);
        ApiResult status = (ApiResult) results.get(0)[1];
        assertEquals(0, status.getSucceed());
        assertEquals("请先登录", status.getErrorDesc());
        // The progress dialog is closed again once a refused reply has been handed on.
        assertTrue(!request.progressDialog.isShowing());

        // No server: nothing reaches the listener, the user is told the data could not be read.
        results.clear();
        // With the server stopped, the same call can no longer reach it.
        server.stop();
        request.requestCollectList(true);
        awaitReply(request);
        assertTrue(results.isEmpty());
        assertEquals(activity.getString(R.string.net_data_error), ShadowToast.getTextOfLatestToast());
    }
}
