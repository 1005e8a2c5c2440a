package com.telnotix.module.shopkeeper.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.hamster.activity.SK_MyGoodsActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.shopkeeper.hamster.fragment.TabsFragment;
import com.telnotix.module.shopkeeper.hamster.ordercheck.SK_OrderCheckActivity;
import com.telnotix.module.sign.SK_LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The shopkeeper app on the stand-in shop server: signing in opens the main screen with its home
 * page; a goods taken off sale leaves the on-sale list; a pickup order is checked by its code and
 * a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TelnoTixApplication.class)
public class ShopkeeperScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static android.widget.ListAdapter wrapped(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : wrapped(list).getCount();
    }

    /** Signs the shopkeeper in on the sign-in screen; returns the screen it opened. */
    private Intent signIn() throws Exception {
        SK_LoginActivity login = Robolectric.buildActivity(SK_LoginActivity.class).setup().get();
        login.findViewById(R.id.sk_login_pasess_lin).performClick();
        ((EditText) login.findViewById(R.id.login_name)).setText("keeper");
        ((EditText) login.findViewById(R.id.login_password)).setText("keep123");
        login.findViewById(R.id.login_login).performClick();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void signInOpensTheShopkeeperMain() throws Exception {
        Intent next = signIn();
        assertEquals(SK_TelnoTixMainActivity.class.getName(), next.getComponent().getClassName());
        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TabsFragment.getInstance());
        // the home page's header shows the shop's name once the shop info came
        await(() -> ((TextView) main.findViewById(R.id.tv_uname)).getText().length() > 0);
    }

    @Test
    public void goodsTakenOffSaleLeavesTheOnSaleList() throws Exception {
        signIn();
        Intent onSale = new Intent().putExtra("GOODS_TYPE", 1);
        SK_MyGoodsActivity goods = Robolectric.buildActivity(SK_MyGoodsActivity.class, onSale).setup().get();
        ListView list = (ListView) goods.findViewById(R.id.listview);
        await(() -> rows(list) > 0);
        int before = rows(list);

        goods.findViewById(R.id.top_right_tv).performClick();               // edit mode
        shadowOf(Looper.getMainLooper()).idle();
        View firstRow = wrapped(list).getView(0, null, list);
        firstRow.findViewById(R.id.goodslist_check_item).performClick();
        goods.findViewById(R.id.ll_sale).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.keeper_dialog_ok).performClick();
        await(() -> shadowOf(Looper.getMainLooper()).isIdle() && server.store.list("goods").toString().contains("\"is_on_sale\":0"));

        SK_MyGoodsActivity again = Robolectric.buildActivity(SK_MyGoodsActivity.class, onSale).setup().get();
        ListView listAgain = (ListView) again.findViewById(R.id.listview);
        await(() -> rows(listAgain) == before - 1);
    }

    @Test
    public void pickupOrderIsCheckedByItsCodeAndAWrongCodeIsRefused() throws Exception {
        signIn();
        JSONObject order = new JSONObject().put("order_id", "7001").put("order_sn", "2026121670001")
                .put("seller_id", "1").put("order_mode", "storepickup").put("order_amount", 12.8)
                .put("pay_status", 1).put("shipping_status", 0).put("order_status", 0).put("add_time", "2026-12-16 09:30")
                .put("consignee", new JSONObject().put("consignee", "李女士").put("mobile", "13900000001"))
                .put("goods", new JSONArray().put(new JSONObject().put("goods_id", "101").put("name", "红富士苹果")
                        .put("goods_number", 1).put("goods_price", "12.80").put("img", "goods_red.png")));
        shopserver.SkScreensEndpoints.issuePickupCode(order);
        server.store.list("orders").put(order);

        SK_OrderCheckActivity check = Robolectric.buildActivity(SK_OrderCheckActivity.class).setup().get();
        EditText code = (EditText) check.findViewById(R.id.et_pickup_code);
        code.setText("000000");
        check.findViewById(R.id.tv_check_search).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, check.findViewById(R.id.ll_check_detail).getVisibility());

        code.setText(order.getString("pickup_code"));
        check.findViewById(R.id.tv_check_search).performClick();
        await(() -> check.findViewById(R.id.ll_check_detail).getVisibility() == View.VISIBLE);
        assertEquals("2026121670001", ((TextView) check.findViewById(R.id.tv_order_sn)).getText().toString());
        check.findViewById(R.id.tv_check_confirm).performClick();
        await(() -> order.optInt("pickup_status") == 1);
        await(() -> ((ListView) check.findViewById(R.id.lv_check_records)).getAdapter().getCount() == 1);
        assertFalse(check.findViewById(R.id.ll_check_detail).getVisibility() == View.VISIBLE);
    }
}
