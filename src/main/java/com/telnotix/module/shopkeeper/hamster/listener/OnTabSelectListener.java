package com.telnotix.module.shopkeeper.hamster.listener;

/**
 * Told which tab of a tab bar was picked.
 */
public interface OnTabSelectListener {
    void onTabSelected(int index);
}
