package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shopkeeper's name for the app's pull-to-refresh list (expand.xlist.XListView).
 */
public class XListView extends com.telnotix.expand.xlist.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For lists that page from the top (messages): the pull at the top is what asks for more,
     * through onRefresh.
     */
    public void setTopPullLoadMore(boolean enable) {
        setPullRefreshEnable(enable);
    }
}
