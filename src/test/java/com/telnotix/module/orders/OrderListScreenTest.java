package com.telnotix.module.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltarix.android.youcheng.R;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Waits in src/test/pending until the mall's screens compile (BaseActivity, the pay and cart
 * screens): the "to receive" list shows the shopper's shipped order, and confirming receipt
 * takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListScreenTest {

    private ShopServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void confirmingReceiptTakesTheOrderOffTheList() throws Exception {
        server = ShopServer.start().useForApp();
        String token = server.store.newToken();
        server.store.signIn(token, "user", "shopper", "shop123");
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "userInfo", "shop_token", token);
        // the seed's received order 5004 becomes a shipped one
        JSONObject order = server.store.find("orders", "order_id", "5004").put("shipping_status", 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("order_type", "shipped");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.trade_list);
        ListAdapter rows = list.getAdapter();
        assertTrue(rows.getCount() > 0);

        View row = rows.getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.tv_trade_receive).performClick();
        settle();

        assertEquals(2, order.getInt("shipping_status"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_pager).getVisibility());
    }
}
