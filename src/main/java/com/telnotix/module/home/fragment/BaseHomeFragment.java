package com.telnotix.module.home.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meltarix.android.bendidaogou.TelnoTixApplication;

/**
 * Base of the main screen's tab pages: gives them their host activity, its resources and the
 * application's session (the signed-in user) once attached.
 */
public class BaseHomeFragment extends Fragment {

    protected FragmentActivity activity;
    protected Resources resources;
    protected TelnoTixApplication userSession;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
        resources = context.getResources();
        userSession = (TelnoTixApplication) context.getApplicationContext();
    }

    /**
     * Width of the host's display in pixels; pages size their pictures from it.
     */
    public int getScreenSize() {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }
}
