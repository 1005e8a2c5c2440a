/*
 * Sits between the pay screen and the order model, checking ids and remarks before calling the
 * model and turning the model's API responses into view calls. Responses arrive in onApiResponse,
 * keyed by action name. A successful detail response pushes the model's loaded order to the view,
 * and the pay response becomes a success or error message.
 */
package com.telnotix.module.shopkeeper.hamster.order.surepay;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.component.api.OrderDetailModel;
import com.telnotix.module.shopkeeper.hamster.base.BasePresenterImpl;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;

public class SurePayPresenterImpl extends BasePresenterImpl<SurePayView> implements SurePayPresenter {

    /**
     * Assigned only in initModel; every method that uses it needs that to have run first.
     */
    private SurePayInteractor model;

    public SurePayPresenterImpl(Context context, SurePayView view) {
        super(context, view);
    }

    @Override
    public void loadOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            view.showToast("没有该订单的相关信息");
            return;
        }
        model.loadOrderDetail(orderId);
    }

    public void onOrderDetailLoaded(ORDER_DETAIL order) {
        view.showOrderDetail(order);
    }

    @Override
    public void submitPay(String order_id, String remind) {
        // The remark is checked before the id, so when both are empty only the remark message
        // appears.
        if(TextUtils.isEmpty(remind)) {
            view.showToast("备注不能是空的哦");
            return;
        }
        if (TextUtils.isEmpty(order_id)) {
            view.showToast("没有该订单的相关信息");
            return;
        }
        model.submitPay(order_id, remind);
    }

    public void onPayResult(boolean result) {
        if(result) {
            view.onPaySuccess("付款成功");
        } else {
            view.showPayError("付款操作失败");
        }
    }

    @Override
    public void reload() {
        model.reload();
    }

    @Override
    public void initModel(Context context) {
        model = new OrderDetailModel(context);
        model.addResponseListener(this);
    }

    @Override
    public void onApiResponse(String action, String body, ApiResponse response, ApiRequest request) {
        if(action.equals("admin/orders/detail")) {
            // A failed detail response calls nothing on the view, so the screen keeps whatever it
            // already showed.
            if (response.getSucceed() == 1) {
                onOrderDetailLoaded(model.getOrderDetail());
            }
        } else if(action.equals("admin/order/operate/pay")) {
            if(response.getSucceed() == 1) {
                onPayResult(true);
            } else {
                onPayResult(false);
            }
        }
    }
}
