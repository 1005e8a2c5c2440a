/*
 * Shows one quick-pay order and lets the user pay it, call the store or cancel it. onCreate binds
 * the views, reads the order id from the intent, registers this activity as listener on a
 * QuickPayApi and starts the detail load. Results come back through onApiResult: a successful
 * detail load sets the title and calls showOrderDetail, which fills the views from the loaded
 * order and attaches the click handlers. A successful cancel shows a toast and reloads the detail,
 * so the same path redraws the screen with the new status.
 */
package com.telnotix.module.shops;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.QuickPayApi;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.shopping.QuickpayChoosePayActivity;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * Extends PermissionRequestActivity for the runtime permission check that runs before dialing, and
 * receives API responses as an ApiResultCallback.
 */
public class MyCheckOrderDetaiActivity extends PermissionRequestActivity implements ApiResultCallback {
    @BindView(R.id.topview_order_detail)
    TelnoTixTopView discountOrderTopview;
    @BindView(R.id.order_sn)
    TextView order_sn;
    @BindView(R.id.order_name)
    TextView order_name;
    @BindView(R.id.order_consumption)
    TextView order_consumption;
    @BindView(R.id.order_quick)
    TextView order_quick;
    @BindView(R.id.order_actual)
    TextView order_actual;
    @BindView(R.id.order_check_time)
    TextView order_check_time;
    @BindView(R.id.order_payment_type)
    TextView order_payment_type;
    @BindView(R.id.chenk_type_txt)
    TextView chenk_type_txt;
    @BindView(R.id.chenk_type_img)
    ImageView chenk_type_img;

    @BindView(R.id.order_payment_type_lin)
    LinearLayout order_payment_type_lin;//支付方式
    @BindView(R.id.cancel_layout)
    LinearLayout cancel_layout;//取消订单

    /**
     * Read from the "order_id" intent extra and used as the id for both the detail load and
     * cancelOrder; a missing extra is passed on as null.
     */
    private String orderId;
    /**
     * Set from the loaded order's store name each time a detail load succeeds.
     */
    private String storeName;

    /**
     * Issues the requests and holds the loaded order, goodOrder, that all view filling and button
     * handlers read from.
     */
    private QuickPayApi orderModel;
    /**
     * Shared by the contact and cancel dialogs; each click replaces it, and the button listeners
     * dismiss whichever dialog the field holds at that moment.
     */
    private MyDialog dialog;
    /**
     * Not bound by ButterKnife: both layouts are looked up in showOrderDetail, so they stay null
     * until the first successful detail load.
     */
    private LinearLayout paymentLayout;//立即支付
    private LinearLayout sellerLayout;//联系商家

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycheck_order_detail);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("order_id");
        orderModel = new QuickPayApi(this);
        // Registered before the first request so that the result is delivered to onApiResult.
        orderModel.addResponseListener(this);
        orderModel.loadOrderDetail(orderId);
        // This only sets up the back arrow. It must run after bind, because
        // discountOrderTopview is null before that.
        initBackArrow();
    }

    /**
     * This fills the views from orderModel.goodOrder and wires the buttons. Call
     * it only after a successful detail load, since goodOrder is read without null checks. It runs
     * again after every reload and replaces the listeners set before.
     */
    private void showOrderDetail() {
        paymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
        sellerLayout = (LinearLayout) findViewById(R.id.seller_layout);

        order_sn.setText(orderModel.goodOrder.getOrder_sn());
        // A title equal to the literal text "null" is replaced by the fixed placeholder text
        // instead of being shown as is.
        if (orderModel.goodOrder.getTitle().equals("null")) {
            order_name.setText("暂无优惠");
        } else {
            order_name.setText(orderModel.goodOrder.getTitle());
        }

        order_consumption.setText(orderModel.goodOrder.getFormated_goods_amount());
        order_quick.setText(orderModel.goodOrder.getFormated_total_discount());
        order_actual.setText(orderModel.goodOrder.getFormated_order_amount());
        order_check_time.setText(orderModel.goodOrder.getFormated_add_time());

        // The same literal "null" check applies to the payment name, and in that case the whole
        // payment row is hidden.
        if (orderModel.goodOrder.getPay_name().equals("null")) {
            order_payment_type_lin.setVisibility(View.GONE);
        } else {
            order_payment_type.setText(orderModel.goodOrder.getPay_name());
        }

        chenk_type_txt.setText(orderModel.goodOrder.getLabel_order_status());
        // Only the "unpaid" status shows the pay and cancel rows, with red status text and the
        // second icon. Any other status hides both rows, so a reload after a cancel removes them
        // once the status has changed.
        if (orderModel.goodOrder.getOrder_status_str().equals("unpaid")) {//待付款
            paymentLayout.setVisibility(View.VISIBLE);
            cancel_layout.setVisibility(View.VISIBLE);
            chenk_type_txt.setTextColor(getResources().getColor(R.color.my_red));
            chenk_type_img.setBackgroundResource(R.drawable.chenk_two);
        } else {
            chenk_type_img.setBackgroundResource(R.drawable.chenk_one);
            paymentLayout.setVisibility(View.GONE);
            cancel_layout.setVisibility(View.GONE);
            chenk_type_txt.setTextColor(getResources().getColor(R.color.public_theme_color_top));
        }


        paymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即支付
                Intent intent = new Intent(MyCheckOrderDetaiActivity.this, QuickpayChoosePayActivity.class);
                // The extras are read from goodOrder at click time, so they reflect the most
                // recent detail load.
                intent.putExtra("store_logo", orderModel.goodOrder.getStore_logo());
                intent.putExtra("store_name", orderModel.goodOrder.getStore_name());
                intent.putExtra("Order_amount", orderModel.goodOrder.getFormated_order_amount());
                intent.putExtra("order_sn", orderModel.goodOrder.getOrder_sn());
                intent.putExtra("order_id", orderModel.goodOrder.getOrder_id());
                intent.putExtra("store_id", orderModel.goodOrder.getStore_id());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        sellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系商家
                String tip_phone_no_empty = resources.getString(R.string.setting_call_cannot_empty);
                String contact_phone = resources.getString(R.string.setting_call_or_not);
                // An empty or null service phone shows a toast instead of the confirmation dialog.
                if (!TextUtils.isEmpty(orderModel.goodOrder.getService_phone())) {
                    // The dialog text is the prompt string with the phone number and a question
                    // mark appended.
                    dialog = new MyDialog(MyCheckOrderDetaiActivity.this, resources.getString(R.string.tips), contact_phone + orderModel.goodOrder.getService_phone() + "?");
                    dialog.setMode(2);
                    dialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // ACTION_CALL dials directly and needs CALL_PHONE, so the call intent
                            // is started only from the granted callback; a denial places no call.
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderModel.goodOrder.getService_phone()));
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionsDenied() {
                                }
                            }, Manifest.permission.CALL_PHONE);

                        }
                    });
                    dialog.setOnNoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    MessageToast messageToast = new MessageToast(MyCheckOrderDetaiActivity.this, tip_phone_no_empty);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
            }
        });

        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单
                {
                    dialog = new MyDialog(MyCheckOrderDetaiActivity.this, resources.getString(R.string.tips), "您确定取消该订单吗?");
                    dialog.setMode(2);
                    dialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //取消订单
                            orderModel.cancelOrder(orderId);
                        }
                    });
                    dialog.setOnNoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }
        });
    }


    private void initBackArrow() {

        discountOrderTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        // The left image only finishes the activity; the screen does no other cleanup.
        discountOrderTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Branches on the request path. The title is set from the store name before the
        // views are filled.
        if (path == "quickpay/order/detail") {
            //订单详情
            if (result.getSucceed() == 1) {
                // Reached only when succeed is 1; otherwise the views keep their layout defaults
                // and no click handlers are attached.
                LogUtil.print("initData===1");

                LogUtil.print("store_name===" + orderModel.goodOrder.getStore_name());
                storeName = orderModel.goodOrder.getStore_name();
                discountOrderTopview.setTitleText(storeName);
                showOrderDetail();

            }

        } else if (path == "quickpay/flow/done") {
            // On success, opens the payment choice screen with the order and store fields held
            // directly on orderModel, not those of goodOrder, using the same extra keys as the pay
            // button.
            if (result.getSucceed() == 1) {
                Intent intent = new Intent(this, QuickpayChoosePayActivity.class);
                intent.putExtra("store_logo", orderModel.storeLogo);
                intent.putExtra("store_name", orderModel.storeName);
                intent.putExtra("Order_amount", orderModel.orderInfo.getFormatted_order_amount());
                intent.putExtra("order_sn", orderModel.orderSn);
                intent.putExtra("order_id", orderModel.orderId);
                intent.putExtra("store_id", orderModel.storeId);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        } else if (path == "quickpay/order/cancel") {
            // Reloading after success runs the detail branch again, which refreshes the status
            // text and the visible rows.
            if (result.getSucceed() == 1) {
                MessageToast messageToast = new MessageToast(this, "订单取消成功！");
                messageToast.setGravity(Gravity.CENTER, 0, 0);
                messageToast.show();
                orderModel.loadOrderDetail(orderId);

            } else {
                // On failure, the server's error description is shown and the screen is left as it
                // was.
                MessageToast messageToast = new MessageToast(this, result.getErrorDesc());
                messageToast.setGravity(Gravity.CENTER, 0, 0);
                messageToast.show();
            }
        }

    }

}
