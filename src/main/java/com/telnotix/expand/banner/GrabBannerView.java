/*
 * Shows a list of dispatch orders as a looping, swipeable pager of cards, each with distance,
 * address, remark and a grab button. setDataList builds one card per order plus a copy of the last
 * order before the first and a copy of the first after the last. It hands these cards to the inner
 * adapter and opens page 1. A Handler-posted task moves the page every delayTime milliseconds
 * while auto-play is on, and the idle scroll callback swaps a copy page for its real page without
 * animation so the loop looks endless. Touches and drags pause auto-play, and card and grab clicks
 * go to the registered listeners.
 */
package com.telnotix.expand.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnotix.module.dispatch.model.DispatchOrder;
import com.telnotix.utils.GeoUtils;
import com.meltarix.android.bendidaogou.R;

import java.util.ArrayList;
import java.util.List;

public class GrabBannerView<T> extends FrameLayout implements ViewPager.OnPageChangeListener {
    @Deprecated
    public static final int NOT_INDICATOR = 0;
    @Deprecated
    public static final int CIRCLE_INDICATOR = 1;
    @Deprecated
    public static final int NUM_INDICATOR = 2;
    @Deprecated
    public static final int NUM_INDICATOR_TITLE = 3;
    @Deprecated
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    @Deprecated
    public static final int LEFT = 5;
    @Deprecated
    public static final int CENTER = 6;
    @Deprecated
    public static final int RIGHT = 7;
    /**
     * One card per pager page, in page order; the adapter reads its pages from this list directly.
     */
    private List<View> dispatchViews;
    private int mIndicatorSelectedResId;
    private int mIndicatorUnselectedResId;
    private int mIndicatorMargin = 5;
    private int mRadius = 10;
    private int titleBackground;
    private int titleHeight;
    private int titleTextColor;
    private int titleTextSize;
    private int bannerStyle = 0;
    /**
     * Milliseconds between automatic page moves; the styled attribute can override the 5000
     * default.
     */
    private int delayTime = 5000;
    /**
     * Must be set true through setAutoPlayEnable before any auto-play is scheduled; it defaults to
     * false, unlike isAutoPlay.
     */
    boolean autoPlayEnable;
    /**
     * Turned off while a finger is down or a page is being dragged, and back on when released or
     * settling; the task stops rescheduling itself while it is false.
     */
    private boolean isAutoPlay = true;
    private int defaultImage = -1;
    private ViewPager viewPager;
    /**
     * Number of real orders, not counting the two copy pages; stays 0 until setDataList gets a
     * non-empty list, which keeps the task and touch handling idle.
     */
    private int count = 0;
    private BannerImageListener imageListener;
    private OnBannerClickListener listener;
    private GrabClickListener grabClickListener;
    private String[] titles;
    private int gravity = -1;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int lastPosition = 1;
    /**
     * Page the task moves to next; reset to 1 by setData and resynced from the pager whenever
     * scrolling comes to rest.
     */
    private int currentItem;
    private Context context;
    /**
     * Created with the constructing thread's looper, so the task runs on that thread.
     */
    private Handler handler = new Handler();
    private DispatchPagerAdapter adapter;
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay && count >= 1) {
                // Steps 1, 2, ..., count + 1 and then back to 1: with count 3, page 3 goes to 4
                // (the copy of the first order), and 4 % 4 + 1 gives 1. Landing on the copy page
                // is covered by the idle handler jumping to page 1.
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, true);
                } else {
                    viewPager.setCurrentItem(currentItem, true);
                }
                // Reschedules itself, so one post keeps the cycle running until isAutoPlay turns
                // false or the callbacks are removed.
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public GrabBannerView(Context context) {
        this(context, null);

    }

    public GrabBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrabBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dispatchViews = new ArrayList<>();
        initView(context, attrs);
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Reads delay and auto-play from the Banner styleable with the same defaults as the
        // fields; recycle releases the array once both values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, 5000);
        isAutoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
        typedArray.recycle();
    }

    private void initView(Context context, AttributeSet attrs) {
        dispatchViews.clear();
        // With attachToRoot true the returned view is this layout itself, so the pager lookup
        // searches the freshly inflated children.
        View view = LayoutInflater.from(context).inflate(com.meltarix.android.youcheng.R.layout.dispatch_grab_layout_banner, this, true);
        viewPager = (ViewPager) view.findViewById(com.meltarix.android.youcheng.R.id.viewpager);

        BannerScroller scroller = new BannerScroller(context);
        // A 1500 ms duration is set on the scroller before it is given the pager; initView keeps
        // no other reference to it.
        scroller.setScrollDuration(1500);
        scroller.setViewPager(viewPager);

        handleTypedArray(context, attrs);
    }

    public void setAutoPlayEnable(boolean enable) {
        this.autoPlayEnable = enable;
    }

    /**
     * Setting the flag false does not remove a pending task; that task then runs, sees the flag
     * off and does not repost. Setting it true restarts the countdown from a full delayTime, but
     * only when autoPlayEnable is true.
     */
    public void isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        startAutoPlay();
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setBannerAnimation(int animation) {
        // Codes 10, 11 and 12 pick the zoom-out, depth and rotate-down transitions; any other code
        // leaves the current transformer in place.
        switch (animation) {
            case 11:
                setPageTransformer(true, new DepthPageTransformer());
                break;
            case 12:
                setPageTransformer(true, new RotateDownPageTransformer());
                break;
            case 10:
                setPageTransformer(true, new ZoomOutPageTransformer());
                break;
            default:
                break;
        }
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setDataList(ArrayList<T> datas) {
        // Null or empty input returns at once and leaves the previous pages and count untouched.
        if (datas != null && datas.size() > 0) {
            count = datas.size();
        } else {
            return;
        }
        dispatchViews.clear();
        // Pages 0 and count + 1 repeat the last and first entries so the pager can loop.
        for (int i = 0; i <= count + 1; i++) {
            View v = LayoutInflater.from(context).inflate(com.meltarix.android.youcheng.R.layout.dispatch_item_grab_single_map, null);
            TextView tv_dispatch_distance = (TextView) v.findViewById(com.meltarix.android.youcheng.R.id.tv_dispatch_distance);
            TextView tv_receive_address = (TextView) v.findViewById(com.meltarix.android.youcheng.R.id.tv_receive_address);
            TextView tv_send_address = (TextView) v.findViewById(com.meltarix.android.youcheng.R.id.tv_send_address);
            TextView tv_grab = (TextView) v.findViewById(com.meltarix.android.youcheng.R.id.tv_grab);
            // Maps page i to an order index: with count 3, page 0 takes index 2, pages 1 to 3 take
            // 0 to 2, and page 4 takes 0 again.
            Object data = null;
            if (i == 0) {
                data = datas.get(count - 1);
            } else if (i == count + 1) {
                data = datas.get(0);
            } else {
                data = datas.get(i - 1);
            }

            // Every element must be a DispatchOrder, since anything else throws ClassCastException
            // at this cast. The distance is turned into a string before GeoUtils formats it, and
            // the result is appended to the localized label.
            String dispatch_distance = context.getResources().getString(com.meltarix.android.youcheng.R.string.dispatch_dispatch_distance) + GeoUtils.formatDistance("" + ((DispatchOrder) data).getDistance());
            tv_dispatch_distance.setText(dispatch_distance);
            tv_receive_address.setText(((DispatchOrder) data).getAddress());
            tv_send_address.setText(((DispatchOrder) data).getRemark());
            // The order rides on the button's tag so the click listener can read it back.
            // grabClickListener is checked at click time, so it may be set after the data.
            tv_grab.setTag(data);
            tv_grab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (grabClickListener != null) {
                        grabClickListener.onGrabClick(view, (DispatchOrder) view.getTag());
                    }
                }
            });

            dispatchViews.add(v);
        }
        setData();
    }

    private void setData() {
        // Page 1 is the first real order; page 0 is the copy of the last.
        currentItem = 1;
        if (adapter == null) {
            adapter = new DispatchPagerAdapter();
            viewPager.setAdapter(adapter);
        } else {
            // Because getItemPosition returns POSITION_NONE, this notification makes the pager
            // drop and re-instantiate every page from the new list.
            adapter.notifyDataSetChanged();
        }
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(1);
        // Registers this view as the pager's listener; outside callers get the callbacks through
        // setOnPageChangeListener, and this class forwards them.
        viewPager.setOnPageChangeListener(this);
        startAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms auto-play when the view returns to a window, after onDetachedFromWindow
        // cancelled it.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task stops the self-reposting chain while the view is off screen.
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    private void startAutoPlay() {
        if (autoPlayEnable) {
            if (isAutoPlay) {
                // Removes any pending post first so repeated calls keep a single task queued.
                handler.removeCallbacks(task);
                handler.postDelayed(task, delayTime);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With one order or none, touches neither pause nor resume auto-play.
        if (count > 1) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isAutoPlay(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isAutoPlay(true);
                    break;
                default:
                    break;
            }
        }
        // The event still goes through the normal dispatch so the pager can handle the swipe.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                isAutoPlay = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isAutoPlay = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // Idle on a copy page: page 0 jumps to page count and page count + 1 jumps to page
                // 1, both without animation. With count 3, landing on page 4 shows page 1, which
                // has the same content.
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (viewPager.getCurrentItem() == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                // Keeps the task's next step based on where the user or the jump left the pager.
                currentItem = viewPager.getCurrentItem();
                isAutoPlay = true;
                break;
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The outside listener hears the raw pager position, copy pages included.
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
        if (bannerStyle == CIRCLE_INDICATOR
                ||
                bannerStyle == CIRCLE_INDICATOR_TITLE
                ||
                bannerStyle == LEFT) {
            lastPosition = position;
        }
        if (position == 0) {
            position = 1;
        }
        switch (bannerStyle) {
            case NUM_INDICATOR:
                break;
            case NUM_INDICATOR_TITLE:
                if (position > count) {
                    position = count;
                }
                if (titles != null && titles.length > 0 && position > titles.length) {
                    position = titles.length;
                }
                break;
            case CIRCLE_INDICATOR_TITLE:
                if (titles != null && titles.length > 0 && position > titles.length) {
                    position = titles.length;
                }
                break;
            case LEFT:
                if (titles != null && titles.length > 0 && position > titles.length) {
                    position = titles.length;
                }
                break;
        }
    }

    class DispatchPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each page is one prebuilt view from dispatchViews, added to the container here and
            // removed again by destroyItem.
            container.addView(dispatchViews.get(position));
            View v = dispatchViews.get(position);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports position - 1, so the real pages 1 to count give order indices 0
                        // to count - 1.
                        listener.onBannerClick(v, position - 1);
                    }
                }
            });
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be rebuilt whenever notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // After a setDataList call this is count + 2, the copies included.
            return dispatchViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by the view itself, which instantiateItem returns as its key.
            return view == o;
        }
    }


    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setOnBannerImageListener(BannerImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
    }

    public void setOnGrabClickListener(GrabClickListener grabClickListener) {
        this.grabClickListener = grabClickListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    public interface BannerImageListener<T> {

    }

    public interface GrabClickListener<T> {
        void onGrabClick(View v, T data);
    }
}
