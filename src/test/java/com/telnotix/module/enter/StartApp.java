package com.telnotix.module.enter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The start command: Robolectric as the phone. Starts the stand-in shop server, points the app at
 * it and runs the app from its LAUNCHER activity (see AppRunner): each activity started is printed
 * and a screenshot of each screen reached is written to target/screens/.
 *
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceSystemClock.class)
public class StartApp {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start().useForApp();
        System.out.println("[start] shop server at " + server.apiBaseUrl());
    }

    @After
    public void stopServer() {
        AppRunner.closeAll();
        server.stop();
        System.clearProperty("shop.api.base");
    }

    @Test
    public void start() throws Exception {
        List<Activity> reached = AppRunner.run(8);
        assertTrue(!reached.isEmpty());
    }
}
