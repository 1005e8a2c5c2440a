/*
 * Declares the callbacks a cart view uses to report quantity changes, line checks and shop checks.
 */
package com.telnotix.module.shops.interfaces;

public interface CartActionListener {
    void onGoodsNumberChanged(String recId, int goods_number, boolean sync);

    void onGoodsChecked(String recId, boolean isChecked);

    void onShopChecked(String shopid, boolean isChecked, String batch_id, String bonus_sn);
}
