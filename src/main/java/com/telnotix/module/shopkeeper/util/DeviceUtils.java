package com.telnotix.module.shopkeeper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity for the shopkeeper's requests.
 */
public class DeviceUtils {

    /**
     * The device's ANDROID_ID when it has one, else an id made once and kept in preferences, so
     * the same device always sends the same uuid.
     */
    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sk_device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        } else {
            uuid = UUID.randomUUID().toString();
        }
        prefs.edit().putString("uuid", uuid).commit();
        return uuid;
    }
}
