/*
 * Base class for the goods-detail fragments. On attach it applies the app locale to the context,
 * caches the host GoodsDetailActivity, its application and the resources for subclasses, and it
 * re-applies the locale whenever the fragment is hidden or shown.
 */
package com.telnotix.module.goods.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.bendidaogou.TelnoTixApplication;

public class GoodsDetailBaseFragment extends Fragment {

    public GoodsDetailActivity activity;
    public TelnoTixApplication application;

    public Resources resources;

    @Override
    public void onAttach(Context context) {
        // The context returned by LocaleUtils.setLocale, not the raw one, is what the superclass
        // receives.
        super.onAttach(LocaleUtils.setLocale(context));
        // The host must be a GoodsDetailActivity, or this cast throws ClassCastException.
        this.activity = (GoodsDetailActivity) context;
        this.application = (TelnoTixApplication) this.activity.getApplication();
        this.resources = this.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show.
        LocaleUtils.setLocale(activity);
    }
}
