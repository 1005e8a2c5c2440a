package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view of page two: pulled down further once it shows its top, it turns its
 * ScrollViewWrapper back to page one.
 */
public class TopElasticScrollView extends ScrollView {

    /** How far, in dp, a pull past the top must go to turn the page. */
    private static final int PULL_DP = 60;

    private ScrollViewWrapper parentScrollView;
    private float downY;
    private boolean atTopOnDown;

    public TopElasticScrollView(Context context) {
        super(context);
    }

    public TopElasticScrollView(Context context, AttributeSet attrs) {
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
                atTopOnDown = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                if (atTopOnDown && !canScrollVertically(-1) && ev.getY() - downY > DensityUtil.dp2px(getContext(), PULL_DP)
                        && parentScrollView != null) {
                    parentScrollView.scrollToPageOne();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
