package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telnotix.expand.common.ErrorView;

/**
 * The shopkeeper's name for the app's "nothing here" view (expand.common.ErrorView).
 */
public class TelnoTixErrorView extends ErrorView {

    public TelnoTixErrorView(Context context) {
        super(context);
    }

    public TelnoTixErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
