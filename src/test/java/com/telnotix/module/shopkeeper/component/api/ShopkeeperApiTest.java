package com.telnotix.module.shopkeeper.component.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ORDERS;
import com.telnotix.module.shopkeeper.hamster.model.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/**
 * The shopkeeper's request layer against the stand-in shop server: a shopkeeper signs in with
 * SignInRequest and reads its shop's orders with the session it got; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TelnoTixApplication.class)
public class ShopkeeperApiTest {

    private ShopServer server;
    private Activity activity;

    /** Keeps the last reply a controller reported. */
    static class LastReply implements ResponseListener {
        String path;
        ApiResponse status;

        @Override
        public void onResponse(String method, String url, ApiResponse status, ApiRequest apiRequest) {
            this.path = method;
            this.status = status;
        }
    }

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

    private static void await(LastReply reply, String path) throws InterruptedException {
        for (int i = 0; i < 500 && !path.equals(reply.path); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(path, reply.path);
    }

    @Test
    public void shopkeeperSignsInAndListsOrdersToShip() throws Exception {
        SignInRequest signIn = new SignInRequest(activity);
        LastReply reply = new LastReply();
        signIn.addListener(reply);
        signIn.signIn("keeper", "keep123", "");
        await(reply, "admin/user/signin");
        assertEquals(1, reply.status.getSucceed());

        SharedPreferences prefs = activity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        Session session = new Session();
        session.setUid(prefs.getString("uid", ""));
        session.setSid(prefs.getString("sid", ""));
        assertEquals("m1", session.uid);

        OrderListHandler orders = new OrderListHandler(activity);
        LastReply listed = new LastReply();
        orders.addListener(listed);
        orders.requestOrders(session, "await_ship", "", "", false);
        await(listed, "admin/orders/list");
        assertEquals(1, listed.status.getSucceed());
        assertEquals(1, orders.orders.size());
        ORDERS order = orders.orders.get(0);
        assertEquals("2026121600001", order.getOrder_sn());
        assertEquals("await_ship", order.getOrder_status_code());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        SignInRequest signIn = new SignInRequest(activity);
        LastReply reply = new LastReply();
        signIn.addListener(reply);
        signIn.signIn("keeper", "wrong", "");
        await(reply, "admin/user/signin");
        assertEquals(0, reply.status.getSucceed());
        assertNotNull(reply.status.getErrorDesc());
        assertTrue(activity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE).getString("sid", "").isEmpty());
    }
}
