package com.telnotix.module.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltarix.android.youcheng.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("shop.api.base");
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
    }
}
