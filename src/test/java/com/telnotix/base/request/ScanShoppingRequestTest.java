package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<ApiResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", "scan-token");
        server.store.signIn("scan-token", "user", "shopper", "shop123");
        cart = new CartController(activity);
        cart.addResponseListener(new ApiResultCallback() {
            @Override
            public void onApiResult(String apiPath, String data, ApiResult status) {
                paths.add(apiPath);
                results.add(status);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ApiResult await(String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int at = paths.lastIndexOf(path);
            if (at >= 0) {
                paths.set(at, "");
                return results.get(at);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply to " + path);
    }

    @Test
    public void scannedGoodsAreCheckedOutIntoAnOrder() throws Exception {
        // The screen loads the chosen store's cart first, which keeps replies to that store.
        cart.loadCart(false, "1");
        await("storebuy/cart/list");
        cart.addToCart("1", "6900000000102", new ArrayList<String>(), 2, "", "");
        assertEquals(1, await("storebuy/cart/create").getSucceed());
        assertEquals(1, cart.allGoods.size());
        ArrayList<String> recIds = new ArrayList<>();
        recIds.add(cart.allGoods.get(0).getRec_id());

        cart.checkOrder(recIds);
        assertEquals(1, await("storebuy/flow/checkOrder").getSucceed());
        assertEquals(1, cart.goodsList.size());
        assertEquals("500", cart.yourIntegral);
        assertTrue(cart.paymentList.size() > 0);

        cart.submitOrder(recIds, "1", "", "100");
        assertEquals(1, await("storebuy/flow/done").getSucceed());
        assertEquals(400, server.store.find("accounts", "id", "u1").optInt("pay_points"));

        // The ordered lines have left the store's cart.
        cart.loadCart(false, "1");
        await("storebuy/cart/list");
        assertTrue(cart.allGoods.isEmpty());
    }

    @Test
    public void unknownBarcodeAndEmptyCheckoutAreRefused() throws Exception {
        cart.addToCart("1", "0000000000000", new ArrayList<String>(), 1, "", "");
        ApiResult unknown = await("storebuy/cart/create");
        assertEquals(0, unknown.getSucceed());
        assertEquals(404, unknown.getErrorCode());

        ArrayList<String> none = new ArrayList<>();
        none.add("999");
        cart.checkOrder(none);
        assertEquals(0, await("storebuy/flow/checkOrder").getSucceed());
    }
}
