/*
 * Lets a host screen refresh its cart when a CartManager request returns, with result and seller
 * id.
 */
package com.telnotix.module.listener;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.CartManager;

/**
 * 购物车请求返回后通知宿主界面刷新购物车
 */
public interface CartNotifyListener {
    void notifyCartListener(String api, String code, ApiResult result, CartManager cartManager, String sellerId);
}
