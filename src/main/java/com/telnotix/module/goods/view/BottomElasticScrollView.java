package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll view of page one: pulled up further once it shows its end, it turns its
 * ScrollViewWrapper to page two.
 */
public class BottomElasticScrollView extends ElasticScrollView {

    public BottomElasticScrollView(Context context) {
        this(context, null);
    }

    public BottomElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    @Override
    void turnPage(ScrollViewWrapper parentScrollView) {
        parentScrollView.scrollToPageTwo();
    }
}
