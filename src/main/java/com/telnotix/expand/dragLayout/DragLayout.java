package com.telnotix.expand.dragLayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：第一个子视图是左边的菜单，第二个是主界面。
 * 从左边缘向右拖出菜单，打开后拖动或点主界面关上；拖动过程通过DragListener报告打开的比例。
 */
public class DragLayout extends FrameLayout {

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private enum Status {
        OPEN, CLOSE, DRAG
    }

    // 主界面最多右移宽度的这个比例
    private static final float RANGE_RATIO = 0.6f;

    private final ViewDragHelper dragHelper;
    private ViewGroup vg_left;
    private ViewGroup vg_main;
    private DragListener dragListener;
    private Status status = Status.CLOSE;
    // 这次按下时菜单已打开且按在主界面上：只有这样的点按抬起时关上菜单
    private boolean downOnOpenMain;
    private int range;
    private int mainLeft;
    private int width;
    private int height;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 关着时只能从左边缘拖出（onEdgeDragStarted），打开后可直接拖
            return status != Status.CLOSE && (child == vg_main || child == vg_left);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(vg_main, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == vg_main) {
                return clamp(left);
            }
            // 让菜单随手指移动以报告位移，onViewPositionChanged 会把它放回原处
            return left;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == vg_main) {
                mainLeft = left;
            } else {
                // 拖菜单时菜单不动，主界面跟着移
                mainLeft = clamp(mainLeft + dx);
                vg_left.layout(0, 0, width, height);
                vg_main.layout(mainLeft, 0, mainLeft + width, height);
            }
            dispatchDragEvent(mainLeft);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel > 0) {
                open();
            } else if (xvel < 0) {
                close();
            } else if (mainLeft > range * 0.3f) {
                open();
            } else {
                close();
            }
        }
    }

    private int clamp(int left) {
        if (left < 0) {
            return 0;
        }
        return left > range ? range : left;
    }

    private void dispatchDragEvent(int left) {
        float percent = range == 0 ? 0 : left / (float) range;
        if (dragListener != null) {
            dragListener.onDrag(percent);
        }
        Status last = status;
        if (left == 0) {
            status = Status.CLOSE;
        } else if (left == range) {
            status = Status.OPEN;
        } else {
            status = Status.DRAG;
        }
        if (dragListener != null && last != status) {
            if (status == Status.CLOSE) {
                dragListener.onClose();
            } else if (status == Status.OPEN) {
                dragListener.onOpen();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vg_left = (ViewGroup) getChildAt(0);
        vg_main = (ViewGroup) getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        range = (int) (width * RANGE_RATIO);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        vg_left.layout(0, 0, width, height);
        vg_main.layout(mainLeft, 0, mainLeft + width, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 打开时点在主界面上，由这里接管以便关上菜单
        downOnOpenMain = status == Status.OPEN && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && isOnMain(ev);
        if (downOnOpenMain) {
            dragHelper.processTouchEvent(ev);
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && downOnOpenMain && status == Status.OPEN
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && isOnMain(ev)) {
            close();
        }
        return true;
    }

    // 点在主界面画出的位置上：mainLeft 加上主界面的平移（拖动监听可能把它左移）
    private boolean isOnMain(MotionEvent ev) {
        return ev.getX() >= mainLeft + vg_main.getTranslationX();
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void open() {
        if (dragHelper.smoothSlideViewTo(vg_main, range, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mainLeft != range) {
            settle(range);
        }
    }

    public void close() {
        if (dragHelper.smoothSlideViewTo(vg_main, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mainLeft != 0) {
            settle(0);
        }
    }

    private void settle(int left) {
        mainLeft = left;
        vg_main.layout(mainLeft, 0, mainLeft + width, height);
        dispatchDragEvent(mainLeft);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public ViewGroup getVg_left() {
        return vg_left;
    }

    public ViewGroup getVg_main() {
        return vg_main;
    }
}
