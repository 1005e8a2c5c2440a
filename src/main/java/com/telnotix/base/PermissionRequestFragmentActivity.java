/*
 * Adds runtime permission requests to the fragment-hosting base: it asks through this activity
 * with its own requester and passes answers back to it. It also gives the status bar height for
 * screens drawn under the bar.
 */
package com.telnotix.base;

import android.support.v4.app.ActivityCompat;

/**
 * 需要运行时权限、含 Fragment 的界面的基类，用法同 PermissionRequestActivity。
 */
public class PermissionRequestFragmentActivity extends BaseFragmentActivity {

    public interface PermissionCallback extends PermissionRequestActivity.PermissionCallback {
    }

    private final PermissionRequester requester = new PermissionRequester();

    public void checkAndRequestPermissions(String message, PermissionRequestActivity.PermissionCallback callback, String... permissions) {
        requester.check(this, new PermissionRequester.Asker() {
            @Override
            public void ask(String[] missing, int requestCode) {
                ActivityCompat.requestPermissions(PermissionRequestFragmentActivity.this, missing, requestCode);
            }
        }, message, PermissionRequestActivity.wrap(callback), permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code goes to super, which is where the framework routes answers meant
        // for fragments.
        if (!requester.onResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** 状态栏高度（像素），沉浸式页面据此留出顶部空间 */
    public int getStatusBarHeight() {
        // Falls back to 25dp when the system gives no size; see ScreenHelper.
        return ScreenHelper.statusBarHeight(this);
    }
}
