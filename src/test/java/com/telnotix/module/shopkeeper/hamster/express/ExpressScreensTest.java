/*
 * Drives the shopkeeper's delivery screens under Robolectric against a ShopServer that each test
 * starts and stops, with the keeper signed in through SignInRequest before any test body runs.
 * Server replies arrive asynchronously, so most checks poll through waitUntil, which idles the
 * main looper between polls so that callbacks posted to the UI thread run. enterCode walks the
 * add-courier code screen up to the Next tap, and rows counts a list's data rows. The courier's
 * own sign-in and check-in skip the app and post JSON straight to the server's API base URL.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.shopkeeper.component.api.ExpressOrderComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.SignInRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.express.platform.SK_ExpressPFSearchActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * The shopkeeper's delivery screens against the stand-in shop server: adding the courier to the
 * shop's staff with the SMS code sent to his mobile, then assigning him the task waiting for a
 * courier; a wrong code adds nobody.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TelnoTixApplication.class)
public class ExpressScreensTest {

    /**
     * Fresh for each test, so staff, assignments and seeded tasks from one test never reach
     * another; tests read and seed its store directly.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        // A plain Activity gives SignInRequest something to run in without opening any of the
        // app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignInRequest signIn = new SignInRequest(activity);
        // The listener records the method of each finished request; the one-element array lets the
        // lambda write a value the poll can read.
        final String[] last = new String[1];
        signIn.addListener((method, url, status, request) -> last[0] = method);
        signIn.signIn("keeper", "keep123", "");
        // Sign-in replies asynchronously, so setUp blocks until the signin call has come back; the
        // tests and signInKeepsNoPassword rely on the session it leaves behind.
        waitUntil(() -> "admin/user/signin".equals(last[0]));
    }

    @After
    public void tearDown() {
        server.stop();
        // Removes the shop.api.base property along with the server, so nothing from this test's
        // server carries into the next one.
        System.clearProperty("shop.api.base");
    }

    /**
     * Calls done once, then up to 500 more times after each idle-and-sleep round, about 500 × 20
     * ms = 10 s, before assertTrue fails the test. Idling runs callbacks queued on the main
     * looper, such as network replies handed back to the UI, and the sleep lets background threads
     * move on. If done is already true, nothing is idled.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        boolean met = done.call();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = done.call();
        }
        assertTrue(met);
    }

    /**
     * getCount includes header and footer views, so with one header, one footer and 10 tasks it is
     * 12 and this returns 10. A list with no adapter yet counts as 0.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Asks for a code for mobile on the add-courier screen and enters code (the code sent when null). */
    private SK_ExpressStaffGetCodeActivity enterCode(String mobile, String code) throws Exception {
        SK_ExpressStaffGetCodeActivity screen = Robolectric.buildActivity(SK_ExpressStaffGetCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_moblie)).setText(mobile);
        screen.findViewById(R.id.tv_get_code).performClick();
        // The screen takes one tap per frame (ButterKnife's click listeners).
        shadowOf(Looper.getMainLooper()).idle();
        // The code is read from the server's store once it holds one for this mobile, which shows
        // the request reached the server.
        waitUntil(() -> server.store.smsCodes.containsKey(mobile));
        ((EditText) screen.findViewById(R.id.et_smscode)).setText(code == null ? server.store.smsCodes.get(mobile) : code);
        // Next is tapped without waiting; each caller waits for the screen's reaction on its own
        // terms.
        screen.findViewById(R.id.tv_express_get_code_next).performClick();
        return screen;
    }

    @Test
    public void keeperAddsHisCourierAndAssignsHimTheTaskWaitingForOne() throws Exception {
        // null makes enterCode type the code the server actually sent.
        SK_ExpressStaffGetCodeActivity getCode = enterCode("13800000003", null);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // first non-null one is kept in next rather than fetched a second time.
        waitUntil(() -> (next[0] = shadowOf(getCode).getNextStartedActivity()) != null);
        assertEquals(SK_ExpressStaffAddActivity.class.getName(), next[0].getComponent().getClassName());

        // Built with the same intent, so any extras the code screen passed on reach the form.
        SK_ExpressStaffAddActivity add = Robolectric.buildActivity(SK_ExpressStaffAddActivity.class, next[0]).setup().get();
        ((EditText) add.findViewById(R.id.et_staff_name)).setText("张师傅");
        ((EditText) add.findViewById(R.id.et_staff_number)).setText("S01");
        ((EditText) add.findViewById(R.id.et_staff_remark)).setText("早班");
        add.findViewById(R.id.tv_edit_submit).performClick();
        // Waits for the form to finish, taken here as the add having gone through.
        waitUntil(add::isFinishing);

        // The courier goes to work in his app.
        HttpURLConnection http = (HttpURLConnection) new URL(server.apiBaseUrl() + "admin/user/signin").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"username\":\"courier\",\"password\":\"run123\"}".getBytes("UTF-8"));
        }
        String token = new JSONObject(new String(http.getInputStream().readAllBytes(), "UTF-8"))
                .getJSONObject("data").getJSONObject("session").getString("sid");
        http = (HttpURLConnection) new URL(server.apiBaseUrl() + "admin/express/user/checkin").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"token\":\"" + token + "\",\"checkin_type\":\"online\"}").getBytes("UTF-8"));
        }
        // Checking in online puts the courier among the staff at work, which is why the online
        // list below waits for exactly one row.
        assertEquals(200, http.getResponseCode());

        // The wait-assign list's dispatch button opens the couriers at work for task 9001.
        SK_ExpressWaitAssignListActivity waiting = Robolectric.buildActivity(SK_ExpressWaitAssignListActivity.class).setup().get();
        ListView tasks = (ListView) waiting.findViewById(R.id.listview);
        // The server's data has one task waiting for a courier, 9001, so one data row is expected.
        waitUntil(() -> rows(tasks) == 1);
        Intent pick = new Intent(waiting, SK_ExpressStaffOnlineActivity.class).putExtra("express_id", "9001");
        SK_ExpressStaffOnlineActivity online = Robolectric.buildActivity(SK_ExpressStaffOnlineActivity.class, pick).setup().get();
        ListView staff = (ListView) online.findViewById(R.id.listview);
        waitUntil(() -> rows(staff) == 1);
        // Position getHeaderViewsCount() is the first data row, not a header; with one header that
        // is position 1.
        staff.performItemClick(null, staff.getHeaderViewsCount(), 0);
        online.findViewById(R.id.btn_dispatch_express).performClick();
        // Dispatch asks for confirmation in a dialog, and only its OK goes on to the assignment.
        ShadowDialog.getLatestDialog().findViewById(R.id.keeper_dialog_ok).performClick();
        waitUntil(online::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(online).getResultCode());

        // The result is read through ExpressOrderComponent rather than a screen: once the listener
        // reports the task call, expressList holds the loaded wait-pickup tasks, expected to be
        // just 9001 with the new courier's name.
        ExpressOrderComponent orders = new ExpressOrderComponent(waiting);
        final String[] last = new String[1];
        orders.addListener((ResponseListener) (method, url, status, request) -> last[0] = method);
        orders.loadExpressTasks("wait_pickup", "", false);
        waitUntil(() -> "admin/express/task".equals(last[0]));
        assertEquals(1, orders.expressList.size());
        assertEquals("9001", orders.expressList.get(0).getExpress_id());
        assertEquals("张师傅", orders.expressList.get(0).getExpress_user());
    }

    @Test
    public void aWrongSmsCodeAddsNobody() throws Exception {
        // No code the server makes has seven characters.
        SK_ExpressStaffGetCodeActivity getCode = enterCode("13800000003", "1234567");
        // There is no event to wait for when nothing happens, so this idles a fixed 25 rounds of
        // 20 ms, about half a second, before checking that no screen was started.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(getCode).getNextStartedActivity());
        // The refused code is still in the store.
        assertTrue(server.store.smsCodes.containsKey("13800000003"));
    }

    /** K1: the keeper's sign-in keeps his session but not his password. */
    @Test
    public void signInKeepsNoPassword() {
        // Mode 0 is Context.MODE_PRIVATE; sid must have been kept by setUp's sign-in.
        android.content.SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("sk_userInfo", 0);
        assertFalse(kept.getString("sid", "").isEmpty());
        assertFalse(kept.contains("password"));
    }

    /** The courier's position screen: back-to-my-location centres the map on the device's fix. */
    @Test
    public void backToMyLocationCentresOnTheDevice() throws Exception {
        // The device's fix is handed to the location manager through a system property, cleared in
        // finally so no other test gets it, even when an assert fails.
        System.setProperty(TencentLocationManager.POSITION_SETTING, "31.2390,121.4840");
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), SK_ExpressLocationActivity.class).putExtra("staff_id", "e1");
            SK_ExpressLocationActivity screen = Robolectric.buildActivity(SK_ExpressLocationActivity.class, open).setup().get();
            // Lets the screen's posted start-up work run before the tap.
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.iv_back_mylocation).performClick();
            shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next tap once this frame is done
            LatLng centre = ((MapView) screen.findViewById(R.id.mapView)).getMap().getMapCenter();
            // Compared within 1e-6 degrees of the fix given above.
            assertEquals(31.2390, centre.getLatitude(), 1e-6);
            assertEquals(121.4840, centre.getLongitude(), 1e-6);
        } finally {
            System.clearProperty(TencentLocationManager.POSITION_SETTING);
        }
    }

    /**
     * Eleven platform tasks waiting for a courier: the platform search lists ten; a tap on its
     * 查看更多 adds the eleventh, and a pull down shows the first ten again.
     */
    @Test
    public void platformSearchLoadsTheNextPageAndRefreshesTheFirst() throws Exception {
        // Copies task 9001 ten times as 9010 to 9019 (serials E9010 to E9019); the toString round
        // trip makes each copy a separate object. With the original that is eleven waiting tasks,
        // one more than a page of ten.
        for (int i = 10; i < 20; i++) {
            server.store.list("express").put(new JSONObject(server.store.find("express", "express_id", "9001").toString())
                    .put("express_id", "90" + i).put("express_sn", "E90" + i));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SK_ExpressPFSearchActivity.class).putExtra("express_type", "wait_assign");
        SK_ExpressPFSearchActivity search = Robolectric.buildActivity(SK_ExpressPFSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XListView tasks = (XListView) search.findViewById(R.id.search_listview);
        // The first page stops at ten of the eleven.
        waitUntil(() -> rows(tasks) == 10);
        // getView for the last adapter position builds the view at the list's end, and its click
        // asks for the next page.
        tasks.getAdapter().getView(tasks.getAdapter().getCount() - 1, null, tasks).performClick(); // 查看更多
        waitUntil(() -> rows(tasks) == 11);
        // A drag straight down: DOWN at y=10, ten MOVEs 60 px apart to y=610 over 100 ms, then UP
        // at 610 at 200 ms, 600 px in all.
        long t = SystemClock.uptimeMillis();
        tasks.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            tasks.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 10 + 60 * i, 0));
        }
        tasks.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 610, 0));
        // The pull reloads the first page, so the list goes back to ten rather than staying at
        // eleven.
        waitUntil(() -> rows(tasks) == 10);
    }
}
