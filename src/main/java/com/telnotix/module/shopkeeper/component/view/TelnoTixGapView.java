package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telnotix.expand.common.MyGraygapView;

/**
 * The shopkeeper's name for the app's grey gap between sections (MyGraygapView, styled by the
 * TelnoTixGapView attributes).
 */
public class TelnoTixGapView extends MyGraygapView {

    public TelnoTixGapView(Context context) {
        super(context);
    }

    public TelnoTixGapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelnoTixGapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
