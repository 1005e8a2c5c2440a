package com.telnotix.module.shopkeeper.component.wheel;

import android.content.Context;

/**
 * Makes the wheels' look for a screen: rows 40dp high, five of them showing.
 */
public class WheelConfigFactory {
    private final Context context;

    public WheelConfigFactory(Context context) {
        this.context = context;
    }

    public WheelConfig create() {
        WheelConfig config = new WheelConfig();
        config.itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        return config;
    }

    public WheelConfig getConfig() {
        return create();
    }
}
