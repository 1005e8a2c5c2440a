/*
 * Base for the shop page's tab fragments: on attach it keeps the host as a
 * ShopGoodsFragmentActivity and keeps the app object, alongside the permission flow from
 * PermissionRequestFragment.
 */
package com.telnotix.base;

import android.content.Context;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;

/**
 * 店铺页各标签页（Fragment）的基类：备好所在界面、应用对象和资源，并按 PermissionRequestActivity
 * 的方式申请运行时权限（见 PermissionRequestFragment）。
 */
public class PermissionRequestShopFragment extends PermissionRequestFragment {

    /** 所在界面 */
    public ShopGoodsFragmentActivity activity;
    /** 应用对象 */
    public TelnoTixApplication application;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof ShopGoodsFragmentActivity) {
            activity = (ShopGoodsFragmentActivity) context;
        }
        application = applicationOf(context);
    }
}
