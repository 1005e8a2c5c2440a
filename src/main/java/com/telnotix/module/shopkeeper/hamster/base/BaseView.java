package com.telnotix.module.shopkeeper.hamster.base;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {

    /** A short notice that goes away by itself. */
    void showToast(String message);

    /** A message the user reads, shown as the screen's message dialog. */
    void showMessage(String message);
}
