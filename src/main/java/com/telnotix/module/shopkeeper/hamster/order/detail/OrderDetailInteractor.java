package com.telnotix.module.shopkeeper.hamster.order.detail;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;

/**
 * Loads one order of the shop; the reply reaches the listeners, and the order is then at
 * getOrderDetail().
 */
public interface OrderDetailInteractor {

    void loadOrderDetail(String orderId);

    /** Loads the last order asked for again. */
    void reload();

    ORDER_DETAIL getOrderDetail();

    void addResponseListener(ResponseListener listener);
}
