/*
 * Adds nothing to its parent; the three constructors pass straight through, so the view can be
 * built from code or inflated from layout XML with or without a default style.
 */
package com.telnotix.module.shopkeeper.component.imagecircle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shopkeeper's name for the app's round picture view (expand.common.CircleImage).
 */
public class CircleImage extends com.telnotix.expand.common.CircleImage {

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
