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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;
import com.telnotix.module.shopkeeper.component.api.CustomerController;
import com.telnotix.module.shopkeeper.component.view.SwipeListView2;
import com.telnotix.module.shopkeeper.hamster.activity.SK_APPInfoActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_AddressActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_AddressChooseActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_BigPicActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_CustomerDetailActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_DateActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_MyGoodsActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_SelectBrandsActivity;
import com.telnotix.module.shopkeeper.hamster.goods.SK_AlbumActivity;
import com.telnotix.module.shopkeeper.hamster.goods.SK_AlbumQuietActivity;
import com.telnotix.module.shopkeeper.hamster.model.CustomerInfo;
import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.telnotix.module.shopkeeper.hamster.activity.SK_MyOrdersActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_SendGoodsActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_ShippingListActivity;
import com.telnotix.module.shopkeeper.hamster.model.PERMISSION;
import com.telnotix.module.shopkeeper.hamster.order.detail.SK_OrderDetailActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_PromotionListActivity;
import com.telnotix.module.shopkeeper.hamster.category.SK_CategoryListActivity;
import com.telnotix.module.shopkeeper.hamster.shopswitch.SK_ShopSwitchActivity;
import com.telnotix.module.shopkeeper.hamster.shopswitch.SK_ShopSwitchGetCodeActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.shopkeeper.hamster.fragment.TabsFragment;
import com.telnotix.module.shopkeeper.hamster.ordercheck.SK_OrderCheckActivity;
import com.telnotix.module.sign.SK_LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The shopkeeper app's screens on the stand-in shop server: signing in opens the main screen with
 * the home's figures and menu (a wrong password stays); a goods taken off sale leaves the on-sale
 * list; a shop category is added, renamed and deleted; an order is opened and shipped; a return is
 * agreed and received; a pickup order is checked by its code; promotions by state; the shop closed
 * with an SMS code. The screens the host opens by their manifest entries (nothing in the app starts
 * them) open from their Intents and do their jobs: about, the area and region pickers, the big
 * picture, a picked customer, the date and brand pickers, a goods album.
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

    /** Types the name and password on a new sign-in screen's password tab and taps sign-in. */
    private static SK_LoginActivity typeSignIn(String name, String password) {
        // StartActivity opens the mall; its 我的 page's shopkeeper entry opens SK_LoginActivity (no account kept yet).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SK_LoginActivity.class).putExtra("port_type", "shopkeeper");
        SK_LoginActivity login = Robolectric.buildActivity(SK_LoginActivity.class, open).setup().get();
        login.findViewById(R.id.sk_login_pasess_lin).performClick();
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    /** Signs the shopkeeper in on the sign-in screen; returns the screen it opened. */
    private Intent signIn() throws Exception {
        SK_LoginActivity login = typeSignIn("keeper", "keep123");
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in and opens the main screen the sign-in screen started (its home page in front). */
    private SK_TelnoTixMainActivity openMain() throws Exception {
        Intent next = signIn();
        assertEquals(SK_TelnoTixMainActivity.class.getName(), next.getComponent().getClassName());
        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the home menu's entry of that name in the grid; returns the screen it opened. */
    private static Intent fromHome(Activity main, int grid, String name) {
        GridView menu = (GridView) main.findViewById(grid);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((PERMISSION) menu.getAdapter().getItem(i)).getName())) {
                menu.getAdapter().getView(i, null, menu).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The laid-out row of the list that shows text in the view id. */
    private static View row(ListView list, int id, String text) throws InterruptedException {
        final View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(id);
                if (t != null && text.contentEquals(t.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void signInOpensTheShopkeeperMain() throws Exception {
        SK_TelnoTixMainActivity main = openMain();
        assertNotNull(TabsFragment.getInstance());
        // the home page's header shows the shop's name and today's figures once they came
        await(() -> ((TextView) main.findViewById(R.id.tv_uname)).getText().length() > 0);
        await(() -> ((TextView) main.findViewById(R.id.tv_today_income)).getText().toString().startsWith("¥"));
        // the menu shows, by section, the entries the account may use
        assertEquals(6, ((GridView) main.findViewById(R.id.mgv_home_down_orders)).getAdapter().getCount());
        assertEquals(5, ((GridView) main.findViewById(R.id.mgv_home_down_goods)).getAdapter().getCount());
    }

    @Test
    public void wrongPasswordKeepsTheSignInScreen() throws Exception {
        SK_LoginActivity login = typeSignIn("keeper", "wrong");
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", login.getSharedPreferences("sk_userInfo", 0).getString("sid", ""));
    }

    @Test
    public void orderToShipIsOpenedAndShippedWithItsWaybill() throws Exception {
        Intent toShip = fromHome(openMain(), R.id.mgv_home_down_orders, "待发货");
        SK_MyOrdersActivity orders = Robolectric.buildActivity(SK_MyOrdersActivity.class, toShip).setup().get();
        View row = row((ListView) orders.findViewById(R.id.listview), R.id.tv_order_sn, "2026121600001");

        row.performClick();
        SK_OrderDetailActivity detail = Robolectric.buildActivity(SK_OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        await(() -> "2026121600001".contentEquals(((TextView) detail.findViewById(R.id.order_number)).getText()));
        assertEquals("李女士", ((TextView) detail.findViewById(R.id.tv_consignee_name)).getText().toString());

        row.findViewById(R.id.iv_orderlist_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> ship = new ArrayList<>();
        more.getContentView().findViewsWithText(ship, "发货", View.FIND_VIEWS_WITH_TEXT);
        ship.get(0).performClick();
        SK_SendGoodsActivity send = Robolectric.buildActivity(SK_SendGoodsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        await(() -> "2026121600001".contentEquals(((TextView) send.findViewById(R.id.order_number)).getText()));

        // the way of shipping and the waybill number are chosen on the shipping list
        send.findViewById(R.id.ll_choose_shippment).performClick();
        Intent pickWay = shadowOf(send).getNextStartedActivity();
        SK_ShippingListActivity ways = Robolectric.buildActivity(SK_ShippingListActivity.class, pickWay).setup().get();
        ((EditText) ways.findViewById(R.id.et_shippment_txt)).setText("SF1001");
        ListView wayList = (ListView) ways.findViewById(R.id.listView);
        await(() -> wayList.getAdapter().getCount() > 0);
        wayList.performItemClick(null, 0, 0);
        shadowOf(send).receiveResult(pickWay, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();          // ButterKnife's clicks take one tap a frame

        send.findViewById(R.id.tv_send_sure).performClick();
        await(send::isFinishing);
        JSONObject order = server.store.find("orders", "order_id", "5001");
        assertEquals(1, order.getInt("shipping_status"));
        assertEquals("SF1001", order.getJSONArray("deliveries").getJSONObject(0).getString("invoice_no"));
    }

    @Test
    public void returnIsAgreedThenItsGoodsReceived() throws Exception {
        Intent returns = fromHome(openMain(), R.id.mgv_home_down_orders, "退货/售后");
        SK_MyOrdersActivity list = Robolectric.buildActivity(SK_MyOrdersActivity.class, returns).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        View row = row(rows, R.id.tv_order_sn, "2026121400004");
        assertEquals("苹果有磕碰", ((TextView) row.findViewById(R.id.tv_return_reason)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_return_receive).getVisibility());

        row.findViewById(R.id.tv_return_agree).performClick();
        await(() -> "agreed".equals(server.store.find("returns", "return_id", "7001").optString("status")));
        // the list comes again, the request now waiting for its goods
        row(rows, R.id.tv_state, "待收货").findViewById(R.id.tv_return_receive).performClick();
        await(() -> "received".equals(server.store.find("returns", "return_id", "7001").optString("status")));
    }

    @Test
    public void goodsTakenOffSaleLeavesTheOnSaleList() throws Exception {
        Intent onSale = fromHome(openMain(), R.id.mgv_home_down_goods, "在售商品");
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
        // Home menu 验单 (2006) opens SK_OrderCheckActivity with no extras.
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

    /** What the area and date pickers post on the bus. */
    public static class Picks {
        final List<AddressChangedEvent> got = new ArrayList<>();

        @Subscribe
        public void onEvent(AddressChangedEvent event) {
            got.add(event);
        }
    }

    private static Picks listen() {
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        return picks;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        signIn();
        SK_APPInfoActivity about = open(SK_APPInfoActivity.class, new Intent());
        assertEquals("商家助手1.0\n20260801", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void areaWheelShowsTheCitiesAndHandsBackThePickedOne() throws Exception {
        signIn();
        Picks picks = listen();
        SK_AddressActivity area = open(SK_AddressActivity.class, new Intent()
                .putExtra("province", "江苏省").putExtra("city", "南京市").putExtra("privilege", 2));
        android.widget.ListAdapter wheel = ((ListView) area.findViewById(R.id.wheel_picker_list)).getAdapter();
        await(() -> wheel.getCount() > 0 && String.valueOf(wheel.getItem(wheel.getCount() / 2)).equals("南京市"));
        area.findViewById(R.id.top_right_tv).performClick();
        EventBus.getDefault().unregister(picks);
        assertEquals("南京市", picks.got.get(0).getMessage());
        assertEquals(88, picks.got.get(0).getType());
    }

    /** The position of the region of that name in the picker's list, or -1. */
    private static int region(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.telnotix.module.shopkeeper.hamster.model.REGIONS) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void regionIsPickedLevelByLevelAndHandedBack() throws Exception {
        signIn();
        SK_AddressChooseActivity choose = open(SK_AddressChooseActivity.class, new Intent());
        ListView list = (ListView) choose.findViewById(R.id.address_list);
        // down to a street, below the four levels it keeps
        for (String name : new String[]{"中国", "江苏省", "南京市", "玄武区", "新街口街道"}) {
            await(() -> region(list, name) >= 0);
            list.performItemClick(null, region(list, name), 0);
        }
        await(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent picked = shadowOf(choose).getResultIntent();
        assertEquals("1/320000/320100/320102", picked.getStringExtra("country_id") + "/" + picked.getStringExtra("province_id")
                + "/" + picked.getStringExtra("city_id") + "/" + picked.getStringExtra("county_id"));
        assertEquals("江苏省 南京市 玄武区", picked.getStringExtra("province_name") + " " + picked.getStringExtra("city_name")
                + " " + picked.getStringExtra("county_name"));
    }

    @Test
    public void bigPictureShowsThePictureItIsGiven() throws Exception {
        signIn();
        SK_BigPicActivity big = open(SK_BigPicActivity.class, new Intent().putExtra("img", server.imageUrl("goods_red.png")));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) big.findViewById(R.id.fullscreen_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        big.findViewById(R.id.full_layout).performClick();
        assertTrue(big.isFinishing());
    }

    // A customer list leaves its pick on CustomerController; the detail shows it.
    @Test
    public void customerDetailShowsThePickedCustomer() throws Exception {
        signIn();
        CustomerController.getInstance().selectedCustomer = CustomerInfo.fromJson(new JSONObject().put("user_id", "u1")
                .put("name", "shopper").put("level", "普通会员").put("balance", "¥100.00").put("order_count", 2).put("mobile", ""));
        SK_CustomerDetailActivity detail = open(SK_CustomerDetailActivity.class, new Intent());
        assertEquals("shopper", ((TextView) detail.findViewById(R.id.user_name)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.orders_num)).getText().toString());
        assertEquals("¥100.00", ((TextView) detail.findViewById(R.id.user_balance)).getText().toString());
        assertEquals("暂无", ((TextView) detail.findViewById(R.id.mobile_num)).getText().toString());
    }

    @Test
    public void datePickerHandsBackTheDateWithItsCode() throws Exception {
        signIn();
        Picks picks = listen();
        SK_DateActivity date = open(SK_DateActivity.class, new Intent().putExtra("date", "2026-12-16 09:30").putExtra("code", 101));
        date.finish();
        EventBus.getDefault().unregister(picks);
        assertEquals("2026-12-16 09:30", picks.got.get(0).getMessage());
        assertEquals(101, picks.got.get(0).getType());
    }

    @Test
    public void brandsLeftAfterADeleteAreHandedBack() throws Exception {
        signIn();
        JSONArray brands = new JSONArray().put(new JSONObject().put("brand_id", "1").put("brand_name", "红富士"))
                .put(new JSONObject().put("brand_id", "2").put("brand_name", "佳沛"));
        SK_SelectBrandsActivity select = open(SK_SelectBrandsActivity.class,
                new Intent().putExtra("brands", new JSONObject().put("brands", brands).toString()));
        SwipeListView2 list = (SwipeListView2) select.findViewById(R.id.slv_brands_list);
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.iv_brands_del).performClick();
        first.findViewById(R.id.ll_brands_delete).performClick();
        select.findViewById(R.id.btn_brands_save).performClick();
        assertEquals(100, shadowOf(select).getResultCode());
        Intent chosen = shadowOf(select).getResultIntent();
        assertEquals(1, chosen.getIntExtra("brandsnum", 0));
        assertEquals("佳沛", new JSONObject(chosen.getStringExtra("brands")).getJSONArray("brands").getJSONObject(0).getString("brand_name"));
    }

    @Test
    public void albumShowsTheGoodsPicturesAndOpensTheEditor() throws Exception {
        signIn();
        SK_AlbumQuietActivity album = open(SK_AlbumQuietActivity.class, new Intent().putExtra("goods_id", "101"));
        GridView grid = (GridView) album.findViewById(R.id.albumGridView);
        await(() -> grid.getAdapter().getCount() == 2);          // its one picture and the cell to add one
        ArrayList<View> edit = new ArrayList<>();
        album.getWindow().getDecorView().findViewsWithText(edit, "编辑", View.FIND_VIEWS_WITH_TEXT);
        edit.get(0).performClick();
        Intent editor = shadowOf(album).getNextStartedActivity();
        assertEquals(SK_AlbumActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("101", editor.getStringExtra("goods_id"));
        assertEquals(1, ((ArrayList<?>) editor.getSerializableExtra("albumArr")).size());
    }
}
