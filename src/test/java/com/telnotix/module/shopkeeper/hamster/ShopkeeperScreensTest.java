/*
 * Runs the shopkeeper screens under Robolectric against an in-process ShopServer, which setUp
 * starts and tearDown stops for every test. The server's store serves two roles: it holds the data
 * the screens load, and the assertions read from it what the screens sent. A flow is followed
 * screen by screen: each screen is built from the Intent the previous one started, and results are
 * handed back by hand. Replies arrive asynchronously, so await polls a condition while idling the
 * main looper. Most tests call signIn first so the screens and API classes run signed in. API
 * classes with no screen are driven on a bare BaseActivity, and reply waits for the answer to one
 * path.
 */
package com.telnotix.module.shopkeeper.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.meltarix.android.bendidaogou.SK_PushActivity;
import com.telnotix.base.model.ACCOUNT_INFO;
import com.telnotix.module.Screens;
import com.telnotix.module.shopkeeper.component.api.BaseController;
import com.telnotix.module.shopkeeper.component.api.BrandListPresenter;
import com.telnotix.module.shopkeeper.component.api.CategoryComponent;
import com.telnotix.module.shopkeeper.component.api.FeedbackComponent;
import com.telnotix.module.shopkeeper.component.api.GoodsApi;
import com.telnotix.module.shopkeeper.component.api.GoodsEditor;
import com.telnotix.module.shopkeeper.component.api.GoodsPromoteApi;
import com.telnotix.module.shopkeeper.component.api.MerchantAccountController;
import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.QrcodeApi;
import com.telnotix.module.shopkeeper.component.api.StatsComponent;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_BindingPhoneActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_CustomerAddressEditActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_CustomerAddressListActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_CustomerCenterActivity;
import com.telnotix.module.shopkeeper.hamster.goods.SK_AlbumQuietActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.TRADE_TIME;
import com.telnotix.module.shopkeeper.hamster.order.surepay.SK_SurePayActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_MyGoodsActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_SelectBrandsActivity;
import com.telnotix.module.shopkeeper.hamster.goods.SK_AlbumActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The shopkeeper app's screens on the stand-in shop server: signing in opens the main screen with
 * the home's figures and menu (a wrong password stays); the notices; checked goods off sale, into
 * the trash and back; a picture added to a goods' album; a shop category is added, renamed and
 * deleted; an order is opened and shipped, its consignee moved, an unpaid one confirmed paid; a
 * return is agreed and received; a pickup order is checked by its code; promotions by state; a
 * mail address bound; the shop closed with an SMS code. And the calls of the API classes that no
 * screen makes yet, made as a screen would: goods added and changed, their details, platform
 * categories and brands, the shop's data and identity check, visitors and feedback, web sign-in
 * QR codes. The screens that nothing in the app starts (none of them is exported) open from their
 * Intents and do their jobs: about, the area and region pickers, the big picture, a picked
 * customer, the date and brand pickers, a goods album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TelnoTixApplication.class)
public class ShopkeeperScreensTest {

    /**
     * The server for the current test, started anew before each test.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // The started server is made the one the app calls. tearDown undoes this by stopping it
        // and clearing the shop.api.base system property.
        server = ShopServer.start().useForApp();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property after stopping leaves no API base pointing at the stopped server
        // when the next test starts its own.
        System.clearProperty("shop.api.base");
    }

    /** Waits until done holds; done is asked once a round (a condition may consume what it looks at). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is asked once before any sleep, so a condition that already holds costs no
        // wait. Otherwise up to 500 rounds of a 10 ms sleep and a looper idle run, about five
        // seconds, before the assertion fails.
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(10);
            // Idling runs the work posted to the main looper, which is where the screens take in
            // replies and update their views between checks.
            shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    private static android.widget.ListAdapter wrapped(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // A list with a header or footer wraps its adapter in a HeaderViewListAdapter. Unwrapping
        // gives the data adapter, whose count leaves out header and footer rows.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int rows(ListView list) {
        // A list whose data has not come yet may have no adapter, and it counts as 0 rows instead
        // of throwing.
        return list.getAdapter() == null ? 0 : wrapped(list).getCount();
    }

    /** Types the name and password on a new sign-in screen's password tab and taps sign-in. */
    private static SK_LoginActivity typeSignIn(String name, String password) {
        // StartActivity opens the mall; its 我的 page's shopkeeper entry opens SK_LoginActivity (no account kept yet).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SK_LoginActivity.class).putExtra("port_type", "shopkeeper");
        SK_LoginActivity login = Robolectric.buildActivity(SK_LoginActivity.class, open).setup().get();
        // This switches the sign-in screen to its password tab, where the name and password fields
        // below are used.
        login.findViewById(R.id.sk_login_pasess_lin).performClick();
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Sign-in answers asynchronously, so the caller checks the outcome by waiting.
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    /** Signs the shopkeeper in on the sign-in screen; returns the screen it opened. */
    private Intent signIn() throws Exception {
        SK_LoginActivity login = typeSignIn("keeper", "keep123");
        // The lambda stores the Intent as soon as one appears. getNextStartedActivity hands each
        // started Intent out only once, so a second call would not find it again.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in and opens the main screen the sign-in screen started (its home page in front). */
    private SK_TelnoTixMainActivity openMain() throws Exception {
        Intent next = signIn();
        // Sign-in must have started the main screen, and that Intent is built as it is, extras
        // included.
        assertEquals(SK_TelnoTixMainActivity.class.getName(), next.getComponent().getClassName());
        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, next).setup().get();
        // One idle runs the work the main screen posted during setup before the caller reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the home menu's entry of that name in the grid; returns the screen it opened. */
    private static Intent fromHome(Activity main, int grid, String name) {
        // Each grid item is a PERMISSION matched by name. If no entry has that name, nothing is
        // clicked and the result is null unless something else was started.
        GridView menu = (GridView) main.findViewById(grid);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((PERMISSION) menu.getAdapter().getItem(i)).getName())) {
                // The item's view is built fresh and clicked, so the entry's own listener starts
                // the screen.
                menu.getAdapter().getView(i, null, menu).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The laid-out row of the list that shows text in the view id. */
    private static View row(ListView list, int id, String text) throws InterruptedException {
        // Only the list's laid-out children are searched, so await keeps idling until the rows
        // have come and been laid out. When several rows match, the last one is returned.
        final View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(id);
                // contentEquals compares the TextView's CharSequence as it is, whether or not it
                // carries spans.
                if (t != null && text.contentEquals(t.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the row's more menu and its item of that text; opens the screen it started. */
    private static <T extends Activity> T fromMoreMenu(Activity list, View row, String item) throws Exception {
        row.findViewById(R.id.iv_orderlist_more).performClick();
        // The more button shows a PopupWindow, and the latest popup the application recorded is
        // taken to be that menu.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        // The menu's items are found by their text, and the first match is tapped.
        more.getContentView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return Screens.open(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void signInOpensTheShopkeeperMain() throws Exception {
        SK_TelnoTixMainActivity main = openMain();
        // getInstance is non-null once the main screen has its tabs fragment up.
        assertNotNull(TabsFragment.getInstance());
        // the home page's header shows the shop's name and today's figures once they came
        await(() -> ((TextView) main.findViewById(R.id.tv_uname)).getText().length() > 0);
        // The income label gains its currency sign only when the figures arrive, so the prefix
        // shows the server's reply reached the home page.
        await(() -> ((TextView) main.findViewById(R.id.tv_today_income)).getText().toString().startsWith("¥"));
        // the menu shows, by section, the entries the account may use
        assertEquals(6, ((GridView) main.findViewById(R.id.mgv_home_down_orders)).getAdapter().getCount());
        assertEquals(5, ((GridView) main.findViewById(R.id.mgv_home_down_goods)).getAdapter().getCount());
        // the header's user icon, within the header, opens the shopkeeper's own page
        Screens.tap(main.findViewById(R.id.iv_user_center));
        // getNextStartedActivity is called on the main screen because the header icon's click
        // starts the customer center from it.
        assertEquals(SK_CustomerCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** K10: 店铺二维码 shows the shop's name with its QR at the size the screen draws it. */
    @Test
    public void shopQrCodeShowsAtItsDrawnSize() throws Exception {
        // The QR screen is reached from the function section of the home menu.
        Activity qr = Screens.open(fromHome(openMain(), R.id.mgv_home_down_function, "店铺二维码"));
        await(() -> Screens.text(qr, R.id.tv_shop_name).length() > 0);
        // The extra idle time lets layout run so the image view has a measured width.
        Screens.idle(100);
        View code = qr.findViewById(R.id.iv_qrcode);
        // The floor is 200 dp turned into pixels by the display density, for example 200 px at
        // density 1.0 or 300 px at 1.5.
        assertTrue(code.getWidth() >= 200 * qr.getResources().getDisplayMetrics().density);
        Screens.assertWhole(code);
    }

    @Test
    public void noticesAreListedOnTheirFirstShow() throws Exception {
        // Parsing notice 2's JSON text gives a separate object. It then gets id 3 and its own
        // title, so the list has two notices.
        JSONObject paid = new JSONObject(server.store.find("notifications", "id", "2").toString())
                .put("id", "3").put("title", "订单已付款").put("add_time", "2026-12-16 09:40");
        // The new notice is appended to the store's own list, so the server lists it on its next
        // request.
        server.store.list("notifications").put(paid);
        SK_PushActivity notices = Screens.open(fromHome(openMain(), R.id.mgv_home_down_function, "消息"));
        ListView list = (ListView) notices.findViewById(R.id.push_listview);
        // Two rows show the screen loaded both notices, and the empty view stays hidden.
        await(() -> rows(list) == 2);
        assertEquals(View.GONE, notices.findViewById(R.id.push_null).getVisibility());
        // the older notice of order 5001, tapped, opens its order; it looks read and both are kept read
        TextView title = wrapped(list).getView(1, null, list).findViewById(R.id.tv_push_title);
        int unreadColour = title.getCurrentTextColor();
        ((View) title.getParent()).performClick();
        assertEquals("5001", shadowOf(notices).getNextStartedActivity().getStringExtra("order_id"));
        // The row is built again after the tap, so its colour comes from the notice's new state
        // and not from the old view.
        title = wrapped(list).getView(1, null, list).findViewById(R.id.tv_push_title);
        assertNotEquals(unreadColour, title.getCurrentTextColor());
        JSONObject notice = server.store.find("notifications", "id", "2");
        // notice and paid are the store's own objects, so the server's changes show on them
        // without a new lookup. The untapped notice 3 ends up read as well.
        await(() -> notice.optInt("is_read") == 1 && paid.optInt("is_read") == 1);
    }

    @Test
    public void wrongPasswordKeepsTheSignInScreen() throws Exception {
        SK_LoginActivity login = typeSignIn("keeper", "wrong");
        // A refused sign-in changes nothing the test could wait for. So 50 rounds of 10 ms with
        // looper idles, about half a second, give the reply time to arrive.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Together, no started screen, a screen not finishing and no sid kept in sk_userInfo show
        // that the sign-in was refused.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", login.getSharedPreferences("sk_userInfo", 0).getString("sid", ""));
    }

    /** K1: with the lock on, the sign-in screen offers the name but no password; none is kept. */
    @Test
    public void lockedSignInScreenRefillsNoPassword() throws Exception {
        // A successful sign-in keeps the account's name, and the check right after shows it keeps
        // no password.
        signIn();
        android.content.SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("sk_userInfo", 0);
        assertFalse(kept.contains("password"));
        // A password is written on purpose here, so the locked screen has to leave out even one
        // that is kept.
        kept.edit().putString("password", "keep123").commit();   // as an earlier version kept it
        // The lockState flag in the LockInfo preferences turns the lock on for the next sign-in
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("LockInfo", 0).edit().putBoolean("lockState", true).commit();
        // Built with no Intent extras, the screen fills the name from what sign-in kept.
        SK_LoginActivity login = Robolectric.buildActivity(SK_LoginActivity.class).setup().get();
        assertEquals("keeper", Screens.text(login, R.id.login_name));
        assertEquals("", Screens.text(login, R.id.login_password));
    }

    @Test
    public void orderToShipIsOpenedAndShippedWithItsWaybill() throws Exception {
        Intent toShip = fromHome(openMain(), R.id.mgv_home_down_orders, "待发货");
        SK_MyOrdersActivity orders = Robolectric.buildActivity(SK_MyOrdersActivity.class, toShip).setup().get();
        // The row is found by its order number among the laid-out rows of the to-ship list.
        View row = row((ListView) orders.findViewById(R.id.listview), R.id.tv_order_sn, "2026121600001");

        row.performClick();
        // The row's tap starts the order detail, built from that Intent.
        SK_OrderDetailActivity detail = Robolectric.buildActivity(SK_OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        await(() -> "2026121600001".contentEquals(((TextView) detail.findViewById(R.id.order_number)).getText()));
        assertEquals("李女士", ((TextView) detail.findViewById(R.id.tv_consignee_name)).getText().toString());

        // The same row's more menu, through its ship item, opens the shipping screen.
        SK_SendGoodsActivity send = fromMoreMenu(orders, row, "发货");
        await(() -> "2026121600001".contentEquals(((TextView) send.findViewById(R.id.order_number)).getText()));

        // the way of shipping and the waybill number are chosen on the shipping list
        Screens.tap(send.findViewById(R.id.ll_choose_shippment));
        // The shipping list is started for a result. Robolectric does not carry results between
        // activities built separately, so its result code and Intent are handed to the shipping
        // screen by hand below.
        Intent pickWay = shadowOf(send).getNextStartedActivity();
        SK_ShippingListActivity ways = Robolectric.buildActivity(SK_ShippingListActivity.class, pickWay).setup().get();
        ((EditText) ways.findViewById(R.id.et_shippment_txt)).setText("SF1001");
        ListView wayList = (ListView) ways.findViewById(R.id.listView);
        await(() -> wayList.getAdapter().getCount() > 0);
        // A click with a null view and position 0 reaches the item listener and picks the first
        // way of shipping.
        wayList.performItemClick(null, 0, 0);
        shadowOf(send).receiveResult(pickWay, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();          // ButterKnife's clicks take one tap a frame
        // the waybill field shows the number below the order's rows, scrolled to
        Screens.tap(send.findViewById(R.id.et_shippment_txt));
        assertEquals("SF1001", Screens.text(send, R.id.et_shippment_txt));

        // Confirm sends the shipment, and the screen finishing marks that the reply came.
        send.findViewById(R.id.tv_send_sure).performClick();
        await(send::isFinishing);
        // The order in the store is now shipped (status 1), with the typed waybill on its first
        // delivery.
        JSONObject order = server.store.find("orders", "order_id", "5001");
        assertEquals(1, order.getInt("shipping_status"));
        assertEquals("SF1001", order.getJSONArray("deliveries").getJSONObject(0).getString("invoice_no"));
    }

    @Test
    public void consigneeMovedToTheBuyersEditedAddressKeepsItsRegion() throws Exception {
        Intent toShip = fromHome(openMain(), R.id.mgv_home_down_orders, "待发货");
        SK_MyOrdersActivity orders = Screens.open(toShip);
        View row = row((ListView) orders.findViewById(R.id.listview), R.id.tv_order_sn, "2026121600001");
        SK_SendGoodsActivity send = fromMoreMenu(orders, row, "发货");
        await(() -> "2026121600001".contentEquals(((TextView) send.findViewById(R.id.order_number)).getText()));
        shadowOf(Looper.getMainLooper()).idle();          // ButterKnife's clicks take one tap a frame
        // The address control on the shipping screen opens the buyer's address list.
        send.findViewById(R.id.ll_edit_address).performClick();

        // the order's own consignee first, then the buyer's address book
        SK_CustomerAddressListActivity addresses = Screens.open(shadowOf(send).getNextStartedActivity());
        // The buyer's saved address is found by its consignee name, and its own edit control is
        // tapped.
        row((ListView) addresses.findViewById(R.id.lv_address_list), R.id.tv_consignee_name, "张三")
                .findViewById(R.id.ll_edit_address).performClick();
        SK_CustomerAddressEditActivity edit = Screens.open(shadowOf(addresses).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("福州路102号");
        // One idle lets the typed text settle before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.tv_edit_submit).performClick();
        await(edit::isFinishing);

        // Only the street detail was typed, yet the consignee now also carries the district id and
        // street name of the edited address.
        JSONObject consignee = server.store.find("orders", "order_id", "5001").getJSONObject("consignee");
        assertEquals("福州路102号", consignee.getString("address"));
        assertEquals("310101", consignee.getString("district_id"));
        assertEquals("南京东路街道", consignee.getString("street_name"));
    }

    @Test
    public void unpaidOrderIsConfirmedPaidWithTheRemarkTyped() throws Exception {
        Intent toPay = fromHome(openMain(), R.id.mgv_home_down_orders, "待付款");
        SK_MyOrdersActivity orders = Screens.open(toPay);
        View row = row((ListView) orders.findViewById(R.id.listview), R.id.tv_order_sn, "2026121500003");
        SK_SurePayActivity pay = fromMoreMenu(orders, row, "确认付款");
        await(() -> "2026121500003".contentEquals(((TextView) pay.findViewById(R.id.order_sn)).getText()));
        JSONObject order = server.store.find("orders", "order_id", "5003");

        // nothing typed: the remark is empty and nothing is sent
        Screens.tap(pay.findViewById(R.id.sure_pay));
        Screens.idle(300);
        assertEquals(0, order.getInt("pay_status"));

        // The remark field is tapped first, as a user focuses it, before the text is set.
        Screens.tap(pay.findViewById(R.id.edit_remind));
        ((EditText) pay.findViewById(R.id.edit_remind)).setText("现金已收");
        Screens.tap(pay.findViewById(R.id.sure_pay));
        await(pay::isFinishing);
        // The order is now paid (1), and the typed remark is the note of its first action log
        // entry.
        assertEquals(1, order.getInt("pay_status"));
        assertEquals("现金已收", order.getJSONArray("action_logs").getJSONObject(0).getString("action_note"));
    }

    @Test
    public void returnIsAgreedThenItsGoodsReceived() throws Exception {
        Intent returns = fromHome(openMain(), R.id.mgv_home_down_orders, "退货/售后");
        SK_MyOrdersActivity list = Robolectric.buildActivity(SK_MyOrdersActivity.class, returns).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        View row = row(rows, R.id.tv_order_sn, "2026121400004");
        // Before agreeing, the row shows the buyer's reason and hides its receive button.
        assertEquals("苹果有磕碰", ((TextView) row.findViewById(R.id.tv_return_reason)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_return_receive).getVisibility());

        // Agreeing goes straight to the server, and the store's status turning to agreed shows it
        // arrived.
        row.findViewById(R.id.tv_return_agree).performClick();
        await(() -> "agreed".equals(server.store.find("returns", "return_id", "7001").optString("status")));
        // the list comes again, the request now waiting for its goods
        row(rows, R.id.tv_state, "待收货").findViewById(R.id.tv_return_receive).performClick();
        await(() -> "received".equals(server.store.find("returns", "return_id", "7001").optString("status")));
    }

    /** Opens a goods list and waits for its rows to come. */
    private static SK_MyGoodsActivity goodsList(Intent intent, int count) throws Exception {
        SK_MyGoodsActivity goods = Screens.open(intent);
        ListView list = (ListView) goods.findViewById(R.id.listview);
        // It waits for exactly count rows, so a caller's count also checks which goods the list's
        // filter let through.
        await(() -> rows(list) == count);
        return goods;
    }

    /** In edit mode, checks every goods of the list, taps the bottom bar's button and confirms. */
    private static void checkAllAnd(SK_MyGoodsActivity goods, int button) throws InterruptedException {
        // The first tap turns edit mode on, the second checks every goods, and the third asks for
        // the action. The dialog's OK then sends it.
        Screens.tap(goods.findViewById(R.id.top_right_tv));
        Screens.tap(goods.findViewById(R.id.iv_goodslist_check));
        Screens.tap(goods.findViewById(button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.keeper_dialog_ok).performClick();
    }

    private boolean bothGoods(String key, int value) {
        // The optInt default is 1 - value, the opposite of the value wanted, so a goods missing
        // the key never matches. For value 0 the default is 1.
        return server.store.find("goods", "id", "101").optInt(key, 1 - value) == value
                && server.store.find("goods", "id", "102").optInt(key, 1 - value) == value;
    }

    @Test
    public void checkedGoodsGoOffSaleIntoTheTrashAndBackTogether() throws Exception {
        SK_TelnoTixMainActivity main = openMain();
        SK_MyGoodsActivity onSale = goodsList(fromHome(main, R.id.mgv_home_down_goods, "在售商品"), 2);
        // the list shows its rows: the first row opens its goods' preview, its 更多 the goods' menu
        View first = row((ListView) onSale.findViewById(R.id.listview), R.id.tv_goods_name, "红富士苹果");
        Screens.tap(first.findViewById(R.id.goods_item_left));
        // The goods_id extra is read through getExtras and String.valueOf, so it matches whether
        // it was put as a number or as a string.
        assertEquals("101", String.valueOf(shadowOf(onSale).getNextStartedActivity().getExtras().get("goods_id")));
        Screens.tap(first.findViewById(R.id.iv_goodslist_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The more menu must be showing. Dismissing it keeps it from covering the taps that
        // follow.
        assertTrue(menu.isShowing());
        menu.dismiss();
        // in edit mode the row's tick chooses it; leaving edit mode clears the choice
        Screens.tap(onSale.findViewById(R.id.top_right_tv));
        Screens.tap(first.findViewById(R.id.goodslist_check_item));
        // In edit mode the row's tick marks its goods as chosen in the adapter's data. The next
        // tap on top_right_tv leaves edit mode.
        assertTrue(((com.telnotix.module.shopkeeper.hamster.model.GOODS) wrapped((ListView) onSale.findViewById(R.id.listview)).getItem(0)).isChoose());
        Screens.tap(onSale.findViewById(R.id.top_right_tv));
        // the search bar opens the goods search of this list
        Screens.tap(onSale.findViewById(R.id.fragment_goods_searchlayout));
        Intent search = Screens.nextStarted(onSale);
        assertEquals("com.telnotix.module.shopkeeper.hamster.activity.SK_GoodsSearchActivity", search.getComponent().getClassName());
        // The on-sale list opens the search with GOODS_TYPE 1, so the search knows which list it
        // came from.
        assertEquals(1, search.getIntExtra("GOODS_TYPE", 0));
        checkAllAnd(onSale, R.id.ll_sale);
        // Each step feeds the next. The off-sale list shows both goods only after this step, and
        // the trash shows them only after the delete.
        await(() -> bothGoods("is_on_sale", 0));

        SK_MyGoodsActivity offSale = goodsList(fromHome(main, R.id.mgv_home_down_goods, "已下架"), 2);
        checkAllAnd(offSale, R.id.ll_delete);
        await(() -> bothGoods("is_delete", 1));

        SK_MyGoodsActivity trash = goodsList(fromHome(main, R.id.mgv_home_down_goods, "回收站"), 2);
        checkAllAnd(trash, R.id.ll_reset);
        await(() -> bothGoods("is_delete", 0));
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
        // issuePickupCode gives the order the pickup_code read back below. The order then goes
        // into the store so the check screen can find it.
        shopserver.SkScreensEndpoints.issuePickupCode(order);
        // Home menu 验单 (2006) opens SK_OrderCheckActivity with no extras.
        server.store.list("orders").put(order);

        SK_OrderCheckActivity check = Robolectric.buildActivity(SK_OrderCheckActivity.class).setup().get();
        EditText code = (EditText) check.findViewById(R.id.et_pickup_code);
        // A wrong code first. After 300 ms and an idle, the order's detail is still hidden.
        code.setText("000000");
        check.findViewById(R.id.tv_check_search).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, check.findViewById(R.id.ll_check_detail).getVisibility());

        code.setText(order.getString("pickup_code"));
        check.findViewById(R.id.tv_check_search).performClick();
        await(() -> check.findViewById(R.id.ll_check_detail).getVisibility() == View.VISIBLE);
        assertEquals("2026121670001", ((TextView) check.findViewById(R.id.tv_order_sn)).getText().toString());
        // Confirming marks the store's order as picked up (1), adds one record to the check
        // history and hides the detail again.
        check.findViewById(R.id.tv_check_confirm).performClick();
        await(() -> order.optInt("pickup_status") == 1);
        await(() -> ((ListView) check.findViewById(R.id.lv_check_records)).getAdapter().getCount() == 1);
        assertFalse(check.findViewById(R.id.ll_check_detail).getVisibility() == View.VISIBLE);
    }

    /** A picture on the phone, as the album picker or the camera leaves it. */
    private static File picture(String name) throws Exception {
        // Copies the sample image into external storage under the given name, replacing any
        // earlier copy, so each call returns a file with the same picture.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.copy(Paths.get("stubs/data/img/goods_red.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    // The goods' album (SK_AlbumQuietActivity) is opened with the goods' id.
    @Test
    public void pictureTakenFromTheAlbumIsAddedToTheGoodsGallery() throws Exception {
        signIn();
        // Storage permission is granted up front, because the picked and cropped pictures live in
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SK_AlbumQuietActivity album = Screens.open(Screens.intent(SK_AlbumQuietActivity.class).putExtra("goods_id", "102"));
        GridView grid = (GridView) album.findViewById(R.id.albumGridView);
        await(() -> grid.getAdapter().getCount() == 2);                 // its picture and the cell to add one

        // Position 1 is the add cell. Tapping it opens the choice dialog, whose album option
        // starts the picker.
        grid.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.widgets_photo_album).performClick();
        Intent pick = shadowOf(album).getNextStartedActivity();
        // The picker's answer is handed back by hand, with the file's Uri as data, as an album app
        // returns it.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png"))));
        Intent crop = shadowOf(album).getNextStartedActivity();
        // The album then starts a crop and names its output file in EXTRA_OUTPUT. The test writes
        // the picture there itself before returning OK, as a crop app would.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture("picked.png").toPath(), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // Three cells are the two pictures and the add cell. On the server, the gallery's second
        // entry names an uploaded file.
        await(() -> grid.getAdapter().getCount() == 3);
        JSONArray gallery = server.store.find("goods", "id", "102").getJSONArray("gallery");
        assertEquals(2, gallery.length());
        assertTrue(server.store.uploads.containsKey(gallery.getString(1)));
    }

    /** A shopkeeper screen, signed in, for the calls of an API class that no screen makes. */
    private BaseActivity keeperScreen() throws Exception {
        signIn();
        // A bare BaseActivity, built after sign-in, gives the API classes a screen and a session
        // to work with.
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Waits for the API class's reply to path (asked right after the call) and hands back its status. */
    private static ApiResponse reply(BaseController api, String path) throws InterruptedException {
        ApiResponse[] got = new ApiResponse[1];
        // The listener keeps the status only for the path asked and ignores replies to other
        // paths. It is added right after the call, before await idles the looper the reply comes
        // through.
        api.addListener((method, body, status, request) -> got[0] = path.equals(method) ? status : got[0]);
        await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void goodsIsAddedWithItsPictureThenChanged() throws Exception {
        GoodsEditor editor = new GoodsEditor(keeperScreen());
        editor.addGoods("赣南脐橙", "11", "201", "8.80", "40", "goods_img", picture("orange.png").getPath());
        // getSucceed is 1 for an accepted request and 0 for a refused one, as the refusals further
        // down show.
        assertEquals(1, reply(editor, "admin/goods/add").getSucceed());
        assertEquals("赣南脐橙", editor.goodsDetail.getName());
        JSONObject added = server.store.find("goods", "id", String.valueOf(editor.goodsDetail.getId()));
        assertEquals("201", added.getString("merchant_cat_id"));
        // The picture's URL ends with /img/ and the file name the store gave the upload, and that
        // name is among the server's uploads.
        assertTrue(editor.goodsDetail.getPictures().get(0).getUrl().endsWith("/img/" + added.getString("img")));
        assertTrue(server.store.uploads.containsKey(added.getString("img")));

        // The update changes the stored object in place: the new name, a price of 29.90 read back
        // as 29.9, and number 0.
        editor.updateGoods(added.getString("id"), "赣南脐橙 5斤", "11", "", "29.90", "", "goods_img", "");
        assertEquals(1, reply(editor, "admin/goods/update").getSucceed());
        assertEquals("赣南脐橙 5斤", added.getString("name"));
        assertEquals(29.9, added.getDouble("shop_price"), 0.001);
        assertEquals(0, added.getInt("number"));
    }

    @Test
    public void goodsDescriptionGiftShippingAttachmentAndPromotionAreSet() throws Exception {
        BaseActivity screen = keeperScreen();
        GoodsApi goods = new GoodsApi(screen);
        goods.updateDesc("102", "<p>海南香蕉，当天到货。</p>");
        assertEquals(1, reply(goods, "admin/goods/update/desc").getSucceed());
        // The description reply is not checked for status. Only its arrival is awaited before
        // descContent is read.
        goods.loadDescByToken("102");
        reply(goods, "admin/goods/desc");
        assertEquals("<p>海南香蕉，当天到货。</p>", goods.descContent);

        goods.toggleGift("102", true);
        assertEquals(1, reply(goods, "admin/goods/toggle/gifts").getSucceed());
        goods.toggleFreeShipping("102", true);
        assertEquals(1, reply(goods, "admin/goods/toggle/free_shipping").getSucceed());
        JSONObject banana = server.store.find("goods", "id", "102");
        assertEquals(1, banana.getInt("is_gift"));
        assertEquals(1, banana.getInt("is_shipping"));

        goods.addAttach("goods", "102", "file", picture("label.png").getPath());
        assertEquals(1, reply(goods, "admin/shop/attach/add").getSucceed());
        // The text after the attachment URL's last slash is the upload's name, looked up among the
        // server's uploads.
        assertTrue(server.store.uploads.containsKey(goods.attachUrl.substring(goods.attachUrl.lastIndexOf('/') + 1)));

        GoodsPromoteApi promote = new GoodsPromoteApi(screen);
        promote.addPromote("102", "5.50", "2026-12-01 00:00:00", "2036-01-01 00:00:00");
        assertEquals(1, reply(promote, "admin/goods/promote/add").getSucceed());
        promote.updatePromote("102", "6.80", "2026-12-01 00:00:00", "2036-01-01 00:00:00");
        // The second promotion is refused (0), and the price stays 5.5 from the first.
        assertEquals(0, reply(promote, "admin/goods/promote/update").getSucceed());   // not under the price of 6.50
        assertEquals(5.5, banana.getDouble("promote_price"), 0.001);
    }

    @Test
    public void platformCategoryIsAddedRenamedAndDeletedAndBrandsFoundByName() throws Exception {
        BaseActivity screen = keeperScreen();
        CategoryComponent categories = new CategoryComponent(screen);
        categories.addCategory("水产", 1, 1, false, "", "");
        assertEquals(1, reply(categories, "admin/goods/category/add").getSucceed());
        // The new category is looked up by name to get the id the server gave it.
        String id = server.store.find("categories", "name", "水产").getString("id");
        categories.updateCategory(Integer.parseInt(id), "海鲜水产", 1, 1, false, "", "");
        assertEquals(1, reply(categories, "admin/goods/category/update").getSucceed());
        categories.requestCategoryDetail(1);
        reply(categories, "admin/goods/category/detail");
        assertEquals("生鲜水果", categories.categoryDetail.getCat_name());
        // The detail of category 1 lists its children, and the renamed category is the third of
        // them.
        assertEquals("海鲜水产", categories.categoryDetail.getCategory().get(2).getCat_name());

        categories.deleteCategory(1);                                      // it has children
        assertEquals(0, reply(categories, "admin/goods/category/delete").getSucceed());
        categories.deleteCategory(Integer.parseInt(id));
        assertEquals(1, reply(categories, "admin/goods/category/delete").getSucceed());
        // The category is gone from the store, so find returns null.
        assertEquals(null, server.store.find("categories", "id", id));

        BrandListPresenter brands = new BrandListPresenter(screen);
        brands.loadBrands("净", "", false);
        reply(brands, "admin/goods/brand");
        // A name part finds only the one brand whose name holds it.
        assertEquals(1, brands.brands.size());
        assertEquals("净家", brands.brands.get(0).getBrandName());
    }

    @Test
    public void shopDataQrcodeAndIdentityCheckAreSent() throws Exception {
        BaseActivity screen = keeperScreen();
        MerchantComponent merchant = new MerchantComponent(screen);
        TRADE_TIME hours = new TRADE_TIME();
        hours.setStart("09:00");
        hours.setEnd("21:00");
        merchant.updateMerchantInfo(screen.session, 0, "021-60000009", 0, 0, "上海市黄浦区南京东路12号", "鲜果直供", "周日休息", hours, 0,
                "seller_logo", picture("logo.png").getPath());
        assertEquals(1, reply(merchant, "admin/merchant/update").getSucceed());
        merchant.requestMerchantInfo(screen.session, "");
        reply(merchant, "admin/merchant/info");
        // The trade time comes back as the TRADE_TIME start and end joined by a dash: 09:00 and
        // 21:00 give 09:00-21:00.
        assertEquals("09:00-21:00", merchant.shopInfo.getTrade_time());
        // The logo URL ends with /img/ and the file name the store kept for the shop's upload.
        assertTrue(merchant.shopInfo.getSeller_logo().endsWith("/img/" + server.store.find("shops", "id", "1").getString("logo")));
        merchant.refreshQrcode();
        assertEquals(1, reply(merchant, "admin/merchant/refreshQrcode").getSucceed());

        MerchantAccountController account = new MerchantAccountController(screen);
        ACCOUNT_INFO identity = new ACCOUNT_INFO();
        identity.setValidate_type(1);
        identity.setResponsible_person("王店长");
        identity.setIdentity_type("1");
        identity.setIdentity_number("310101199001011234");
        identity.setIdentity_pic_front(picture("id_front.png").getPath());
        account.submitAccountValidate(identity, screen.session.getSessionId());
        assertEquals(1, reply(account, "admin/merchant/account/validate").getSucceed());
        account.requestAccountInfo(screen.session.getSessionId());
        reply(account, "admin/merchant/account/info");
        assertEquals("王店长", account.accountInfo.getResponsible_person());
        // The identity picture comes back as a URL under the server's uploads, not as the local
        // path that was sent.
        assertTrue(account.accountInfo.getIdentity_pic_front().contains("/img/upload"));
    }

    @Test
    public void shopVisitorsAndFeedbackOnItsGoodsAreRead() throws Exception {
        BaseActivity screen = keeperScreen();
        StatsComponent stats = new StatsComponent(screen);
        stats.requestVisitorStats(screen.session, "2026-12-01", "2026-12-31", "");
        reply(stats, "admin/stats/visitor");
        // The seeded data for the month gives a total of 3 visitors spread over 2 stat entries.
        assertEquals(3, stats.visitorStats.getTotal());
        assertEquals(2, stats.visitorStats.getStats().size());

        // a shopper's question on the shop's goods, as the goods page's consultation sends it
        server.store.list("feedbacks").put(new JSONObject().put("content", "香蕉是哪里产的？").put("goods_id", "102")
                .put("user_id", "u1").put("add_time", "2026-12-15 11:00"));
        FeedbackComponent feedback = new FeedbackComponent(screen);
        feedback.loadFeedbacks("goods");
        reply(feedback, "admin/feedback/list");
        // Only the question added above is in the goods feedback list.
        assertEquals(1, feedback.feedbacks.size());
        assertEquals("香蕉是哪里产的？", feedback.feedbacks.get(0).getContent());
    }

    // The shop's web pages show a QR code to sign in with; the shopkeeper scans it.
    @Test
    public void webSignInCodeIsValidatedThenBoundOnce() throws Exception {
        BaseActivity screen = keeperScreen();
        QrcodeApi qrcode = new QrcodeApi(screen);
        qrcode.validateQrcode(screen.session, "8f3a9c2e", "");
        assertEquals(1, reply(qrcode, "mobile/qrcode/validate").getSucceed());
        qrcode.bindQrcode(screen.session, "8f3a9c2e", "signin", "");
        assertEquals(1, reply(qrcode, "mobile/qrcode/bind").getSucceed());
        qrcode.validateQrcode(screen.session, "8f3a9c2e", "");
        // Validating again after binding is refused (0), so a web sign-in code binds only once.
        assertEquals(0, reply(qrcode, "mobile/qrcode/validate").getSucceed());
    }

    /** Types name into the latest name dialog and confirms it. */
    private static void answerName(String name) {
        // The latest AlertDialog's custom view is the EditText itself, and its positive button
        // confirms the name.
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
        // The new category is expected at index before, the end of the list.
        int before = list.getAdapter().getCount();

        categories.findViewById(R.id.tv_category_add).performClick();
        answerName("时令蔬菜");
        await(() -> list.getAdapter().getCount() == before + 1);
        assertEquals("时令蔬菜", list.getAdapter().getItem(before));

        // Tapping the new row opens the same name dialog, now to rename it.
        list.performItemClick(null, before, 0);
        answerName("有机蔬菜");
        await(() -> "有机蔬菜".equals(list.getAdapter().getItem(before)));

        // The long click is made through the listener directly, with a null view. The confirm
        // dialog's positive button then deletes the category.
        list.getOnItemLongClickListener().onItemLongClick(list, null, before, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getCount() == before);
        // The whole store list, as text, no longer holds the name anywhere.
        assertFalse(server.store.list("merchant_categories").toString().contains("有机蔬菜"));
    }

    // Home menu 促销活动 (3002) opens SK_PromotionListActivity on its "going" tab.
    @Test
    public void promotionsAreListedByTheirState() throws Exception {
        signIn();
        SK_PromotionListActivity promotions = Robolectric.buildActivity(SK_PromotionListActivity.class).setup().get();
        ListView list = (ListView) promotions.findViewById(R.id.listView);
        // The going tab lists one promotion.
        await(() -> list.getAdapter().getCount() == 1);
        promotions.findViewById(R.id.tv_promotion_finished).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        // The finished tab lists none, and the empty view shows.
        assertEquals(View.VISIBLE, promotions.findViewById(R.id.fl_null).getVisibility());
    }

    // Home menu 设置 (6004) leads to SK_CustomerCenterActivity, whose mail row opens the binding screen
    // and shows the address bound there on the return; its 退出登录 signs the keeper out.
    @Test
    public void mailAddressIsBoundWithTheCodeSentToIt() throws Exception {
        signIn();
        SK_CustomerCenterActivity center = Screens.open(Screens.intent(SK_CustomerCenterActivity.class));
        // Waiting for the unbound label shows the center has loaded the account.
        await(() -> "未绑定".contentEquals(((TextView) center.findViewById(R.id.tv_center_bind_mail)).getText()));
        center.findViewById(R.id.ll_center_bind_mail).performClick();

        Intent binding = shadowOf(center).getNextStartedActivity();
        SK_BindingPhoneActivity bind = Screens.open(binding);
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("keeper@example.com");
        bind.findViewById(R.id.tv_get_code).performClick();
        // The server records each sent code in smsCodes under the address, and the test reads it
        // from there to type it.
        await(() -> server.store.smsCodes.containsKey("keeper@example.com"));
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(server.store.smsCodes.get("keeper@example.com"));
        bind.findViewById(R.id.tv_edit_submit).performClick();
        await(bind::isFinishing);
        assertEquals("keeper@example.com", server.store.find("accounts", "id", "m1").getString("email"));
        // Back on the settings, the mail row shows the address just bound.
        shadowOf(center).receiveResult(binding, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        await(() -> "keeper@example.com".contentEquals(((TextView) center.findViewById(R.id.tv_center_bind_mail)).getText()));

        // 退出登录, below the rows, confirmed: the session ends and the app goes back to the mall.
        Screens.tap(center.findViewById(R.id.exit_login));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.keeper_dialog_ok));
        await(center::isFinishing);
        // The default "?" makes a missing sid fail too: after signing out the sid must be present
        // and empty.
        assertEquals("", center.getSharedPreferences("sk_userInfo", 0).getString("sid", "?"));
        // Signing out starts the mall's home screen.
        assertEquals("com.telnotix.module.home.HomeMainActivity", shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    // Home menu 店铺开关 (6003) opens SK_ShopSwitchActivity; its button opens the code screen.
    @Test
    public void shopIsClosedWithTheSmsCodeSentToTheKeeper() throws Exception {
        signIn();
        SK_ShopSwitchActivity shopSwitch = Robolectric.buildActivity(SK_ShopSwitchActivity.class).setup().get();
        // A shop name shows that the switch screen has loaded the shop.
        await(() -> ((TextView) shopSwitch.findViewById(R.id.tv_shop_name)).getText().length() > 0);
        assertEquals(View.VISIBLE, shopSwitch.findViewById(R.id.tv_shop_switch_is_online).getVisibility());
        shopSwitch.findViewById(R.id.tv_shop_switch_next).performClick();
        Intent next = shadowOf(shopSwitch).getNextStartedActivity();

        SK_ShopSwitchGetCodeActivity code = Robolectric.buildActivity(SK_ShopSwitchGetCodeActivity.class, next).setup().get();
        code.findViewById(R.id.tv_get_code).performClick();
        // The code goes to the keeper's phone number on record, and smsCodes is keyed by that
        // number.
        await(() -> server.store.smsCodes.containsKey("13800000002"));
        ((EditText) code.findViewById(R.id.et_smscode)).setText(server.store.smsCodes.get("13800000002"));
        shadowOf(Looper.getMainLooper()).idle();          // ButterKnife's clicks take one tap a frame
        code.findViewById(R.id.tv_shop_switch_sure).performClick();
        await(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // The result is OK, and the shop is now closed (1) in the store.
        assertEquals(1, server.store.find("shops", "id", "1").getInt("shop_closed"));
    }

    /** What the area and date pickers post on the bus. */
    public static class Picks {
        /**
         * EventBus delivers on the posting thread by default, so got fills during the click or
         * finish that posts.
         */
        final List<AddressChangedEvent> got = new ArrayList<>();

        @Subscribe
        public void onEvent(AddressChangedEvent event) {
            got.add(event);
        }
    }

    /**
     * The caller unregisters it once the event is in, so a later test's bus holds no stale
     * subscriber.
     */
    private static Picks listen() {
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        return picks;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component the Intent had, so a bare Intent with extras opens the
        // given screen.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        signIn();
        SK_APPInfoActivity about = open(SK_APPInfoActivity.class, new Intent());
        // The name and version are shown on two lines of one label.
        assertEquals("商家助手1.0\n20260801", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void areaWheelShowsTheCitiesAndHandsBackThePickedOne() throws Exception {
        signIn();
        Picks picks = listen();
        SK_AddressActivity area = open(SK_AddressActivity.class, new Intent()
                .putExtra("province", "江苏省").putExtra("city", "南京市").putExtra("privilege", 2));
        android.widget.ListAdapter wheel = ((ListView) area.findViewById(R.id.wheel_picker_list)).getAdapter();
        // The wheel is taken to show its choice in the middle row, count / 2. For 13 items that is
        // item 6, which must be the city passed in.
        await(() -> wheel.getCount() > 0 && String.valueOf(wheel.getItem(wheel.getCount() / 2)).equals("南京市"));
        area.findViewById(R.id.top_right_tv).performClick();
        // The click posts synchronously, so the event is already in by the time of unregistering.
        EventBus.getDefault().unregister(picks);
        assertEquals("南京市", picks.got.get(0).getMessage());
        assertEquals(88, picks.got.get(0).getType());
    }

    /** The position of the region of that name in the picker's list, or -1. */
    private static int region(ListView list, String name) {
        // A missing adapter counts as no match, since the next level may not have loaded yet.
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
            // Each level is awaited before its tap, because the list reloads with the children of
            // the region just tapped.
            await(() -> region(list, name) >= 0);
            list.performItemClick(null, region(list, name), 0);
        }
        await(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent picked = shadowOf(choose).getResultIntent();
        // The four ids, joined by slashes from country to county, are the result's four levels.
        assertEquals("1/320000/320100/320102", picked.getStringExtra("country_id") + "/" + picked.getStringExtra("province_id")
                + "/" + picked.getStringExtra("city_id") + "/" + picked.getStringExtra("county_id"));
        assertEquals("江苏省 南京市 玄武区", picked.getStringExtra("province_name") + " " + picked.getStringExtra("city_name")
                + " " + picked.getStringExtra("county_name"));
    }

    @Test
    public void bigPictureShowsThePictureItIsGiven() throws Exception {
        signIn();
        // server.imageUrl gives a URL the server serves for the sample picture.
        SK_BigPicActivity big = open(SK_BigPicActivity.class, new Intent().putExtra("img", server.imageUrl("goods_red.png")));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) big.findViewById(R.id.fullscreen_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // The pager's one page gets its drawable only once the picture has loaded.
        await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        big.findViewById(R.id.full_layout).performClick();
        // Tapping the full layout closes the screen.
        assertTrue(big.isFinishing());
    }

    // A customer list leaves its pick on CustomerController; the detail shows it.
    @Test
    public void customerDetailShowsThePickedCustomer() throws Exception {
        signIn();
        // The pick is put on the controller's singleton before the detail is built, and the detail
        // reads it when it is created.
        CustomerController.getInstance().selectedCustomer = CustomerInfo.fromJson(new JSONObject().put("user_id", "u1")
                .put("name", "shopper").put("level", "普通会员").put("balance", "¥100.00").put("order_count", 2).put("mobile", ""));
        SK_CustomerDetailActivity detail = open(SK_CustomerDetailActivity.class, new Intent());
        assertEquals("shopper", ((TextView) detail.findViewById(R.id.user_name)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.orders_num)).getText().toString());
        assertEquals("¥100.00", ((TextView) detail.findViewById(R.id.user_balance)).getText().toString());
        // An empty mobile shows the placeholder instead of a blank.
        assertEquals("暂无", ((TextView) detail.findViewById(R.id.mobile_num)).getText().toString());
    }

    @Test
    public void datePickerHandsBackTheDateWithItsCode() throws Exception {
        signIn();
        Picks picks = listen();
        SK_DateActivity date = open(SK_DateActivity.class, new Intent().putExtra("date", "2026-12-16 09:30").putExtra("code", 101));
        // Finishing alone makes the picker post the date it was given, with its code.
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
        // the row's delete mark slides it open; its 删除 then shows on the screen and takes the tap
        View first = row(list, R.id.tv_brand_name, "红富士");
        // The delete mark slides the row open, and the revealed delete button removes the brand.
        Screens.tap(first.findViewById(R.id.iv_brands_del));
        Screens.tap(first.findViewById(R.id.ll_brands_delete));
        select.findViewById(R.id.btn_brands_save).performClick();
        // Saving returns result code 100, with the count and the remaining brands as JSON text.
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
        // The picture's cell shows that picture (32 by 32), not the add cell's placeholder.
        ImageView picture = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_album_img);
        // A bitmap 32 pixels wide is the goods' picture, so the placeholder shown before loading
        // does not pass.
        await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 32);
        ArrayList<View> edit = new ArrayList<>();
        // The edit button is found by its text anywhere in the window.
        album.getWindow().getDecorView().findViewsWithText(edit, "编辑", View.FIND_VIEWS_WITH_TEXT);
        edit.get(0).performClick();
        Intent editor = shadowOf(album).getNextStartedActivity();
        assertEquals(SK_AlbumActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("101", editor.getStringExtra("goods_id"));
        // albumArr carries the goods' pictures as a serializable list, one here.
        assertEquals(1, ((ArrayList<?>) editor.getSerializableExtra("albumArr")).size());
    }
}
