/*
 * Base class for the checkout fragments. onCreate caches the host activity, cast to
 * BalanceFragmentActivity, together with its application and resources. That cast only succeeds
 * when the host is that activity. Both start methods add a right-slide transition after starting
 * the new screen.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;

public class BaseBalanceFragment extends Fragment{

    public BalanceFragmentActivity activity;
    public TelnoTixApplication app;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null in onCreate because the fragment is already attached. These
        // public fields are only set once onCreate has run.
        activity = (BalanceFragmentActivity) getActivity();
        app = (TelnoTixApplication) activity.getApplication();
        resources = activity.getResources();
    }
    // 界面过渡效果
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition is set right after starting so it applies to this navigation.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
