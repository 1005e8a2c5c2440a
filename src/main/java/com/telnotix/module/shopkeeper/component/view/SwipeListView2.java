/*
 * A row opens by scrolling the row view itself by rightViewWidth, which slides in the adapter's
 * button area past the row's right edge. onInterceptTouchEvent records the down point and the
 * touched row, closes any other open row, and claims the gesture once a horizontal move passes the
 * touch slop and outweighs the vertical one. onTouchEvent then decides on release whether the row
 * snaps open or shut. Adapters can also call showRight and hiddenRight to open or close rows
 * directly.
 */
package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows slide left to show a button area on their right (getRightViewWidth wide,
 * laid out past the row's width by the adapter). One row is open at a time; mCurrentItemView is
 * the row last touched, and flag is 1 while a row is open.
 */
public class SwipeListView2 extends ListView {

    /**
     * Static, so it is shared by every instance; on detach it is cleared only if it still points
     * at this list's row.
     */
    public static View mCurrentItemView;
    private View currentItemView;
    public int flag;

    private final int rightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean sliding;

    public SwipeListView2(Context context) {
        this(context, null);
    }

    public SwipeListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80 dp in pixels; for example, density 3.0 gives 240 px.
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void showRight(View view) {
        if (view == null) {
            return;
        }
        // Closing the row opened before keeps at most one row open.
        if (currentItemView != null && currentItemView != view) {
            currentItemView.scrollTo(0, 0);
        }
        view.scrollTo(rightViewWidth, 0);
        mCurrentItemView = view;
        currentItemView = view;
        flag = 1;
    }

    public void hiddenRight(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        flag = 0;
    }

    /** Closes the row before its item leaves the list, since the row's view is used again. */
    public void deleteItem(View view) {
        hiddenRight(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mCurrentItemView == currentItemView) {
            mCurrentItemView = null;
        }
        super.onDetachedFromWindow();
    }

    private View itemAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // pointToPosition gives an adapter position, while getChildAt wants a child index. For
        // example, with first visible position 10, position 12 is child 2.
        return position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                View touched = itemAt(downX, downY);
                // Touching another row while one is open closes the open row; touching the open
                // row leaves it open.
                if (currentItemView != null && currentItemView != touched && flag == 1) {
                    hiddenRight(currentItemView);
                }
                mCurrentItemView = touched;
                currentItemView = touched;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // For example, with a touch slop of 16, dx -30 and dy 5 count as a slide.
                // Returning true takes the rest of the gesture away from the row's own handling.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no slide, or a slide that started outside any row, the list scrolls and clicks as
        // usual.
        if (!sliding || currentItemView == null) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sliding = false;
            // The row does not follow the finger; it only snaps on release. It opens if the finger
            // moved left more than half the width: with a width of 240, a 130 px drag opens it and
            // 100 px closes it. A rightward drag gives a negative value and closes the row.
            if (downX - ev.getX() > rightViewWidth / 2) {
                showRight(currentItemView);
            } else {
                hiddenRight(currentItemView);
            }
        }
        // Consuming every event of a slide keeps the list from scrolling or clicking during it.
        return true;
    }
}
