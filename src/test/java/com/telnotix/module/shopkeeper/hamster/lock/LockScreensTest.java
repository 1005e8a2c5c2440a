/*
 * Tests the shopkeeper's lock screens by tapping cells of the lock_pad grid and then the done
 * button, then reading the LockInfo preferences and each screen's result. draw maps pattern points
 * 1 to n onto grid children 0 to n-1 and idles the main looper, so the screen has handled done
 * before the asserts. The first test sets a pattern (a too-short one refused, then the same one
 * drawn twice) and opens the lock with it; the second keeps a pattern through LockPad and checks
 * that MAX_TRIES wrong draws clear it.
 */
package com.telnotix.module.shopkeeper.hamster.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridLayout;

import com.meltarix.android.youcheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shopkeeper's screen lock: a pattern is set (drawn twice), then opens the lock; wrong tries clear it.
 * After sign-in the main screen's lock offer opens SK_SetLockActivity; with a lock kept, the start screen
 * sends the user to SK_LoginActivity, which opens SK_LockActivity first.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    private static void draw(Activity activity, int... points) {
        GridLayout pad = (GridLayout) activity.findViewById(R.id.lock_pad);
        for (int p : points) {
            // Points are 1-based, so point p is the grid's child p - 1.
            pad.getChildAt(p - 1).performClick();
        }
        activity.findViewById(R.id.lock_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences lockInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LockInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void patternSetTwiceThenOpensTheLock() {
        SK_SetLockActivity set = Robolectric.buildActivity(SK_SetLockActivity.class).setup().get();
        draw(set, 1, 2);                 // too short: refused, nothing kept
        assertFalse(lockInfo().getBoolean("lockState", false));
        draw(set, 1, 2, 3, 6);
        // The second identical draw confirms the pattern, which ends the screen with RESULT_OK.
        draw(set, 1, 2, 3, 6);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(lockInfo().getBoolean("lockState", false));
        // isFirst turns false once a pattern is kept.
        assertFalse(lockInfo().getBoolean("isFirst", true));

        // A new lock screen checks draws against the pattern just kept.
        SK_LockActivity lock = Robolectric.buildActivity(SK_LockActivity.class).setup().get();
        draw(lock, 1, 2, 3, 9);          // wrong
        assertFalse(lock.isFinishing());
        draw(lock, 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void fiveWrongPatternsClearTheLock() {
        LockPad.save(RuntimeEnvironment.getApplication(), "1478");
        SK_LockActivity lock = Robolectric.buildActivity(SK_LockActivity.class).setup().get();
        for (int i = 0; i < SK_LockActivity.MAX_TRIES; i++) {
            // 1, 2, 3 never matches 1478, so each round is one failed try.
            draw(lock, 1, 2, 3);
        }
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
        // Running out of tries ends with RESULT_CANCELED, turns lockState off, sets isFirst back
        // to true and drops the kept pattern.
        assertFalse(lockInfo().getBoolean("lockState", true));
        assertTrue(lockInfo().getBoolean("isFirst", false));
        assertFalse(LockPad.matches(RuntimeEnvironment.getApplication(), "1478"));
    }
}
