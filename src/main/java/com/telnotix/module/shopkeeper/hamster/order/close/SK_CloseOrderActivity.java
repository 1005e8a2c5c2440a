/*
 * Takes a reason from a text field, posts the cancel through OrderCancelRequest with the shared
 * session, and reacts only to the admin/orders/cancel reply.
 */
package com.telnotix.module.shopkeeper.hamster.order.close;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnotix.module.shopkeeper.component.api.OrderCancelRequest;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * Closes (cancels) an order ("order_id") with the reason the shopkeeper gives. Answers RESULT_OK
 * when the shop server closed it, so the order list is loaded again.
 */
public class SK_CloseOrderActivity extends BaseActivity implements ResponseListener {

    private OrderCancelRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_close_order);
        showTitleBar(resources.getString(R.string.sk_close_order));
        final String orderId = String.valueOf(getIntent().getExtras() == null ? "" : getIntent().getExtras().get("order_id"));
        final EditText reason = (EditText) findViewById(R.id.et_close_reason);
        request = new OrderCancelRequest(this);
        request.addResponseListener(this);
        findViewById(R.id.tv_close_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, and a blank one shows a toast and sends nothing, so no
                // cancel goes out without a reason.
                String text = reason.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(resources.getString(R.string.sk_close_reason_null));
                    return;
                }
                // session comes from BaseActivity. orderId is an empty string when the screen was
                // opened with no extras.
                request.cancelOrder(session, orderId, text);
            }
        });
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        if (!"admin/orders/cancel".equals(method)) {
            return;
        }
        // On failure the error is shown and the screen stays open, so the shopkeeper can edit the
        // reason and tap again. Only success sets RESULT_OK and finishes.
        if (status.getSucceed() == 1) {
            showToast(resources.getString(R.string.sk_close_order_succeed));
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(status.getErrorDesc());
        }
    }
}
