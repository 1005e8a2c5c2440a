/*
 * Drives AccountDeletePresenter through one signed-in session against a ShopServer started for
 * each test. setUp starts the server, creates and signs in a token, and saves it under
 * "shop_token" in the "userInfo" preferences before any request is made. The calls are strictly
 * sequential: each request is awaited on the shared Replies listener before the next one is sent.
 * tearDown stops the server and clears the "shop.api.base" system property.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.USER;
import com.telnotix.utils.SharedPrefsUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * The shopper's own account through AccountDeletePresenter (kept in src/test/pending until
 * TelnoTixApplication is in the build): loaded into the application and the saved copy, renamed,
 * signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    private ShopServer server;
    private Activity activity;
    private String token;
    /**
     * A single listener collects every reply; await(path) below hands back the status for the
     * given path.
     */
    private final Replies listener = new Replies();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        token = server.store.newToken();
        server.store.signIn(token, "user", "shopper", "shop123");
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", token);
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties are JVM-wide, so the value is cleared here to keep it from carrying
        // into later tests run in the same JVM.
        System.clearProperty("shop.api.base");
    }

    private ApiResult await(String path) throws InterruptedException {
        return listener.await(path);
    }

    @Test
    public void loadsRenamesAndSignsOutTheShopper() throws Exception {
        TelnoTixApplication app = (TelnoTixApplication) activity.getApplication();
        AccountDeletePresenter account = new AccountDeletePresenter(activity);
        account.addResponseListener(listener);
        // refresh sends "user/info"; the asserts that follow check both the application's user and
        // the USER copy stored under "userInfo".
        account.refresh();
        assertEquals(1, await("user/info").getSucceed());
        assertEquals("shopper", app.getUser().getName());
        assertEquals("¥100.00", app.getUser().getFormated_user_money());
        assertEquals("1", app.getUser().getUser_bonus_count());
        assertEquals("13800000001", account.phone);
        assertEquals("shopper", ((USER) SharedPrefsUtils.getObject(activity, "userInfo", "userInfo")).getName());

        // A name another account has is refused.
        account.updateUserName("keeper");
        assertEquals(0, await("user/update").getSucceed());
        // After the refusal, the same presenter still accepts a free name, and the application's
        // user follows the rename.
        account.updateUserName("shopper2");
        assertEquals(1, await("user/update").getSucceed());
        assertEquals("shopper2", app.getUser().getName());

        account.signOut();
        assertEquals(1, await("user/signout").getSucceed());
        // Signing out leaves the session in the store but with no account id, and removes the
        // saved USER.
        assertNull(server.store.session(token).accountId);
        assertNull(SharedPrefsUtils.getObject(activity, "userInfo", "userInfo"));
    }
}
