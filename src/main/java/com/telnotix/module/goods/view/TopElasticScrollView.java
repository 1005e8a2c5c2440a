package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A scroll view of page two: pulled down further once it shows its top, it turns its
 * ScrollViewWrapper back to page one.
 */
public class TopElasticScrollView extends ElasticScrollView {

    public TopElasticScrollView(Context context) {
        this(context, null);
    }

    public TopElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    @Override
    void turnPage(ScrollViewWrapper parentScrollView) {
        parentScrollView.scrollToPageOne();
    }
}
