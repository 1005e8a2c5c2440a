/*
 * Callbacks the pay presenter makes on its screen: fill in an order's details, and report a
 * successful or failed payment with a message.
 */
package com.telnotix.module.shopkeeper.hamster.order.surepay;

import com.telnotix.module.shopkeeper.hamster.base.BaseView;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;

public interface SurePayView extends BaseView {
    void showOrderDetail(ORDER_DETAIL orderDetail);

    void onPaySuccess(String message);

    void showPayError(String message);
}
