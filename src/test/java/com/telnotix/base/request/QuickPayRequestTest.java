/*
 * Runs the shop's quick-pay flow through QuickPayApi against a local ShopServer, with a shopper
 * signed in under a shared token. Each step sends one request and then blocks in the Replies
 * listener until the reply for that path arrives, and only after that reads the fields the API
 * filled. The first test walks the whole flow: activities, order check, submit, detail and cancel.
 * The second checks that over-limit points, an unmet red-packet minimum and a spend below a
 * threshold are refused without costing points or creating orders.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnotix.base.model.ApiResult;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import shopserver.ShopServer;

/** Quick pay at a shop through QuickPayApi against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayRequestTest {

    private ShopServer server;
    private QuickPayApi api;
    private final Replies replies = new Replies();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same token is written to the app's userInfo prefs and passed to the server's signIn,
        // so the two sides agree on who is calling.
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", "quickpay-token");
        server.store.signIn("quickpay-token", "user", "shopper", "shop123");
        api = new QuickPayApi(activity);
        // The listener must be attached before any request goes out, or its reply is never
        // recorded and await fails.
        api.addResponseListener(replies);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the earliest unclaimed reply recorded for the path, idling the main looper every 10 ms
     * between checks and failing after 500 tries.
     */
    private ApiResult await(String path) throws InterruptedException {
        return replies.await(path);
    }

    private JSONObject shopper() {
        return server.store.find("accounts", "id", "u1");
    }

    @Test
    public void spendWithDiscountAndIntegralMakesAnOrderToPay() throws Exception {
        api.loadActivityList("1");
        await("quickpay/activity/list");
        assertEquals(2, api.activityList.size());

        // A spend of 200: the first activity's 20.00 is a tenth of it, and the second's 10.00 is
        // the fixed reduction for passing 100.
        api.checkOrder("1", "", "200", "0", "");
        assertEquals(1, await("quickpay/flow/checkOrder").getSucceed());
        assertEquals("500", api.userIntegral);
        assertEquals("500", api.orderMaxIntegral);
        assertEquals("20.00", api.checkOrderActivityList.get(0).getDiscount());
        assertEquals("10.00", api.checkOrderActivityList.get(1).getDiscount());

        // 200 - 20 (9折) - 5 (500 points) = 175 still to pay.
        api.submitOrder("200", "0", "", "1", "q1", "", "500", "0");
        assertEquals(1, await("quickpay/flow/done").getSucceed());
        assertEquals("175.00", api.orderInfo.getOrder_amount());
        // All 500 points the shopper held were spent on the order, leaving none.
        assertEquals(0, shopper().optInt("pay_points"));

        api.loadOrderDetail(api.orderId);
        await("quickpay/order/detail");
        assertEquals("¥175.00", api.goodOrder.getFormated_order_amount());

        // The same order id is reused, so the second detail load shows that order's status after
        // the cancel.
        api.cancelOrder(api.orderId);
        assertEquals(1, await("quickpay/order/cancel").getSucceed());
        api.loadOrderDetail(api.orderId);
        await("quickpay/order/detail");
        assertEquals("已取消", api.goodOrder.getLabel_order_status());
    }

    @Test
    public void refusesWhatTheShopperCannotUse() throws Exception {
        // Part of the spend left out of the discount: 100 - 40 = 60 is under 满100, so no 10 off.
        api.checkOrder("1", "", "100", "1", "40");
        await("quickpay/flow/checkOrder");
        assertEquals("0", api.checkOrderActivityList.get(1).getIs_allow_use());
        // The first activity's 6.00 is a tenth of the 60 that counts.
        assertEquals("6.00", api.checkOrderActivityList.get(0).getDiscount());

        // Asks to use 600 points while the shopper holds 500.
        api.submitOrder("100", "0", "", "1", "q1", "", "600", "");
        assertEquals(0, await("quickpay/flow/done").getSucceed());

        // The red packet asks for a spend of 20.
        api.submitOrder("10", "0", "", "1", "", "b1", "0", "");
        assertEquals(0, await("quickpay/flow/done").getSucceed());
        // Neither refused submit cost any points, and no quick-pay order was stored.
        assertEquals(500, shopper().optInt("pay_points"));
        assertTrue(server.store.list("quickpay_orders").length() == 0);
    }
}
