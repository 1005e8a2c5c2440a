/*
 * Keeps a Context and builds a fresh WheelAdapter on it for each create call.
 */
package com.telnotix.expand.wheel;

import android.content.Context;

/**
 * 为WheelPicker创建条目适配器
 */
public class WheelAdapterFactory {
    private final Context context;

    public WheelAdapterFactory(Context context) {
        this.context = context;
    }

    public WheelAdapter create() {
        return new WheelAdapter(context);
    }
}
