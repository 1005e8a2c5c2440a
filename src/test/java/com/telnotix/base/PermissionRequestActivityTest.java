/*
 * Checks under Robolectric how PermissionRequestActivity answers a permission request. The user's
 * grant or denial must reach the callback only after the request result arrives, a denial must
 * show the passed message as a toast, and an already granted permission must call back at once
 * without asking. Answer records which callback ran, and ask makes the request and checks what was
 * asked for.
 */
package com.telnotix.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    /** 记下回调的结果 */
    static class Answer implements PermissionRequestActivity.PermissionCallback {
        /**
         * Stays null until a callback runs, which lets the tests tell "not yet answered" apart
         * from an answer.
         */
        String result;

        @Override
        public void onPermissionsGranted() {
            result = "granted";
        }

        @Override
        public void onPermissionsDenied() {
            result = "denied";
        }
    }

    private ShadowActivity.PermissionsRequest ask(PermissionRequestActivity activity, Answer answer) {
        activity.checkAndRequestPermissions("需要读取设备信息", answer, Manifest.permission.READ_PHONE_STATE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must list exactly the one permission passed in.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // The callback must wait for onRequestPermissionsResult instead of answering when the
        // request is made.
        assertNull("no answer before the user's", answer.result);
        return request;
    }

    @Test
    public void theUsersAnswerDecidesTheCallback() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();

        Answer granted = new Answer();
        ShadowActivity.PermissionsRequest request = ask(activity, granted);
        // Feeds the request code and permissions the shadow recorded back in, as the system would
        // after its dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted", granted.result);

        // a user who says no, on another screen
        activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        Answer denied = new Answer();
        request = ask(activity, denied);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied", denied.result);
        // The reason passed to checkAndRequestPermissions must be the latest toast after the
        // denial.
        assertEquals("需要读取设备信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPermissionAlreadyGrantedIsNotAskedAgain() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // Granting on the application's shadow makes the permission check pass before any request
        // is made.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Answer answer = new Answer();
        activity.checkAndRequestPermissions("需要读取设备信息", answer, Manifest.permission.READ_PHONE_STATE);
        assertEquals("granted", answer.result);
        // Null shows that no request dialog was raised.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
