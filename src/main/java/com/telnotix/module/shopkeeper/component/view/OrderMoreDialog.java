package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.consts.OrderType;

/**
 * The actions on one order of the order lists, by the list it is in: awaiting payment (change
 * price, confirm payment, close), paid (ship, and hand to the couriers to grab or take it back
 * while isGrab is 1), shipped or finished (logistics); the action log always.
 */
public class OrderMoreDialog {

    private final ItemMenuPopup menu;

    public TextView changePriceItem;
    public TextView surePayItem;
    public TextView closeOrderItem;
    public TextView sendGoodsItem;
    public TextView dispatchItem;
    public TextView cancelDispatchItem;
    public TextView expressInfoItem;
    public TextView actionLogItem;

    public OrderMoreDialog(Context context, OrderType orderType, int isGrab) {
        menu = new ItemMenuPopup(context);
        boolean awaitPay = orderType == OrderType.AWAIT_PAY;
        boolean paid = orderType == OrderType.AWAIT_SHIP || orderType == OrderType.PAYED;
        boolean sent = orderType == OrderType.SHIPPED || orderType == OrderType.FINISHED;
        changePriceItem = menu.item("修改价格", awaitPay);
        surePayItem = menu.item("确认付款", awaitPay);
        closeOrderItem = menu.item("关闭订单", awaitPay);
        sendGoodsItem = menu.item("发货", paid);
        dispatchItem = menu.item("发布抢单", paid && isGrab != 1);
        cancelDispatchItem = menu.item("取消抢单", paid && isGrab == 1);
        expressInfoItem = menu.item("物流信息", sent);
        actionLogItem = menu.item("操作记录", true);
    }

    public void show(View anchor) {
        menu.showAsDropDown(anchor);
    }

    public void dismiss() {
        menu.dismiss();
    }
}
