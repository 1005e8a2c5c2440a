/*
 * Builds the pattern pad and holds the stored lock pattern. The constructor adds nine numbered
 * points to a grid. Touching a point appends its digit once, and the done view hands the digits to
 * the listener and resets the pad. Static helpers save a pattern as a SHA-256 hex digest with the
 * lock flags and check a typed pattern against the saved digest. Only digests are written, so a
 * saved pattern is checked by hashing the input again, never read back.
 */
package com.telnotix.module.shopkeeper.hamster.lock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.security.MessageDigest;

/**
 * The screen lock's pattern pad: nine points in a 3x3 grid, touched one after another (each point
 * once). The pattern is kept under "LockInfo" as a digest, with "lockState" (the lock is on) and
 * "isFirst" (no lock was ever set).
 */
class LockPad {

    interface Listener {
        /**
         * Receives the digits entered, such as "1593". The string is empty if done is pressed
         * before any point is touched.
         */
        void onPattern(String pattern);
    }

    static final int MIN_POINTS = 4;
    static final String PREFS = "LockInfo";

    private final StringBuilder pattern = new StringBuilder();
    /**
     * Indexes 0 to 8 hold points labelled 1 to 9, read left to right and top to bottom with three
     * columns.
     */
    private final TextView[] points = new TextView[9];

    LockPad(Context context, GridLayout grid, View done, final Listener listener) {
        grid.setColumnCount(3);
        // Each point is 64 dp square with a quarter of that as margin on every side. At density
        // 2.0 that is 128 px with 32 px margins.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 9; i++) {
            final int index = i;
            TextView point = new TextView(context);
            point.setText(String.valueOf(i + 1));
            point.setGravity(android.view.Gravity.CENTER);
            point.setBackgroundResource(R.drawable.sk_lock_point);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            point.setLayoutParams(params);
            point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touch(index);
                }
            });
            points[i] = point;
            grid.addView(point);
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The digits are copied before clear empties the builder, so the listener gets the
                // entered pattern while the pad is already reset for another try.
                String entered = pattern.toString();
                clear();
                listener.onPattern(entered);
            }
        });
    }

    void touch(int index) {
        String digit = String.valueOf(index + 1);
        // A digit already present is ignored, so each point counts once. Touching 1, 5, 1, 9 gives
        // "159".
        if (pattern.indexOf(digit) < 0) {
            pattern.append(digit);
            points[index].setSelected(true);
        }
    }

    void clear() {
        pattern.setLength(0);
        for (TextView point : points) {
            point.setSelected(false);
        }
    }

    static String digest(String pattern) {
        try {
            // The digest is SHA-256 over the UTF-8 bytes, giving 32 bytes. Both the algorithm and
            // the charset are standard on the platform.
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(pattern.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Two lowercase hex characters per byte, so the stored digest is always 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // The checked exceptions are turned into an unchecked one, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    static void save(Context context, String pattern) {
        SharedPrefsUtils.putString(context, PREFS, "lockPattern", digest(pattern));
        // Saving a pattern also turns the lock on and clears the first-time flag in the same prefs
        // file.
        SharedPrefsUtils.putBoolean(context, PREFS, "lockState", true);
        SharedPrefsUtils.putBoolean(context, PREFS, "isFirst", false);
    }

    static boolean matches(Context context, String pattern) {
        String saved = SharedPrefsUtils.getString2(context, PREFS, "lockPattern");
        // An absent or empty saved value never matches, so no input unlocks when no pattern was
        // saved.
        return saved != null && !saved.isEmpty() && saved.equals(digest(pattern));
    }

    static boolean hasPattern(Context context) {
        String saved = SharedPrefsUtils.getString2(context, PREFS, "lockPattern");
        return saved != null && !saved.isEmpty();
    }
}
