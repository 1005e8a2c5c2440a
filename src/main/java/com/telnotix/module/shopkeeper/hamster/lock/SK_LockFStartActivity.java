package com.telnotix.module.shopkeeper.hamster.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.meltarix.android.youcheng.R;

/**
 * The screen lock's first start: what the lock does, and the way to set its pattern. Once a
 * pattern is set the lock settings (SK_LockStartActivity) take this screen's place.
 */
public class SK_LockFStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_lock_first);
        findViewById(R.id.lock_first_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SK_LockFStartActivity.this, SK_SetLockActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
