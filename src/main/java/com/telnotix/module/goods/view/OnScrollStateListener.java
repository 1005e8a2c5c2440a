package com.telnotix.module.goods.view;

/**
 * Told which page of a two-page scroll view is showing: 0 the first, 1 the second.
 */
public interface OnScrollStateListener {

    void onScrollState(int what);
}
