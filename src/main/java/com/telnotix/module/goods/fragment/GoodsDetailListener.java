package com.telnotix.module.goods.fragment;

import com.telnotix.module.listener.TabSelectListener;

/**
 * The goods detail screen as its product page sees it: it can switch to one of its pages
 * (0 product, 1 details, 2 comments).
 */
public interface GoodsDetailListener extends TabSelectListener {

    default void switchToPage(int position) {
        selectPage(position);
    }
}
