package com.telnotix.module.shopping.adapter;

import android.view.View;

import java.util.List;

/**
 * Row holder of the payment and shipping lists: rows between others show the short middle line,
 * the last row shows the full bottom line instead.
 */
public abstract class ItemHolder {
	View middleLineView;
	View bottomLineView;

	void bind(List<?> items, int position) {
		boolean last = position == items.size() - 1;
		if (middleLineView != null) {
			middleLineView.setVisibility(last ? View.GONE : View.VISIBLE);
		}
		if (bottomLineView != null) {
			bottomLineView.setVisibility(last ? View.VISIBLE : View.GONE);
		}
	}
}
