/*
 * Shows and toggles the screen lock's on/off flag, kept under "lockState" in the LockPad.PREFS
 * preferences that SK_LockActivity clears after too many wrong tries, and opens SK_SetLockActivity
 * to draw a new pattern. The flag is read afresh on each click and each resume instead of being
 * cached, so changes made on the pattern screen show when the user comes back.
 */
package com.telnotix.module.shopkeeper.hamster.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

/**
 * The screen lock's settings once a pattern was set: turn the lock on or off, or set a new
 * pattern. Turning it on without a saved pattern asks for one first.
 */
public class SK_LockStartActivity extends BaseActivity {

    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_lock_start);
        stateText = (TextView) findViewById(R.id.lock_state);
        findViewById(R.id.lock_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing flag reads as off. If the lock is off and no pattern is saved, the
                // pattern screen opens and the flag is left alone. If it is off and a pattern is
                // saved, it turns on. If it is on, it turns off whether or not a pattern is saved.
                boolean on = SharedPrefsUtils.getBoolean2(SK_LockStartActivity.this, LockPad.PREFS, "lockState", false);
                if (!on && !LockPad.hasPattern(SK_LockStartActivity.this)) {
                    startActivity(new Intent(SK_LockStartActivity.this, SK_SetLockActivity.class));
                    return;
                }
                SharedPrefsUtils.putBoolean(SK_LockStartActivity.this, LockPad.PREFS, "lockState", !on);
                showState();
            }
        });
        findViewById(R.id.lock_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SK_LockStartActivity.this, SK_SetLockActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on return from SK_SetLockActivity, which is started without waiting for a
        // result, so the label reflects whatever that screen saved.
        showState();
    }

    private void showState() {
        boolean on = SharedPrefsUtils.getBoolean2(this, LockPad.PREFS, "lockState", false);
        stateText.setText(on ? R.string.sk_state_on : R.string.sk_state_off);
    }
}
