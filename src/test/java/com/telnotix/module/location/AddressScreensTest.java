package com.telnotix.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The address job through the screens (kept in src/test/pending until BaseActivity is in the
 * build): the signed-in shopper's list, deleting the one address after the confirmation, and the
 * new-address form refusing an empty consignee before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsUtils.putString(any, "userInfo", "shop_token",
                server.store.signIn(null, "user", "shopper", "shop123").token);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void listedAddressIsDeletedAfterConfirming() throws Exception {
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_address_manage);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_address_manage_name)).getText().toString());
        row.findViewById(R.id.tv_address_manage_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        final View empty = activity.findViewById(R.id.address_manage_null);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, server.store.account("u1").getJSONArray("addresses").length());
    }

    @Test
    public void emptyConsigneeIsRefusedOnTheForm() throws Exception {
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        activity.findViewById(R.id.btn_address_save).performClick();
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.widgets_toast_text);
        assertEquals(activity.getString(R.string.address_consignee_notnull), text.getText().toString());
        assertEquals(1, server.store.account("u1").getJSONArray("addresses").length());
    }
}
