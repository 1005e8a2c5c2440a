package com.telnotix.module.goods;

import static com.telnotix.module.Screens.idle;
import static com.telnotix.module.Screens.nextStarted;
import static com.telnotix.module.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.module.Screens;
import com.telnotix.module.other.ConsultActivity;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.search.SearchActivity;
import com.telnotix.module.search.SearchSellerGoodsActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.SearchHistoryManager;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.router.ActionRouter;

import java.util.ArrayList;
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

import shopserver.ShopServer;

/** The goods jobs (issue 8) through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start().useForApp();
    }

    @After
    public void stopServer() {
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

    private static List<String> names(XListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof SIMPLEGOODS) {
                names.add(((SIMPLEGOODS) rows.getItem(i)).getName());
            }
        }
        return names;
    }

    /**
     * M3: a category's goods list, sorted by price. From the start a user reaches it through a home
     * banner or a push whose link is an app link with open_type goods_list (ActionRouter).
     */
    @Test
    public void categoryGoodsListSortsByPrice() throws Exception {
        Intent intent = ActionRouter.resolve(RuntimeEnvironment.getApplication(), "ecjiaopen://app?open_type=goods_list&category_id=1");
        GoodsListActivity list = open(intent);
        XListView rows = (XListView) list.findViewById(R.id.xlv_goods_list);
        assertEquals(4, names(rows).size());

        list.findViewById(R.id.ll_goods_list_tabthree).performClick(); // price, dearest first
        idle(1000);
        assertEquals("红富士苹果", names(rows).get(0));
        list.findViewById(R.id.ll_goods_list_tabthree).performClick(); // cheapest first
        idle(1000);
        assertEquals("[有机菠菜, 海南香蕉, 西兰花, 红富士苹果]", names(rows).toString());

        // a row opens the goods' detail
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        assertEquals("103", next(list, GoodsDetailActivity.class).getStringExtra("goods_id"));
    }

    /** M4: home's search box (or the category tab's) opens search; a keyword finds goods and is kept. */
    @Test
    public void keywordSearchFindsGoodsAndIsKept() throws Exception {
        SearchActivity search = open(new Intent().setClass(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText input = (EditText) search.findViewById(R.id.et_search_input);
        input.setText("香蕉");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("香蕉", SearchHistoryManager.getInstance().getHistory(search).get(0));

        SearchSellerGoodsActivity found = open(next(search, SearchSellerGoodsActivity.class));
        XListView rows = (XListView) found.findViewById(R.id.xlv_search_result);
        assertEquals("[海南香蕉]", names(rows).toString());
        assertTrue(texts(found).contains("海南香蕉"));
    }

    /** M5: a goods row of a list (GoodsListAdapter) opens its detail; the signed-in shopper makes it a favourite. */
    @Test
    public void goodsDetailShowsTheGoodsAndKeepsAFavourite() throws Exception {
        signIn(server);
        GoodsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", "102"));
        String shown = texts(detail).toString();
        assertTrue(shown, shown.contains("海南香蕉, 自营"));
        assertTrue(shown, shown.contains("由鲜果铺发货并提供售后服务"));

        detail.findViewById(R.id.collection_button).performClick();
        idle(1000);
        assertTrue(server.store.account("u1").getJSONArray("collects").toString().contains("\"102\""));
        assertTrue(detail.productFragment.collected);
    }

    /**
     * M5: the detail's 规格 row: the spec and quantity chosen there and 加入购物车 put the goods with
     * them into the cart; the bar shows its total beside the cart icon, which opens the cart, whose
     * line takes one more.
     */
    @Test
    public void specificationChosenFromTheDetailGoesIntoTheCart() throws Exception {
        signIn(server);
        GoodsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", "101"));
        detail.findViewById(R.id.good_category_item).performClick();
        Intent choose = next(detail, SpecificationActivity.class);
        SpecificationActivity spec = open(choose);
        Screens.waitForText(spec, "1000g").performClick();
        spec.findViewById(R.id.iv_spec_plus).performClick();
        spec.findViewById(R.id.iv_spec_plus).performClick();
        spec.findViewById(R.id.tv_spec_add_cart).performClick();
        shadowOf(detail).receiveResult(choose, shadowOf(spec).getResultCode(), null);
        idle(1500);
        List<JSONObject> cart = server.store.session(SharedPrefsUtils.getString(detail, "userInfo", "shop_token")).cart;
        assertEquals(1, cart.size());
        assertEquals("101", cart.get(0).getString("goods_id"));
        assertEquals("1012", cart.get(0).getString("goods_attr_id"));
        assertEquals(3, cart.get(0).getInt("goods_number"));

        View icon = detail.findViewById(R.id.cart_icon);
        View total = detail.findViewById(R.id.cart_total_price);
        assertTrue(((TextView) total).getText().toString().startsWith("¥"));
        Screens.tap(total);
        assertFalse("the cart icon covers the total", Rect.intersects(drawnAt(icon), drawnAt(total)));
        Screens.tap(icon);
        idle(1000);
        // the cart panel open, the total still shows whole, on the page shrunk behind the panel
        assertTrue(detail.findViewById(R.id.ll_search).getScaleX() < 1);
        Screens.assertWhole(total);
        View line = ((ListView) detail.findViewById(R.id.cart_list)).getChildAt(0);
        Screens.tap(line.findViewById(R.id.goods_edit_add));
        idle(1500);
        assertEquals(4, cart.get(0).getInt("goods_number"));
    }

    /**
     * M5, M3: the goods detail and the flash sale made again by the system (a change of setting,
     * or the app brought back): the detail's comments and the sale's goods show again.
     */
    @Test
    public void listsShowAgainWhenTheirScreenIsMadeAgain() throws Exception {
        ActivityController<GoodsDetailActivity> detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", "101")).setup();
        idle(1500);
        detail.recreate();
        idle(1500);
        assertTrue(texts(detail.get()).contains("很甜，下次还买"));

        ActivityController<FlashSaleGoodsListFragmentActivity> sale = Robolectric.buildActivity(FlashSaleGoodsListFragmentActivity.class).setup();
        idle(1500);
        sale.recreate();
        idle(1500);
        assertTrue(texts(sale.get()).contains("红富士苹果"));
    }

    /** M5: signed out, the detail's 加入购物车 leads to sign-in; once signed in there, the goods is in the cart. */
    @Test
    public void goodsAddedSignedOutReachesTheCartAfterSignIn() throws Exception {
        String token = server.store.session(null).token; // the guest token the app takes at its start (shop/token)
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "userInfo", "shop_token", token);
        GoodsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", "102"));
        Screens.tap(detail.findViewById(R.id.add_to_cart_tv));
        Intent toLogin = next(detail, LoginActivity.class);
        LoginActivity login = open(toLogin);
        login.findViewById(R.id.login_topview).performClick(); // password sign-in
        Screens.type(login, R.id.login_name, "shopper");
        Screens.type(login, R.id.login_password, "shop123");
        login.findViewById(R.id.login_login).performClick();
        Screens.waitFor(login::isFinishing);
        shadowOf(detail).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle(1500);
        List<JSONObject> cart = server.store.session(token).cart;
        assertEquals(1, cart.size());
        assertEquals("102", cart.get(0).getString("goods_id"));
    }

    /** Where the view is drawn in its window. */
    private static Rect drawnAt(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * M3: the best goods (SuggestAdapter): one on promotion shows its promote price over the
     * struck-out shop price and until when; one without shows its shop price alone.
     */
    @Test
    public void suggestedGoodsShowTheirPrices() throws Exception {
        OtherGoodsListActivity best = open(Screens.intent(OtherGoodsListActivity.class).putExtra("type", "best"));
        TextView apple = Screens.waitForText(best, "红富士苹果");
        assertEquals("[红富士苹果, 鲜果铺, ¥9.90, ¥12.80, 优惠至：2036-01-01 00:00:00]", Screens.texts((View) apple.getParent()).toString());
        TextView struck = (TextView) Screens.inRow(apple, R.id.tv_goods_market_price);
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        View broccoli = (View) Screens.waitForText(best, "西兰花").getParent();
        assertEquals("[西兰花, 金陵菜场, ¥7.90]", Screens.texts(broccoli).toString());
    }

    /** M5: the detail's 咨询 opens the goods consult; the question sent is kept for that goods. */
    @Test
    public void goodsConsultIsKeptForTheGoods() throws Exception {
        signIn(server);
        GoodsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", "102"));
        detail.findViewById(R.id.gooddetail_consult).performClick();
        ConsultActivity consult = open(next(detail, ConsultActivity.class));
        ((EditText) consult.findViewById(R.id.et_consult)).setText("有货吗");
        consult.findViewById(R.id.btn_consult_send).performClick();
        idle(1000);
        JSONObject kept = server.store.list("feedbacks").getJSONObject(server.store.list("feedbacks").length() - 1);
        assertEquals("有货吗", kept.getString("content"));
        assertEquals("102", kept.getString("goods_id"));
    }
}
