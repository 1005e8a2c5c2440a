package com.telnotix.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.base.request.SignRequest;
import com.telnotix.utils.SharedPrefsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the mall's job tests do as a user does: open a screen, let it load, read it, sign in. */
public final class MallScreens {

    private MallScreens() {
    }

    /** Lets posted work and the server's replies run for about millis. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(15);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        return activity;
    }

    /** The next screen the activity started, which must be of class type. */
    public static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The visible texts under view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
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

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The seed shopper signs in with the app's own sign-in request, as the sign-in screen does. */
    public static void signInShopper() throws Exception {
        TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
        SharedPrefsUtils.putString(app, "userInfo", "shop_token", "t-mall");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SignRequest(host).signin("password", "shopper", "shop123");
        for (int i = 0; i < 100 && (app.getUser() == null || !"u1".equals(app.getUser().getId())); i++) {
            settle(50);
        }
        assertEquals("u1", app.getUser().getId());
    }
}
