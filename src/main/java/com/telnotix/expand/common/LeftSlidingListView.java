/*
 * Lets a list row be dragged left to uncover its item_right view, and snaps the row open or shut
 * on release. On ACTION_DOWN, onInterceptTouchEvent records the row, the width of its right area
 * and its scroll, and closes any other open row. A sideways move past the touch slop claims the
 * gesture, and onTouchEvent then scrolls and settles the row. The open row lives in the static
 * mCurrentItemView, which every instance shares.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

/**
 * 可左滑出行右侧按钮（如删除）的XListView。
 * 行的右侧区域id为item_right，排在行宽之外；向左滑过它一半宽度松手即停在打开状态。
 * 同一时间只开一行，记在mCurrentItemView。
 */
public class LeftSlidingListView extends XListView {

    /** 当前滑开的行 */
    public static View mCurrentItemView;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScrollX;
    private boolean sliding;
    private View touchedItem;
    /**
     * Width of the touched row's item_right view; it is 0 when the row has none, which stops that
     * row from sliding.
     */
    private int rightWidth;

    public LeftSlidingListView(Context context) {
        this(context, null);
    }

    public LeftSlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 把滑开的行收回
     */
    public void hiddenRight(View view) {
        // Accepts null, and clears mCurrentItemView only when the closed view is the open one.
        if (view != null) {
            view.scrollTo(0, 0);
        }
        if (view == mCurrentItemView) {
            mCurrentItemView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 本列表滑开的行随列表一起收回，不再保留引用
        if (mCurrentItemView != null && mCurrentItemView == touchedItem) {
            hiddenRight(mCurrentItemView);
        }
        super.onDetachedFromWindow();
    }

    private View itemAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // Positions count from the start of the adapter, while children count from the first
        // visible row: position 12 with 10 first visible is child 2.
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                touchedItem = itemAt(downX, downY);
                View right = touchedItem == null ? null : touchedItem.findViewById(R.id.item_right);
                rightWidth = right == null ? 0 : right.getWidth();
                startScrollX = touchedItem == null ? 0 : touchedItem.getScrollX();
                // 按在别的行上，先收回已滑开的行
                if (mCurrentItemView != null && mCurrentItemView != touchedItem) {
                    hiddenRight(mCurrentItemView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Returning true hands the rest of the gesture to onTouchEvent; vertical or short
                // moves go to super, so the list still scrolls.
                if (rightWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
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
        if (!sliding || touchedItem == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger and is clamped to 0..rightWidth: starting at 0
                // with downX 500 and the finger at 380 gives 120.
                int x = startScrollX + (int) (downX - ev.getX());
                touchedItem.scrollTo(Math.max(0, Math.min(rightWidth, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                // Past half the right area the row opens fully: with rightWidth 200, a scroll of
                // 120 snaps to 200 and is recorded as open, while 90 closes it.
                if (touchedItem.getScrollX() > rightWidth / 2) {
                    touchedItem.scrollTo(rightWidth, 0);
                    mCurrentItemView = touchedItem;
                } else {
                    hiddenRight(touchedItem);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
