/*
 * Opens no layout of its own. It loads an order's detail through OrderDetailModel, forwards the
 * reply's "data" object as a string extra to the log screen, and closes itself once the detail
 * reply arrives, whether or not it succeeded.
 */
package com.telnotix.module.shopkeeper.hamster.order.actionlist;

import android.content.Intent;
import android.os.Bundle;

import com.telnotix.module.shopkeeper.component.api.OrderDetailModel;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.activity.SK_ActionLogActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * An order's action log by the order's id: loads the order, then shows its "action_logs" in the
 * action log screen (SK_ActionLogActivity, which reads them from the order's data).
 */
public class SK_ActionListActivity extends BaseActivity implements ResponseListener {

    private OrderDetailModel detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detail = new OrderDetailModel(this);
        detail.addResponseListener(this);
        // With no extras at all the id is an empty string; otherwise it is whatever "order_id"
        // holds, turned into text.
        detail.loadOrderDetail(String.valueOf(getIntent().getExtras() == null ? "" : getIntent().getExtras().get("order_id")));
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        if (!"admin/orders/detail".equals(method)) {
            return;
        }
        if (status.getSucceed() == 1) {
            Intent intent = new Intent(this, SK_ActionLogActivity.class);
            try {
                // If the body isn't JSON or has no "data" object, the exception is caught and an
                // empty string is passed instead, so the log screen still opens.
                intent.putExtra("data", new org.json.JSONObject(body).optJSONObject("data").toString());
            } catch (Exception e) {
                intent.putExtra("data", "");
            }
            startActivity(intent);
        } else {
            showToast(status.getErrorDesc());
        }
        // Runs on success and failure alike, so this screen never stays open after the detail
        // reply.
        finish();
    }
}
