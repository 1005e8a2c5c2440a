package com.telnotix.module.goods;

/**
 * The goods page's own cart actions: set the cart quantity of a goods (by goods id), and hear
 * which product (specification combination) the user chose.
 */
public interface GoodsCartListener {

    void changeCartItemCount(String goodsId, int count);

    void onAttrSelected(String productId);
}
