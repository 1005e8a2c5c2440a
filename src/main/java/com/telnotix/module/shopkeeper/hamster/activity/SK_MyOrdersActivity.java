/*
 * Hosts an OrdersFragment for one OrderType taken from "order_type", falling back to ALL when the
 * extra is absent, and titles the screen by that type. After a recreation, the fragment the
 * manager restored is reused rather than a second one being added. Any RESULT_OK result that
 * reaches this activity makes the fragment reload its orders.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telnotix.module.shopkeeper.consts.OrderType;
import com.meltarix.android.youcheng.R;

/**
 * The shop's orders of one kind (the "order_type" extra: to pay, to ship, returns, finished, ...)
 * in an OrdersFragment. When an order screen opened from the list comes back with RESULT_OK, the
 * list is loaded again.
 */
public class SK_MyOrdersActivity extends BaseActivity {

    private OrdersFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_my_orders);
        OrderType type = (OrderType) getIntent().getSerializableExtra("order_type");
        if (type == null) {
            type = OrderType.ALL;
        }
        showTitleBar(titleOf(type));
        // Only a recreated activity can already have a restored fragment in the frame.
        if (savedInstanceState != null) {
            fragment = (OrdersFragment) getSupportFragmentManager().findFragmentById(R.id.sk_orders_frame);
        }
        // Still null on a first start, or when nothing was restored; either way exactly one
        // fragment ends up in the frame.
        if (fragment == null) {
            fragment = OrdersFragment.newInstance(type, false);
            getSupportFragmentManager().beginTransaction().add(R.id.sk_orders_frame, fragment).commit();
        }
    }

    /**
     * RETURN and SERVICE share one title. ALL, and any type not listed, fall through to the
     * all-orders title.
     */
    private String titleOf(OrderType type) {
        switch (type) {
            case AWAIT_PAY:
                return resources.getString(R.string.sk_orders_await_pay);
            case AWAIT_SHIP:
                return resources.getString(R.string.sk_orders_await_ship);
            case RETURN:
            case SERVICE:
                return resources.getString(R.string.sk_orders_return);
            case FINISHED:
                return resources.getString(R.string.sk_orders_finished);
            default:
                return resources.getString(R.string.all_orders);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen answering RESULT_OK triggers a
        // reload.
        if (resultCode == RESULT_OK && fragment != null) {
            fragment.refreshOrders();
        }
    }
}
