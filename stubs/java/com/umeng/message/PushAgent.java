// Stand-in for Umeng push's PushAgent, which no registry serves. register() answers, on the main
// thread, with a device token made from the device id (Settings.Secure.ANDROID_ID), once
// UMConfigure.init has run. No message ever arrives from outside: a test hands one in through
// getMessageHandler().handleMessage(..) or a tap through getNotificationClickHandler().handleMessage(..).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.commonsdk.UMConfigure;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushAgent {
    private static final String PREFS = "umeng_push_stub";
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int notificationPlaySound;
    private boolean notificationOnForeground = true;
    private long appStarts;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent for the application (a new one if the application was made anew). */
    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    /** The token of the last registration, or "" before the first. */
    public String getRegistrationId() {
        return prefs().getString("device_token", "");
    }

    public void register(final IUmengRegisterCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!UMConfigure.isInitialized()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure("-1", "UMConfigure.init was not called");
                }
            });
            return;
        }
        final String token = tokenFor(deviceId());
        prefs().edit().putString("device_token", token).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** Counts an app start (the service uses it for its statistics). */
    public void onAppStart() {
        appStarts++;
    }

    public long getAppStarts() {
        return appStarts;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public int getNotificationPlaySound() {
        return notificationPlaySound;
    }

    // The SDK spells it this way.
    public void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public boolean isNotificationOnForeground() {
        return notificationOnForeground;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** 44 hex characters of the SHA-256 of the device id. */
    static String tokenFor(String deviceId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("umeng-push:" + deviceId).getBytes(Charset.forName("UTF-8")));
            StringBuilder token = new StringBuilder();
            for (byte b : digest) {
                token.append(String.format("%02x", b & 0xff));
            }
            return token.substring(0, 44);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
