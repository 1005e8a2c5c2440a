/*
 * Runs one checkout scenario with CartManager and PayOrderApi against a ShopServer started for
 * each test. setUp saves a fixed token and ties its store session to account "u1" directly,
 * without a sign-in request. The shared recorder keeps the latest status for each request path in
 * a map. await(path) pumps the main looper until that path appears, then removes it, so the same
 * path can be awaited again for the next call. The steps must run in order: an empty checkout,
 * adding goods, submitting an order, then three balance payments, each refused for a different
 * reason.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Refused checkout and balance payments against the stand-in shop server, signed in as the shopper. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRequestsTest {

    private ShopServer server;
    private Activity activity;
    private final Map<String, ApiResult> results = new HashMap<>();
    /**
     * A later reply on the same path replaces an earlier one that has not yet been taken.
     */
    private final ApiResultCallback recorder = (path, data, status) -> results.put(path, status);

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", "cart-test-token");
        // Setting accountId on the store session signs the token in without any request.
        server.store.session("cart-test-token").accountId = "u1";
    }

    /** The shopper's pay password, as setting it on the profile keeps it. */
    private void setPayPassword() throws Exception {
        // Before this row exists, the first payWithBalance is refused for having no pay password;
        // once it exists, a wrong password gets a different refusal.
        server.store.list("shopper_wallets").put(new JSONObject().put("user_id", "u1").put("pay_password", "123456"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private ApiResult await(String path) throws InterruptedException {
        for (int i = 0; i < 500 && !results.containsKey(path); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no reply to " + path, results.get(path));
        // Removing the entry makes the next await on the same path wait for a fresh reply.
        return results.remove(path);
    }

    private JSONObject order(String id) throws Exception {
        return server.store.find("orders", "order_id", id);
    }

    private ArrayList<String> recIds(CartManager cart) {
        ArrayList<String> ids = new ArrayList<>();
        // Only the first cart group is read, so this assumes the added goods all sit in
        // cartItems.get(0).
        for (GOODS_LIST g : cart.cartItems.get(0).getGoods_list()) {
            ids.add(g.getRec_id());
        }
        return ids;
    }

    @Test
    public void refusedCheckoutAndPayments() throws Exception {
        CartManager cart = new CartManager(activity);
        cart.addResponseListener(recorder);
        cart.checkOrder(new ArrayList<String>(), "");
        ApiResult empty = await("flow/checkOrder");
        assertEquals(0, empty.getSucceed());
        assertEquals("请选择要结算的商品", empty.getErrorDesc());

        cart.addToCart("105", null, 2, "", "");
        await("cart/create");
        ArrayList<String> ids = recIds(cart);
        // The rec ids of the cart lines are submitted; on success, cart.orderId holds the new
        // order used by the payments below.
        cart.submitOrder(ids, "2", "1", null, null, 0, null, null, null, null, "1", "", null);
        assertEquals(1, await("flow/done").getSucceed());

        PayOrderApi pay = new PayOrderApi(activity);
        pay.addResponseListener(recorder);
        pay.payWithBalance(cart.orderId, "123456", false);
        assertEquals("请先设置支付密码", await("order/pay").getErrorDesc());

        setPayPassword();
        pay.payWithBalance(cart.orderId, "654321", false);
        assertEquals("支付密码错误", await("order/pay").getErrorDesc());

        // With the right password but a balance of 10.00, the payment is refused. pay.errorMessage
        // mirrors the status text, and neither the order's pay_status nor the balance changes.
        server.store.account("u1").put("user_money", "10.00");
        pay.payWithBalance(cart.orderId, "123456", false);
        assertEquals("余额不足", await("order/pay").getErrorDesc());
        assertEquals("余额不足", pay.errorMessage);
        assertEquals(0, order(cart.orderId).getInt("pay_status"));
        assertEquals("10.00", server.store.account("u1").getString("user_money"));
    }
}
