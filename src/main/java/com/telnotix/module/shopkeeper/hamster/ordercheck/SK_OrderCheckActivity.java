/*
 * Runs the pickup check screen on one OrderCheckRequest. The search button sends the typed code to
 * fetchDetail, and the confirm button sends the loaded order's id to confirmOrder. onResponse,
 * registered as that request's listener, redraws the screen for whichever path replied. The detail
 * panel starts hidden, is shown by a detail reply and is hidden again after a confirm. The record
 * list is loaded when the screen opens and again after each confirm, from the list the request
 * object holds.
 */
package com.telnotix.module.shopkeeper.hamster.ordercheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.OrderCheckRequest;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.ordercheck.adapter.OrderCheckRecordAdapter;
import com.telnotix.module.shopkeeper.hamster.ordercheck.adapter.OrderGoodsAdapter;
import com.telnotix.module.shopkeeper.hamster.ordercheck.model.ORDERCHECK_DETAIL;
import com.meltarix.android.youcheng.R;

/**
 * Checks a pickup order at the counter: the shopkeeper enters the shopper's pickup code, sees the
 * order (number, buyer, goods, amount, pickup state) and confirms the pickup. Below, the orders
 * checked so far.
 */
public class SK_OrderCheckActivity extends BaseActivity implements ResponseListener {

    /**
     * Sends all three calls and holds their results (orderDetail, records); this screen reads them
     * from here, not from the reply body.
     */
    private OrderCheckRequest checkApi;
    private OrderCheckRecordAdapter recordAdapter;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_order_check);
        showTitleBar(resources.getString(R.string.sk_order_check));
        checkApi = new OrderCheckRequest(this);
        checkApi.addListener(this);
        codeEdit = (EditText) findViewById(R.id.et_pickup_code);
        findViewById(R.id.tv_check_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so a code made only of spaces counts as empty and nothing
                // is sent.
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(resources.getString(R.string.sk_pickup_code_null));
                    return;
                }
                checkApi.fetchDetail(code);
            }
        });
        findViewById(R.id.tv_check_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the order that the last detail reply left in checkApi.orderDetail, so a
                // confirm needs a detail to have been loaded first.
                checkApi.confirmOrder(checkApi.orderDetail.getOrder_id());
            }
        });
        // The adapter is handed the request's own records list; the record reply below only calls
        // notifyDataSetChanged and hands no new list over.
        recordAdapter = new OrderCheckRecordAdapter(this, checkApi.records);
        ((ListView) findViewById(R.id.lv_check_records)).setAdapter(recordAdapter);
        findViewById(R.id.ll_check_detail).setVisibility(View.GONE);
        checkApi.fetchRecords("", false);
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // Any reply whose succeed is not 1 only shows the server's error text; the screen keeps
        // what it showed before.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        // Each case is the path the request was sent to; a reply for any other path changes
        // nothing.
        switch (method) {
            case "admin/shopkeeper/order/checking/detail":
                ORDERCHECK_DETAIL order = checkApi.orderDetail;
                findViewById(R.id.ll_check_detail).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_order_sn)).setText(order.getOrder_sn());
                ((TextView) findViewById(R.id.tv_check_user)).setText(order.getUser_name() + " " + order.getMobile());
                ((TextView) findViewById(R.id.tv_order_account)).setText(order.getFormated_total_fee());
                ((TextView) findViewById(R.id.tv_ordercheck_status)).setText(order.getLabel_pickup_status());
                ((ListView) findViewById(R.id.order_goods_listview)).setAdapter(new OrderGoodsAdapter(this, order.getGoods_list()));
                // an order already picked up can't be confirmed again
                findViewById(R.id.tv_check_confirm).setVisibility(order.getPickup_status() == 0 ? View.VISIBLE : View.GONE);
                break;
            // After a confirm the panel is hidden and the code field cleared for the next shopper,
            // and the records are fetched again so the list is reloaded after the change.
            case "admin/shopkeeper/order/checking/confirm":
                showToast(resources.getString(R.string.sk_order_check_succeed));
                findViewById(R.id.ll_check_detail).setVisibility(View.GONE);
                codeEdit.setText("");
                checkApi.fetchRecords("", false);
                break;
            case "admin/shopkeeper/order/checking/record":
                recordAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
