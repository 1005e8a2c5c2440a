/*
 * Base for home page header sections. The constructor stores the activity, records the shorter
 * screen side, then calls initView, so subclass field initializers have not run yet when initView
 * executes.
 */
package com.telnotix.module.home.helper;

import android.app.Activity;

import java.util.ArrayList;

public abstract class HomeSection<T> {
    protected Activity activity;

    protected int minScreenSize;

    public ArrayList<T> items;

    public HomeSection(Activity activity) {
        this.activity = activity;
        minScreenSize = computeMinScreenSize();

        initView();
    }


    // Subclasses inflate their views here; called from the constructor.
    protected void initView() {
    }

    /**
     * The shorter side wins, e.g. 1080x1920 gives 1080.
     */
    public int computeMinScreenSize() {
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();

        return Math.min(width, height);
    }
}
