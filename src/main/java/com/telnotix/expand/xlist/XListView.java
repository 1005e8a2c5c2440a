/*
 * ListView with a pull-down header that starts a refresh and a footer that starts a load when
 * pulled up, clicked, or, with auto load, reached by scrolling. onTouchEvent grows the header or
 * footer while the finger moves at the top or bottom. On release it decides whether to start a
 * refresh or a load, then animates back with the Scroller, whose values computeScroll applies
 * frame by frame. pullRefreshing and pullLoading hold until stopRefresh, stopLoadMore or disabling
 * the feature ends them.
 */
package com.telnotix.expand.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.meltarix.android.youcheng.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉（或滑到底部自动）加载更多的ListView。
 * 刷新和加载更多通过XListViewListener回调，带上setXListViewListener时给的id。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    // 上拉超过这个距离松手即加载更多
    private final static int PULL_LOAD_MORE_DELTA = 50;
    // 手指移动距离与头/脚移动距离之比
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * -1 marks that no gesture is in progress.
     */
    private float lastY = -1;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private XListViewListener listViewListener;
    private int listenerId;

    private XListViewHeader headerView;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private XListViewFooter footerView;
    private boolean enablePullLoad;
    private boolean autoLoadEnable;
    private boolean pullLoading;
    private boolean isFooterReady = false;

    /**
     * Taken from onScroll; it counts header and footer rows, so totalItemCount - 1 is the footer.
     */
    private int totalItemCount;
    /**
     * Tells computeScroll whether the Scroller is driving the header or the footer.
     */
    private int scrollBack;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // XListView自己监听滚动，再转给外部的监听
        super.setOnScrollListener(this);

        headerView = new XListViewHeader(context);
        // The header is position 0, so getFirstVisiblePosition() == 0 means it is on screen.
        addHeaderView(headerView);

        footerView = new XListViewFooter(context);
        footerView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 脚部只加一次，并且放在所有其他脚部之后
        if (!isFooterReady) {
            isFooterReady = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enablePullRefresh) {
            // Hides the header and ends any refresh without calling the listener.
            headerView.setVisibleHeight(0);
            if (pullRefreshing) {
                pullRefreshing = false;
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enablePullLoad) {
            footerView.hide();
            footerView.setOnClickListener(null);
            // Turning load off also drops a load in progress without calling back.
            pullLoading = false;
        } else {
            pullLoading = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            // 点击脚部也加载更多
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 是否可以上拉加载更多；autoLoad为true时滑到底部自动加载
     */
    public void setPullLoadEnable(boolean enable, boolean autoLoad) {
        autoLoadEnable = autoLoad;
        setPullLoadEnable(enable);
    }

    /**
     * 首页样式：下拉头部用透明底色，透出页面背景
     */
    public void setHomeBackground(boolean home) {
        // Alpha zero makes the header's content background transparent.
        headerView.setContentBackgroundColor(home ? 0x00000000
                : getResources().getColor(R.color.xlistview_header_bg));
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerView.setState(XListViewHeader.STATE_NORMAL);
            // Collapses the header now that refreshing is false.
            resetHeaderHeight();
        }
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 把头部的上次刷新时间设为现在
     */
    public void setRefreshTime() {
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        headerView.setTime(getResources().getString(R.string.xlistview_header_last_time) + time);
    }

    private void invokeOnScrolling() {
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta can be negative, shrinking the header as the finger moves back up.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // The header becomes ready once it is pulled past its full content height.
            if (headerView.getVisibleHeight() > headerView.getContentHeight()) {
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list scrolled to the header while the header grows.
        setSelection(0);
    }

    /**
     * 头部回弹：刷新中停在完整高度，否则收起
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        int contentHeight = headerView.getContentHeight();
        // Refreshing at or below full height, the header stays; refreshing and taller, it shrinks
        // to full height; not refreshing, it collapses to 0. Example: a height of 120 with content
        // 80 while refreshing animates from 120 by -40 to 80.
        if (pullRefreshing && height <= contentHeight) {
            return;
        }
        int finalHeight = 0;
        if (pullRefreshing && height > contentHeight) {
            finalHeight = contentHeight;
        }
        scrollBack = SCROLLBACK_HEADER;
        // The Scroller only computes values; computeScroll applies them to the header.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The bottom margin serves as the footer's pulled distance.
        int height = footerView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        headerView.setState(XListViewHeader.STATE_REFRESHING);
        if (listViewListener != null) {
            listViewListener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        // Blocks a load while one is running, while refreshing, or when load is off; the footer
        // click path relies on this too.
        if (!enablePullLoad || pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore(listenerId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose first event here is not ACTION_DOWN still gets a starting point.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down; the footer branch negates it so that an
                // upward move pulls the footer out.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once open, the header keeps resizing even as the finger reverses. Dividing by
                // OFFSET_RADIO makes it trail the finger: a 90 px move opens it 50 px.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部上拉：拉出脚部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Covers ACTION_UP, ACTION_CANCEL and every other action, and each one ends the pull.
            default:
                // 松手
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && headerView.getVisibleHeight() > headerView.getContentHeight()) {
                        startRefresh();
                    }
                    // Runs after startRefresh so the header settles at full height instead of
                    // collapsing.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // A load starts only if the footer was pulled past PULL_LOAD_MORE_DELTA; the
                    // footer springs back either way.
                    if (enablePullLoad && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The list still scrolls normally; the header and footer handling only adds to it.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            // Keeps frames coming until the Scroller finishes.
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the external listener, so the list stays its own scroll listener; that is
        // why initWithContext registers through super.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // 自动加载：停在最后一项时加载更多
        if (autoLoadEnable && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && getLastVisiblePosition() == totalItemCount - 1 && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            // Needs at least one row besides the header and footer: with one of each, the total is
            // 2 and nothing loads.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for the bottom-of-list checks in onTouchEvent and onScrollStateChanged.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 设置刷新和加载更多的监听，id在回调时原样带回
     */
    public void setXListViewListener(XListViewListener l, int id) {
        listViewListener = l;
        listenerId = id;
    }

    /**
     * 滚动监听：XListView自己滚动头部或脚部时回调onXScrolling
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface XListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }
}
