/*
 * Converts a density-independent length to pixels using the display metrics from a context's
 * resources.
 */
package com.telnotix.module.goods.view.xlratingbar;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
    /**
     * Converts dp to px.
     */
    public static float dpToPx(Context context,float dpVal)
    {
        // Without a context there are no metrics to read, so zero pixels is returned.
        if(context == null){
            return 0;
        }else{
            return TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
                            .getDisplayMetrics());
        }
    }

}
