/*
 * Replaces a ViewPager's scroller so that every page change lasts a fixed duration. Both
 * startScroll overloads ignore any requested duration and use the stored one, which defaults to
 * 800 ms and can be changed by setScrollDuration. setViewPager installs the scroller through
 * reflection.
 */
package com.telnotix.expand.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制ViewPager翻页速度的Scroller：每次翻页都用setScrollDuration给的时长
 */
public class BannerScroller extends Scroller {
    private int mDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in by the pager is discarded.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setScrollDuration(int time) {
        mDuration = time;
    }

    /**
     * 替换viewPager自己的Scroller
     */
    public void setViewPager(ViewPager viewPager) {
        try {
            // This depends on ViewPager declaring a field named mScroller; if it is missing or
            // inaccessible, the pager keeps its own scroller and timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // 取不到时保持ViewPager默认的翻页速度
        }
    }
}
