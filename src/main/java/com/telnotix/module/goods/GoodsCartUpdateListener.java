package com.telnotix.module.goods;

/**
 * What a goods list row asks of its screen when its quantity buttons are used: the goods is named
 * by its goods id, and the screen finds its cart row.
 */
public interface GoodsCartUpdateListener {

    void updateGoodsQuantity(String goodsId, int quantity);

    void removeGoods(String goodsId);
}
