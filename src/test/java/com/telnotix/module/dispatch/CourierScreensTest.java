/*
 * Walks the courier app's screens against a ShopServer started for each test, with the
 * DeviceSystemClock shadow in place and a fixed device position set through the
 * TencentLocationManager.POSITION_SETTING property. setUp signs the courier in through
 * AccountManager and waits until the session id is saved, so every test starts signed in. Each
 * test builds the screens it needs with Robolectric, usually from the intent the previous screen
 * started, clicks their views, and lets settle run the main looper until a condition holds. It
 * then checks the server's store. tearDown closes what AppRunner opened, stops the server and
 * clears both properties.
 */
package com.telnotix.module.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.meltarix.android.bendidaogou.PushActivityForDispatch;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.base.request.AccountManager;
import com.telnotix.module.dispatch.activity.DispatchChangeNameActivity;
import com.telnotix.module.dispatch.activity.DispatchChangePasswordActivity;
import com.telnotix.module.dispatch.activity.DispatchChangePhoneActivity;
import com.telnotix.module.dispatch.activity.DispatchMainActivity;
import com.telnotix.module.dispatch.activity.UserCenterActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.module.Screens;
import com.telnotix.module.enter.AppRunner;
import com.telnotix.module.enter.DeviceSystemClock;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.module.dispatch.activity.DispatchDetialActivity;
import com.telnotix.module.dispatch.activity.DispatchGrabSingleActivity;
import com.telnotix.module.dispatch.activity.DispatchWaitPickupActivity;
import com.tencent.map.geolocation.TencentLocationManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telnotix.module.dispatch.activity.DispatchCaptureActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_BindingPhoneActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_ShowPhoneActivity;
import com.telnotix.module.shopkeeper.hamster.express.model.ExpressOrder;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** The courier app's jobs through its screens, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSystemClock.class)
public class CourierScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        AppRunner.enableClicks();
        // The position the location lookup reports is set before anything can ask for it; the
        // first test moves it later.
        System.setProperty(TencentLocationManager.POSITION_SETTING, "31.2390,121.4840");
        // The sign-in is sent from a throwaway activity with no listener, so the only sign that it
        // worked is the sid saved in sk_userInfo, which settle waits for.
        AccountManager account = new AccountManager(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        account.signIn("password", "courier", "run123");
        // Signed in once the app has kept the session.
        settle(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("sk_userInfo", 0).getString("sid", "").isEmpty());
    }

    @After
    public void tearDown() {
        AppRunner.closeAll();
        server.stop();
        System.clearProperty("shop.api.base");
        System.clearProperty(TencentLocationManager.POSITION_SETTING);
    }

    /**
     * What settle polls; tests pass lambdas or method references such as change::isFinishing.
     */
    interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper and sleeps 20 ms, up to 500 times, until the condition holds, and does
     * not fail on time-out. Tests assert the result afterwards, which is why a check often repeats
     * the condition just settled on.
     */
    private static void settle(Condition c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs work posted in the final round, and also runs when the condition
        // already held at the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * D1: the shop runs the courier app only (mall and shopkeeper app off), so the start leads to
     * the sign-in; the courier signs in, lands on his home and starts work.
     */
    @Test
    public void courierStartsFromTheLauncherSignsInAndStartsWork() throws Exception {
        // The change goes into the server's seed, so the config the app fetches next has both
        // other apps turned off.
        server.store.seed.getJSONObject("config").put("app_disable_sale", 1).put("app_disable_shopkeeper", 1);
        // The first start saves the config; the next one (a new process) reads it.
        AppRunner.run(4, HomeMainActivity.class.getName());
        ((TelnoTixApplication) RuntimeEnvironment.getApplication()).setConfig(null);
        // He has moved about 2 km north since the mall last placed the phone, and lets the app
        // locate him.
        System.setProperty(TencentLocationManager.POSITION_SETTING, "31.2570,121.4840");
        // These permissions are granted before the second start, the one in which the app locates
        // him.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The activities the run reached come back in order, and the last one must be the sign-in
        // screen.
        List<Activity> reached = AppRunner.run(2, SK_LoginActivity.class.getName());
        Activity login = reached.get(reached.size() - 1);
        assertEquals(SK_LoginActivity.class, login.getClass());

        login.findViewById(R.id.sk_login_pasess_lin).performClick();
        ((EditText) login.findViewById(R.id.login_name)).setText("courier");
        ((EditText) login.findViewById(R.id.login_password)).setText("run123");
        login.findViewById(R.id.login_login).performClick();
        // Waits up to 5000 ms for the intent that the sign-in screen starts next.
        Intent next = AppRunner.runUntilNextActivity(login, 5000);
        assertEquals(DispatchMainActivity.class.getName(), next.getComponent().getClassName());

        DispatchMainActivity main = Robolectric.buildActivity(DispatchMainActivity.class, next).setup().get();
        // Gives the home screen 2000 ms to load; his user name, courier, must then be among the
        // screen's texts, which the failure message lists.
        AppRunner.runUntilNextActivity(main, 2000);
        assertTrue(AppRunner.texts(main.getWindow().getDecorView()).toString(),
                AppRunner.texts(main.getWindow().getDecorView()).contains("courier"));

        main.findViewById(R.id.ll_receive_order).performClick();
        // The confirmation (a progress dialog of a late reply may have opened after it).
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog that has a version_yes button is confirmed; any other dialog
            // is left alone.
            if (d.isShowing() && d.findViewById(R.id.version_yes) != null) {
                d.findViewById(R.id.version_yes).performClick();
            }
        }
        // settle rereads this same object, so it sees the change only because the server updates
        // the stored account in place.
        final JSONObject courier = server.store.find("accounts", "id", "e1");
        settle(() -> courier.optInt("online_status") == 1);
        assertEquals(1, courier.optInt("online_status"));
        // His requests carry his own fix, so the server knows where he is.
        settle(() -> String.valueOf(courier.optJSONObject("location")).contains("31.257"));
        // The position set above, 31.2570 and 121.4840, is stored as strings with the trailing
        // zeros dropped: 31.257 and 121.484.
        assertEquals("{\"longitude\":\"121.484\",\"latitude\":\"31.257\"}", String.valueOf(courier.optJSONObject("location")));
    }

    /**
     * D2: the courier on duty opens the grab screen from his home's to-do button, grabs the task
     * shown, lands on his waiting-for-pickup list, scans the pickup code the shop shows and picks
     * the parcel up from the task's detail that the scan opens.
     */
    @Test
    public void grabbedTaskIsPickedUpFromItsDetail() throws Exception {
        DispatchGrabSingleActivity grab = Robolectric.buildActivity(DispatchGrabSingleActivity.class).setup().get();
        final ListView list = grab.findViewById(R.id.lv_grab_single_list);
        // Waits for the grab list to load; exactly one task is then offered.
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        // The row is built straight from the adapter and its grab button is clicked, so the
        // button's own listener sends the grab.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_grab).performClick();
        // peek leaves the intent in place, so the next line can take it.
        settle(() -> shadowOf(grab).peekNextStartedActivity() != null);
        Intent next = shadowOf(grab).getNextStartedActivity();
        assertEquals(DispatchWaitPickupActivity.class.getName(), next.getComponent().getClassName());

        DispatchWaitPickupActivity pickups = Robolectric.buildActivity(DispatchWaitPickupActivity.class, next).setup().get();
        final ListView waiting = pickups.findViewById(R.id.dispatch_wait_pickup_list);
        // The pickup list must hold at least two rows before the test goes on.
        settle(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() >= 2);

        // He scans with his home's scan button, in the header above his tasks.
        final DispatchMainActivity main = Robolectric.buildActivity(DispatchMainActivity.class).setup().get();
        // The home screen saves the courier as express_user once it has loaded him, and the scan
        // button is tapped only after that.
        settle(() -> SharedPrefsUtils.getObject(main, "express", "express_user") != null);
        // Camera permission is granted before the tap, so the tap opens the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // tap sends a real touch at the button's centre, so it fails if the button is hidden,
        // drawn over or off the screen.
        Screens.tap(main.findViewById(R.id.dispatch_main_capture));
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(DispatchCaptureActivity.class.getName(), capture.getComponent().getClassName());
        DispatchCaptureActivity scan = Robolectric.buildActivity(DispatchCaptureActivity.class, capture).setup().get();
        // The camera is skipped: the decode handler gets a QR result that holds the code the
        // shop's detail gives for task 9001.
        scan.handleDecodeResult(new Result(shopsPickupCode("9001"), null, null, BarcodeFormat.QR_CODE), null, 1f);
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(DispatchDetialActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<DispatchDetialActivity> detail = Robolectric.buildActivity(DispatchDetialActivity.class, open).setup();
        final View action = detail.get().findViewById(R.id.btn_detail_action);
        // The action button becomes visible once the detail screen has loaded the task.
        settle(() -> action.getVisibility() == View.VISIBLE);
        action.performClick();
        // The test ends once the app has its reply and has shown the task again: a reply still on
        // its way would reach the next test.
        final String deliver = detail.get().getString(R.string.dispatch_confirm_delivered);
        settle(() -> deliver.equals(((TextView) action).getText().toString()));
        // After the pickup, the server has the task as wait_shipping and the button offers the
        // delivery confirmation.
        assertEquals("wait_shipping", server.store.find("express", "express_id", "9001").optString("status"));
        assertEquals(deliver, ((TextView) action).getText().toString());
    }

    /** The task's pickup code as the shop's detail reads it (ExpressSnDialog encodes it). */
    private String shopsPickupCode(String expressId) throws Exception {
        // The code is fetched as the shop sees it: a merchant token is signed in on the store, and
        // the detail is requested over plain HTTP, outside the app.
        String keeper = server.store.newToken();
        server.store.signIn(keeper, "merchant", "keeper", "keep123");
        String body = new JSONObject().put("token", keeper).put("express_id", expressId).toString();
        HttpRequest ask = HttpRequest.newBuilder(URI.create(server.apiBaseUrl() + "admin/express/detail"))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        String reply = HttpClient.newHttpClient().send(ask, HttpResponse.BodyHandlers.ofString()).body();
        // The reply's data object is parsed by the app's own ExpressOrder, and its pickup code is
        // what the scan carries.
        return ExpressOrder.fromJson(new JSONObject(reply).getJSONObject("data")).getPickupQrcodeSn();
    }

    /** D4: from his home's header the courier opens his profile and changes his name, then his phone. */
    @Test
    public void courierChangesHisNameAndPhoneFromHisProfile() throws Exception {
        final DispatchMainActivity main = Robolectric.buildActivity(DispatchMainActivity.class).setup().get();
        // The home screen has loaded the courier before the header's profile entry is clicked.
        settle(() -> SharedPrefsUtils.getObject(main, "express", "express_user") != null);
        main.findViewById(R.id.dispatch_lin_uses).performClick();
        ActivityController<UserCenterActivity> profile = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final TextView name = profile.get().findViewById(R.id.user_nic_username);
        assertEquals("张师傅", name.getText().toString());

        profile.get().findViewById(R.id.user_user_nic_name_layout).performClick();
        // The name screen is started for a result, and its intent builds the edit screen.
        ShadowActivity.IntentForResult edit = shadowOf(profile.get()).getNextStartedActivityForResult();
        final DispatchChangeNameActivity change = Robolectric.buildActivity(DispatchChangeNameActivity.class, edit.intent).setup().get();
        ((EditText) change.findViewById(R.id.et_username)).setText("李小龙师傅");
        change.findViewById(R.id.top_view_right_text).performClick();
        // settle waits for the edit screen to finish before the server's record is read.
        settle(change::isFinishing);
        assertEquals("李小龙师傅", server.store.find("accounts", "id", "e1").optString("real_name"));

        // Robolectric does not pass a result between activities built apart, so the edit screen's
        // result intent is given to the profile here, which then shows the new name.
        shadowOf(profile.get()).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        settle(() -> "李小龙师傅".equals(name.getText().toString()));
        assertEquals("李小龙师傅", name.getText().toString());

        // 手机 → 更换 → a code to the new number binds it.
        profile.get().findViewById(R.id.user_phone_layout).performClick();
        SK_ShowPhoneActivity shown = Robolectric.buildActivity(SK_ShowPhoneActivity.class,
                shadowOf(profile.get()).getNextStartedActivityForResult().intent).setup().get();
        // The change button on the shown-phone screen opens the binding screen for a result.
        shown.findViewById(R.id.tv_change_bind).performClick();
        SK_BindingPhoneActivity bind = Robolectric.buildActivity(SK_BindingPhoneActivity.class,
                shadowOf(shown).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13700000009");
        bind.findViewById(R.id.tv_get_code).performClick();
        // The code is taken from the server once it has been sent to the new number.
        settle(() -> server.store.smsCodes.containsKey("13700000009"));
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(server.store.smsCodes.get("13700000009"));
        bind.findViewById(R.id.tv_edit_submit).performClick();
        settle(bind::isFinishing);
        // The account's mobile now holds the new number.
        assertEquals("13700000009", server.store.find("accounts", "id", "e1").optString("mobile"));
    }

    /**
     * D3: the header's message entry lists the courier's notifications; opening one marks it
     * read and leads to his pickups.
     */
    @Test
    public void notificationIsMarkedReadAndOpensThePickups() throws Exception {
        DispatchMainActivity main = Robolectric.buildActivity(DispatchMainActivity.class).setup().get();
        main.findViewById(R.id.ll_wait_grab_single).performClick();
        PushActivityForDispatch push = Robolectric.buildActivity(PushActivityForDispatch.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = push.findViewById(R.id.dispatch_push_listview);
        // The adapter counts headers and footers too, so more rows than those means notifications
        // have loaded; exactly one is expected.
        final int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        settle(() -> list.getAdapter().getCount() > rows);
        assertEquals(rows + 1, list.getAdapter().getCount());

        // The first row after the headers is the notification.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("新的指派单", ((TextView) row.findViewById(R.id.tv_push_title)).getText().toString());
        // Clicking the row opens the pickups at once, but the read mark reaches the server later,
        // so the test waits for it.
        row.performClick();
        assertEquals(DispatchWaitPickupActivity.class.getName(),
                shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        final JSONObject note = server.store.find("notifications", "id", "1");
        settle(() -> note.optInt("is_read") == 1);
        assertEquals(1, note.optInt("is_read"));
    }

    /**
     * D4: the change-phone screen (the host opens it with no extras) sends an SMS code to the new
     * number and binds it with that code, handing the number back.
     */
    @Test
    public void courierChangesHisPhoneWithTheCodeSentToIt() throws Exception {
        final DispatchChangePhoneActivity change = Robolectric.buildActivity(DispatchChangePhoneActivity.class).setup().get();
        // Opened with no extras, the screen shows no support action bar.
        assertNull(change.getSupportActionBar());
        ((EditText) change.findViewById(R.id.dispatch_change_phone_phone)).setText("13900000009");
        change.findViewById(R.id.dispatch_change_phone_getcode).performClick();
        settle(() -> server.store.smsCodes.containsKey("13900000009"));
        ((EditText) change.findViewById(R.id.dispatch_change_phone_code)).setText(server.store.smsCodes.get("13900000009"));
        // With both the number and the code filled in, the confirm button is enabled.
        assertTrue(change.findViewById(R.id.dispatch_change_phone_sure).isEnabled());
        change.findViewById(R.id.dispatch_change_phone_sure).performClick();
        settle(change::isFinishing);
        // The screen hands back RESULT_OK with the new number in the phone extra, and the server's
        // account has the number too.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("13900000009", shadowOf(change).getResultIntent().getStringExtra("phone"));
        assertEquals("13900000009", server.store.find("accounts", "id", "e1").optString("mobile"));
    }

    /** D4: a password change the server refuses (a wrong old password) is told, and the screen stays. */
    @Test
    public void refusedPasswordChangeIsTold() throws Exception {
        DispatchChangePasswordActivity change = Robolectric.buildActivity(DispatchChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.change_password_old)).setText("wrong1");
        ((EditText) change.findViewById(R.id.change_password_new)).setText("newpass1");
        ((EditText) change.findViewById(R.id.change_password_new2)).setText("newpass1");
        change.findViewById(R.id.change_password_sure).performClick();
        // The refusal is shown as a toast with a custom view, whose widgets_toast_text holds the
        // server's message.
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.widgets_toast_text)).getText().toString());
        // The screen stays open, and the stored password is still run123.
        assertTrue(!change.isFinishing());
        assertEquals("run123", server.store.find("accounts", "id", "e1").optString("password"));
    }
}
