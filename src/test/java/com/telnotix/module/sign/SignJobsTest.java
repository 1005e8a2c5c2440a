/*
 * Drives the sign-up, SMS sign-in, password reset, merchant settle-in, shopkeeper sign-in and QQ
 * sign-in flows through real Activities under Robolectric, against a ShopServer started for each
 * test. Each test opens a screen with open(), types and clicks, then takes the Intent that screen
 * started with nextStarted() and opens it, so control passes from screen to screen as it does in
 * the app. Picture codes are read from server.store.captchas under the token "t-job", and SMS
 * codes from server.store.smsCodes under the mobile number. The app's replies arrive
 * asynchronously, so waitFor and idle advance the main looper in 50 ms steps before each
 * assertion. setUp stores the token and tearDown stops the server and clears the shop.api.base
 * system property.
 */
package com.telnotix.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.utils.SharedPrefsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The sign-up and sign-in jobs through the real screens against the stand-in server, codes read
 * from its store as a user reads them from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    /**
     * The trailing dot lets screen names append directly, including ones in subpackages: PKG +
     * "settle.SettleInNowActivity" gives com.telnotix.module.sign.settle.SettleInNowActivity.
     */
    private static final String PKG = "com.telnotix.module.sign.";
    /**
     * A new server is created in setUp for every test. It stays null only if start() throws.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        // Every test reads the picture captcha with captchas.get("t-job"), so the token stored
        // here must be the same string.
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "userInfo", "shop_token", "t-job");
    }

    @After
    public void tearDown() {
        // The guard keeps a failed start from adding a NullPointerException on top of the real
        // failure.
        if (server != null) {
            server.stop();
        }
        // Cleared so the property does not carry over to later tests running in the same JVM.
        System.clearProperty("shop.api.base");
    }

    @Test
    public void registerWithTheSmsCodeThenSignInWithThePassword() throws Exception {
        String mobile = "13911112222";
        Activity captcha = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "CaptchaImageActivty")
                .putExtra("mobile", mobile).putExtra("type", "signup"));
        // The picture code is fetched after the screen opens, so the test polls until the store
        // holds one under the token.
        waitFor(() -> server.store.captchas.get("t-job") != null);
        type(captcha, R.id.et_captcha, server.store.captchas.get("t-job"));
        captcha.findViewById(R.id.mobileregister_next).performClick();
        // getNextStartedActivity takes the launched Intent off the queue, and the class assertion
        // checks where the captcha screen sends the user.
        Intent codeIntent = nextStarted(captcha);
        assertEquals(PKG + "GetCodeActivity", codeIntent.getComponent().getClassName());

        Activity code = open(codeIntent);
        // There is no click after this: once the full code is in the boxes, the code screen moves
        // on by itself.
        typeCode(code, R.id.get_code_view, server.store.smsCodes.get(mobile));
        Intent registerIntent = nextStarted(code);
        assertEquals(PKG + "BindMobileRegisterActivity", registerIntent.getComponent().getClassName());
        // The SMS screen passes is_invited to the sign-up screen as the string "0", not as a
        // number or boolean.
        assertEquals("0", registerIntent.getStringExtra("is_invited"));

        Activity register = open(registerIntent);
        type(register, R.id.et_username, "newshopper");
        type(register, R.id.setpassword_password, "abc123");
        register.findViewById(R.id.setpassword_next).performClick();
        // the new shopper's red packet is shown; the screen closes once it is acknowledged
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.version_yes) != null);
        // The dialog is only taken once it shows the version_yes button, which the wait above
        // ensures.
        Dialog bonus = ShadowDialog.getLatestDialog();
        // texts() walks every TextView under the decor view, so the message is found wherever the
        // dialog layout nests it.
        assertTrue(texts(bonus.getWindow().getDecorView()).contains("恭喜您获得5.00元新人红包"));
        bonus.findViewById(R.id.version_yes).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Read through reflection from the application's current user, which shows that
        // registering also signed the new shopper in.
        assertEquals("newshopper", userName());

        Activity login = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "LoginActivity"));
        login.findViewById(R.id.login_topview).performClick(); // password sign-in
        type(login, R.id.login_name, mobile);
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_login).performClick();
        waitFor(login::isFinishing);
        // The login screen reports success through a boolean signIn extra in its result Intent,
        // which defaults to false here when absent.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("signIn", false));
    }

    @Test
    public void wrongSmsCodeSignsNobodyIn() throws Exception {
        Activity code = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "GetCodeActivity")
                .putExtra("mobile", "13800000001").putExtra("type", "signin"));
        // The code is created only after the screen is open, and it is read back from the store so
        // the test knows the real value.
        server.store.makeSmsCode("13800000001");
        String sent = server.store.smsCodes.get("13800000001");
        // The wrong code always differs from the sent one: if sent is "000000" it types "111111",
        // otherwise "000000", so it can never match by chance.
        typeCode(code, R.id.get_code_view, sent.equals("000000") ? "111111" : "000000");
        // Idling 1500 ms (30 looper steps) lets the rejection come back before the test checks
        // that the screen stayed open.
        idle(1500);
        assertTrue(!code.isFinishing());
        assertTrue(!"u1".equals(userId()));

        // typeCode clears the field first, so the right code replaces the wrong one instead of
        // being appended to it.
        typeCode(code, R.id.get_code_view, sent);
        waitFor(code::isFinishing);
        assertEquals("u1", userId());
        // A used code is removed from the store, so null shows the server accepted and consumed
        // it.
        assertNull(server.store.smsCodes.get("13800000001"));
    }

    @Test
    public void forgottenPasswordIsResetThenSignsIn() throws Exception {
        String mobile = "13800000001";
        Activity back = open(intent("BackMobileActivity"));
        type(back, R.id.back_mobile_edt, mobile);
        back.findViewById(R.id.back_mobile_next).performClick();
        // The back screen's next Intent is opened as it is, without asserting its class.
        Activity captcha = open(nextStarted(back));
        waitFor(() -> server.store.captchas.get("t-job") != null);
        typeCode(captcha, R.id.captcha_verificationcodeview, server.store.captchas.get("t-job"));
        Activity code = open(nextStarted(captcha));
        typeCode(code, R.id.back_code_view, server.store.smsCodes.get(mobile));
        type(code, R.id.back_code_password, "newpass1");
        code.findViewById(R.id.back_code_submit).performClick();
        waitFor(code::isFinishing);
        // The store's own signIn succeeds with the new password and returns null for the old
        // "shop123", which shows the reset replaced it.
        assertNotNull(server.store.signIn(null, "user", "shopper", "newpass1"));
        assertNull(server.store.signIn(null, "user", "shopper", "shop123"));
    }

    /** The picture code typed into the boxes goes on to the SMS screen, and the reset there closes the captcha screen too. */
    @Test
    public void forgottenPasswordCaptchaHandsOnItsCodeAndClosesAfterTheReset() throws Exception {
        String mobile = "13800000001";
        Activity captcha = open(intent("BackCaptchaImageActivty").putExtra("value", mobile).putExtra("type", "mobile"));
        waitFor(() -> server.store.captchas.get("t-job") != null);
        String picture = server.store.captchas.get("t-job");
        // This captcha screen uses a verification-code view instead of a plain field, so typeCode
        // finds its inner EditText.
        typeCode(captcha, R.id.captcha_verificationcodeview, picture);
        Intent codeIntent = nextStarted(captcha);
        // The typed picture code travels to the SMS screen in the captcha_code extra.
        assertEquals(picture, codeIntent.getStringExtra("captcha_code"));
        Activity code = open(codeIntent);
        typeCode(code, R.id.back_code_view, server.store.smsCodes.get(mobile));
        type(code, R.id.back_code_password, "newpass1");
        code.findViewById(R.id.back_code_submit).performClick();
        waitFor(code::isFinishing);
        // Robolectric does not send a finished screen's result back to the screen that started it.
        // The test hands the code screen's result code and Intent to the captcha screen, which
        // then finishes with RESULT_OK itself.
        shadowOf(captcha).receiveResult(codeIntent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertTrue(captcha.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).getResultCode());
    }

    @Test
    public void settleInApplicationIsSentAndShownAsChecking() throws Exception {
        String mobile = "13900000001";
        Activity now = open(intent("settle.SettleInNowActivity"));
        type(now, R.id.et_real_name, "王五");
        type(now, R.id.et_phone, mobile);
        type(now, R.id.et_email, "w@example.com");
        now.findViewById(R.id.btn_settle_in_next).performClick();

        Activity picture = open(nextStarted(now));
        waitFor(() -> server.store.captchas.get("t-job") != null);
        typeCode(picture, R.id.captcha_verificationcodeview, server.store.captchas.get("t-job"));
        Activity code = open(nextStarted(picture));
        // A completed SMS code is enough to open the shop form. No button is clicked.
        typeCode(code, R.id.verificationcodeview, server.store.smsCodes.get(mobile));

        Activity form = open(nextStarted(code));
        type(form, R.id.et_shop_name, "王五果蔬");
        type(form, R.id.et_address_detail, "福州路100号");
        // each picker answers as the user's choice would
        pick(form, R.id.ll_shop_type, new Intent().putExtra("settle_category_result", "生鲜").putExtra("settle_category_id", 1));
        // pick() feeds each Intent back as a RESULT_OK result for the picker that the row opened.
        pick(form, R.id.ll_settle_type, new Intent().putExtra("settle_type_result", "个人入驻"));
        pick(form, R.id.ll_shop_area, new Intent().putExtra("province_id", "310000").putExtra("city_id", "310100")
                .putExtra("district_id", "310101").putExtra("province_name", "上海").putExtra("city_name", "上海市")
                .putExtra("district_name", "黄浦区"));
        pick(form, R.id.ll_shop_street, new Intent().putExtra("street_id", "310101001").putExtra("street_name", "南京东路街道"));
        // the map places the street, which no place of the geocoder's has, at its city
        Intent mapIntent = tapUntilStarted(form, R.id.tv_get_location);
        Activity map = open(mapIntent);
        // The map fills the latitude field asynchronously. Pressing its button before that would
        // return an empty location.
        waitFor(() -> ((TextView) map.findViewById(R.id.et_lat)).length() > 0);
        map.findViewById(R.id.btn_settle_in).performClick();
        // The map's result is delivered to the form by hand, for the same reason as the captcha
        // screen's result in the reset test.
        shadowOf(form).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        idle(1000);
        form.findViewById(R.id.btn_settle_in).performClick();

        Intent scheduleIntent = nextStarted(form);
        assertEquals(PKG + "settle.SettleInScheduleActivity", scheduleIntent.getComponent().getClassName());
        Activity schedule = open(scheduleIntent);
        assertEquals("审核中，请耐心等待", ((TextView) schedule.findViewById(R.id.tv_schedule_status)).getText().toString());
        // The schedule screen joins province, city, district, street and detail with no
        // separators.
        assertEquals("上海上海市黄浦区南京东路街道福州路100号", ((TextView) schedule.findViewById(R.id.tv_schedule_address)).getText().toString());
        assertEquals("checking", server.store.find("merchant_applications", "mobile", mobile).getString("status"));
        // The stored latitude has to be within 0.001 of 31.236.
        assertEquals(31.236, server.store.find("merchant_applications", "mobile", mobile).getJSONObject("location").getDouble("latitude"), 0.001);
    }

    @Test
    public void shopkeeperSignsInWithTheSmsCode() throws Exception {
        String mobile = "13800000002";
        // Only the mobile is passed in the value extra. This screen takes no type extra.
        Activity captcha = open(intent("SK_CaptchaImageActivty").putExtra("value", mobile));
        waitFor(() -> server.store.captchas.get("t-job") != null);
        typeCode(captcha, R.id.captcha_verificationcodeview, server.store.captchas.get("t-job"));
        // The same screen handles both steps: the SMS group becomes visible only after the picture
        // code is accepted.
        waitFor(() -> captcha.findViewById(R.id.sk_sms_group).getVisibility() == View.VISIBLE);
        typeCode(captcha, R.id.sk_sms_code_view, server.store.smsCodes.get(mobile));
        waitFor(captcha::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).getResultCode());
        // A shopkeeper sign-in is recorded in the separate sk_userInfo preferences, with group set
        // to merchant.
        assertEquals("merchant", captcha.getSharedPreferences("sk_userInfo", 0).getString("group", ""));
    }

    /** Sign-in → QQ, once the user allows what the app can be granted: the stand-in answers not signed in. */
    @Test
    public void socialSignInWorksOnceTheGrantablePermissionsAreAllowed() throws Exception {
        Activity login = open(intent("LoginActivity"));
        // The login screen asks for permissions when it is created, and this is the last such
        // request.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        List<String> declared = Arrays.asList(login.getPackageManager()
                .getPackageInfo(login.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The answers array lines up index by index with the permissions that were requested.
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            // only a permission that the manifest declares can be granted at all
            answers[i] = declared.contains(asked.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The answers are delivered straight to the activity, as the system would after the user
        // replies.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        login.findViewById(R.id.qq_login).performClick();
        // The QQ reply comes back later, so the test waits for the failure toast before asserting
        // it.
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedApplicationIsChangedAndSentAgain() throws Exception {
        String mobile = "13900000008";
        Activity search = open(intent("settle.SettleInSearchActivity"));
        type(search, R.id.et_phone, mobile);
        search.findViewById(R.id.btn_settle_in_search).performClick();
        Activity picture = open(nextStarted(search));
        waitFor(() -> server.store.captchas.get("t-job") != null);
        typeCode(picture, R.id.captcha_verificationcodeview, server.store.captchas.get("t-job"));
        Activity code = open(nextStarted(picture));
        typeCode(code, R.id.verificationcodeview, server.store.smsCodes.get(mobile));

        Activity schedule = open(nextStarted(code));
        // The server already holds a refused application for this mobile, so the search leads
        // straight to its status and reason.
        assertEquals("审核未通过", ((TextView) schedule.findViewById(R.id.tv_schedule_status)).getText().toString());
        assertEquals("原因：门店照片不清晰，请重新提交", ((TextView) schedule.findViewById(R.id.tv_schedule_remark)).getText().toString());
        schedule.findViewById(R.id.btn_schedule_action).performClick();

        Activity form = open(nextStarted(schedule));
        EditText shopName = (EditText) form.findViewById(R.id.et_shop_name);
        // The form is filled from the refused application asynchronously, so the test waits for
        // the old shop name before editing it.
        waitFor(() -> "李记小吃".equals(shopName.getText().toString()));
        assertEquals("生鲜", ((TextView) form.findViewById(R.id.tv_shop_type)).getText().toString());
        shopName.setText("李记小吃店");
        form.findViewById(R.id.btn_settle_in).performClick();

        Activity done = open(nextStarted(form));
        assertEquals("审核中，请耐心等待", ((TextView) done.findViewById(R.id.tv_schedule_status)).getText().toString());
        org.json.JSONObject application = server.store.find("merchant_applications", "mobile", mobile);
        assertEquals("checking", application.getString("status"));
        // The resubmission updates the application for this mobile in the store: its status and
        // the changed seller_name.
        assertEquals("李记小吃店", application.getString("seller_name"));
    }

    // ---- the phone's part ----

    private static Intent intent(String screen) {
        // Builds an explicit Intent for a screen under PKG, with no extras.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + screen);
    }

    /** Taps the view that opens a picker, once the picker can open, and hands back the choice. */
    private void pick(Activity activity, int id, Intent choice) throws InterruptedException {
        // The first Intent the tapped row starts is answered as the picker's RESULT_OK result,
        // carrying the choice.
        shadowOf(activity).receiveResult(tapUntilStarted(activity, id), Activity.RESULT_OK, choice);
    }

    /** Taps the view until the screen it opens is started (once it can open), and hands back its Intent. */
    private Intent tapUntilStarted(Activity activity, int id) throws InterruptedException {
        // A one-element array lets the lambda hand the Intent back, since a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // It clicks on every poll because a click made before the screen can open starts
            // nothing. Each poll takes the next started Intent off the queue.
            activity.findViewById(id).performClick();
            return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // The class named in the Intent's component is loaded and cast without a check. A
        // non-Activity name fails at buildActivity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the screen's views and
        // first requests exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void idle(long millis) throws InterruptedException {
        // Each step advances the looper 50 ms and sleeps 10 ms of real time so background threads
        // can post their replies. For example, 1000 ms is 20 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so one that already holds costs no idling.
        boolean reached = done.getAsBoolean();
        // At most 300 rounds of 50 ms looper time plus 20 ms of real sleep, about 15 s of looper
        // time and 6 s of real time, before failing with "timed out".
        for (int i = 0; i < 300 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue("timed out", reached);
    }

    private Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so each call yields the next Intent that
        // was started.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * The cast fails with ClassCastException if the id is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the code boxes' own input field. */
    private static void typeCode(Activity activity, int id, String code) {
        // Code views wrap an input field, and the first EditText found depth-first is the one
        // typed into.
        EditText input = findEdit(activity.findViewById(id));
        // The field is cleared first so the view sees a fresh entry rather than text added to an
        // earlier one.
        input.setText("");
        input.setText(code);
    }

    /**
     * Depth-first in child order, returning the first EditText found, or null if the tree has
     * none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gathers the text of every TextView depth-first, parents before children. Buttons are
     * included since they are TextViews.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The signed-in user of the application (its getUserInfo(), read by name). */
    private static Object user() throws Exception {
        Object app = RuntimeEnvironment.getApplication();
        // getUserInfo is looked up by name on the application's runtime class.
        return app.getClass().getMethod("getUserInfo").invoke(app);
    }

    private static String userId() throws Exception {
        Object user = user();
        // String.valueOf turns a null id into "null" instead of throwing, so the not-signed-in
        // check in the wrong-code test can compare safely.
        return String.valueOf(user.getClass().getMethod("getId").invoke(user));
    }

    private static String userName() throws Exception {
        Object user = user();
        return String.valueOf(user.getClass().getMethod("getName").invoke(user));
    }
}
