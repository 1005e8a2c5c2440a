package com.telnotix.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view of one page of a ScrollViewWrapper (BottomElasticScrollView, TopElasticScrollView):
 * pulled further once it shows its edge (its end for direction 1, its top for -1), it turns the
 * wrapper's page.
 */
public abstract class ElasticScrollView extends ScrollView {

    /** How far, in dp, a pull past the edge must go to turn the page. */
    private static final int PULL_DP = 60;

    private final int direction;
    private ScrollViewWrapper parentScrollView;
    private float downY;
    private boolean atEdgeOnDown;

    ElasticScrollView(Context context, AttributeSet attrs, int direction) {
        super(context, attrs);
        this.direction = direction;
    }

    public void setParentScrollView(ScrollViewWrapper parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    /** Turns the wrapper to the other page. */
    abstract void turnPage(ScrollViewWrapper parentScrollView);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atEdgeOnDown = !canScrollVertically(direction);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                atEdgeOnDown = !canScrollVertically(direction);
                break;
            case MotionEvent.ACTION_UP:
                if (atEdgeOnDown && !canScrollVertically(direction) && direction * (downY - ev.getY()) > DensityUtil.dp2px(getContext(), PULL_DP)
                        && parentScrollView != null) {
                    turnPage(parentScrollView);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
