package com.telnotix.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.utils.SharedPrefsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** The phone's part of a screen test: open a screen, let it work, read and tap its views. */
public final class Screens {

    private Screens() {
    }

    /** The seeded shopper signed in as the sign-in screen leaves it: the token saved, the user loaded. */
    public static void signIn(ShopServer server) throws Exception {
        TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
        String token = server.store.newToken();
        server.store.signIn(token, "user", "shopper", "shop123");
        SharedPrefsUtils.putString(app, "userInfo", "shop_token", token);
        SharedPrefsUtils.putString(app, "userInfo", "uid", "u1");
        app.setLoggedIn(true);
        // The signed-in user is loaded as after the sign-in screen: from user/info.
        new com.telnotix.base.request.AccountDeletePresenter(app).refresh();
        waitFor(() -> "u1".equals(app.getUser().getId()));
    }

    /**
     * Bound (ButterKnife) clicks are taken once a frame: a static flag set back by a posted
     * runnable. A test that ended before that runnable ran leaves it off for the next test.
     */
    public static void freshClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 300 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue("timed out", reached);
    }

    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the screen shows the text, and hands back the view showing it. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        try {
            waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity.getWindow().getDecorView()));
        }
        return found[0];
    }

    /**
     * Taps the view as a finger would: scrolled into view, a touch down and up at its centre on the
     * laid-out screen, sent to the window that shows it; fails while the view is hidden, has no size,
     * lies off the screen, as a text button shows neither word nor hint, or when the touch is taken
     * by a view drawn over it (one that is neither the view, inside it, nor a parent of it). It is
     * scrolled to twice: a page whose layout moves as it scrolls (a floating title) moves it again.
     */
    public static void tap(View view) throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            idle(100);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        idle(100);
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        if (view instanceof TextView && !(view instanceof EditText)) {
            TextView word = (TextView) view;
            assertTrue("no word: " + view, word.getText().length() > 0
                    || word.getHint() != null && word.getHint().length() > 0);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        assertTrue("off the screen: " + view, x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        View taker = taker(window);
        assertTrue("drawn over by " + taker + ": " + view, taker == null || taker == view
                || isInside(taker, view) || isInside(view, taker));
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that took the touch going on: the end of the windows' chain of touch targets. */
    private static View taker(View window) {
        View at = window;
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (at instanceof ViewGroup && first.get(at) != null) {
                Object target = first.get(at);
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                at = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return at == window ? null : at;
    }

    private static boolean isInside(View view, View group) {
        for (Object at = view.getParent(); at instanceof View; at = ((View) at).getParent()) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the screen shows the whole view at the size it is drawn (scaled with its parents): not
     * cut by its parents or the screen's edges.
     */
    public static boolean isWhole(View view) {
        Rect seen = new Rect();
        if (view == null || view.getHeight() <= 0 || !view.getGlobalVisibleRect(seen)) {
            return false;
        }
        float scaleX = 1;
        float scaleY = 1;
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            scaleX *= ((View) at).getScaleX();
            scaleY *= ((View) at).getScaleY();
        }
        return seen.height() >= (int) (view.getHeight() * scaleY) && seen.width() >= (int) (view.getWidth() * scaleX);
    }

    public static void assertWhole(View view) {
        assertTrue("not shown whole: " + view, isWhole(view));
    }

    /** Taps the list row that holds the view (its own click listener, as the adapters set it). */
    public static void clickRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The view of the given id inside the list row that holds the view. */
    public static View inRow(View inRow, int id) {
        View row = inRow;
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The shown view inside the view with that text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
}
