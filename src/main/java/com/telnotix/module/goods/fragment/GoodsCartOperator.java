package com.telnotix.module.goods.fragment;

import com.telnotix.module.listener.CartNotifyListener;

/**
 * The goods detail screen as the host of the product page's cart: it hears every cart reply
 * (CartNotifyListener), and the product page may send it to another page (GoodsDetailListener).
 */
public interface GoodsCartOperator extends CartNotifyListener, GoodsDetailListener {
}
