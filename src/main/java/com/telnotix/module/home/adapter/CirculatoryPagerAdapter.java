/*
 * Pages through a fixed list of views. With two or more views it reports Integer.MAX_VALUE pages
 * and maps each page position onto the list with a modulo, so paging appears endless. Views are
 * reused rather than recreated: instantiateItem detaches a view from any current parent before
 * adding it, and destroyItem leaves views in place.
 */
package com.telnotix.module.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public class CirculatoryPagerAdapter extends PagerAdapter {

	View currentView;

	public ArrayList<View> views;

	public CirculatoryPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {

		if (views.size() == 0) {
			// An empty list reports zero pages, so the pager has nothing to instantiate.
			return null;
		} else if (views.size() == 1) {
			currentView = views.get(position);
			if (currentView.getParent() != null) {
				((ViewGroup) currentView.getParent()).removeView(currentView);
			}
			viewGroup.addView(views.get(position));
			return views.get(position);
		} else {

			// With 3 views, page 7 maps to view 1.
			int newPos = position % views.size();

			// Keeps a negative position in range: -1 % 3 is -1, which becomes 2.
			if (newPos < 0) {
				newPos = newPos + views.size();
			}

			currentView = views.get(newPos);

			ViewParent vp = currentView.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(currentView);
			}

			viewGroup.addView(currentView);

			return currentView;
		}
	}

	// 多于一页时循环滚动
	@Override
	public int getCount() {

		if (views.size() == 0) {
			return 0;
		} else if (views.size() == 1) {
			return 1;
		} else {
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison
		// suffices.
		return view == object;
	}
}
