/*
 * Lets a page be dismissed by swiping its content upward. The constructor moves the first child of
 * the activity's content view into a DragFrame. The frame's onInterceptTouchEvent watches each
 * gesture and takes it over once the finger has moved up past the touch slop. From then on,
 * onTouchEvent shifts the child with translationY. On release the child either slides fully off
 * the top and the activity finishes, or slides back to zero. downY and dragging are shared by the
 * two touch methods for the current gesture.
 */
package com.telnotix.expand.dragLayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 让页面顶部弹出的窗口可以向上滑走：把页面内容包进一个可拖动的层，
 * 向上拖过内容高度的三分之一松手即关闭页面，否则弹回原处。
 */
public class DragLayoutHelper {

    /**
     * Must run after the activity's layout is set; with no content child it does nothing. The
     * frame takes the child's original layout params, and the child gets plain FrameLayout params
     * of the same width and height.
     */
    public DragLayoutHelper(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View child = content.getChildAt(0);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        content.removeView(child);
        DragFrame frame = new DragFrame(activity, activity);
        frame.addView(child, new FrameLayout.LayoutParams(lp.width, lp.height));
        content.addView(frame, lp);
    }

    private static class DragFrame extends FrameLayout {
        private final Activity activity;
        private final int touchSlop;
        private float downY;
        private boolean dragging;

        DragFrame(Context context, Activity activity) {
            super(context);
            this.activity = activity;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * Returns true once an upward move exceeds the slop, so the rest of the gesture goes to
         * onTouchEvent. Raw screen Y is used so the child's own translation does not shift the
         * measured positions.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY - ev.getRawY() > touchSlop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View child = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getRawY() - downY;
                    // Clamped to zero so the content can only move up, never below its resting
                    // place.
                    child.setTranslationY(dy < 0 ? dy : 0);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // Example: a height of 900 gives a threshold of 300; dragged 350 up, the child
                    // animates to -900 and the activity finishes; dragged 200 up, it returns to 0.
                    if (-child.getTranslationY() > child.getHeight() / 3f) {
                        child.animate().translationY(-child.getHeight()).setDuration(150)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.finish();
                                    }
                                }).start();
                    } else {
                        child.animate().translationY(0).setDuration(150).start();
                    }
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }
    }
}
