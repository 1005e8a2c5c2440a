/*
 * Gives tab fragments runtime permission requests. The request goes out through the fragment's own
 * requestPermissions, so the support library delivers the answer to this fragment's
 * onRequestPermissionsResult, which passes it to the same requester. The host activity is the
 * context for checking grants and for the denial toast. onAttach also keeps the host's resources
 * for subclasses.
 */
package com.telnotix.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.meltarix.android.bendidaogou.TelnoTixApplication;

/**
 * 首页和店铺页标签页（PermissionRequestHomeFragment / PermissionRequestShopFragment）共用的部分：
 * 备好资源，并按 PermissionRequestActivity 的方式申请运行时权限（申请由本 Fragment 发出，回答也回到这里）。
 */
public class PermissionRequestFragment extends Fragment {

    public interface PermissionCallback extends PermissionRequestActivity.PermissionCallback {
    }

    public Resources resources;

    private final PermissionRequester requester = new PermissionRequester();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the host in onAttach, so the field is null until the fragment is attached.
        resources = context.getResources();
    }

    /** 应用对象；不是 TelnoTixApplication 时为 null */
    static TelnoTixApplication applicationOf(Context context) {
        Application a = (Application) context.getApplicationContext();
        // Both tab bases call this to fill their application field; any other Application class
        // gives null.
        return a instanceof TelnoTixApplication ? (TelnoTixApplication) a : null;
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
