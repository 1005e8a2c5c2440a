/*
 * Reports the phone's make, model and Android release, and builds a device record (udid, client,
 * version code) that it returns after storing it under preference "deviceInfo", key "device".
 */
package com.telnotix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.telnotix.base.model.DEVICE;

import java.util.UUID;

/**
 * 本机信息：型号、系统、类型，以及保存在偏好 "deviceInfo"/"device" 中的设备标识。
 */
public class DeviceUtils {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return "android";
    }

    /**
     * 生成本机的设备信息并保存：udid 由 ANDROID_ID 得出（取不到时随机生成一次），
     * client 为 "android"，code 为应用的版本号。
     */
    public static DEVICE saveDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String udid;
        if (TextUtils.isEmpty(androidId)) {
            udid = UUID.randomUUID().toString();
        } else {
            // nameUUIDFromBytes hashes the ID, so the same ANDROID_ID always yields the same udid;
            // the empty-ID branch above makes a new random udid on every call.
            udid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        }
        DEVICE device = new DEVICE();
        device.setUdid(udid);
        device.setClient("android");
        device.setCode(getVersionCode(context));
        SharedPrefsUtils.putObject(context, "deviceInfo", "device", device);
        return device;
    }

    private static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            // Any lookup failure reports version code "0" instead of throwing.
            return "0";
        }
    }
}
