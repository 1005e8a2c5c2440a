/*
 * Keeps two activity lists fed by the application's lifecycle callbacks, so they fill only once
 * this object is registered with the Application. Created activities are pushed to the front on
 * creation and removed on destroy. Resumed activities are added on resume and removed on stop, not
 * on pause, and hasResumedActivities reports whether any remain.
 */
package com.telnotix.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity追踪，记录已创建和已恢复的Activity。
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks{

    private List<Activity> createdActivities = new ArrayList();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Inserting at index 0 keeps the newest activity first.
        createdActivities.add(0,activity);
    }

    private List<Activity> resumedActivities = new ArrayList();

    public boolean hasResumedActivities() {
        return resumedActivities.size() > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Track resumed activities
        if (!resumedActivities.contains(activity)) {
            // Resume can fire many times for one activity, so the contains check keeps each
            // activity in the list once.
            resumedActivities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removal waits for stop, so a paused but still visible activity still counts as resumed.
        resumedActivities.remove(activity);
    }


    /**
     * 保存实例状态
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities.remove(activity);
    }




}
