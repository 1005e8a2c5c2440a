package com.meltarix.android.bendidaogou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.telnotix.module.home.fragment.PushFragment;
import com.meltarix.android.youcheng.R;

/**
 * The mall's message list as a screen of its own: the message page (shop headlines, with the
 * entries for express messages, notices and stores) opened from the home page and the side menu.
 */
public class PushActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push);

        // On a re-creation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_push_container, new PushFragment())
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
