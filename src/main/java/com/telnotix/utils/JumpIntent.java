/*
 * Intent subclass that adds nothing; both constructors pass straight to Intent's matching ones.
 */
package com.telnotix.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转用的 Intent
 */
public class JumpIntent extends Intent {

    public JumpIntent() {
        super();
    }

    public JumpIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }
}
