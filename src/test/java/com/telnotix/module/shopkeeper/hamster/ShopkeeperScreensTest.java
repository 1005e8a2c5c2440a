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
import com.telnotix.module.shopkeeper.hamster.activity.SK_PromotionListActivity;
import com.telnotix.module.shopkeeper.hamster.category.SK_CategoryListActivity;
import com.telnotix.module.shopkeeper.hamster.shopswitch.SK_ShopSwitchActivity;
import com.telnotix.module.shopkeeper.hamster.shopswitch.SK_ShopSwitchGetCodeActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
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

    /** Waits until done holds; done is asked once a round (a condition may consume what it looks at). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue(met);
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

    /** Types name into the latest name dialog and confirms it. */
    private static void answerName(String name) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    // Home menu 店铺分类 (1005) opens SK_CategoryListActivity.
    @Test
    public void shopCategoryIsAddedRenamedAndDeleted() throws Exception {
        signIn();
        SK_CategoryListActivity categories = Robolectric.buildActivity(SK_CategoryListActivity.class).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 0);
        int before = list.getAdapter().getCount();

        categories.findViewById(R.id.tv_category_add).performClick();
        answerName("时令蔬菜");
        await(() -> list.getAdapter().getCount() == before + 1);
        assertEquals("时令蔬菜", list.getAdapter().getItem(before));

        list.performItemClick(null, before, 0);
        answerName("有机蔬菜");
        await(() -> "有机蔬菜".equals(list.getAdapter().getItem(before)));

        list.getOnItemLongClickListener().onItemLongClick(list, null, before, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getCount() == before);
        assertFalse(server.store.list("merchant_categories").toString().contains("有机蔬菜"));
    }

    // Home menu 促销活动 (3002) opens SK_PromotionListActivity on its "going" tab.
    @Test
    public void promotionsAreListedByTheirState() throws Exception {
        signIn();
        SK_PromotionListActivity promotions = Robolectric.buildActivity(SK_PromotionListActivity.class).setup().get();
        ListView list = (ListView) promotions.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 1);
        promotions.findViewById(R.id.tv_promotion_finished).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, promotions.findViewById(R.id.fl_null).getVisibility());
    }

    // Home menu 店铺开关 (6003) opens SK_ShopSwitchActivity; its button opens the code screen.
    @Test
    public void shopIsClosedWithTheSmsCodeSentToTheKeeper() throws Exception {
        signIn();
        SK_ShopSwitchActivity shopSwitch = Robolectric.buildActivity(SK_ShopSwitchActivity.class).setup().get();
        await(() -> ((TextView) shopSwitch.findViewById(R.id.tv_shop_name)).getText().length() > 0);
        assertEquals(View.VISIBLE, shopSwitch.findViewById(R.id.tv_shop_switch_is_online).getVisibility());
        shopSwitch.findViewById(R.id.tv_shop_switch_next).performClick();
        Intent next = shadowOf(shopSwitch).getNextStartedActivity();

        SK_ShopSwitchGetCodeActivity code = Robolectric.buildActivity(SK_ShopSwitchGetCodeActivity.class, next).setup().get();
        code.findViewById(R.id.tv_get_code).performClick();
        await(() -> server.store.smsCodes.containsKey("13800000002"));
        ((EditText) code.findViewById(R.id.et_smscode)).setText(server.store.smsCodes.get("13800000002"));
        shadowOf(Looper.getMainLooper()).idle();          // ButterKnife's clicks take one tap a frame
        code.findViewById(R.id.tv_shop_switch_sure).performClick();
        await(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals(1, server.store.find("shops", "id", "1").getInt("shop_closed"));
    }
}
