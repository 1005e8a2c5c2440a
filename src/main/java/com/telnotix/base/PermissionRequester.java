/*
 * Holds one pending permission request at a time. check works out which permissions are not yet
 * granted and calls back granted at once when none are missing. Otherwise it stores the callback
 * and message and has the asker make the platform request with REQUEST_CODE. onResult takes that
 * stored pair, clears it, and reports granted or denied.
 */
package com.telnotix.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请的共用部分：已全部授权时直接回调 granted；否则通过平台向用户申请，
 * 按用户的回答回调 granted 或 denied（拒绝时先用提示文字说明为何需要该权限）。
 * 各 PermissionRequest* 界面只负责用自己的方式发出申请、转交结果。
 */
final class PermissionRequester {

    /** 申请时使用的请求码 */
    static final int REQUEST_CODE = 0x7e11;

    interface Callback {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    /** 发出平台申请 */
    interface Asker {
        void ask(String[] permissions, int requestCode);
    }

    /**
     * A second check made before the first answer arrives replaces this pair, so only the latest
     * caller hears the answer.
     */
    private Callback pending;
    private String pendingMessage;

    /** 还没有授权的权限 */
    static String[] missing(Context context, String... permissions) {
        List<String> list = new ArrayList<String>();
        if (permissions != null) {
            for (String permission : permissions) {
                // Example: asking for camera and location when camera is already granted leaves
                // only location to ask for.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }

    void check(Context context, Asker asker, String message, Callback callback, String... permissions) {
        String[] missing = missing(context, permissions);
        // Null or empty permissions also end up here and count as granted.
        if (missing.length == 0) {
            if (callback != null) {
                callback.onPermissionsGranted();
            }
            return;
        }
        pending = callback;
        pendingMessage = message;
        asker.ask(missing, REQUEST_CODE);
    }

    /** 转交平台的回答；不是本类发出的申请时返回 false */
    boolean onResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        Callback callback = pending;
        String message = pendingMessage;
        pending = null;
        pendingMessage = null;
        // An empty result, which the platform gives when the request is cancelled, counts as
        // denied; a single result that is not granted denies the whole set, so {granted, denied}
        // is denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (callback == null) {
            return true;
        }
        if (granted) {
            callback.onPermissionsGranted();
        } else {
            // The toast needs a message and a live screen; it is skipped when the activity is
            // finishing.
            if (!TextUtils.isEmpty(message) && context != null
                    && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            callback.onPermissionsDenied();
        }
        return true;
    }
}
