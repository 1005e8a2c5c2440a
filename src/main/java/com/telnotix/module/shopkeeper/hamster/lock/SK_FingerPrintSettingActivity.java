/*
 * A single toggle that turns the fingerprint lock flag on or off, with a label showing the current
 * state. Each tap reads the flag again from prefs rather than caching it. Turning it on first
 * checks the device's fingerprint support, while turning it off is always allowed.
 */
package com.telnotix.module.shopkeeper.hamster.lock;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

/**
 * Turns the fingerprint lock ("FINGEROPEN" under "LockInfo") on or off. It can be turned on only
 * on a device with a fingerprint reader that has a fingerprint enrolled.
 */
public class SK_FingerPrintSettingActivity extends BaseActivity {

    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_fingerprint);
        stateText = (TextView) findViewById(R.id.fingerprint_state);
        findViewById(R.id.fingerprint_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to off when it was never written.
                boolean on = SharedPrefsUtils.getBoolean2(SK_FingerPrintSettingActivity.this, LockPad.PREFS, "FINGEROPEN", false);
                // The device check applies only when switching on, so a user can always turn the
                // flag off, even on a device whose reader has since gone.
                if (!on && !fingerprintReady()) {
                    showToast(resources.getString(R.string.sk_fingerprint_none));
                    return;
                }
                SharedPrefsUtils.putBoolean(SK_FingerPrintSettingActivity.this, LockPad.PREFS, "FINGEROPEN", !on);
                showState();
            }
        });
        showState();
    }

    private boolean fingerprintReady() {
        // The fingerprint service exists only from Android 6.0 (API 23), so older devices count as
        // not ready.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    private void showState() {
        boolean on = SharedPrefsUtils.getBoolean2(this, LockPad.PREFS, "FINGEROPEN", false);
        // Reads the stored flag, not a local copy, so the label matches what was written.
        stateText.setText(on ? R.string.sk_state_on : R.string.sk_state_off);
    }
}
