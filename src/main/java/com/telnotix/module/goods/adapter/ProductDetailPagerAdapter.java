/*
 * Supplies the goods detail pages to a ViewPager from the fragment list, and their tab titles from
 * the title list, matched by index.
 */
package com.telnotix.module.goods.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the goods detail screen, each with its tab title (same order as the fragments).
 */
public class ProductDetailPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public ProductDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The page count comes from fragments alone, so titles needs at least as many entries for
     * getPageTitle to find one for each page.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
