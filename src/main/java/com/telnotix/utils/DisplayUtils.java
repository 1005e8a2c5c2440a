/*
 * Converts dp to whole pixels, rounded to the nearest: 3 dp at density 1.5 gives 4.5 + 0.5, which
 * is 5.
 */
package com.telnotix.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
