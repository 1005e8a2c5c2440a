package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Two pages on top of each other, each as tall as this view: the goods (page one) and its
 * pictures and properties (page two). The scroll views inside ask it to turn the page when they
 * are pulled past their end (scrollToPageTwo) or past their top (scrollToPageOne); the listener
 * hears 0 or 1 each time a page is reached.
 */
public class ScrollViewWrapper extends LinearLayout {

    private static final int DURATION = 400;

    private Scroller scroller;
    private int page = 0;
    private OnScrollStateListener listener;

    public ScrollViewWrapper(Context context) {
        this(context, null);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
    }

    public void setOnScrollChangeListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    /** 0 while page one shows, 1 while page two shows. */
    public int getPage() {
        return page;
    }

    public void scrollToPageOne() {
        turnTo(0);
    }

    public void scrollToPageTwo() {
        turnTo(1);
    }

    private void turnTo(int target) {
        if (target == page && scroller.isFinished()) {
            return;
        }
        page = target;
        int toY = target * getHeight();
        scroller.startScroll(0, getScrollY(), 0, toY - getScrollY(), DURATION);
        invalidate();
        if (listener != null) {
            listener.onScrollState(target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        if (scroller.isFinished()) {
            scrollTo(0, page * (b - t));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
