/*
 * Serves pages from a list of fragments and page titles from a parallel list. The page count comes
 * from the fragments alone, so titles needs at least as many entries.
 */
package com.telnotix.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TelnoTixHomeFragmentPageAdapter extends FragmentPagerAdapter {

	// 储存每一页的Fragment
	private List<Fragment> fragments;

	// 储存每一页的标题
	private List<String> titles;

	// 初始化适配器
	public TelnoTixHomeFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
