/*
 * Two request objects report to one onResponse. An OrderDetailModel loads the order to show its
 * number and formatted total, and the nested PriceRequest posts the new amount. onResponse tells
 * them apart by path, after first rejecting any reply whose status did not succeed. The submit
 * button checks only that the amount is not blank.
 */
package com.telnotix.module.shopkeeper.hamster.order.changeprice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.BaseController;
import com.telnotix.module.shopkeeper.component.api.OrderDetailModel;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the amount an unpaid order ("order_id") asks of the shopper: shows its total now and
 * sends the new one. Answers RESULT_OK when the shop server took it.
 */
public class SK_ChangePriceActivity extends BaseActivity implements ResponseListener {

    /** The order price request (admin/order/operate/price). */
    static class PriceRequest extends BaseController {
        PriceRequest(Context context) {
            super(context);
            // Registers this controller as a listener on apiClient before any post is made.
            apiClient.addListener(this);
        }

        /**
         * The body carries the device info, the session id as token, the order id and the new
         * amount. The amount goes as the typed text, with no numeric check. A JSONException is
         * only printed, and the post is still sent with whatever was put.
         */
        void changePrice(String orderId, String amount) {
            ApiRequest request = new ApiRequest();
            JSONObject json = new JSONObject();
            try {
                json.put("device", deviceInfo.toJson());
                json.put("token", sessionId);
                json.put("order_id", orderId);
                json.put("order_amount", amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is shown before posting and is closed first thing in onHttpResponse, so
            // it closes even when the body can't be parsed.
            loadingDialog.show();
            apiClient.post("admin/order/operate/price", json.toString(), request);
        }

        @Override
        public void onHttpResponse(String path, String body, ApiRequest request) {
            dismissLoading();
            try {
                // The reply's "status" object is parsed and passed on with the path and the raw
                // body. A body that isn't JSON goes to showDataError instead.
                onResponse(path, body, ApiResponse.fromJson(new JSONObject(body).optJSONObject("status")), request);
            } catch (JSONException e) {
                showDataError(body);
            }
        }
    }

    private PriceRequest priceRequest;
    private OrderDetailModel detail;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_change_price);
        showTitleBar(resources.getString(R.string.sk_change_price));
        orderId = String.valueOf(getIntent().getExtras() == null ? "" : getIntent().getExtras().get("order_id"));
        final EditText amountEdit = (EditText) findViewById(R.id.et_order_amount);
        priceRequest = new PriceRequest(this);
        priceRequest.addListener(this);
        detail = new OrderDetailModel(this);
        detail.addResponseListener(this);
        // The listener is added before the load starts. The reply fills the number and total in
        // onResponse.
        detail.loadOrderDetail(orderId);
        findViewById(R.id.tv_edit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    showToast(resources.getString(R.string.sk_price_null));
                    return;
                }
                priceRequest.changePrice(orderId, amount);
            }
        });
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // A failed reply from either request shows its error and stops. A failed detail load
        // leaves the number and total unfilled, and a failed price change keeps the screen open to
        // try again.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        if ("admin/orders/detail".equals(method)) {
            ((TextView) findViewById(R.id.order_number)).setText(detail.getOrderDetail().getOrder_sn());
            ((TextView) findViewById(R.id.order_fee)).setText(detail.getOrderDetail().getFormatted_total_fee());
        } else if ("admin/order/operate/price".equals(method)) {
            showToast(resources.getString(R.string.sk_editsuccess));
            setResult(RESULT_OK);
            finish();
        }
    }
}
