/*
 * Turns bitmaps and drawable resources into anti-aliased circular drawables. Every public method,
 * whatever its name, ends in roundFromBitmap, and resources pass through toBitmap first. A null
 * bitmap or drawable gives null.
 */
package com.telnotix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * 头像用的圆形图片
 */
public class DrawableUtils {

    /** 圆形裁切的位图 */
    public static Drawable roundFromBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        return drawable;
    }

    /** 圆形裁切的资源图（形状等非位图资源先画成位图） */
    public static Drawable roundFromResource(Context context, int resId) {
        // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown id.
        return roundFromBitmap(context, toBitmap(ContextCompat.getDrawable(context, resId)));
    }

    public static Drawable fromResource(Context context, int resId) {
        return roundFromResource(context, resId);
    }

    public static Drawable fromBitmap(Context context, Bitmap bitmap) {
        return roundFromBitmap(context, bitmap);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return roundFromResource(context, resId);
    }

    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        return roundFromBitmap(context, bitmap);
    }

    static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A bitmap-backed drawable hands back its own bitmap rather than a copy, so later changes
        // to that bitmap show in the round drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colours, report -1 and are drawn at 96
        // by 96 px.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into an empty rectangle; this
        // also changes the bounds on the drawable instance itself.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
