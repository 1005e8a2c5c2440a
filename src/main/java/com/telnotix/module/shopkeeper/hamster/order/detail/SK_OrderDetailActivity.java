/*
 * Loads the order by id through an OrderDetailModel held as an OrderDetailInteractor, then fills
 * the header, consignee and goods list when the detail reply succeeds. The express info button
 * needs only the id, so it works before the detail has loaded.
 */
package com.telnotix.module.shopkeeper.hamster.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.OrderDetailModel;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.adapter.OrderGoodsAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ADDRESS;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ORDER_DETAIL;
import com.telnotix.module.shopkeeper.hamster.order.expressinfo.SK_ExpressInfoActivity;
import com.meltarix.android.youcheng.R;

/**
 * One order of the shop ("order_id"): number, state, time, consignee, goods and total, with its
 * packages' express info.
 */
public class SK_OrderDetailActivity extends BaseActivity implements ResponseListener {

    /**
     * Held through the interface; only its load, listener and getOrderDetail methods are used
     * here.
     */
    private OrderDetailInteractor detail;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_order_detail);
        showTitleBar(resources.getString(R.string.sk_order_detail));
        // An empty string when the screen was opened without extras. The same text is later passed
        // on to the express info screen.
        orderId = String.valueOf(getIntent().getExtras() == null ? "" : getIntent().getExtras().get("order_id"));
        findViewById(R.id.tv_express_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_OrderDetailActivity.this, SK_ExpressInfoActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        });
        detail = new OrderDetailModel(this);
        detail.addResponseListener(this);
        detail.loadOrderDetail(orderId);
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        if (!"admin/orders/detail".equals(method)) {
            return;
        }
        // A failed load shows the error and leaves every field as the layout had it.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        // Read only after a successful reply, once getOrderDetail holds the loaded order.
        ORDER_DETAIL order = detail.getOrderDetail();
        ((TextView) findViewById(R.id.order_number)).setText(order.getOrder_sn());
        ((TextView) findViewById(R.id.pay_status)).setText(order.getOrder_status_lable());
        ((TextView) findViewById(R.id.order_create_time)).setText(order.getCreate_time());
        ((TextView) findViewById(R.id.order_fee)).setText(order.getFormatted_total_fee());
        ADDRESS consignee = order.getConsignee_detail();
        // Without a consignee, the name, phone and address views are not set.
        if (consignee != null) {
            ((TextView) findViewById(R.id.tv_consignee_name)).setText(consignee.getConsignee());
            ((TextView) findViewById(R.id.tv_consignee_phone)).setText(consignee.getMobile());
            ((TextView) findViewById(R.id.tv_consignee_address)).setText(consignee.getAddress());
        }
        // A null goods list sets no adapter, so the list view stays empty. Each successful reply
        // builds a new adapter rather than updating the old one.
        if (order.getGoodslist() != null) {
            ((ListView) findViewById(R.id.order_goods_listview)).setAdapter(new OrderGoodsAdapter(this, order.getGoodslist()));
        }
    }
}
