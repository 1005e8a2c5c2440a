package com.telnotix.module.shopkeeper.consts;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * The shopkeeper app's resources, and the screens that asked to hear of the app's state.
 */
public class AppResources {

    /** A screen that follows the app's state while it is registered. */
    public interface AppStateListener {
    }

    private static final ArrayList<AppStateListener> listeners = new ArrayList<AppStateListener>();

    /** The application's resources, so strings follow the app's language setting. */
    public static Resources getInstance(Context context) {
        return context.getApplicationContext().getResources();
    }

    public static void registerListener(AppStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(AppStateListener listener) {
        listeners.remove(listener);
    }

}
