package com.telnotix.module.shopping;

import static com.telnotix.module.Screens.idle;
import static com.telnotix.module.Screens.nextStarted;
import static com.telnotix.module.Screens.signIn;
import static com.telnotix.module.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.Screens;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.CartManager;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** The cart, checkout and pay jobs (issue 10) through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutJobsTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /** Opens the screen and lets it load. */
    private static <T extends Activity> T open(Intent intent) throws Exception {
        T screen = Screens.open(intent);
        idle(1500);
        return screen;
    }

    /** The next screen the activity started, which must be of class type. */
    private static Intent next(Activity activity, Class<?> type) throws Exception {
        Intent intent = nextStarted(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    /** The signed-in shopper's session token. */
    private static String token() {
        return SharedPrefsUtils.getString(RuntimeEnvironment.getApplication(), "userInfo", "shop_token");
    }

    /** The cart screen as the tab bar's cart button opens it. */
    private ShoppingCartActivity openCart() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
    }

    /** The first shop's row of the cart list. */
    private static View shopRow(ShoppingCartActivity cart) {
        ListView list = (ListView) cart.findViewById(R.id.shopping_cart_list);
        return list.getAdapter().getView(0, null, list);
    }

    private static String total(Activity cart) {
        return ((TextView) cart.findViewById(R.id.shopping_cart_total)).getText().toString();
    }

    /** M6: a goods' detail (from a list) adds it to the cart; in the cart a tap on plus updates the totals. */
    @Test
    public void addedFromTheDetailThenQuantityChangesTheTotal() throws Exception {
        GoodsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", "102"));
        detail.findViewById(R.id.add_to_cart_tv).performClick();
        idle(2500);
        assertEquals("1", ((TextView) detail.findViewById(R.id.goods_number)).getText().toString());
        assertEquals(1, server.store.session(token()).cart.size());

        ShoppingCartActivity cart = openCart();
        assertEquals("共1件 合计¥6.50", total(cart));
        shopRow(cart).findViewById(R.id.shop_car_item_sum).performClick();
        idle(1500);
        assertEquals("共2件 合计¥13.00", total(cart));
        assertEquals(2, server.store.session(token()).cart.get(0).getInt("goods_number"));
    }

    /**
     * M7: from the cart (home's cart tab) the shop's checked goods go to checkout with the shopper's
     * address; the red packet chosen there (the second, kept when the list is opened again and
     * confirmed) is taken off what the screen shows; the order is made at that.
     */
    @Test
    public void checkoutMakesTheOrder() throws Exception {
        JSONArray bonuses = server.store.find("accounts", "id", "u1").getJSONArray("bonuses");
        bonuses.put(new JSONObject(bonuses.getJSONObject(0).toString()).put("bonus_id", "b2").put("type_money", "8.00"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CartManager(host).addToCart("101", null, 3, "", "");
        idle(1000);
        ShoppingCartActivity cart = openCart();
        shopRow(cart).findViewById(R.id.tv_to_balance).performClick();

        Activity balance = open(next(cart, BalanceFragmentActivity.class));
        assertTrue(texts(balance).toString(), texts(balance).toString().contains("张三"));
        tap(balance.findViewById(R.id.balance_redPaper));
        Intent choose = next(balance, RedPacketsActivity.class);
        RedPacketsActivity packets = open(choose);
        ListView rows = (ListView) packets.findViewById(R.id.red_packet_list);
        View packet = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals("¥8.00", ((TextView) packet.findViewById(R.id.checkout_bonus_money)).getText().toString());
        packet.performClick();
        tap(packets.findViewById(R.id.red_papaer_submit));
        shadowOf(balance).receiveResult(choose, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        tap(balance.findViewById(R.id.balance_redPaper));
        choose = next(balance, RedPacketsActivity.class);
        packets = open(choose);
        tap(packets.findViewById(R.id.red_papaer_submit));
        shadowOf(balance).receiveResult(choose, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        String shown = ((TextView) balance.findViewById(R.id.goods_totalcost)).getText().toString();
        int orders = server.store.list("orders").length();
        tap(balance.findViewById(R.id.balance_submit));
        idle(1500);
        assertEquals(orders + 1, server.store.list("orders").length());
        Intent pay = next(balance, ChoosePayActivity.class);
        JSONObject order = server.store.find("orders", "order_id", pay.getStringExtra("order_id"));
        assertEquals(0, order.getInt("pay_status"));
        assertEquals(order.getDouble("order_amount"), Double.parseDouble(pay.getStringExtra("pay_amount")), 0.001);
        assertEquals(shown, String.format("¥%.2f", order.getDouble("order_amount")));
        assertEquals(8.0, order.getDouble("bonus"), 0.001);
        assertTrue(server.store.session(token()).cart.isEmpty());
    }

    /** M7: a shop that offers no payment methods still gets its checkout total shown (goods plus shipping). */
    @Test
    public void checkoutWithoutPaymentMethodsShowsTheTotal() throws Exception {
        server.store.seed.put("payments", new JSONArray());
        new CartManager(Robolectric.buildActivity(Activity.class).setup().get()).addToCart("101", null, 1, "", "");
        idle(1000);
        ShoppingCartActivity cart = openCart();
        shopRow(cart).findViewById(R.id.tv_to_balance).performClick();
        Activity balance = open(next(cart, BalanceFragmentActivity.class));
        assertEquals("¥14.90", ((TextView) balance.findViewById(R.id.goods_totalcost)).getText().toString());
    }

    /**
     * M7: a shop with a counter offers store pickup at checkout; the pickup order has no address.
     * The one goods is listed once, for delivery and for pickup.
     */
    @Test
    public void storePickupCheckoutMakesAPickupOrder() throws Exception {
        new CartManager(Robolectric.buildActivity(Activity.class).setup().get()).addToCart("103", null, 1, "", "");
        idle(1000);
        ShoppingCartActivity cart = openCart();
        shopRow(cart).findViewById(R.id.tv_to_balance).performClick();
        Activity balance = open(next(cart, BalanceFragmentActivity.class));
        List<String> shown = shownTexts(balance);
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "有机菠菜"));
        tap(balance.findViewById(R.id.top_view_balance_right));
        idle(1500);
        shown = shownTexts(balance);
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "有机菠菜"));
        int orders = server.store.list("orders").length();
        clickShown(balance, R.id.balance_submit);
        idle(1500);
        assertEquals(orders + 1, server.store.list("orders").length());
        JSONObject order = server.store.find("orders", "order_id", next(balance, ChoosePayActivity.class).getStringExtra("order_id"));
        assertEquals("storepickup", order.getString("order_mode"));
        assertTrue(order.isNull("consignee"));
    }

    /**
     * M7: a checkout of more than three goods shows the first three once, and 展开 shows every
     * goods once, for delivery and for store pickup alike.
     */
    @Test
    public void checkoutOfMoreThanThreeGoodsListsEachOnce() throws Exception {
        for (String[] added : new String[][]{{"107", "土豆"}, {"108", "胡萝卜"}}) {
            server.store.list("goods").put(new JSONObject(server.store.find("goods", "id", "104").toString())
                    .put("id", added[0]).put("goods_sn", "69000000010" + added[0]).put("name", added[1]));
        }
        CartManager carts = new CartManager(Robolectric.buildActivity(Activity.class).setup().get());
        for (String id : new String[]{"103", "104", "107", "108"}) {
            carts.addToCart(id, null, 1, "", "");
            idle(500);
        }
        ShoppingCartActivity cart = openCart();
        shopRow(cart).findViewById(R.id.tv_to_balance).performClick();
        Activity balance = open(next(cart, BalanceFragmentActivity.class));
        List<String> all = Arrays.asList("有机菠菜", "西兰花", "土豆", "胡萝卜");
        for (int pickup = 0; pickup < 2; pickup++) {
            List<String> shown = shownTexts(balance);
            shown.retainAll(all);
            assertEquals(shown.toString(), 3, new HashSet<>(shown).size());
            assertEquals(shown.toString(), 3, shown.size());
            clickShown(balance, R.id.balance_mygrt_lin);
            idle(500);
            shown = shownTexts(balance);
            shown.retainAll(all);
            assertEquals(shown.toString(), new HashSet<>(all), new HashSet<>(shown));
            assertEquals(shown.toString(), 4, shown.size());
            tap(balance.findViewById(R.id.top_view_balance_right));
            idle(1500);
        }
    }

    /** The shown checkout fragment's view that holds a view of that id (both fragments have one). */
    private static View shown(Activity activity, int id) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no shown view");
    }

    /** Taps the shown view of that id. */
    private static void clickShown(Activity activity, int id) throws InterruptedException {
        tap(shown(activity, id).findViewById(id));
    }

    /** The texts of the shown checkout fragment. */
    private static List<String> shownTexts(Activity activity) {
        return Screens.texts(shown(activity, R.id.balance_mygrt_lin));
    }

    /** The pay screen for the shopper's unpaid order 5003, as the order list's pay button opens it. */
    private ChoosePayActivity openPay() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), ChoosePayActivity.class)
                .putExtra("pay_type", "order_id").putExtra("order_id", "5003").putExtra("pay_is_create", false)
                .putExtra("pay_amount", "¥6.50").putExtra("pay_body", "海南香蕉").putExtra("quick_Type", ""));
    }

    /** M8: the balance pays the order after the pay password. */
    @Test
    public void balancePayMarksTheOrderPaid() throws Exception {
        // The pay password set on the profile, and the profile loaded again as the Mine tab does.
        server.store.find("shopper_wallets", "user_id", "u1").put("pay_password", "123456");
        new AccountDeletePresenter(Robolectric.buildActivity(Activity.class).setup().get()).requestUserInfo();
        idle(1000);

        ChoosePayActivity pay = openPay();
        pay.findViewById(R.id.choose_pay_submit).performClick();
        Intent ask = next(pay, TelnoTixPayBalanceDialogActivity.class);
        Activity dialog = open(ask);
        ((EditText) dialog.findViewById(R.id.pay_balance_password)).setText("123456");
        dialog.findViewById(R.id.pay_balance_confirm).performClick();
        idle(1500);
        assertTrue(dialog.isFinishing());
        assertEquals(1, server.store.find("orders", "order_id", "5003").getInt("pay_status"));

        shadowOf(pay).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** M8: an outside service (WeChat) answers unpaid, and the order stays unpaid. */
    @Test
    public void outsidePayLeavesTheOrderUnpaid() throws Exception {
        ChoosePayActivity pay = openPay();
        ListView payments = (ListView) pay.findViewById(R.id.choose_pay_list);
        payments.performItemClick(null, 1, 1); // 微信支付
        pay.findViewById(R.id.choose_pay_submit).performClick();
        idle(1500);
        assertFalse(pay.isFinishing());
        assertEquals(0, server.store.find("orders", "order_id", "5003").getInt("pay_status"));
    }
}
