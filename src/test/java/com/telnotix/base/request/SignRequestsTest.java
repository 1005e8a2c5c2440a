/*
 * Runs the merchant settle-in, SMS-code and forgotten-password requests against a local
 * ShopServer. The server's store holds the picture and SMS codes it issues, and the tests read
 * them from there. Each request goes through call, which clears the last result, sends, and spins
 * the main looper until the listener fills it in. A picture code is always fetched first with
 * captcha, keyed by the prefs token t-sign, and then passed into the request that needs it. The
 * tests check that wrong picture or SMS codes, a mobile already used for the purpose, and a
 * pending application are refused with nothing stored.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * The settle-in and forgotten-password requests against the stand-in server: codes read from its
 * store as a user reads them from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class SignRequestsTest {

    private ShopServer server;
    private Activity activity;
    private ApiResult last;
    /**
     * Keeps only the latest reply, which is why call resets it to null before each send.
     */
    private final ApiResultCallback listener = (path, data, status) -> last = status;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", "t-sign");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /** Sends one request and runs the main looper until its reply has been handed on. */
    private ApiResult call(Runnable send) throws InterruptedException {
        // Without this reset, a reply left from the previous call would satisfy the wait at once.
        last = null;
        send.run();
        for (int i = 0; i < 500 && last == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no reply", last);
        return last;
    }

    private String captcha() throws InterruptedException {
        ShopDataRequest images = new ShopDataRequest(activity);
        images.addResponseListener(listener);
        call(images::requestCaptcha);
        // The server stores the picture code under the token from setUp, so this lookup only works
        // while both use t-sign.
        return server.store.captchas.get("t-sign");
    }

    @Test
    public void wrongCodesAndTakenMobilesAreRefused() throws Exception {
        VerificationCodePresenter p = new VerificationCodePresenter(activity);
        p.addResponseListener(listener);
        String picture = captcha();
        // Prefixing x makes the picture code wrong, and no SMS code is issued for the mobile.
        assertEquals(0, call(() -> p.merchantValidate("mobile", "13900000001", "signup", "", "x" + picture)).getSucceed());
        assertNull(server.store.smsCodes.get("13900000001"));

        // The same picture code is sent again in later calls, so these assertions need the server
        // to keep it valid after a use.
        assertEquals(1, call(() -> p.merchantValidate("mobile", "13900000001", "signup", "", picture)).getSucceed());
        // Picks whichever of two six-digit strings differs from the issued code, so the guess is
        // wrong for sure. If the code were 000000, the guess would be 111111.
        String wrong = server.store.smsCodes.get("13900000001").equals("000000") ? "111111" : "000000";
        assertEquals(0, call(() -> p.signUp("王五", "w@example.com", "13900000001", "王五果蔬", 1, 1, "310000", "310100",
                "310101", "310101001", "福州路1号", wrong, new LOCATION("121.48", "31.23"))).getSucceed());
        // A refused sign-up leaves no application for the mobile.
        assertNull(server.store.find("merchant_applications", "mobile", "13900000001"));

        // the seeded shopkeeper's mobile, and a mobile whose application waits
        assertEquals("merchant_exist", call(() -> p.merchantValidate("mobile", "13800000002", "signup", "", picture)).getErrorCodeText());
        assertEquals("merchant_checking", call(() -> p.merchantValidate("mobile", "13900000008", "signup", "", picture)).getErrorCodeText());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeOnly() throws Exception {
        CaptchaVerifier verifier = new CaptchaVerifier(activity);
        verifier.addResponseListener(listener);
        CaptchaRequest reset = new CaptchaRequest(activity);
        reset.addResponseListener(listener);
        String mobile = "13800000001";

        // An empty picture code is refused before the mobile is even checked.
        assertEquals(0, call(() -> verifier.verify("mobile", "13911112222", "")).getSucceed());
        String picture = captcha();
        assertEquals("该手机号未注册", call(() -> verifier.verify("mobile", "13911112222", picture)).getErrorDesc());
        assertEquals(1, call(() -> verifier.verify("mobile", mobile, picture)).getSucceed());
        String sms = server.store.smsCodes.get(mobile);

        String wrong = sms.equals("000000") ? "111111" : "000000";
        assertEquals(0, call(() -> reset.resetPassword(mobile, wrong, "newpass1")).getSucceed());
        // A refused reset leaves the old password working; signIn with a null token is used only
        // to test the credentials.
        assertNotNull(server.store.signIn(null, "user", "shopper", "shop123"));
        assertEquals(1, call(() -> reset.resetPassword(mobile, sms, "newpass1")).getSucceed());
        // After the reset the old password fails and only the new one signs in.
        assertNull(server.store.signIn(null, "user", "shopper", "shop123"));
        assertNotNull(server.store.signIn(null, "user", "shopper", "newpass1"));
        // The SMS code is removed once used, so it cannot reset the password a second time.
        assertTrue(server.store.smsCodes.get(mobile) == null);
    }

    @Test
    public void smsCodeIsSentOnlyBehindTheRightPictureCodeAndForItsPurpose() throws Exception {
        CaptchaRequest sms = new CaptchaRequest(activity);
        sms.addResponseListener(listener);
        String picture = captcha();
        // A wrong picture code sends no SMS and stores no code.
        assertEquals(0, call(() -> sms.sendSmsCode("signin", "13800000001", "x" + picture)).getSucceed());
        assertNull(server.store.smsCodes.get("13800000001"));
        // sign-in needs an account with the mobile, sign-up one without
        assertEquals("该手机号未注册", call(() -> sms.sendSmsCode("signin", "13911112222", picture)).getErrorDesc());
        assertEquals("该手机号已注册", call(() -> sms.sendSmsCode("signup", "13800000001", picture)).getErrorDesc());
        assertNull(server.store.smsCodes.get("13911112222"));

        // Only a picture-valid sign-up for an unregistered mobile issues a code, and the code is
        // six characters long.
        assertEquals(1, call(() -> sms.sendSmsCode("signup", "13911112222", picture)).getSucceed());
        assertEquals(6, server.store.smsCodes.get("13911112222").length());
    }
}
