package com.telnotix.module.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meltarix.android.youcheng.R;
import com.telnotix.base.request.AccountManager;
import com.telnotix.module.dispatch.activity.DispatchDetialActivity;
import com.telnotix.module.dispatch.activity.DispatchGrabSingleActivity;
import com.telnotix.module.dispatch.activity.DispatchWaitPickupActivity;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * Waits in src/test/pending until the courier screens are in the build (they come in with
 * BaseActivity and TelnoTixApplication). The courier, next to the first shop, grabs the task
 * shown on the grab screen, lands on the waiting-for-pickup list and picks the parcel up from
 * its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CourierScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        System.setProperty(TencentLocationManager.POSITION_SETTING, "31.2390,121.4840");
        AccountManager account = new AccountManager(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        account.signIn("password", "courier", "run123");
        settle(() -> !server.store.sessions.isEmpty() && server.store.sessions.values().iterator().next().accountId != null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
        System.clearProperty(TencentLocationManager.POSITION_SETTING);
    }

    interface Condition {
        boolean holds();
    }

    private static void settle(Condition c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grabbedTaskIsPickedUpFromItsDetail() throws Exception {
        DispatchGrabSingleActivity grab = Robolectric.buildActivity(DispatchGrabSingleActivity.class).setup().get();
        final ListView list = grab.findViewById(R.id.lv_grab_single_list);
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_grab).performClick();
        settle(() -> shadowOf(grab).peekNextStartedActivity() != null);
        Intent next = shadowOf(grab).getNextStartedActivity();
        assertEquals(DispatchWaitPickupActivity.class.getName(), next.getComponent().getClassName());

        DispatchWaitPickupActivity pickups = Robolectric.buildActivity(DispatchWaitPickupActivity.class, next).setup().get();
        final ListView waiting = pickups.findViewById(R.id.dispatch_wait_pickup_list);
        settle(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() >= 2);

        // A scanned pickup link opens the task's detail, where the parcel is picked up.
        Intent open = new Intent().putExtra("express_id", "9001");
        ActivityController<DispatchDetialActivity> detail = Robolectric.buildActivity(DispatchDetialActivity.class, open).setup();
        final View action = detail.get().findViewById(R.id.btn_detail_action);
        settle(() -> action.getVisibility() == View.VISIBLE);
        action.performClick();
        settle(() -> "wait_shipping".equals(server.store.find("express", "express_id", "9001").optString("status")));
        assertEquals("wait_shipping", server.store.find("express", "express_id", "9001").optString("status"));
    }
}
