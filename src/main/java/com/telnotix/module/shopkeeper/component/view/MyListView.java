package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shopkeeper's name for the app's list that shows all its rows inside a scroll view
 * (expand.common.MyListView).
 */
public class MyListView extends com.telnotix.expand.common.MyListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
