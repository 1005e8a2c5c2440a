package com.telnotix.module.shops;

import static com.telnotix.module.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.itguy.zxingportrait.BaseCaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltarix.android.youcheng.R;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.scanshopping.ScanBalanceActivity;
import com.telnotix.module.scanshopping.ScanCodeShoppingActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.QuickpayChoosePayActivity;
import com.telnotix.module.shopping.RedPacketsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** The shop jobs (issue 9) through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        signIn(server);
        freshClicks();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /**
     * Home, the category tab, a goods category without children (水果): the list of the shops
     * selling its goods (ChildCategoryAdapter's Intent); a shop's row opens its page, where a goods
     * is put into the shop's cart, whose line shows when the cart opens and takes a second one;
     * the shop is followed, its comments are read, its map shows its name and address, and its QR
     * code reads as the shop's id.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code is read from the pixels shown
    public void shopListOpensAShopWhoseGoodsGoIntoItsCart() throws Exception {
        ShopsListActivity list = open(intent(ShopsListActivity.class).putExtra("category_id", "11"));
        clickRow(waitForText(list, "鲜果铺"));
        Intent page = nextStarted(list);
        assertEquals("1", page.getStringExtra("merchant_id"));

        ShopGoodsFragmentActivity shop = open(page);
        TextView apple = waitForText(shop, "红富士苹果");
        inRow(apple, R.id.goods_edit_add).performClick();
        waitFor(() -> "1".equals(text(shop, R.id.shopping_cart_num)));
        assertEquals("¥9.90", text(shop, R.id.cart_total_price)); // the apple at its promoted price
        tap(shop.findViewById(R.id.cart_icon)); // the cart opens over the goods, with its line
        View line = ((ListView) shop.findViewById(R.id.cart_list)).getChildAt(0);
        assertEquals("红富士苹果", ((TextView) line.findViewById(R.id.name)).getText().toString());
        tap(line.findViewById(R.id.goods_edit_add));
        waitFor(() -> "2".equals(text(shop, R.id.shopping_cart_num)));
        assertEquals("¥19.80", text(shop, R.id.cart_total_price));

        shop.findViewById(R.id.shop_follow).performClick();
        waitForText(shop, shop.getString(R.string.shop_followed));

        shop.findViewById(R.id.tab_comments).performClick(); // 评价: the shop's comments
        waitForText(shop, "香蕉很新鲜");
        int right = 0; // its tabs (全部 好评 中评 差评 晒单) stand apart, each word whole
        for (int id : new int[]{R.id.comment_count_name, R.id.comment_positive_name, R.id.comment_moderate_name,
                R.id.comment_negative_name, R.id.comment_showorder_name}) {
            View tab = shop.findViewById(id);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            assertTrue("runs into the tab before: " + tab, at[0] > right);
            onScreen(tab);
            right = at[0] + tab.getWidth();
        }

        tap(shop.findViewById(R.id.tab_detail)); // 商家: its 地图 opens the map
        tap(waitForText(shop, shop.getString(R.string.main_map)));
        ShopMapActivity map = open(nextStarted(shop));
        onScreen(waitForText(map, "鲜果铺"));
        onScreen(waitForText(map, "上海市黄浦区南京东路10号"));
        tap(map.findViewById(R.id.fl_top_back)); // 返回
        assertTrue(map.isFinishing());

        tap(shop.findViewById(R.id.shop_code));
        TelnoTixShopCodeActivity code = open(nextStarted(shop));
        ImageView picture = (ImageView) code.findViewById(R.id.shop_code_img);
        waitFor(() -> read(picture) != null); // the picture comes from the server
        assertEquals("seller_id=1", read(picture));
    }

    /**
     * A category with eleven shops: the list shows ten; a tap on its 查看更多 adds the eleventh,
     * and a pull down shows the first ten again.
     */
    @Test
    public void shopListLoadsTheNextPageAndRefreshesTheFirst() throws Exception {
        addTenShopsToCategory();
        ShopsListActivity list = open(intent(ShopsListActivity.class).putExtra("category_id", "11"));
        XListView rows = (XListView) list.findViewById(R.id.xlv_goods_list);
        ListAdapter shops = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        waitFor(() -> shops.getCount() == 10);
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick(); // 查看更多
        waitFor(() -> shops.getCount() == 11);
        long t = SystemClock.uptimeMillis();
        rows.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            rows.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 10 + 60 * i, 0));
        }
        rows.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 610, 0));
        waitFor(() -> shops.getCount() == 10);
    }

    /**
     * A category of eleven shops and a shop of twelve goods, whose 查看更多 fails at the server:
     * each list stops loading and can be asked again.
     */
    @Test
    public void shopListAndShopGoodsStopLoadingWhenTheServerFails() throws Exception {
        addTenShopsToCategory();
        for (int i = 10; i < 20; i++) {
            server.store.list("goods").put(new JSONObject(server.store.find("goods", "id", "101").toString())
                    .put("id", "8" + i));
        }
        ShopsListActivity list = open(intent(ShopsListActivity.class).putExtra("category_id", "11"));
        XListView rows = (XListView) list.findViewById(R.id.xlv_goods_list);
        waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 10);
        server.handle("goods/seller/list", req -> req.fail(500, "系统繁忙"));
        moreStopsLoading(list, rows);

        ShopGoodsFragmentActivity shop = open(intent(ShopGoodsFragmentActivity.class).putExtra("merchant_id", "1"));
        waitFor(() -> "(12)".equals(text(shop, R.id.category_name_goodsnumber)));
        server.handle("merchant/goods/list", req -> req.fail(500, "系统繁忙"));
        moreStopsLoading(shop, (XListView) shop.findViewById(R.id.right_goods_list_new));
    }

    /** Ten more shops like shop 1, each with one goods, so that its category lists eleven. */
    private void addTenShopsToCategory() throws Exception {
        for (int i = 10; i < 20; i++) {
            server.store.list("shops").put(new JSONObject(server.store.find("shops", "id", "1").toString())
                    .put("id", String.valueOf(i)).put("name", "分店" + i));
            server.store.list("goods").put(new JSONObject(server.store.find("goods", "id", "101").toString())
                    .put("id", "9" + i).put("seller_id", String.valueOf(i)));
        }
    }

    /** Taps the list's 查看更多 and waits until it reads as before, no longer loading. */
    private static void moreStopsLoading(Activity screen, XListView rows) throws InterruptedException {
        View more = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        more.performClick();
        TextView hint = (TextView) more.findViewById(R.id.xlistview_footer_hint_textview);
        assertEquals(screen.getString(R.string.xlistview_footer_hint_loading), hint.getText().toString());
        waitFor(() -> screen.getString(R.string.xlistview_footer_hint_normal).equals(hint.getText().toString()));
    }

    /** A shop's comments whose 查看更多 fails at the server: the list stops loading and can be asked again. */
    @Test
    public void shopCommentsStopLoadingWhenTheServerFails() throws Exception {
        ShopGoodsFragmentActivity shop = open(intent(ShopGoodsFragmentActivity.class).putExtra("merchant_id", "1"));
        shop.findViewById(R.id.tab_comments).performClick();
        waitForText(shop, "香蕉很新鲜");
        server.handle("store/comments", req -> req.fail(500, "系统繁忙"));
        moreStopsLoading(shop, (XListView) shop.findViewById(R.id.comment_list));
    }

    /** A shop's comments on 好评, its page made again by the system: the lists come back with their tabs. */
    @Test
    public void shopCommentsRecreatedKeepTheirTabs() throws Exception {
        ActivityController<ShopGoodsFragmentActivity> shop = Robolectric.buildActivity(ShopGoodsFragmentActivity.class,
                intent(ShopGoodsFragmentActivity.class).putExtra("merchant_id", "1")).setup();
        shop.get().findViewById(R.id.tab_comments).performClick();
        waitForText(shop.get(), "香蕉很新鲜");
        tap(shop.get().findViewById(R.id.comment_positive_ll));
        idle(1000);
        shop.recreate();
        idle(1500);
        List<String> tabs = new ArrayList<>();
        for (Fragment list : shop.get().getSupportFragmentManager().getFragments()) {
            if (list instanceof ShopCommentsListFragment) {
                tabs.add(((ShopCommentsListFragment) list).category);
            }
        }
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("all", "good")) && !tabs.contains(null));
    }

    /** A shop's 精品 of eleven goods: its 查看更多 adds the eleventh of them, not the shop's other goods. */
    @Test
    public void shopBestGoodsLoadTheirNextPage() throws Exception {
        for (int i = 10; i < 20; i++) {
            server.store.list("goods").put(new JSONObject(server.store.find("goods", "id", "101").toString())
                    .put("id", "9" + i).put("name", "精选苹果" + i));
        }
        ShopGoodsFragmentActivity shop = open(intent(ShopGoodsFragmentActivity.class).putExtra("merchant_id", "1"));
        tap(waitForText(shop, "精品"));
        waitFor(() -> "(11)".equals(text(shop, R.id.category_name_goodsnumber)));
        XListView rows = (XListView) shop.findViewById(R.id.right_goods_list_new);
        ListAdapter goods = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick(); // 查看更多
        waitFor(() -> goods.getCount() == 11);
        for (int i = 0; i < goods.getCount(); i++) { // the best: the apples, no banana
            String name = ((SIMPLEGOODS) goods.getItem(i)).getName();
            assertTrue(name, name.contains("苹果"));
        }
    }

    /** Fails unless the view is shown whole on the screen. */
    private static void onScreen(View view) throws InterruptedException {
        idle(100);
        assertWhole(view);
    }

    /** The text of the QR code that the view shows as drawn on the screen, or null when none reads. */
    private static String read(View view) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * The shop page's details tab, 买单 (ShopDetailFragment's Intent): the spend less the shop's
     * best discount activity and the red packet chosen is what is left to pay, and paying makes
     * the quick-pay order, which uses the red packet up.
     */
    /** A shop just opened, with no goods and no place on the map yet: its page and its map open. */
    @Test
    public void newShopWithNoGoodsNorPlaceOpensWithItsMap() throws Exception {
        server.store.list("shops").put(new JSONObject().put("id", "9").put("name", "新开小店")
                .put("address", "上海市黄浦区福州路1号").put("mobile", "021-60000009"));
        ShopGoodsFragmentActivity shop = open(intent(ShopGoodsFragmentActivity.class).putExtra("merchant_id", "9"));
        waitForText(shop, "新开小店");
        idle(1000); // its goods' categories come back empty
        tap(shop.findViewById(R.id.tab_detail));
        tap(waitForText(shop, shop.getString(R.string.main_map)));
        ShopMapActivity map = open(nextStarted(shop));
        onScreen(waitForText(map, "上海市黄浦区福州路1号"));
    }

    @Test
    public void quickPayTakesTheShopsDiscountAndMakesTheOrder() throws Exception {
        // The shop has one more activity, which 200 does not reach: it comes after the best one.
        server.store.list("quickpay_activities").put(new JSONObject().put("activity_id", "q3").put("store_id", "1")
                .put("title", "满500减50").put("activity_type", "reduced").put("full", 500).put("reduce", 50));
        QuickpayOrderDetaiActivity pay = open(intent(QuickpayOrderDetaiActivity.class)
                .putExtra("name", "鲜果铺").putExtra("store_id", "1"));
        idle(1000);
        type(pay, R.id.quick_order_money, "200");
        waitFor(() -> "180.00".equals(text(pay, R.id.quick_amount)));
        tap(pay.findViewById(R.id.red_lin));
        Intent pick = nextStarted(pay);
        RedPacketsActivity packets = open(pick);
        ListView rows = (ListView) packets.findViewById(R.id.red_packet_list);
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        tap(packets.findViewById(R.id.red_papaer_submit));
        shadowOf(pay).receiveResult(pick, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        assertEquals("175.00", text(pay, R.id.quick_amount));
        freshClicks();
        tap(pay.findViewById(R.id.quick_login));

        Intent choose = nextStarted(pay);
        assertEquals(QuickpayChoosePayActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("¥175.00", choose.getStringExtra("Order_amount"));
        assertEquals(175.0, server.store.list("quickpay_orders").getJSONObject(0).optDouble("order_amount"), 0.001);
        assertEquals(1, server.store.account("u1").getJSONArray("bonuses").getJSONObject(0).getInt("used"));
    }

    /**
     * Home's 扫码购: the camera finds one goods' barcode, then, after the screen has looked again,
     * another's; both go into the nearest store's cart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's pictures are decoded for real
    public void goodsScannedOneAfterAnotherAreBothInTheCart() throws Exception {
        ScanCodeShoppingActivity scan = open(intent(ScanCodeShoppingActivity.class));
        try {
            waitForText(scan, "金陵菜场");
            showToCamera("6900000001035"); // 有机菠菜
            waitForText(scan, "¥4.20");
            idle(2500);
            showToCamera("6900000001042"); // 西兰花
            waitForText(scan, "¥12.10");
        } finally {
            System.clearProperty(BaseCaptureActivity.PICTURE_SETTING);
        }
    }

    /** Puts a picture of the EAN-13 code before the camera (the setting its stand-in reads). */
    private static void showToCamera(String code) throws Exception {
        BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 400, 160,
                Collections.singletonMap(EncodeHintType.MARGIN, 10)); // the quiet zone a reader needs
        Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile(code, ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(BaseCaptureActivity.PICTURE_SETTING, file.getPath());
    }

    /**
     * Home's 扫码购 (HomeFragment's Intent): the nearest store is taken from the location, a typed
     * barcode puts its goods into that store's cart, and the checkout makes the order to pay.
     */
    @Test
    public void scannedGoodsAreCheckedOutAtTheNearestStore() throws Exception {
        ScanCodeShoppingActivity scan = open(intent(ScanCodeShoppingActivity.class));
        waitForText(scan, "金陵菜场");
        typeBarcode(scan, "6900000001035");
        waitForText(scan, "¥4.20"); // the cart bar: one spinach
        idle(200);
        tap(scan.findViewById(R.id.cart_icon)); // the cart opens: its total moves aside, still shown
        idle(500);
        onScreen(scan.findViewById(R.id.cart_total_price));
        idle(200);
        tap(scan.findViewById(R.id.cart_icon)); // closed again, off 去结算
        idle(500);
        tap(scan.findViewById(R.id.iv_to_balance));

        ScanBalanceActivity balance = open(nextStarted(scan));
        waitForText(balance, "余额支付");
        tap(balance.findViewById(R.id.balance_submit));
        Intent pay = nextStarted(balance);
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4.20", pay.getStringExtra("pay_amount"));
        assertEquals("pay_balance", pay.getStringExtra("pay_code"));
    }

    /** Switches the scan screen to typing and sends the barcode typed. */
    private static void typeBarcode(ScanCodeShoppingActivity scan, String code) throws InterruptedException {
        tap(scan.findViewById(R.id.scan_switch));
        idle(200); // the bound clicks take one tap a frame
        type(scan, R.id.et_scan_input, code);
        tap(scan.findViewById(R.id.btn_scan_input_sure));
    }

    /**
     * The scan cart with four goods opens above its bar, whose total and 去结算 stay shown and
     * tappable, with the lifted cart icon on the screen; a tap above the cart closes it.
     */
    @Test
    public void scanCartOfFourGoodsOpensAboveItsBar() throws Exception {
        for (String id : new String[]{"103", "104"}) { // two more of the store's goods
            server.store.list("goods").put(new JSONObject(server.store.find("goods", "id", id).toString())
                    .put("id", "9" + id).put("goods_sn", "6900000009" + id));
        }
        ScanCodeShoppingActivity scan = open(intent(ScanCodeShoppingActivity.class));
        waitForText(scan, "金陵菜场");
        String[] codes = {"6900000001035", "6900000001042", "6900000009103", "6900000009104"};
        for (int i = 0; i < codes.length; i++) {
            typeBarcode(scan, codes[i]);
            String count = String.valueOf(i + 1);
            waitFor(() -> count.equals(text(scan, R.id.shopping_cart_num)));
        }
        idle(200);
        tap(scan.findViewById(R.id.cart_icon));
        idle(500);
        assertTrue(scan.findViewById(R.id.cartlist_ll).isShown());
        onScreen(scan.findViewById(R.id.cart_icon)); // lifted above the cart
        onScreen(scan.findViewById(R.id.cart_total_price));
        tap(scan.findViewById(R.id.iv_to_balance));
        assertEquals(ScanBalanceActivity.class.getName(), nextStarted(scan).getComponent().getClassName());
        tap(scan.findViewById(R.id.touch_view)); // above the cart
        idle(500);
        assertFalse(scan.findViewById(R.id.cartlist_ll).isShown());
    }

    /**
     * A shop's details (the host opens it with the shop's data as the shop page loads it): its
     * name, goods counts, scores and phone; the phone row rings the shop.
     */
    @Test
    public void shopDetailShowsTheShopAndRingsIt() throws Exception {
        SellerApi shop = new SellerApi(Robolectric.buildActivity(Activity.class).setup().get());
        shop.requestShopConfig("1");
        waitFor(() -> shop.shopData != null && "鲜果铺".equals(shop.shopData.getSeller_name()));
        ShopDetailActivity detail = open(intent(ShopDetailActivity.class).putExtra("shopHomeData", shop.shopData));
        assertEquals("鲜果铺", text(detail, R.id.shopdetail_shop_name));
        assertEquals("2", text(detail, R.id.tv_allgoods));
        assertEquals("100%", text(detail, R.id.tv_goodsscore));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(detail.findViewById(R.id.ll_company_phone));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("tel:021-60000001", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    /**
     * A shop's collect-money screen (merchant_id): the amount less the shop's discount is billed as
     * a quick-pay order, which goes to be paid.
     */
    @Test
    public void collectMoneyBillsTheAmountLessTheShopsDiscount() throws Exception {
        CollectMoneyActivity collect = open(intent(CollectMoneyActivity.class).putExtra("merchant_id", "1"));
        waitForText(collect, "鲜果铺");
        idle(1000); // the shop's discount activities load once its name is shown
        type(collect, R.id.dispatch_money_edt, "200");
        idle(1000); // the discount comes with the amount's check
        tap(collect.findViewById(R.id.binding_dispatch));

        Intent pay = nextStarted(collect);
        assertEquals(QuickpayChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("¥180.00", pay.getStringExtra("Order_amount"));
        assertEquals(180.0, server.store.list("quickpay_orders").getJSONObject(0).optDouble("order_amount"), 0.001);
    }
}
