package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.telnotix.module.shopkeeper.component.view.ToastView;
import com.telnotix.module.shopkeeper.consts.AppResources;
import com.telnotix.module.shopkeeper.hamster.model.Session;

/**
 * Base of the shopkeeper app's screens: the app's resources, the signed-in shopkeeper's session
 * (read from the "sk_userInfo" preferences that the sign-in writes) and a short toast.
 */
public class BaseActivity extends FragmentActivity {

    public Resources resources;
    public Context context;
    /** The signed-in shopkeeper's session, sent with each admin/* request. */
    public Session session;
    /** The tag the requests are sent under: this screen's name. */
    public String callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = AppResources.getInstance(this);
        session = Session.getInstance();
        android.content.SharedPreferences prefs = getSharedPreferences("sk_userInfo", MODE_PRIVATE);
        session.setUid(prefs.getString("uid", ""));
        session.setSid(prefs.getString("sid", ""));
        callback = getLocalClassName();
        readIntentExtras();
    }

    /** Reads what the screen was started with; called before the screen builds its views. */
    public void readIntentExtras() {
    }

    /** Builds the screen's views; screens that build them in one place override it. */
    public void initViews(Context context) {
    }

    private boolean returned = true;

    @Override
    protected void onStop() {
        super.onStop();
        returned = true;
    }

    /**
     * Whether the screen is showing for the first time, or again after it was left (another screen
     * came over it): what it shows may have changed meanwhile. Asking clears it.
     */
    public boolean needRefresh() {
        boolean again = returned;
        returned = false;
        return again;
    }

    /** The shorter side of the screen in pixels, whatever the orientation. */
    public int getMinScreenSize() {
        return Math.min(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
    }

    /** Sets up the screen's top bar; screens that have one override it. */
    public void initTopView() {
    }

    /** The title bar of the screens that use the common one (sk_title_bar): title and back. */
    protected void showTitleBar(String title) {
        ((android.widget.TextView) findViewById(com.meltarix.android.youcheng.R.id.sk_title)).setText(title);
        findViewById(com.meltarix.android.youcheng.R.id.sk_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
    }

    /** A message the user reads, in the shopkeeper app's message dialog. */
    public void showMessage(String message) {
        com.telnotix.module.shopkeeper.component.view.MessageDialog dialog =
                new com.telnotix.module.shopkeeper.component.view.MessageDialog(this, message);
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
    }

    public void showToast(String message) {
        ToastView toast = new ToastView(this, message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
