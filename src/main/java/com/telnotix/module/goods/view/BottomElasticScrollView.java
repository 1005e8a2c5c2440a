package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroll view of page one: pulled up further once it shows its end, it turns its
 * ScrollViewWrapper to page two.
 */
public class BottomElasticScrollView extends ScrollView {

    /** How far, in dp, a pull past the end must go to turn the page. */
    private static final int PULL_DP = 60;

    private ScrollViewWrapper parentScrollView;
    private float downY;
    private boolean atEndOnDown;

    public BottomElasticScrollView(Context context) {
        super(context);
    }

    public BottomElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollViewWrapper parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                atEndOnDown = !canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                if (atEndOnDown && !canScrollVertically(1) && downY - ev.getY() > DensityUtil.dp2px(getContext(), PULL_DP)
                        && parentScrollView != null) {
                    parentScrollView.scrollToPageTwo();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
