package com.telnotix.module.shops.interfaces;

import com.telnotix.module.shops.adapter.UpdateType;

/**
 * Asked by the shop page's goods list to fly a goods from start_location into the cart icon.
 */
public interface OnAddToCartAnimationLitsener {

    void onAddToCart(int[] start_location, UpdateType action, String id, int number);
}
