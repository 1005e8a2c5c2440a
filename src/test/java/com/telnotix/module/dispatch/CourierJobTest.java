/*
 * Checks server-side refusals for the courier account through the app's own request classes,
 * against a ShopServer started for each test. Each test signs the courier in with AccountManager,
 * which keeps the session id in the sk_userInfo preferences. One listener collects every reply as
 * a path and status pair. await takes the first reply for a path out of that list and drives the
 * main looper between looks, while a reply to a path that is never awaited stays in the list.
 */
package com.telnotix.module.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.module.dispatch.delivery.ExpressOrderRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The rules the courier's work rests on (refusals, old password, SMS code), through the app's requests. */
@RunWith(RobolectricTestRunner.class)
public class CourierJobTest {

    private ShopServer server;
    private Activity activity;
    /**
     * Each entry is {path, ApiResult}; the data part of a reply is dropped.
     */
    private final List<Object[]> replies = new ArrayList<>();
    private final ApiResultCallback listener = (path, data, status) -> replies.add(new Object[]{path, status});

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

    /** Runs the main looper until the next reply is handed on; returns its status. */
    private ApiResult await(String path) throws InterruptedException {
        // Up to 500 rounds with a 20 ms sleep each, roughly ten seconds, before the wait gives up.
        for (int i = 0; i < 500; i++) {
            for (Object[] r : replies) {
                if (r[0].equals(path)) {
                    // Returning right after the removal ends the loop, so the list is never
                    // iterated again once it has changed.
                    replies.remove(r);
                    return (ApiResult) r[1];
                }
            }
            // Idling the main looper lets callbacks posted to it run and add their replies.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no reply to " + path);
    }

    private ApiResult signIn(String name, String password) throws InterruptedException {
        AccountManager account = new AccountManager(activity);
        account.addResponseListener(listener);
        account.signIn("password", name, password);
        return await("admin/user/signin");
    }

    @Test
    public void refusedRequestsChangeNothing() throws Exception {
        // A wrong password leaves no session behind.
        assertEquals(0, signIn("courier", "wrong").getSucceed());
        // A refused sign-in must leave the sid key in sk_userInfo empty.
        assertEquals("", activity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE).getString("sid", ""));

        assertEquals(1, signIn("courier", "run123").getSucceed());
        ExpressOrderRequest tasks = new ExpressOrderRequest(activity);
        tasks.addResponseListener(listener);

        // 9002 is already the courier's: grabbing it again is refused.
        tasks.grabExpress("9002");
        ApiResult grab = await("admin/express/grab");
        assertEquals(0, grab.getSucceed());
        assertEquals("该单已被抢", grab.getErrorDesc());

        // A parcel that is not waiting for this courier cannot be picked up, and the last pickup
        // stays as it was.
        tasks.pickupExpress("D9001");
        assertEquals(0, await("admin/express/pickup").getSucceed());
        assertEquals("", tasks.pickupDetail.getExpressId());

        // Delivering needs the parcel picked up first.
        tasks.finishExpress("9002");
        assertEquals(0, await("admin/express/finished").getSucceed());
    }

    @Test
    public void profileChangesCheckTheOldPasswordAndTheSmsCode() throws Exception {
        assertEquals(1, signIn("courier", "run123").getSucceed());
        AccountManager account = new AccountManager(activity);
        account.addResponseListener(listener);

        account.changePassword("wrong1", "newpass1");
        assertEquals(0, await("admin/user/update").getSucceed());
        account.changePassword("run123", "newpass1");
        assertEquals(1, await("admin/user/update").getSucceed());
        // After the change, the old password no longer signs in and the new one does.
        assertEquals(0, signIn("courier", "run123").getSucceed());
        assertEquals(1, signIn("courier", "newpass1").getSucceed());

        account.sendSmsCode("13700000009");
        assertEquals(1, await("admin/shop/captcha/sms").getSucceed());
        String code = server.store.smsCodes.get("13700000009");
        // The wrong code is whichever of two fixed strings differs from the sent one, so it is
        // wrong even if the server happened to send one of them.
        account.bindPhone("13700000009", code.equals("000000") ? "111111" : "000000");
        assertEquals(0, await("admin/user/bind").getSucceed());
        account.bindPhone("13700000009", code);
        assertEquals(1, await("admin/user/bind").getSucceed());
        // A code is good once.
        account.bindPhone("13700000009", code);
        assertEquals(0, await("admin/user/bind").getSucceed());
    }
}
