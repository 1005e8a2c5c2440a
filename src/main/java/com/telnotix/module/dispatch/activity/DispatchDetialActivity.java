/*
 * Shows one delivery task and offers the action its status allows. onCreate reads the extras,
 * registers this screen as the listener of an ExpressOrderRequest, wires the route link and the
 * action button, then starts the load; every result comes back through onApiResult, keyed by URL.
 * A detail success renders presenter.expressDetail, and a pickup or finish success posts two
 * refresh events and reloads the detail by id. Both click handlers read presenter.expressDetail,
 * so they depend on a detail having loaded.
 */
package com.telnotix.module.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.dispatch.adapter.DispatchSendingAdapter;
import com.telnotix.module.dispatch.bean.DispatchSource;
import com.telnotix.module.dispatch.delivery.ExpressOrderRequest;
import com.telnotix.module.dispatch.model.DispatchOrder;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One task in full: addresses, shop and consignee, goods, fee. Its action follows the status: a
 * task waiting for pickup is picked up, one on the way is delivered. Opened with "express_id", or
 * with "order_sn" for the task of an order.
 */
public class DispatchDetialActivity extends BaseActivity implements ApiResultCallback {
    private ExpressOrderRequest presenter;
    private String expressId;
    private String orderSn;

    private TelnoTixTopView topView;
    private TextView tvExpressSn;
    private TextView tvStatus;
    private TextView tvFromAddress;
    private TextView tvSeller;
    private TextView tvToAddress;
    private TextView tvConsignee;
    private TextView tvBestTime;
    private TextView tvFee;
    private TextView tvOrderSn;
    private TextView tvBuyerMessage;
    private LinearLayout llGoods;
    private Button btnAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_detail);

        topView = (TelnoTixTopView) findViewById(R.id.dispatch_detail_topview);
        tvExpressSn = (TextView) findViewById(R.id.tv_detail_express_sn);
        tvStatus = (TextView) findViewById(R.id.tv_detail_status);
        tvFromAddress = (TextView) findViewById(R.id.tv_detail_from_address);
        tvSeller = (TextView) findViewById(R.id.tv_detail_seller);
        tvToAddress = (TextView) findViewById(R.id.tv_detail_to_address);
        tvConsignee = (TextView) findViewById(R.id.tv_detail_consignee);
        tvBestTime = (TextView) findViewById(R.id.tv_detail_best_time);
        tvFee = (TextView) findViewById(R.id.tv_detail_fee);
        tvOrderSn = (TextView) findViewById(R.id.tv_detail_order_sn);
        tvBuyerMessage = (TextView) findViewById(R.id.tv_detail_buyer_message);
        llGoods = (LinearLayout) findViewById(R.id.ll_detail_goods);
        btnAction = (Button) findViewById(R.id.btn_detail_action);

        // Both extras are read; loadDetail prefers express_id whenever it is non-empty.
        expressId = getIntent().getStringExtra("express_id");
        orderSn = getIntent().getStringExtra("order_sn");

        // The presenter keeps the loaded task in expressDetail and reports each finished request
        // to onApiResult.
        presenter = new ExpressOrderRequest(this);
        presenter.addResponseListener(this);

        initTopView();
        findViewById(R.id.tv_detail_watch_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchOrder order = presenter.expressDetail;
                Intent intent = new Intent(DispatchDetialActivity.this, DispatchWatchRouteActivity.class);
                // The class name passed depends only on status: wait_pickup gives the pickup
                // list's name, every other status this screen's name.
                intent.putExtra("activity_name", "wait_pickup".equals(order.getExpressStatus())
                        ? DispatchWaitPickupActivity.class.getName() : DispatchDetialActivity.class.getName());
                DispatchSendingAdapter.putRouteExtras(intent, order);
                startActivity(intent);
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchOrder order = presenter.expressDetail;
                // Pickup is keyed by the delivery number, delivery by the task id; any other
                // status does nothing, matching the hidden button.
                if ("wait_pickup".equals(order.getExpressStatus())) {
                    presenter.pickupExpress(order.getDeliverySn());
                } else if ("wait_shipping".equals(order.getExpressStatus())) {
                    presenter.finishExpress(order.getExpressId());
                }
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        // With no express_id the task is looked up by order number, which is null when neither
        // extra was passed.
        if (!TextUtils.isEmpty(expressId)) {
            presenter.loadExpressDetail(expressId);
        } else {
            presenter.loadOrderDetail(orderSn);
        }
    }

    @Override
    public void initTopView() {
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.dispatch_detail_title);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showDetail(DispatchOrder order) {
        // Later loads (after a pickup or a delivery) look the task up by its id.
        expressId = order.getExpressId();
        tvExpressSn.setText(order.getExpressSn());
        tvStatus.setText(order.getLabelExpressStatus());
        tvFromAddress.setText(order.getAddress());
        // Name and phone are joined with two spaces.
        tvSeller.setText(order.getSellerName() + "  " + order.getSellerMobile());
        // The destination line comes from the order's remark.
        tvToAddress.setText(order.getRemark());
        tvConsignee.setText(order.getConsignee() + "  " + order.getMobile());
        tvBestTime.setText(order.getBestTime());
        tvFee.setText(order.getShippingFee());
        tvOrderSn.setText(order.getOrderSn());
        tvBuyerMessage.setText(order.getBuyerMessage());

        // Old rows are removed first, so reloading after an action does not duplicate the goods.
        llGoods.removeAllViews();
        for (DispatchSource.Goods goods : order.getGoodsItems()) {
            // Passing the parent with false gives the row the right layout parameters without
            // attaching it; it is added below.
            View row = LayoutInflater.from(this).inflate(R.layout.dispatch_item_detail_goods, llGoods, false);
            ((TextView) row.findViewById(R.id.tv_goods_name)).setText(goods.getName());
            ((TextView) row.findViewById(R.id.tv_goods_number)).setText("x" + goods.getGoodsNumber());
            ((TextView) row.findViewById(R.id.tv_goods_price)).setText(goods.getPrice());
            llGoods.addView(row);
        }

        // The button follows the same two statuses the click handler acts on, so it is only
        // visible when a tap has an effect.
        if ("wait_pickup".equals(order.getExpressStatus())) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.dispatch_confirm_pickup);
        } else if ("wait_shipping".equals(order.getExpressStatus())) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.dispatch_confirm_delivered);
        } else {
            btnAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        // Responses for any other URL are ignored.
        switch (url) {
            case "admin/express/detail":
                // A succeed value of 1 marks success; otherwise the server's error text is toasted
                // and the view is left unchanged.
                if (result.getSucceed() == 1) {
                    showDetail(presenter.expressDetail);
                } else {
                    new MessageToast(this, result.getErrorDesc()).show();
                }
                break;
            case "admin/express/pickup":
            case "admin/express/finished":
                if (result.getSucceed() == 1) {
                    // The same branch serves both actions, so the toast text is picked by which
                    // URL answered.
                    new MessageToast(this, getResources().getString("admin/express/pickup".equals(url)
                            ? R.string.dispatch_pickup_succeed : R.string.dispatch_delivered_succeed)).show();
                    // The scanner closes on REFRESH_PICKUP; the home list reloads on REFRESH_SENDING.
                    EventBus.getDefault().post(new ModelItem("REFRESH_PICKUP"));
                    EventBus.getDefault().post(new ModelItem("REFRESH_SENDING"));
                    // Reloads by the id that showDetail stored, so this also works when the screen
                    // was opened with an order number.
                    presenter.loadExpressDetail(expressId);
                } else {
                    new MessageToast(this, result.getErrorDesc()).show();
                }
                break;
        }
    }
}
