package com.telnotix.module.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.bendidaogou.NotificationActivity;
import com.meltarix.android.bendidaogou.PushActivity;
import com.telnotix.base.model.FlashSaleGoods;
import com.telnotix.base.request.CartManager;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.Screens;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.other.SettingActivity;
import com.telnotix.module.other.WebViewActivity;
import com.telnotix.module.shops.PushExpressMessageActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import com.meltarix.android.bendidaogou.TelnoTixApplication;

import com.meltarix.android.youcheng.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import shopserver.ShopServer;

/** The start job: from the launcher, with the permission granted, home opens with the shop's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so the whole home page is laid out at once.
@Config(shadows = DeviceSystemClock.class, qualifiers = "w360dp-h4800dp")
public class StartToHomeTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start().useForApp();
        AppRunner.enableClicks();
    }

    @After
    public void stopServer() {
        AppRunner.closeAll();
        server.stop();
        System.clearProperty("shop.api.base");
        System.clearProperty("stubs.location");
    }

    @Test
    public void homeOpensWithTheShopsData() throws Exception {
        List<Activity> reached = AppRunner.run(4, "com.telnotix.module.home.HomeMainActivity");

        assertEquals("com.telnotix.module.enter.StartActivity", reached.get(0).getClass().getName());
        Activity home = reached.get(reached.size() - 1);
        assertEquals("com.telnotix.module.home.HomeMainActivity", home.getClass().getName());
        List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
        // A best goods, a shortcut and a suggested shop of the stand-in's home data.
        assertTrue(texts.toString(), texts.contains("红富士苹果"));
        assertTrue(texts.toString(), texts.contains("水果"));
        assertTrue(texts.toString(), texts.contains("鲜果铺"));

        // The category tab, as a user taps it: the shop's categories and the first one's children.
        home.findViewById(R.id.tab_two).performClick();
        AppRunner.runUntilNextActivity(home, 3000);
        texts = AppRunner.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("生鲜水果") && texts.contains("日用百货"));
        assertTrue(texts.toString(), texts.contains("蔬菜"));

        // 我的, 设置: the shop's service phone from the config the start loaded.
        home.findViewById(R.id.tab_five).performClick();
        AppRunner.runUntilNextActivity(home, 1000);
        home.findViewById(R.id.top_view_setting).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("400-000-0000", ((TextView) settings.findViewById(R.id.mine_official_phone)).getText().toString());
    }

    @Test
    public void configWithTheMallOffSendsTheNextStartToTheShopkeeperSignIn() throws Exception {
        // The first start saves the shop's config; the mall is switched off on the server.
        server.store.seed.getJSONObject("config").put("app_disable_sale", 1);
        AppRunner.run(4, "com.telnotix.module.home.HomeMainActivity");

        // The next start (a new process: the application reads the saved config again).
        ((TelnoTixApplication) RuntimeEnvironment.getApplication()).setConfig(null);
        Instrumentation.ActivityMonitor signIns = ShadowInstrumentation.getInstrumentation()
                .addMonitor("com.telnotix.module.sign.SK_LoginActivity", null, false);
        List<Activity> reached = AppRunner.run(2, "com.telnotix.module.sign.SK_LoginActivity");
        assertEquals("sign-in screens started", 1, signIns.getHits());
        Activity login = reached.get(reached.size() - 1);
        assertEquals("com.telnotix.module.sign.SK_LoginActivity", login.getClass().getName());
        TextView title = login.findViewById(R.id.sk_login_text);
        assertEquals(login.getString(R.string.sk_login_sin), title.getText().toString());
    }

    /**
     * M22: home's message icon opens the messages; the shopper signs in from there and sees each
     * shop's latest news, then his parcels under the logistics entry. On the tests' own screen: a
     * shop's news page shows each message's headline whole under its picture.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void messagesShowTheShopsNewsAndTheShoppersParcelsOnceSignedIn() throws Exception {
        List<Activity> reached = AppRunner.run(4, "com.telnotix.module.home.HomeMainActivity");
        Activity home = reached.get(reached.size() - 1);
        home.findViewById(R.id.mine_top_news).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PushActivity> messages = Robolectric.buildActivity(PushActivity.class, open).setup();

        // Not signed in: the page offers the sign-in.
        messages.get().findViewById(R.id.shopcar_go_push).performClick();
        signInWithPassword(shadowOf(messages.get()).getNextStartedActivity());

        messages.pause().resume();
        AppRunner.runUntilNextActivity(messages.get(), 2000);
        List<String> texts = AppRunner.texts(messages.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("鲜果铺") && texts.contains("今日到货：红富士"));
        assertTrue(texts.toString(), texts.contains("百货小店") && texts.contains("清洁季"));

        // A shop's row leads to that shop's news: its first message whole on the first screen,
        // the next one whole once the list is scrolled to it.
        server.store.list("news").put(new JSONObject().put("id", "3").put("store_id", "1").put("title", "冬枣到店")
                .put("description", "脆甜多汁").put("image", "goods_green.png")
                .put("content_url", "https://shop.example/news/3").put("create_time", "2026-12-16 09:00"));
        Screens.clickRow(Screens.waitForText(messages.get(), "鲜果铺"));
        Activity shopNews = Screens.open(shadowOf(messages.get()).getNextStartedActivity());
        assertEquals("1", shopNews.getIntent().getStringExtra("store_id"));
        Screens.assertWhole(Screens.waitForText(shopNews, "今日到货：红富士"));
        ListView news = shopNews.findViewById(R.id.pushShop_list);
        for (int i = 0; i < 20 && !Screens.isWhole(Screens.find(news, "冬枣到店")); i++) {
            news.scrollListBy(40);
            Screens.idle(100);
        }
        Screens.assertWhole(Screens.find(news, "冬枣到店"));

        messages.get().findViewById(R.id.push_logistics).performClick();
        Intent parcels = shadowOf(messages.get()).getNextStartedActivity();
        Activity express = Robolectric.buildActivity(PushExpressMessageActivity.class, parcels).setup().get();
        AppRunner.runUntilNextActivity(express, 2000);
        texts = AppRunner.texts(express.getWindow().getDecorView());
        // The received order 5004 of the seed.
        assertTrue(texts.toString(), texts.contains("已完成") && texts.contains("红富士苹果"));
    }

    /**
     * M2: home's suggested shops come six a page and the next page when the list's end is tapped;
     * the side menu, dragged open, leads to the messages. On the tests' 320 px width: the menu's
     * words lie left of home's panel, drawn width/4.8 left of its place; a tap on that panel's strip
     * beside the menu closes it.
     */
    @Test
    @Config(qualifiers = "+w320dp")
    public void homePagesTheSuggestedShopsAndItsSideMenuOpensTheMessages() throws Exception {
        JSONArray shops = server.store.list("shops");
        for (int i = 0; i < 5; i++) {
            shops.put(new JSONObject(shops.getJSONObject(0).toString()).put("id", "7" + i).put("name", "新店" + i));
        }
        List<Activity> reached = AppRunner.run(4, "com.telnotix.module.home.HomeMainActivity");
        HomeMainActivity home = (HomeMainActivity) reached.get(reached.size() - 1);
        List<String> texts = AppRunner.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("新店2") && !texts.contains("新店3"));

        XListView list = home.findViewById(R.id.xlv_home);
        list.getChildAt(list.getChildCount() - 1).performClick(); // the footer
        AppRunner.runUntilNextActivity(home, 2000);
        texts = AppRunner.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("新店4"));

        // A finger from the left edge past the menu's width: the menu stays open as it lifts.
        View window = home.getWindow().getDecorView();
        int range = (int) (home.dl.getWidth() * 0.6f);
        float[] xs = {2, 20, 60, 120, 180, 240, range + 40};
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + 20 * i, action, xs[Math.min(i, xs.length - 1)], 300, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        frames(window, 800);
        assertEquals("menu open after the finger lifts", range, home.dl.getVg_main().getLeft());
        float drawnAt = home.dl.getVg_main().getX();
        for (String word : new String[] {"点击登录", "新人有礼"}) {
            TextView shown = Screens.find(home.dl.getVg_left(), word);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(word + " ends at " + (at[0] + shown.getWidth()), Screens.isWhole(shown) && at[0] + shown.getWidth() <= drawnAt);
        }
        // The entry's word, left of the main panel that slides over the menu's right part.
        Screens.tap(((ViewGroup) home.findViewById(R.id.main_push_item)).getChildAt(1));
        assertEquals(PushActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // 新人有礼 signed out offers the sign-in; signed in, the header shows the shopper and stays
        // shown as the menu's list scrolls up under it, and the entry opens the reward page.
        Screens.tap(Screens.find(home.dl.getVg_left(), "新人有礼"));
        signInWithPassword(shadowOf(home).getNextStartedActivity());
        Screens.waitFor(() -> "普通会员".equals(Screens.text(home, R.id.user_level)));
        home.findViewById(R.id.main_sv).scrollTo(0, 50);
        frames(window, 200);
        // The words, shrunk and lifted by the scroll into the header's top padding, show whole.
        assertTrue(home.findViewById(R.id.profile_head_text).getScaleY() < 1);
        for (int id : new int[] {R.id.user_name, R.id.user_level}) {
            Screens.assertWhole(home.findViewById(id));
        }
        Screens.tap(Screens.find(home.dl.getVg_left(), "新人有礼"));
        Intent reward = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(server.store.seed.getJSONObject("config").getString("site_url") + "?signup_reward=1",
                reward.getStringExtra("url"));

        // A tap on home's strip beside the menu, left of the panel's place: the menu closes.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + 50 * action, action, (drawnAt + range) / 2, 300, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        frames(window, 800);
        assertEquals("menu closed by the tap on home", 0, home.dl.getVg_main().getLeft());
    }

    /** The sign-in screen the intent opens, with the seeded shopper's name and password; it closes. */
    private static void signInWithPassword(Intent toLogin) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.login_topview).performClick(); // password sign-in
        ((EditText) login.findViewById(R.id.login_name)).setText("shopper");
        ((EditText) login.findViewById(R.id.login_password)).setText("shop123");
        login.findViewById(R.id.login_login).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            AppRunner.runUntilNextActivity(login, 100);
        }
        assertTrue(login.isFinishing());
    }

    /** The screen's frames for a while, each drawn as the phone draws it, so a sliding panel moves on. */
    private static void frames(View window, long millis) throws InterruptedException {
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 50) {
            Screens.idle(50);
            window.draw(new Canvas(frame));
        }
    }

    /**
     * M2, M7: home's flash sale 马上抢, signed in, with his address chosen at the location label:
     * the goods goes into the cart beside what was there, and checkout opens with that line alone.
     */
    @Test
    public void quickBuyOnHomeChecksOutThatGoodsAlone() throws Exception {
        Screens.signIn(server);
        new CartManager(Robolectric.buildActivity(Activity.class).setup().get()).addToCart("102", null, 1, "", "");
        List<Activity> reached = AppRunner.run(4, "com.telnotix.module.home.HomeMainActivity");
        Activity home = reached.get(reached.size() - 1);
        // The location label: the shopper's own address is chosen.
        home.findViewById(R.id.ll_home_location).performClick();
        Activity location = Screens.open(shadowOf(home).getNextStartedActivity());
        Screens.clickRow(Screens.waitForText(location, "张三"));

        ViewPager sale = home.findViewById(R.id.banner_groupbuy_viewpager);
        for (int i = 0; i < sale.getChildCount(); i++) {
            View buy = sale.getChildAt(i).findViewById(R.id.btn_home_groupbuy);
            if ("红富士苹果".equals(((FlashSaleGoods) buy.getTag()).getName())) {
                buy.performClick();
                break;
            }
        }
        Activity balance = Screens.open(AppRunner.runUntilNextActivity(home, 2000));
        AppRunner.runUntilNextActivity(balance, 2000);
        List<String> texts = AppRunner.texts(balance.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("红富士苹果") && !texts.contains("海南香蕉"));
        assertTrue(texts.toString(), texts.contains("(应付金额14.90元)")); // the apple at ¥9.90 and its shipping
    }

    /**
     * M2: the location label changes the address and home data comes again; one countdown thread
     * is left, and the flash sale still counts down.
     */
    @Test
    public void homeKeepsOneCountdownThreadAfterTheLocationChanges() throws Exception {
        Set<Thread> before = refreshThreads();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("stubs.location", "31.236000,121.480000");
        List<Activity> reached = AppRunner.run(4, "com.telnotix.module.home.HomeMainActivity");
        Activity home = reached.get(reached.size() - 1);
        home.findViewById(R.id.ll_home_location).performClick();
        Activity location = Screens.open(shadowOf(home).getNextStartedActivity());
        ListView places = location.findViewById(R.id.mlv_location_address);
        Screens.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 1);
        places.performItemClick(null, 1, 0);
        AppRunner.runUntilNextActivity(home, 2000);
        assertEquals("外滩", ((TextView) home.findViewById(R.id.tv_home_location)).getText().toString());
        Thread.sleep(1500); // a dropped thread ends after its current sleep
        Set<Thread> alive = refreshThreads();
        alive.removeAll(before);
        assertEquals(1, alive.size());

        View sale = home.findViewById(R.id.banner_groupbuy_viewpager);
        List<String> shown = AppRunner.texts(sale);
        Thread.sleep(1500);
        AppRunner.runUntilNextActivity(home, 200);
        assertTrue(shown.toString(), !shown.equals(AppRunner.texts(sale)));
    }

    private static Set<Thread> refreshThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().endsWith("HomeFragment$RefreshThread")) {
                threads.add(t);
            }
        }
        return threads;
    }

    /**
     * M22: a push message arriving while home is open pops up over it; a tap opens the goods it
     * names. An admin message's notification or popup, tapped, opens the shopkeeper sign-in.
     */
    @Test
    public void aPushArrivingOnHomePopsUpAndOpensItsGoods() throws Exception {
        List<Activity> reached = AppRunner.run(4, "com.telnotix.module.home.HomeMainActivity");
        Activity home = reached.get(reached.size() - 1);
        // The phone's task list as the system keeps it: home on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = home.getComponentName();
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // The push service hands the message in.
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"body\":{\"title\":\"新品到货\","
                + "\"text\":\"红富士苹果今日特价\"},\"extra\":{\"open_type\":\"goods_detail\",\"goods_id\":\"101\"}}"));
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
        Intent popup = AppRunner.runUntilNextActivity(home, 1000);
        assertEquals(NotificationActivity.class.getName(), popup.getComponent().getClassName());

        Activity note = Robolectric.buildActivity(NotificationActivity.class, popup).setup().get();
        List<String> texts = AppRunner.texts(note.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("新品到货") && texts.contains("红富士苹果今日特价"));
        note.findViewById(R.id.ll_message_content_layout).performClick();
        Intent goods = shadowOf(note).getNextStartedActivity();
        assertEquals("com.telnotix.module.goods.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("goods_id"));

        // An admin message, no shopkeeper signed in: its notification tapped, then its popup
        // tapped, opens the shopkeeper sign-in from the admin message.
        UMessage admin = new UMessage(new JSONObject("{\"msg_id\":\"m2\",\"body\":{\"title\":\"平台通知\","
                + "\"text\":\"您有一条管理员消息\"},\"extra\":{\"open_type\":\"admin_message\"}}"));
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, admin);
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(SK_LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("admin_message", signIn.getStringExtra("from"));
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, admin);
        note = Robolectric.buildActivity(NotificationActivity.class, AppRunner.runUntilNextActivity(home, 1000)).setup().get();
        note.findViewById(R.id.ll_message_content_layout).performClick();
        signIn = shadowOf(note).getNextStartedActivity();
        assertEquals(SK_LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("admin_message", signIn.getStringExtra("from"));
    }
}
