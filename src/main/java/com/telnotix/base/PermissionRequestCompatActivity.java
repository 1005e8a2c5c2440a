/*
 * Gives AppCompat screens the same permission flow as PermissionRequestActivity, with its own
 * requester, this activity as the one that asks, and the answer routed back through
 * onRequestPermissionsResult.
 */
package com.telnotix.base;

import android.support.v4.app.ActivityCompat;

/**
 * 需要运行时权限的 AppCompat 界面的基类，用法同 PermissionRequestActivity。
 */
public class PermissionRequestCompatActivity extends BaseCompatActivity {

    /**
     * Adds nothing to the shared interface; checkAndRequestPermissions takes the base type, so
     * either kind of callback can be passed.
     */
    public interface PermissionCallback extends PermissionRequestActivity.PermissionCallback {
    }

    private final PermissionRequester requester = new PermissionRequester();

    public void checkAndRequestPermissions(String message, PermissionRequestActivity.PermissionCallback callback, String... permissions) {
        requester.check(this, new PermissionRequester.Asker() {
            @Override
            public void ask(String[] missing, int requestCode) {
                ActivityCompat.requestPermissions(PermissionRequestCompatActivity.this, missing, requestCode);
            }
        }, message, PermissionRequestActivity.wrap(callback), permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // False means the code was not REQUEST_CODE, so the framework handles the answer.
        if (!requester.onResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
