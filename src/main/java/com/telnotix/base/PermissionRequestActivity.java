/*
 * Lets a plain screen ask for runtime permissions through its own PermissionRequester.
 * checkAndRequestPermissions adapts the caller's callback and gives the requester a way to ask
 * through this activity, and the platform's answer returns in onRequestPermissionsResult to that
 * same requester.
 */
package com.telnotix.base;

import android.support.v4.app.ActivityCompat;

/**
 * 需要运行时权限的界面的基类。
 * checkAndRequestPermissions 在权限已全部授予时直接回调 onPermissionsGranted；
 * 否则向用户申请，按用户的回答回调 onPermissionsGranted 或 onPermissionsDenied
 * （拒绝时先以 message 提示用户为何需要）。
 */
public class PermissionRequestActivity extends BaseActivity {

    public interface PermissionCallback {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    private final PermissionRequester requester = new PermissionRequester();

    public void checkAndRequestPermissions(String message, final PermissionCallback callback, String... permissions) {
        requester.check(this, new PermissionRequester.Asker() {
            @Override
            public void ask(String[] missing, int requestCode) {
                ActivityCompat.requestPermissions(PermissionRequestActivity.this, missing, requestCode);
            }
        }, message, wrap(callback), permissions);
    }

    /**
     * Adapts the public callback to the requester's package-private one; null gives null, in which
     * case the requester still asks but reports nothing. The other permission bases reuse this
     * method.
     */
    static PermissionRequester.Callback wrap(final PermissionCallback callback) {
        if (callback == null) {
            return null;
        }
        return new PermissionRequester.Callback() {
            @Override
            public void onPermissionsGranted() {
                callback.onPermissionsGranted();
            }

            @Override
            public void onPermissionsDenied() {
                callback.onPermissionsDenied();
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An answer with a request code other than REQUEST_CODE is not this requester's, so it
        // goes on to the framework.
        if (!requester.onResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
