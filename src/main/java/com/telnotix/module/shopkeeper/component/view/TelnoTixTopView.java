/*
 * Gives the common title bar a name in the shopkeeper package so its layouts can use it there;
 * each constructor passes its arguments unchanged to the parent's matching constructor.
 */
package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shopkeeper's name for the app's title bar (expand.common.TelnoTixTopView).
 */
public class TelnoTixTopView extends com.telnotix.expand.common.TelnoTixTopView {

    public TelnoTixTopView(Context context) {
        super(context);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
