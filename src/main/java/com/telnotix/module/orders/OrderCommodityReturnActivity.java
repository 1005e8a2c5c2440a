/*
 * The screen reads the refund number and the return way from its intent and shows only the input
 * section for that way. It asks OrderDetailPresenter for the refund detail. When that detail
 * arrives, the entry of return_way_list whose code matches fills the info text and, for pickup, a
 * default address. A pickup time comes back from a picker activity and is kept together with its
 * date and time ids. Submitting builds a JSON object whose keys depend on the way. The same
 * callback handles the detail answer and the submit answer, told apart by path.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.RETURN_WAY_LIST;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货: how the goods of an agreed return go back, by the "return_way_code" picked: "shop" shows
 * the shop to bring them to; "express" asks for the express company and number and shows where to
 * send them; "home" asks for the pickup address and a pickup time picked on
 * OrderShippingDateActivity. Sent with refund/returnway; the caller then gets RESULT_OK.
 */
public class OrderCommodityReturnActivity extends BaseActivity implements ApiResultCallback {

    /**
     * Request code for the pickup-time picker, matched in onActivityResult.
     */
    private static final int PICK_TIME = 120;

    private TelnoTixTopView topView;
    private TextView wayInfoView;
    private EditText companyView;
    private EditText numberView;
    private EditText addressView;
    private TextView timeView;
    private TextView submitView;
    private OrderDetailPresenter presenter;
    private String refundSn;
    private String wayCode;
    /**
     * Empty until a time is picked, so a "home" submit without a pick sends an empty
     * expect_pickup_time.
     */
    private String pickupTime = "";
    /**
     * Ids of the last picked date and time, 0 before any pick; they are sent back to the picker
     * each time it opens.
     */
    private int dateId;
    private int timeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_commodity_return);
        refundSn = getIntent().getStringExtra("refund_sn");
        wayCode = getIntent().getStringExtra("return_way_code");

        topView = (TelnoTixTopView) findViewById(R.id.commodity_return_topview);
        topView.setTitleText(R.string.order_return_goods);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wayInfoView = (TextView) findViewById(R.id.tv_return_way_info);
        companyView = (EditText) findViewById(R.id.et_return_express_company);
        numberView = (EditText) findViewById(R.id.et_return_express_sn);
        addressView = (EditText) findViewById(R.id.et_return_pickup_address);
        timeView = (TextView) findViewById(R.id.tv_return_pickup_time);
        submitView = (TextView) findViewById(R.id.tv_return_submit);
        // The literal goes first in equals, so a missing return_way_code extra simply hides both
        // the express and the home sections.
        findViewById(R.id.ll_return_express).setVisibility("express".equals(wayCode) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_return_home).setVisibility("home".equals(wayCode) ? View.VISIBLE : View.GONE);

        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCommodityReturnActivity.this, OrderShippingDateActivity.class);
                intent.putExtra("refund_sn", refundSn);
                intent.putExtra("date_id", dateId);
                intent.putExtra("time_id", timeId);
                startActivityForResult(intent, PICK_TIME);
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        presenter = new OrderDetailPresenter(this);
        presenter.addResponseListener(this);
        // Loads the refund detail whose return ways fill wayInfoView when the answer arrives in
        // onApiResult.
        presenter.getRefundDetail(refundSn);
    }

    private void submit() {
        JSONObject details = new JSONObject();
        try {
            // Only "express" and "home" add keys; for "shop" or any other code the details object
            // goes out empty.
            if ("express".equals(wayCode)) {
                details.put("shipping_name", companyView.getText().toString().trim());
                details.put("shipping_sn", numberView.getText().toString().trim());
            } else if ("home".equals(wayCode)) {
                details.put("pickup_address", addressView.getText().toString().trim());
                details.put("expect_pickup_time", pickupTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.submitReturnWay(refundSn, wayCode, details);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancels and empty results, leaving the previous pick and ids as they were.
        if (requestCode == PICK_TIME && resultCode == RESULT_OK && data != null) {
            // Date and time are joined with one space and shown as the pickup text; the same
            // string is what submit sends.
            pickupTime = data.getStringExtra("date") + " " + data.getStringExtra("time");
            dateId = data.getIntExtra("date_id", 0);
            timeId = data.getIntExtra("time_id", 0);
            timeView.setText(pickupTime);
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path == "refund/detail" && result.getSucceed() == 1) {
            for (RETURN_WAY_LIST way : presenter.refundDetail.getReturn_way_list()) {
                // Only the return way whose code equals the current wayCode fills the screen.
                if (way.getReturn_way_code().equals(wayCode)) {
                    if ("shop".equals(wayCode)) {
                        wayInfoView.setText(way.getStore_name() + "\n" + way.getStore_address() + "\n" + way.getStore_service_phone());
                    } else if ("express".equals(wayCode)) {
                        wayInfoView.setText(way.getRecipients() + "\n" + way.getRecipient_address() + "\n" + way.getContact_phone());
                    } else {
                        wayInfoView.setText(way.getReturn_way_name());
                        // The pickup address from the detail is filled in only when the field is
                        // empty, so text already typed is not overwritten if the detail answer
                        // comes in late.
                        if (TextUtils.isEmpty(addressView.getText())) {
                            addressView.setText(way.getPickup_address());
                        }
                    }
                }
            }
        } else if (path == "refund/returnway") {
            // The toast shows the success string or, on failure, the server's error description;
            // the screen stays open on failure so the user can retry.
            MessageToast toast = new MessageToast(this, result.getSucceed() == 1 ? getString(R.string.feedback_succeed) : result.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (result.getSucceed() == 1) {
                // RESULT_OK tells the caller the return way was accepted.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
