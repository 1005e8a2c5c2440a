/*
 * Shows a looping image carousel on a ViewPager with one page per image plus two copy pages, one
 * at each end. setImages rebuilds the pages and the indicator dots, then starts on page 1.
 * Whenever paging comes to rest on a copy page, the view jumps without animation to the real page
 * it mirrors, so swiping or auto-play can go round forever. A Handler-posted task advances the
 * page every delayTime ms and touches pause it. Subclasses supply image display, click delivery
 * and whether a display listener exists.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager循环翻页、圆点指示器、自动播放。
 * 第0页和第count+1页是最后一张和第一张的副本，翻到副本时无动画跳回对应的真实页。
 * 图片由子类交给调用方的监听去显示。
 */
abstract class AbstractBannerView<T> extends FrameLayout implements ViewPager.OnPageChangeListener {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<ImageView> indicatorViews = new ArrayList<>();
    private List<T> images = new ArrayList<>();
    /**
     * Number of real images; the pager holds count + 2 pages when count is above 0, and none when
     * it is 0.
     */
    private int count = 0;
    /**
     * Pager index the auto-play task steps from; it is resynced whenever scrolling goes idle.
     */
    private int currentItem;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int delayTime = 5000;
    /**
     * Defaults to false, so nothing is scheduled until a caller enables it; setting it does not
     * schedule by itself, and the next setImages, isAutoPlay call or touch release does.
     */
    private boolean autoPlayEnable;
    private boolean isAutoPlay = true;
    private int lastIndicator = -1;
    private final Handler handler = new Handler();
    private BannerPagerAdapter adapter;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay && count > 1) {
                // Steps to the next index, wrapping past the end copy, e.g. with count 3: 1→2→3→4,
                // and if still on 4 then 4 % 4 + 1 = 1.
                currentItem = currentItem % (count + 1) + 1;
                viewPager.setCurrentItem(currentItem, true);
                // Reposts itself so the task keeps running until removeCallbacks or until the
                // conditions above fail.
                handler.postDelayed(task, delayTime);
            }
        }
    };

    AbstractBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_banner, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.widgets_banner_viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.widgets_banner_indicator);
        // The scroller is swapped into the pager so every page change, including the animated
        // auto-play step, takes 800 ms.
        BannerScroller scroller = new BannerScroller(context);
        scroller.setScrollDuration(800);
        scroller.setViewPager(viewPager);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
            delayTime = typedArray.getInt(R.styleable.Banner_delay_time, delayTime);
            // is_auto_play in XML defaults to true, matching the field's initial value.
            isAutoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
            typedArray.recycle();
        }
    }

    /** 子类把一张图交给调用方的监听显示 */
    abstract void displayImage(ImageView imageView, T image);

    /** 子类把点击交给调用方的监听，position是数据的下标 */
    abstract void clickBanner(View view, int position);

    /**
     * Lets displayAll skip display until a subclass has somewhere to send images.
     */
    abstract boolean hasImageListener();

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        indicatorLayout.setVisibility(bannerStyle == CIRCLE_INDICATOR ? View.VISIBLE : View.GONE);
    }

    public void setAutoPlayEnable(boolean enable) {
        this.autoPlayEnable = enable;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        startAutoPlay();
    }

    public void setImages(List<T> list) {
        // The list is copied, so later changes to the caller's list do not affect the pages; null
        // is treated as empty.
        images = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        count = images.size();
        imageViews.clear();
        if (count > 0) {
            // 第0页是最后一张的副本，第count+1页是第一张的副本
            for (int i = 0; i <= count + 1; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.drawable.widgets_banner_placeholder);
                imageViews.add(imageView);
            }
        }
        createIndicators();
        displayAll();
        // Page 1 holds the first real image; with no images the pager is empty and index 0 is
        // used.
        currentItem = count > 0 ? 1 : 0;
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
        } else {
            // Together with getItemPosition returning POSITION_NONE, this makes the pager drop
            // every old page and take up the newly created ImageViews.
            adapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(currentItem, false);
        // Marks the first dot selected to match page 1; it does nothing when there are no dots.
        updateIndicator(0);
        startAutoPlay();
    }

    /** 设置图片监听后，已有的页面立即显示图片 */
    void displayAll() {
        if (!hasImageListener()) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            // Copy pages map to the same real image, so each image is shown on one or two
            // ImageViews.
            displayImage(imageViews.get(i), images.get(toRealPosition(i)));
        }
    }

    private int toRealPosition(int position) {
        // Maps a pager index to a data index, e.g. with count 3: page 0 → -1 % 3 = -1 → 2 (last),
        // page 1 → 0, page 4 → 3 % 3 = 0 (first). It divides by count, so callers only use it when
        // count is above 0.
        int real = (position - 1) % count;
        if (real < 0) {
            real += count;
        }
        return real;
    }

    private void createIndicators() {
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        // Resetting the last index keeps updateIndicator from touching a dot that was removed.
        lastIndicator = -1;
        // A single image or none gets no dots, and updateIndicator then returns early.
        if (count <= 1) {
            return;
        }
        // Dots are 6 dp square with half a dot of margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dot.setImageResource(R.drawable.widgets_indicator_unselected);
            indicatorLayout.addView(dot, lp);
            indicatorViews.add(dot);
        }
    }

    private void updateIndicator(int realPosition) {
        if (indicatorViews.isEmpty()) {
            return;
        }
        if (lastIndicator >= 0 && lastIndicator < indicatorViews.size()) {
            indicatorViews.get(lastIndicator).setImageResource(R.drawable.widgets_indicator_unselected);
        }
        indicatorViews.get(realPosition).setImageResource(R.drawable.widgets_indicator_selected);
        lastIndicator = realPosition;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(task);
        // Removing any pending post first ensures at most one task is queued, even after repeated
        // calls.
        if (autoPlayEnable && isAutoPlay && count > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停自动播放，抬起后重新计时
        if (autoPlayEnable && count > 1) {
            // The call only observes the touch, so the pager still receives it and keeps scrolling
            // normally.
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(task);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the queued task so it does not keep reposting after the view leaves the window.
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (count > 0) {
            // A copy page maps to the same data index as the real page it mirrors, so the dot is
            // already correct before the jump back.
            updateIndicator(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && count > 0) {
            // 停在副本页时跳回对应的真实页
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (viewPager.getCurrentItem() == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
            // Syncing here makes auto-play continue from wherever a manual swipe or the jump left
            // the pager.
            currentItem = viewPager.getCurrentItem();
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a distinct ImageView created in setImages, so none is added to two
            // parents.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is rebound each time the page is created, and it reports the
                    // data index rather than the pager index.
                    clickBanner(v, toRealPosition(position));
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
