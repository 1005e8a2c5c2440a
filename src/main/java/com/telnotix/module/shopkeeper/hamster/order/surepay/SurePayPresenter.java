/*
 * Presenter contract for the pay screen: load an order by id and submit its payment with a remark.
 */
package com.telnotix.module.shopkeeper.hamster.order.surepay;

import com.telnotix.module.shopkeeper.hamster.base.BasePresenter;

public interface SurePayPresenter extends BasePresenter {
    void loadOrderDetail(String id);
    void submitPay(String orderId, String remind);
}
