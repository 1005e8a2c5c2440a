package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes in whole pixels for layout code: dp to px (under the names the screens use), the screen's
 * width and height and the status bar's height. The dp conversion is the one of
 * xlratingbar.DensityUtil, rounded to the nearest pixel.
 */
public class DensityUtil extends com.telnotix.module.goods.view.xlratingbar.DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dpToPx(context, (float) dp));
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int dipToPx(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The status bar's height from the system's dimension, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
