/*
 * Serves a fixed list of ready-made views to a ViewPager, adding one to the container when it is
 * needed and removing it when the pager drops it.
 */
package com.telnotix.module.enter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the start screen's ad pager: one prepared view per ad, shown in list order.
 */
public class ADPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<View> views;

    public ADPagerAdapter(Context context, ArrayList<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity is the whole check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view objects are reused on every call, so a view must have been removed by
        // destroyItem before it is added again.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
