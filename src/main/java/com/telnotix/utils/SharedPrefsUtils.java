/*
 * Wraps SharedPreferences so that every call names its own file. Each put opens an editor and
 * commits synchronously, and each get reads with a default. Objects are stored as Base64 text of
 * their Java-serialized bytes: putObject writes them, getObject reverses both steps, and the two
 * save overloads choose between text storage and object storage.
 */
package com.telnotix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 读写。第二个参数是偏好文件名（如 "userInfo"、"setting"、"location"），
 * 第三个是键。对象用 Java 序列化后以 Base64 文本保存，读时还原；对象须实现 Serializable。
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context, String file) {
        // MODE_PRIVATE keeps each file to this app; the framework keeps one instance per file
        // name.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    // region 文本
    public static void putString(Context context, String file, String key, String value) {
        // commit blocks until the write is done; its success result is not passed back.
        prefs(context, file).edit().putString(key, value).commit();
    }

    /** 没有该键时得 "" */
    public static String getString(Context context, String file, String key) {
        // getString and getString2 behave the same.
        return prefs(context, file).getString(key, "");
    }

    /** 没有该键时得 "" */
    public static String getString2(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }
    // endregion

    // region 布尔、整数、长整数
    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        // The caller's default comes back when the key is missing.
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static boolean getBoolean2(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static int getInt2(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }

    public static long getLong2(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }
    // endregion

    // region 对象
    /**
     * 保存可序列化的对象；null 删除该键。对象不能序列化时不改动已存的值，返回 false。
     */
    public static boolean putObject(Context context, String file, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (object == null) {
            // Removing the key makes a later getObject return null.
            editor.remove(key).commit();
            return true;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            // Writing happens only after serialization has succeeded, so a failure leaves the old
            // value in place.
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
            return true;
        } catch (Exception e) {
            LogUtil.error("SharedPrefsUtils.putObject " + file + "/" + key + ": " + e);
            return false;
        }
    }

    /**
     * 读回 putObject 保存的对象；没有该键或无法还原时得 null。
     */
    public static Object getObject(Context context, String file, String key) {
        String text = prefs(context, file).getString(key, null);
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                // The caller casts the result. If the stored class has changed or no longer
                // exists, readObject throws and the catch returns null.
                return in.readObject();
            } finally {
                // finally closes the stream whether readObject returns or throws.
                in.close();
            }
        } catch (Exception e) {
            LogUtil.error("SharedPrefsUtils.getObject " + file + "/" + key + ": " + e);
            return null;
        }
    }
    // endregion

    /** 文本按文本保存（getString 读回），其他值按对象保存（getObject 读回） */
    public static void save(Context context, String file, String key, String value) {
        // The overload is picked by the argument's compile-time type. A String declared as Object
        // goes to putObject, so it must be read back with getObject, not getString.
        putString(context, file, key, value);
    }

    public static void save(Context context, String file, String key, Object value) {
        putObject(context, file, key, value);
    }
}
