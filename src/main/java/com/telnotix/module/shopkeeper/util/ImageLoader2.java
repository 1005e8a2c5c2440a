/*
 * A singleton that forwards display calls to the app-wide com.telnotix.utils.ImageLoader2: the
 * two-argument call passes no type, and the three-argument call passes its type on unchanged. It
 * is built on the first getInstance call and keeps that call's context.
 */
package com.telnotix.module.shopkeeper.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * The shopkeeper's name for the app's picture loader (com.telnotix.utils.ImageLoader2).
 */
public class ImageLoader2 {

    private static ImageLoader2 instance;
    private final com.telnotix.utils.ImageLoader2 loader;

    private ImageLoader2(Context context) {
        loader = com.telnotix.utils.ImageLoader2.getInstance(context);
    }

    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context);
        }
        return instance;
    }

    public void displayImage(ImageView imageView, String url) {
        loader.displayImage(imageView, url);
    }

    public void displayImage(ImageView imageView, String url, int type) {
        loader.displayImage(imageView, url, type);
    }
}
