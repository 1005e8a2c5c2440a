/*
 * Base for the home screen's tab fragments: on attach it keeps the host as a HomeMainActivity and
 * keeps the app object, on top of the permission flow and resources from
 * PermissionRequestFragment.
 */
package com.telnotix.base;

import android.content.Context;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.module.home.HomeMainActivity;

/**
 * 首页各标签页（Fragment）的基类：备好所在界面、应用对象和资源，并按 PermissionRequestActivity
 * 的方式申请运行时权限（见 PermissionRequestFragment）。
 */
public class PermissionRequestHomeFragment extends PermissionRequestFragment {

    /** 所在界面 */
    public HomeMainActivity activity;
    /** 应用对象 */
    public TelnoTixApplication sessionConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the fragment is hosted anywhere else, activity stays null.
        if (context instanceof HomeMainActivity) {
            activity = (HomeMainActivity) context;
        }
        sessionConfig = applicationOf(context);
    }

    /** 屏幕宽度（像素） */
    public int getScreenWidth() {
        // Read through the host, so the fragment must be attached.
        return ScreenHelper.screenWidth(getActivity());
    }
}
