package com.telnotix.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;

/**
 * 店铺页各标签页（Fragment）的基类：备好所在界面、应用对象和资源，并按 PermissionRequestActivity
 * 的方式申请运行时权限（申请由本 Fragment 发出，回答也回到这里）。
 */
public class PermissionRequestShopFragment extends Fragment {

    public interface PermissionCallback extends PermissionRequestActivity.PermissionCallback {
    }

    /** 所在界面 */
    public ShopGoodsFragmentActivity activity;
    /** 应用对象 */
    public TelnoTixApplication application;
    public Resources resources;

    private final PermissionRequester requester = new PermissionRequester();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShopGoodsFragmentActivity) {
            activity = (ShopGoodsFragmentActivity) context;
        }
        Application a = (Application) context.getApplicationContext();
        if (a instanceof TelnoTixApplication) {
            application = (TelnoTixApplication) a;
        }
        resources = context.getResources();
    }

    public void checkAndRequestPermissions(String message, PermissionRequestActivity.PermissionCallback callback, String... permissions) {
        requester.check(getActivity(), new PermissionRequester.Asker() {
            @Override
            public void ask(String[] missing, int requestCode) {
                requestPermissions(missing, requestCode);
            }
        }, message, PermissionRequestActivity.wrap(callback), permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!requester.onResult(getActivity(), requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
