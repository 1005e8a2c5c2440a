package com.telnotix.module.orders;

import static com.telnotix.module.Screens.assertWhole;
import static com.telnotix.module.Screens.tap;
import static com.telnotix.module.Screens.texts;
import static com.telnotix.module.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.other.WebViewActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * Issue 11 through the screens, signed in as the seed's shopper: the order lists of the mine
 * tab (home → 我的 → 待付款 / 待收货 / 待评价 / 退款), an order's detail opened from its row,
 * and the comment and refund screens reached from there.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        // ButterKnife's debounced clicks wait for a posted re-enable, which a test that ended right
        // after a click took with its looper.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "userInfo", "shop_token",
                server.store.signIn(null, "user", "shopper", "shop123").token);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** The order list as MineFragment opens it for one of its status buttons, once it shows orders. */
    private static OrderListActivity orderList(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("order_type", type);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.trade_list);
        idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    /** Taps a view of the order list's first row. */
    private static void tapFirstRow(Activity activity, int viewId) throws Exception {
        tapFirstRow((ListView) activity.findViewById(R.id.trade_list), viewId);
    }

    /** Taps a view of the list's first row, as the laid-out list shows it. */
    private static void tapFirstRow(ListView list, int viewId) throws Exception {
        idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(viewId));
    }

    /** Builds the activity the given one has just started, with the Intent it built. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the list's first order's detail opens from its newest status. */
    private static <T extends Activity> T fromStatus(String type, Class<T> screen) throws Exception {
        OrderListActivity list = orderList(type);
        tapFirstRow(list, R.id.ll_trade_item);
        final OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        idleUntil(() -> ((android.widget.TextView) detail.findViewById(R.id.tv_log_status)).getText().length() > 0);
        tap(detail.findViewById(R.id.order_status_lin));
        return next(detail, screen);
    }

    private JSONObject order(String id) {
        return server.store.find("orders", "order_id", id);
    }

    /** What the order list's first row shows, once the list shows it. */
    private static List<String> firstRowTexts(ListView list) throws Exception {
        idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        return texts(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
    }

    /** The buttons the screen shows with neither word nor hint: nothing a user could read as a control. */
    private static List<String> blankButtons(View view) {
        List<String> out = new java.util.ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().length() == 0
                && (((android.widget.Button) view).getHint() == null || ((android.widget.Button) view).getHint().length() == 0)) {
            out.add(view.toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(blankButtons(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void confirmingReceiptTakesTheOrderOffTheList() throws Exception {
        // The seed's received order 5004 becomes a shipped one.
        JSONObject order = order("5004").put("shipping_status", 1);
        final OrderListActivity activity = orderList("shipped");

        tapFirstRow(activity, R.id.tv_trade_receive);
        idleUntil(() -> activity.findViewById(R.id.null_pager).getVisibility() == View.VISIBLE);
        assertEquals(2, order.getInt("shipping_status"));
    }

    @Test
    public void unpaidOrderIsCancelledFromItsDetail() throws Exception {
        OrderListActivity list = orderList("await_pay");
        // The one-goods row shows its count and total once, and the order's shipping way.
        List<String> row = firstRowTexts((ListView) list.findViewById(R.id.trade_list));
        assertEquals(row.toString(), 1, Collections.frequency(row, "共1件商品"));
        assertEquals(row.toString(), 1, Collections.frequency(row, "¥6.50"));
        assertTrue(row.toString(), row.contains("【同城配送】"));
        tapFirstRow(list, R.id.ll_trade_item);
        final OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        idleUntil(() -> detail.findViewById(R.id.order_item_sno) != null
                && ((android.widget.TextView) detail.findViewById(R.id.order_item_sno)).getText().toString().contains("2026121500003"));
        assertEquals(1, Collections.frequency(texts(detail.getWindow().getDecorView()), "海南香蕉")); // listed once

        tap(detail.findViewById(R.id.order_remove));
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.widgets_sheet_items)).getChildAt(0).performClick();
        idleUntil(detail::isFinishing);
        assertEquals(2, order("5003").getInt("order_status"));
    }

    @Test
    public void receivedGoodsAreCommentedWithStarsAndText() throws Exception {
        OrderListActivity list = orderList("allow_comment");
        // The two-goods row shows its count and total once, and the order's shipping way.
        List<String> row = firstRowTexts((ListView) list.findViewById(R.id.trade_list));
        assertEquals(row.toString(), 1, Collections.frequency(row, "共2件商品"));
        assertEquals(row.toString(), 1, Collections.frequency(row, "¥19.30"));
        assertTrue(row.toString(), row.contains("【同城配送】"));
        tapFirstRow(list, R.id.tv_trade_comment);
        final OrderDetailCommentListActivity goods = next(list, OrderDetailCommentListActivity.class);
        idleUntil(() -> goods.findViewById(R.id.tv_order_comment_create).getVisibility() == View.VISIBLE);
        goods.findViewById(R.id.tv_order_comment_create).performClick();
        final OrderCommentCreateActivity create = next(goods, OrderCommentCreateActivity.class);
        final ListView rows = (ListView) create.findViewById(R.id.lv_comment_goods);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals(Collections.emptyList(), blankButtons(create.getWindow().getDecorView()));

        // Four stars and a line for the apples, nothing for the bananas; both shop ratings.
        View apples = rows.getAdapter().getView(1, null, rows);
        RatingBar stars = (RatingBar) apples.findViewById(R.id.ratingbar_comment_goods);
        for (int i = 0; i < 4; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ((EditText) apples.findViewById(R.id.et_comment_content)).setText("很甜");
        ((RatingBar) create.findViewById(R.id.ratingbar_send_speed)).setRating(5);
        ((RatingBar) create.findViewById(R.id.ratingbar_send_service)).setRating(3);
        tap(create.findViewById(R.id.comment_send));

        idleUntil(create::isFinishing);
        JSONArray comments = server.store.list("goods_comments");
        JSONObject last = comments.getJSONObject(comments.length() - 1);
        assertEquals("很甜", last.getString("content"));
        assertEquals("101", last.getString("goods_id"));
    }

    /** A scan-shopping (storebuy) order's row opens its consumption detail, which lists each goods once. */
    @Test
    public void storeOrderDetailListsEachGoodsOnce() throws Exception {
        order("5004").put("order_mode", "storebuy");
        OrderListActivity list = orderList("allow_comment");
        tapFirstRow(list, R.id.ll_trade_item);
        final OrderShopConsumerDetailActivity detail = next(list, OrderShopConsumerDetailActivity.class);
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("海南香蕉"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertEquals(1, Collections.frequency(shown, "红富士苹果"));
        assertEquals(1, Collections.frequency(shown, "海南香蕉"));
    }

    /** A store order with a refund under way, opened from 全部 the first time, shows 退款中 in its action bar. */
    @Test
    public void storeOrderInRefundShowsRefundingWhenFirstOpened() throws Exception {
        order("5001").put("order_mode", "storebuy");
        server.store.list("refunds").put(new JSONObject().put("refund_sn", "R1").put("order_id", "5001")
                .put("account_id", "u1").put("refund_type", "refund").put("status", "uncheck")
                .put("refund_status", "unrefunded"));
        OrderListAllActivity all = Robolectric.buildActivity(OrderListAllActivity.class).setup().get();
        final ListView list = (ListView) all.findViewById(R.id.order_all_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 3);
        list.setSelection(list.getHeaderViewsCount() + 2); // 5001, the oldest, is the last row
        idleUntil(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount() + 2);
        tap(list.getChildAt(list.getHeaderViewsCount() + 2 - list.getFirstVisiblePosition()).findViewById(R.id.ll_trade_item));
        final OrderShopConsumerDetailActivity detail = next(all, OrderShopConsumerDetailActivity.class);
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("红富士苹果"));
        assertTrue(detail.findViewById(R.id.order_refund_again).isShown());
    }

    @Test
    public void refundAppliedFromTheDetailIsListed() throws Exception {
        // 5001 is paid and waits for shipping.
        OrderListActivity list = orderList("await_ship");
        tapFirstRow(list, R.id.ll_trade_item);
        final OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        idleUntil(() -> ((android.widget.TextView) detail.findViewById(R.id.order_item_sno)).getText().toString().contains("2026121600001"));

        // The shop is reminded to ship it first.
        tap(detail.findViewById(R.id.order_remind));
        idleUntil(() -> order("5001").has("remind_time"));

        tap(detail.findViewById(R.id.order_refund));
        final OrderRefundActivity refund = next(detail, OrderRefundActivity.class);
        final ListView reasons = (ListView) refund.findViewById(R.id.lv_refund_reasons);
        idleUntil(() -> reasons.getAdapter().getCount() > 0);
        reasons.performItemClick(null, 0, 0);
        ((EditText) refund.findViewById(R.id.et_refund_desc)).setText("不要了");
        refund.findViewById(R.id.tv_refund_submit).performClick();
        idleUntil(refund::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderRefundListActivity.class).putExtra("order_type", "unconfirmed");
        final OrderRefundListActivity refunds = Robolectric.buildActivity(OrderRefundListActivity.class, intent).setup().get();
        final ListView rows = (ListView) refunds.findViewById(R.id.refund_list);
        idleUntil(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 1);
        final JSONObject applied = server.store.list("refunds").getJSONObject(0);
        assertEquals("5001", applied.getString("order_id"));
        // Its row shows the count, the amount and 进店逛逛 once each.
        List<String> row = firstRowTexts(rows);
        assertEquals(row.toString(), 1, Collections.frequency(row, "共2件商品"));
        assertEquals(row.toString(), 1, Collections.frequency(row, "¥25.60"));
        assertEquals(row.toString(), 1, Collections.frequency(row, "进店逛逛"));

        // Its row opens the refund's detail, where it is revoked.
        tapFirstRow(rows, R.id.ll_single_trade_goods);
        final OrderRefundDetailActivity shown = next(refunds, OrderRefundDetailActivity.class);
        idleUntil(() -> ((android.widget.TextView) shown.findViewById(R.id.refund_goods_description)).getText().toString().equals("不要了"));
        // The detail is titled once and lists the refunded goods once.
        List<String> detailTexts = texts(shown.getWindow().getDecorView());
        assertEquals(detailTexts.toString(), 1, Collections.frequency(detailTexts, "售后详情"));
        assertEquals(detailTexts.toString(), 1, Collections.frequency(detailTexts, "红富士苹果"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.order_refund_again).getVisibility());
        tap(shown.findViewById(R.id.order_refund_again));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> "canceled".equals(applied.optString("status")));
    }

    /** A pickup order's shop map: 我的位置 centres the map on the user, 导航 plans the way there. */
    @Test
    public void pickupOrderShopMapCentresAndGuides() throws Exception {
        order("5001").put("shipping_id", "2"); // 上门自取
        OrderShopMapActivity map = fromStatus("await_ship", OrderShopMapActivity.class);
        final TencentMap shown = ((MapView) map.findViewById(R.id.mapView)).getMap();
        idleUntil(() -> !shown.getMarkers().isEmpty()); // the user's first fix
        tap(map.findViewById(R.id.iv_back_mylocation));
        assertEquals(shown.getMarkers().get(0).getPosition().getLatitude(), shown.getMapCenter().getLatitude(), 1e-9); // the user's marker
        tap(map.findViewById(R.id.iv_start_guide));
        assertEquals(WebViewActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** With a map app on the phone, the pickup shop map's 导航 offers it instead of the web route. */
    @Test
    public void pickupOrderShopMapOffersAnInstalledMapApp() throws Exception {
        PackageInfo tencentMap = new PackageInfo();
        tencentMap.packageName = "com.tencent.map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencentMap);
        order("5001").put("shipping_id", "2"); // 上门自取
        OrderShopMapActivity map = fromStatus("await_ship", OrderShopMapActivity.class);
        final TencentMap shown = ((MapView) map.findViewById(R.id.mapView)).getMap();
        idleUntil(() -> !shown.getMarkers().isEmpty()); // the user's first fix
        tap(map.findViewById(R.id.iv_start_guide));
        assertNull(shadowOf(map).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.widgets_guide_tencent).isShown());
    }

    /** A shipped order's logistics: the map with the courier's row, and each step once. */
    @Test
    public void shippedOrderLogisticsShowsEachStepOnce() throws Exception {
        order("5001").put("shipping_status", 1).put("express_id", "9001");
        server.store.find("express", "express_id", "9001").put("staff_id", "e1");
        OrderLogisticsActivity logistics = fromStatus("shipped", OrderLogisticsActivity.class);
        assertWhole(waitForText(logistics, "张师傅"));
        assertWhole(logistics.findViewById(R.id.mapView));
        List<String> shown = texts(logistics.getWindow().getDecorView());
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "订单已提交"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "已付款"));
        assertEquals(shown.toString(), 2, Collections.frequency(shown, "已发货")); // the title and its step
    }
}
