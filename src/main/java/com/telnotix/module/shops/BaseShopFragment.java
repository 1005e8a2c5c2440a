/*
 * Base for fragments shown inside ShopGoodsFragmentActivity. onCreate caches the host activity,
 * the application and its resources in public fields for subclasses; the cast throws
 * ClassCastException if another activity hosts the fragment. Both start overrides launch normally
 * and then apply the push-right slide animation on the host, so activity must already be set by
 * onCreate.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;

public class BaseShopFragment extends Fragment {

    public TelnoTixApplication application;
    public Resources resources;
    public ShopGoodsFragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ShopGoodsFragmentActivity) getActivity();
        application = (TelnoTixApplication) activity.getApplication();
        resources = activity.getResources();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
