/*
 * Drives scan shopping in a store through CartController against a local ShopServer, with a
 * shopper signed in under a token shared between the app prefs and the server. Each request's
 * reply is taken by path from a Replies listener. The one test checks that a barcode the store
 * doesn't know and a checkout of a cart line that doesn't exist are both refused.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import shopserver.ShopServer;

/** Scan shopping in a store through CartController against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class ScanShoppingRequestTest {

    private ShopServer server;
    private CartController cart;
    private final Replies replies = new Replies();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", "scan-token");
        server.store.signIn("scan-token", "user", "shopper", "shop123");
        cart = new CartController(activity);
        cart.addResponseListener(replies);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ApiResult await(String path) throws InterruptedException {
        return replies.await(path);
    }

    @Test
    public void unknownBarcodeAndEmptyCheckoutAreRefused() throws Exception {
        // An all-zero barcode matches no goods, so the server answers succeed 0 with error code
        // 404.
        cart.addToCart("1", "0000000000000", new ArrayList<String>(), 1, "", "");
        ApiResult unknown = await("storebuy/cart/create");
        assertEquals(0, unknown.getSucceed());
        assertEquals(404, unknown.getErrorCode());

        ArrayList<String> none = new ArrayList<>();
        none.add("999");
        // Rec id 999 names no line in this shopper's cart, so the order check is refused.
        cart.checkOrder(none);
        assertEquals(0, await("storebuy/flow/checkOrder").getSucceed());
    }
}
