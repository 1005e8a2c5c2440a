package com.telnotix.module.shopkeeper.hamster.lock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen lock, shown before the sign-in screen while the lock is on. The right pattern opens
 * the signed-in app (shopkeeper or courier, by the saved group) on the saved session and answers
 * RESULT_OK, so the sign-in screen closes. After MAX_TRIES wrong patterns the lock is cleared: the
 * user signs in with the password again (LOCKDESTROY) and is offered a new lock (LOCKCLEAR).
 */
public class SK_LockActivity extends BaseActivity {

    static final int MAX_TRIES = 5;

    private int wrongTries = 0;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_lock);
        ((TextView) findViewById(R.id.lock_title)).setText(R.string.sk_lock_draw);
        tipText = (TextView) findViewById(R.id.lock_tip);
        new LockPad(this, (GridLayout) findViewById(R.id.lock_pad), findViewById(R.id.lock_done), new LockPad.Listener() {
            @Override
            public void onPattern(String pattern) {
                check(pattern);
            }
        });
    }

    private void check(String pattern) {
        if (LockPad.matches(this, pattern)) {
            openSignedInApp();
            return;
        }
        wrongTries++;
        if (wrongTries >= MAX_TRIES) {
            SharedPrefsUtils.putBoolean(this, LockPad.PREFS, "lockState", false);
            SharedPrefsUtils.putBoolean(this, LockPad.PREFS, "isFirst", true);
            SharedPrefsUtils.putString(this, LockPad.PREFS, "lockPattern", "");
            EventBus.getDefault().post(new ModelItem("LOCKDESTROY"));
            EventBus.getDefault().post(new ModelItem("LOCKCLEAR"));
            showToast(resources.getString(R.string.sk_lock_cleared));
            setResult(RESULT_CANCELED);
            finish();
        } else {
            tipText.setText(resources.getString(R.string.sk_lock_wrong, MAX_TRIES - wrongTries));
        }
    }

    private void openSignedInApp() {
        String group = getSharedPreferences("sk_userInfo", MODE_PRIVATE).getString("group", "");
        String main = "express".equals(group) ? "com.telnotix.module.dispatch.activity.DispatchMainActivity"
                : "com.telnotix.module.shopkeeper.hamster.activity.SK_TelnoTixMainActivity";
        try {
            Intent intent = new Intent(this, Class.forName(main));
            intent.putExtra("signIn", true);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // back leaves the lock for the sign-in screen, where the password still opens the app
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
