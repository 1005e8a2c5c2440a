package com.telnotix.module.shopkeeper.hamster.base;

import android.content.Context;

/**
 * A presenter: it makes its model once and can load its data again.
 */
public interface BasePresenter {

    void initModel(Context context);

    void reload();
}
