/*
 * Model contract: load order details and submit payment for an order with a remark.
 */
package com.telnotix.module.shopkeeper.hamster.order.surepay;

import com.telnotix.module.shopkeeper.hamster.order.detail.OrderDetailInteractor;

public interface SurePayInteractor extends OrderDetailInteractor {
    void submitPay(String orderId, String remind);
}
