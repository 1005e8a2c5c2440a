/*
 * Wraps the app-wide com.telnotix.utils.ImageLoader2 in a singleton that passes TYPE_AVATAR with
 * every picture it displays. The context of the first getInstance call is the one kept; contexts
 * given in later calls are ignored.
 */
package com.telnotix.module.shopkeeper.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a person's picture round, with the app's picture loader.
 */
public class AvatarLoader {

    private static AvatarLoader instance;
    private final com.telnotix.utils.ImageLoader2 loader;

    private AvatarLoader(Context context) {
        loader = com.telnotix.utils.ImageLoader2.getInstance(context);
    }

    public static synchronized AvatarLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AvatarLoader(context);
        }
        return instance;
    }

    public void displayImage(ImageView imageView, String url) {
        loader.displayImage(imageView, url, com.telnotix.utils.ImageLoader2.TYPE_AVATAR);
    }
}
