package com.telnotix.module.goods;

import java.util.ArrayList;

/**
 * A screen that runs the cart of one shop by rec_id, handed to the shop cart list as its
 * GoodsCartNumberChangeListener: the list's requests are passed on to the screen's own cart
 * operations.
 */
public interface ShopGoodsOperator extends GoodsCartNumberChangeListener {

    void updateCartItemCount(String recId, int number);

    void deleteCartItem(String recId);

    /** Removes the given cart rows. */
    void checkCartItems(ArrayList<String> recIds);

    @Override
    default void updateGoodsNumber(String recId, int number) {
        updateCartItemCount(recId, number);
    }

    @Override
    default void deleteGoods(String recId) {
        deleteCartItem(recId);
    }

    @Override
    default void clearCart(ArrayList<String> recIds) {
        checkCartItems(recIds);
    }
}
