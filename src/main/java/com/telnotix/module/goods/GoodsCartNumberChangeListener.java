package com.telnotix.module.goods;

import java.util.ArrayList;

/**
 * What a shop's cart list asks of the screen that shows it: change the quantity of one cart row,
 * delete one row, or empty the cart. Rows are named by their rec_id.
 */
public interface GoodsCartNumberChangeListener {

    void updateGoodsNumber(String recId, int number);

    void deleteGoods(String recId);

    void clearCart(ArrayList<String> recIds);
}
