// Stand-in for Umeng's UMConfigure (common SDK), which no registry serves: remembers that the SDK
// was set up; PushAgent.register fails until it is.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile boolean initialized;
    private static volatile boolean logEnabled;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = context != null;
        if (logEnabled) {
            Log.i("UMConfigure", "init device type " + deviceType);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
