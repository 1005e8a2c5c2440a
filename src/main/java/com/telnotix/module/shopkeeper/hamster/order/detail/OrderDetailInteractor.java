package com.telnotix.module.shopkeeper.hamster.order.detail;

import com.telnotix.module.shopkeeper.hamster.callback.ApiCallback;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;

/**
 * Loads one order of the shop; the reply reaches the listeners (addResponseListener, from
 * ApiCallback), and the order is then at getOrderDetail().
 */
public interface OrderDetailInteractor extends ApiCallback {

    void loadOrderDetail(String orderId);

    /** Loads the last order asked for again. */
    void reload();

    ORDER_DETAIL getOrderDetail();
}
