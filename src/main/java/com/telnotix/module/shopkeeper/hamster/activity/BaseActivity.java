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
    }

    private boolean returned = false;

    @Override
    protected void onStop() {
        super.onStop();
        returned = true;
    }

    /**
     * Whether the screen is showing again after it was left (another screen came over it): what it
     * shows may have changed meanwhile. Asking clears it.
     */
    public boolean needRefresh() {
        boolean again = returned;
        returned = false;
        return again;
    }

    /** Sets up the screen's top bar; screens that have one override it. */
    public void initTopView() {
    }

    public void showToast(String message) {
        ToastView toast = new ToastView(this, message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
