package com.telnotix.module.goods.fragment;

import com.telnotix.module.goods.GoodsCartNumberChangeListener;

import java.util.ArrayList;

/**
 * The cart operations of the goods page, by rec_id. As a GoodsCartNumberChangeListener the shop
 * cart list's requests land on them.
 */
public interface CartOperationListener extends GoodsCartNumberChangeListener, GoodsCheckChangeListener {

    void deleteCartItems(ArrayList<String> recIds);

    void deleteCartItem(String recId);

    void updateCartItemCount(String recId, int count);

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
        deleteCartItems(recIds);
    }
}
