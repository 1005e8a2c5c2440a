/*
 * Settles touch conflicts between the lists below and the sliding top area. A drag of more than 10
 * pixels is intercepted when the lists chosen by selectPosition sit at their first item.
 * onTouchEvent then flips isTop and reports the change through OnMoveMentListener. Both handlers
 * share oldY and the two shouldIntercept flags, which up or cancel clear. init must run before
 * touches arrive, and changeSelect picks which lists are checked.
 */
package com.telnotix.module.shops.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.module.shopkeeper.util.DebugLog;
import com.meltarix.android.youcheng.R;

/**
 * 这个自定义布局主要是底部listview滑动跟顶部滑动之间的事件冲突
 */
public class CategoryListParentView extends LinearLayout {

    /**
     * Bound by init; leftView and rightView are checked when selectPosition is 0, comment_list
     * when it is 1.
     */
    ListView leftView, rightView, comment_list;
    /**
     * Chooses which lists onInterceptTouchEvent checks: 0 both category lists, 1 comment_list, 2
     * none (isTop alone); any other value never intercepts.
     */
    private int selectPosition;

    /**
     * Y of the last ACTION_DOWN, written by both onInterceptTouchEvent and onTouchEvent; move
     * distances are measured from it.
     */
    public float oldY;

    private Context mContext;
    private int oldt;

    boolean downShouldIntercept = false;     // 拦截Down事件
    /**
     * Starts true, so before the first up or cancel an upward move reaching onTouchEvent can set
     * isTop even without an intercept.
     */
    boolean upShouldIntercept = true;
    /**
     * Direction of the last move beyond 10 pixels: true for upward, false for downward.
     */
    boolean isUp = false;
    /**
     * Top state reported to OnMoveMentListener; downward drags are intercepted only while it is
     * true, upward drags only while it is false.
     */
    boolean isTop = false;
    private int scrollTop;

    public CategoryListParentView(Context context) {
        this(context, null);
    }

    public CategoryListParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryListParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Must be called after the children are inflated and before a move arrives with selectPosition
     * 0 or 1, because those branches dereference these lists.
     */
    public void init() {
        leftView = (ListView) findViewById(R.id.left_category_list_new);
        rightView = (ListView) findViewById(R.id.right_goods_list_new);
        comment_list = (ListView) findViewById(R.id.comment_list);
    }

    public void changeSelect(int position) {
        selectPosition = position;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Records the start point; the method still falls through to super, so the
                // children receive this DOWN as usual.
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                DebugLog.verbose("nowY " + nowY + "  oldY " +oldY);

                // A 10 pixel dead zone applies each way: oldY 200 and nowY 215 give 15, a downward
                // drag, while nowY 205 gives 5 and no branch runs.
                if (nowY - oldY > 10) {   //手指向下拉   视为向下滑
                    isUp = false;
                    switch (selectPosition){
                        case 0:

                            if (leftView.getFirstVisiblePosition() == 0 && rightView.getFirstVisiblePosition() == 0 && isTop) {
                                //listview滑动到顶部后拦截时间，
                                //手势滑动的时候由外层viewgroup处理
                                downShouldIntercept = true;
                                // Returning true takes the rest of the gesture from the list so
                                // onTouchEvent can reset isTop.
                                return true;
                            }

                            break;
                        case 1:
                            if (comment_list.getFirstVisiblePosition() == 0 && isTop) {
                                //listview滑动到顶部后拦截时间，
                                //手势滑动的时候由外层viewgroup处理
                                downShouldIntercept = true;
                                return true;
                            }

                            break;
                        case 2:
                            if (isTop) {
                                //listview滑动到顶部后拦截时间，
                                //手势滑动的时候由外层viewgroup处理
                                downShouldIntercept = true;
                                return true;
                            }
                            break;
                    }

                    //下拉事件不需要被拦截
                } else if (nowY - oldY < -10) {
                    isUp = true;
                    switch (selectPosition){
                        case 0:

                            // An upward drag is taken only while isTop is false and both lists
                            // show their first item; upShouldIntercept tells onTouchEvent which
                            // way to flip.
                            if (leftView.getFirstVisiblePosition() == 0 && rightView.getFirstVisiblePosition() == 0 && !isTop) {
                                //listview滑动到顶部后拦截时间，
                                //手势滑动的时候由外层viewgroup处理
                                upShouldIntercept = true;
                                return true;
                            }
                            break;
                        case 1:
                            if (comment_list.getFirstVisiblePosition() == 0 && !isTop) {
                                //listview滑动到顶部后拦截时间，
                                //手势滑动的时候由外层viewgroup处理
                                upShouldIntercept = true;
                                return true;
                            }
                            break;
                        case 2:
                            if (!isTop) {
                                //listview滑动到顶部后拦截时间，
                                //手势滑动的时候由外层viewgroup处理
                                upShouldIntercept = true;
                                return true;
                            }
                            break;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flags live for one gesture only, so a later drag must qualify again.
                upShouldIntercept = false;
                downShouldIntercept = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setMoveMentListener(OnMoveMentListener mListener) {
        this.mListener = mListener;
    }

    OnMoveMentListener mListener;

    public interface OnMoveMentListener {
        /**
         * 控件是否滑动到顶部或底部
         *
         * @param isTop 如果滑动到顶部时，isTop为true,否则false
         */
        void onTopChanged(boolean isTop);
    }

    /**
     * Acts on the flags set during interception: an upward intercept sets isTop true and a
     * downward one sets it false. Each consumes the move and notifies mListener once, since the
     * flag is cleared. mListener is called without a null check, so setMoveMentListener must run
     * before a drag reaches here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            //按下时，记录按下的Y点的坐标
            case MotionEvent.ACTION_DOWN:
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float detY = event.getY() - oldY;
                DebugLog.debug("ev.getY()  " + event.getY() + "   detY " + detY);

                if (upShouldIntercept && !isTop){
                    upShouldIntercept = false;
                    isTop = true;
                    mListener.onTopChanged(true);
                    return true;
                }


                if (downShouldIntercept && isTop){
                    isTop = false;
                    mListener.onTopChanged(false);
                    downShouldIntercept = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                float detY2 = event.getY() - oldY;
                DebugLog.debug("ev.getY()  " + event.getY() + "   detY2 " + detY2);
                upShouldIntercept = false;
                downShouldIntercept = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the latest and previous vertical scroll offsets of this layout.
        scrollTop = t;
        this.oldt = oldt;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setDownShouldIntercept(boolean downShouldIntercept) {
        this.downShouldIntercept = downShouldIntercept;
    }

    public void setUpShouldIntercept(boolean upShouldIntercept) {
        this.upShouldIntercept = upShouldIntercept;
    }

    /**
     * 判断List是否可以向顶部滑动
     */
    private boolean isCanPullDown() {

        // True when either list shows its first item at the top.
        return leftView.getFirstVisiblePosition() == 0 || rightView.getFirstVisiblePosition() == 0;
    }

    /**
     * 判断List是否可以向底部滑动
     */
    private boolean isCanPullUp() {
        // True once this layout's height plus its scroll offset reaches leftView's height; for
        // example 600 + 250 = 850 against 800 gives true.
        if (leftView.getHeight() <= CategoryListParentView.this.getHeight()+CategoryListParentView.this.getScrollY())
            return true;
        else
            return false;
    }
}
