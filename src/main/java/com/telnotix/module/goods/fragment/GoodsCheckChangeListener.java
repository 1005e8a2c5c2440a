package com.telnotix.module.goods.fragment;

import java.util.ArrayList;

/**
 * Check or uncheck one cart row (by rec_id), or all the given rows, for checkout.
 */
public interface GoodsCheckChangeListener {

    void checkGoods(boolean checked, String recId);

    void checkAllGoods(boolean checked, ArrayList<String> recIds);
}
