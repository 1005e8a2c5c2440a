/*
 * Runs a two-step pattern entry on the same layout and LockPad as the lock screen. The first
 * drawing is checked for length and kept in first, and the second must equal it. Only then is the
 * pattern saved through LockPad.save and the screen closed with RESULT_OK, which
 * SK_LockFStartActivity waits for before closing itself.
 */
package com.telnotix.module.shopkeeper.hamster.lock;

import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.meltarix.android.youcheng.R;

/**
 * Sets the screen lock's pattern: drawn once, then again to confirm. A pattern of fewer than
 * LockPad.MIN_POINTS points, or a second drawing that differs, starts over. A confirmed pattern is
 * saved and turns the lock on.
 */
public class SK_SetLockActivity extends BaseActivity {

    /**
     * Holds the first accepted drawing. It is null while waiting for one and is reset to null on a
     * mismatch.
     */
    private String first;
    private TextView titleText;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_lock);
        titleText = (TextView) findViewById(R.id.lock_title);
        tipText = (TextView) findViewById(R.id.lock_tip);
        titleText.setText(R.string.sk_lock_set);
        new LockPad(this, (GridLayout) findViewById(R.id.lock_pad), findViewById(R.id.lock_done), new LockPad.Listener() {
            @Override
            public void onPattern(String pattern) {
                onDrawn(pattern);
            }
        });
    }

    private void onDrawn(String pattern) {
        if (first == null) {
            // Only the first drawing is checked against MIN_POINTS, by the length of the pattern
            // string. A shorter second drawing can't equal the kept one, so it goes to the
            // mismatch branch and starts over.
            if (pattern.length() < LockPad.MIN_POINTS) {
                tipText.setText(resources.getString(R.string.sk_lock_too_short, LockPad.MIN_POINTS));
                return;
            }
            first = pattern;
            titleText.setText(R.string.sk_lock_confirm);
            tipText.setText("");
        } else if (first.equals(pattern)) {
            LockPad.save(this, pattern);
            showToast(resources.getString(R.string.sk_lock_set_succeed));
            setResult(RESULT_OK);
            finish();
        } else {
            first = null;
            titleText.setText(R.string.sk_lock_set);
            tipText.setText(R.string.sk_lock_not_same);
        }
    }
}
