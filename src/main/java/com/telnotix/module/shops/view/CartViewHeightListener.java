package com.telnotix.module.shops.view;

/**
 * Told by a cart list's adapter whenever its rows change, so the cart panel fits its new height.
 */
public interface CartViewHeightListener {

    void updateViewHeight();
}
