/*
 * Keeps the chosen UI locale in a static field and applies it to a context. initLocale and
 * setLocale reread the preference, while applyLocale reads it only when nothing is cached yet.
 * Both apply paths update the given context's resources in place and also return a configuration
 * context that carries the locale.
 */
package com.telnotix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 界面语言：偏好 "setting"/"language" 为 "zh"、"en" 或 "auto"（空同 "auto"，跟随系统）。
 */
public class LocaleUtils {

    private static Locale cachedLocale;

    /** 读出保存的语言并缓存 */
    public static void initLocale(Context context) {
        cachedLocale = readLocale(context);
    }

    /** 用缓存的语言（未缓存时先读取）配置 context，返回带该语言的 context */
    public static Context applyLocale(Context context) {
        if (cachedLocale == null) {
            cachedLocale = readLocale(context);
        }
        return wrap(context, cachedLocale);
    }

    /** 重新读取保存的语言并配置 context，返回带该语言的 context */
    public static Context setLocale(Context context) {
        cachedLocale = readLocale(context);
        return wrap(context, cachedLocale);
    }

    static Locale readLocale(Context context) {
        String language = SharedPrefsUtils.getString2(context, "setting", "language");
        // The comparison ignores case, and a null preference matches neither branch, so it follows
        // the system.
        if ("zh".equalsIgnoreCase(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equalsIgnoreCase(language)) {
            return Locale.ENGLISH;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and later the first entry of the system's preferred locale list is
            // used.
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    private static Context wrap(Context context, Locale locale) {
        if (context == null || locale == null) {
            return context;
        }
        Resources resources = context.getResources();
        // A copy is changed so the resources' live configuration object is not edited directly.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
