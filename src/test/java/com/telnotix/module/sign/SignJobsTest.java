package com.telnotix.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;
import com.telnotix.utils.SharedPrefsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
 * The sign-up and sign-in jobs through the real screens against the stand-in server, codes read
 * from its store as a user reads them from its log. The screens are named, not imported: they
 * come into the build with the rest of the mall, and until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    private static final String PKG = "com.telnotix.module.sign.";
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        assumeTrue("the sign screens are not in the build yet", inBuild(PKG + "LoginActivity")
                && inBuild(PKG + "GetCodeActivity") && inBuild(PKG + "BindMobileRegisterActivity"));
        server = ShopServer.start().useForApp();
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "userInfo", "shop_token", "t-job");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("shop.api.base");
    }

    @Test
    public void registerWithTheSmsCodeThenSignInWithThePassword() throws Exception {
        String mobile = "13911112222";
        Activity captcha = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "CaptchaImageActivty")
                .putExtra("mobile", mobile).putExtra("type", "signup"));
        waitFor(() -> server.store.captchas.get("t-job") != null);
        type(captcha, R.id.et_captcha, server.store.captchas.get("t-job"));
        captcha.findViewById(R.id.mobileregister_next).performClick();
        Intent codeIntent = nextStarted(captcha);
        assertEquals(PKG + "GetCodeActivity", codeIntent.getComponent().getClassName());

        Activity code = open(codeIntent);
        typeCode(code, R.id.get_code_view, server.store.smsCodes.get(mobile));
        Intent registerIntent = nextStarted(code);
        assertEquals(PKG + "BindMobileRegisterActivity", registerIntent.getComponent().getClassName());
        assertEquals("0", registerIntent.getStringExtra("is_invited"));

        Activity register = open(registerIntent);
        type(register, R.id.et_username, "newshopper");
        type(register, R.id.setpassword_password, "abc123");
        register.findViewById(R.id.setpassword_next).performClick();
        // the new shopper's red packet is shown; the screen closes once it is acknowledged
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.version_yes) != null);
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(texts(bonus.getWindow().getDecorView()).contains("恭喜您获得5.00元新人红包"));
        bonus.findViewById(R.id.version_yes).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("newshopper", userName());

        Activity login = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "LoginActivity"));
        login.findViewById(R.id.login_topview).performClick(); // password sign-in
        type(login, R.id.login_name, mobile);
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("signIn", false));
    }

    @Test
    public void wrongSmsCodeSignsNobodyIn() throws Exception {
        Activity code = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "GetCodeActivity")
                .putExtra("mobile", "13800000001").putExtra("type", "signin"));
        server.store.makeSmsCode("13800000001");
        String sent = server.store.smsCodes.get("13800000001");
        typeCode(code, R.id.get_code_view, sent.equals("000000") ? "111111" : "000000");
        idle(1500);
        assertTrue(!code.isFinishing());
        assertTrue(!"u1".equals(userId()));

        typeCode(code, R.id.get_code_view, sent);
        waitFor(code::isFinishing);
        assertEquals("u1", userId());
        assertNull(server.store.smsCodes.get("13800000001"));
    }

    // ---- the phone's part ----

    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 300 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue("timed out", reached);
    }

    private Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the code boxes' own input field. */
    private static void typeCode(Activity activity, int id, String code) {
        EditText input = findEdit(activity.findViewById(id));
        input.setText("");
        input.setText(code);
    }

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
        return app.getClass().getMethod("getUserInfo").invoke(app);
    }

    private static String userId() throws Exception {
        Object user = user();
        return String.valueOf(user.getClass().getMethod("getId").invoke(user));
    }

    private static String userName() throws Exception {
        Object user = user();
        return String.valueOf(user.getClass().getMethod("getName").invoke(user));
    }
}
