package com.telnotix.module.shops.interfaces;

/**
 * Cart changes made from the shop page's goods list, each given by goods id.
 */
public interface OnCartChangeListener {

    /** Puts a goods into the cart; number carries the product's attributes. */
    void onAddGoods(String goods_id, boolean isCombine, String product_id, String number);

    /** Takes the goods' cart line out when state is true. */
    void onRemoveGoodsById(String goods_id, boolean state);

    /** Sets the goods' number in the cart when state is true. */
    void onUpdateNumberById(String goods_id, int number, boolean state);
}
