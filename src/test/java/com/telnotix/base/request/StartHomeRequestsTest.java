/*
 * Checks the app-start and home requests of AppStateManager and CategoryDataManager against a
 * local ShopServer. Every reply's ApiResult goes into one list, and awaitReplies spins the main
 * looper until the list reaches an expected count. One test seeds an ad whose picture the server
 * lacks, then checks which ads end up in adList with a saved picture, and that a deleted picture
 * file drops its ad. The other loads the category tree, then makes the server fail the route and
 * checks that the tree stays as loaded.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.CATEGORY;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The start and home requests against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeRequestsTest {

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

    /**
     * Waits up to 500 rounds of 20 ms. The exact count is asserted, so an extra reply fails the
     * test as well as a missing one.
     */
    private void awaitReplies(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, results.size());
    }

    @Test
    public void startAdsAreSavedWithTheirPicturesForTheNextStart() throws Exception {
        // A third ad whose picture the server doesn't have.
        server.store.list("splash_ads").put(new JSONObject().put("image", "gone.png").put("url", "")
                .put("start_time", "2026-01-01").put("end_time", "2099-01-01"));
        AppStateManager manager = new AppStateManager(activity);
        manager.addResponseListener(listener);
        manager.start();
        awaitReplies(1);
        // adList can still be empty when the reply arrives, so loadAds is called again every 20 ms
        // for up to 5 s until an ad shows up.
        for (int i = 0; i < 250 && manager.adList.isEmpty(); i++) {
            Thread.sleep(20);
            manager.loadAds();
        }

        // The ended ad is not handed out and the one without a picture is dropped.
        assertEquals(1, manager.adList.size());
        AppStateManager.AdInfo ad = manager.adList.get(0);
        assertEquals("https://shop.example/goods/101", ad.getUrl());
        assertEquals("2026-01-01", ad.getStartTime());
        assertEquals("2036-12-31", ad.getEndTime());
        // A non-empty file at the image path shows the picture was saved on the device.
        assertTrue(new File(ad.getImagePath()).length() > 0);

        // A picture removed from the device leaves its ad out.
        new File(ad.getImagePath()).delete();
        // Reloading after the delete finds no picture for the ad, so the list comes back empty.
        manager.loadAds();
        assertEquals(0, manager.adList.size());
    }

    @Test
    public void categoryTreeIsLoadedAndKeptWhenALoadFails() throws Exception {
        CategoryDataManager manager = new CategoryDataManager(activity);
        manager.addResponseListener(listener);
        manager.loadCategories();
        awaitReplies(1);
        assertEquals(1, results.get(0).getSucceed());
        assertEquals("[生鲜水果:水果,蔬菜,, 日用百货:清洁用品,]", namesOf(manager));

        // A refused reply leaves the loaded categories in place.
        server.handle("goods/category", req -> req.fail(500, "busy"));
        // The route now answers with a 500 failure. The second reply is the one at index 1,
        // because the first is still in the list.
        manager.loadCategories();
        awaitReplies(2);
        assertEquals(0, results.get(1).getSucceed());
        assertEquals("[生鲜水果:水果,蔬菜,, 日用百货:清洁用品,]", namesOf(manager));
    }

    /**
     * Writes each top category as its name, a colon, then each child followed by a comma.
     * List.toString joins them, so two tops with two and one children give the bracketed form the
     * test expects.
     */
    private static String namesOf(CategoryDataManager manager) {
        List<String> names = new ArrayList<>();
        for (CATEGORY top : manager.categories) {
            StringBuilder sb = new StringBuilder(top.getName()).append(':');
            for (CATEGORY child : top.getChildren()) {
                sb.append(child.getName()).append(',');
            }
            names.add(sb.toString());
        }
        return names.toString();
    }
}
