package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;

import com.telnotix.module.shopkeeper.hamster.fragment.TabsFragment;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

/**
 * The shopkeeper app's main screen, reached after a shopkeeper signs in: its tab host
 * (TabsFragment) shows the home page with the shop's figures and the menus the shopkeeper may
 * use. The start screen comes back here while "module_shopkeeper" is the module in use.
 */
public class SK_TelnoTixMainActivity extends BaseActivity {

    /** Whether the screen is being left for the mall (the flip-out is running). */
    public static class ModuleState {
        private boolean switching;

        public void setSwitching(boolean switching) {
            this.switching = switching;
        }

        public boolean isSwitching() {
            return switching;
        }
    }

    public ModuleState moduleState = new ModuleState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_main);
        SharedPrefsUtils.putString(this, "all_app", "module_id", "module_shopkeeper");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sk_main_content, new TabsFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // while the screen flips over to the mall, the switch runs to its end
        if (moduleState.isSwitching()) {
            return;
        }
        super.onBackPressed();
    }
}
