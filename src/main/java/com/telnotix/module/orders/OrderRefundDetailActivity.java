/*
 * Shows one refund or return request. It fetches the detail for the refund_sn extra, fills in
 * amounts, reason, images, return-way info and goods lists, and chooses which action buttons
 * appear from the refund type and statuses. OrderDetailPresenter sends the requests and reports
 * back to onApiResult with a path. A successful "refund/detail" response copies up to three goods
 * into goodsList, resizes both goods lists and then runs showRefundDetail. A successful cancel, a
 * child screen returning RESULT_OK under request code 110, and every onResume each request the
 * detail again.
 */
package com.telnotix.module.orders;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.model.RETURN_WAY_LIST;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.orders.adapter.FefundImgAdapter;
import com.telnotix.module.orders.adapter.RefundGoodsListAdapter;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Extends PermissionRequestActivity to get checkAndRequestPermissions, used before placing a phone
 * call. It also acts as the presenter's ApiResultCallback, so responses arrive in onApiResult.
 */
public class OrderRefundDetailActivity extends PermissionRequestActivity implements ApiResultCallback {

    @BindView(R.id.refund_detail_topview)
    TelnoTixTopView refund_detail_topview;

    @BindView(R.id.tv_log_status)
    TextView tv_log_status;

    @BindView(R.id.tv_log_time)
    TextView tv_log_time;

    @BindView(R.id.tv_log_text)
    TextView tv_log_text;

    /**
     * This field and the two below are looked up with findViewById in initListeners rather than
     * through the binder, so unbind does not clear them.
     */
    private ImageView backButton;
    private ImageView advisoryButton;
    private TextView titleView;
    /**
     * Shows refundPresenter.refundGoodsList in full, through goodsListAdapter.
     */
    @BindView(R.id.order_refund_goods_list)
    ListView order_refund_goods_list;
    /**
     * Shows goodsList, which holds at most the first three goods, through allGoodsAdapter.
     */
    @BindView(R.id.order_refund_goods_all)
    ListView order_refund_goods_all;
    /**
     * Adapter over refundPresenter.refundGoodsList, refreshed by notifyDataSetChanged after each
     * successful detail load.
     */
    private RefundGoodsListAdapter goodsListAdapter;
    /**
     * Adapter over goodsList. This class only clears and refills goodsList in place and never
     * reassigns it, so the adapter keeps pointing at the live list.
     */
    private RefundGoodsListAdapter allGoodsAdapter;
    /**
     * Replaced on every showRefundDetail call with a new adapter over the detail's return images.
     */
    private FefundImgAdapter refundImgAdapter;
    @BindView(R.id.refund_goods_amount)
    TextView refund_goods_amount;
    @BindView(R.id.refund_goods_freigh)
    TextView refund_goods_freigh;
    @BindView(R.id.refund_goods_total)
    TextView refund_goods_total;
    @BindView(R.id.refund_goods_reason)
    TextView refund_goods_reason;
    @BindView(R.id.refund_goods_description)
    TextView refund_goods_description;
    @BindView(R.id.rlv_refund_img)
    RecyclerView rlv_refund_img;
    @BindView(R.id.order_refund_consultation)
    TextView order_refund_consultation;
    @BindView(R.id.order_refund_again)
    TextView order_refund_again;
    @BindView(R.id.order_refund_Return)
    TextView order_refund_Return;
    @BindView(R.id.order_refund_reapply)
    TextView order_refund_reapply;
    @BindView(R.id.order_refund_details)
    TextView order_refund_details;
    @BindView(R.id.refund_revoke)
    TextView refund_revoke;
    @BindView(R.id.order_payitem)
    LinearLayout order_payitem;
    @BindView(R.id.buttom_item)
    FrameLayout buttom_item;
    @BindView(R.id.order_status_lin)
    LinearLayout order_status_lin;
    @BindView(R.id.refund_goods_integral)
    TextView refund_goods_integral;
    @BindView(R.id.refund_goods_invoice)
    TextView refund_goods_invoice;
    @BindView(R.id.refund_goods_freigh_lin)
    LinearLayout refund_goods_freigh_lin;
    @BindView(R.id.refund_goods_integral_lin)
    LinearLayout refund_goods_integral_lin;
    @BindView(R.id.refund_goods_invoice_lin)
    LinearLayout refund_goods_invoice_lin;
    @BindView(R.id.refund_goods_reach)
    TextView refund_goods_reach;
    @BindView(R.id.refund_goods_name)
    TextView refund_goods_name;
    @BindView(R.id.refund_goods_phone)
    TextView refund_goods_phone;
    @BindView(R.id.refund_goods_addss)
    TextView refund_goods_addss;
    @BindView(R.id.pickup_information)
    LinearLayout pickup_information;
    /**
     * One field shared by every confirm dialog. Each click that opens a dialog replaces it, and
     * the yes/no listeners dismiss whichever dialog the field holds when they run.
     */
    private MyDialog dialog;
    /**
     * Comes from the refund_sn extra and is used for every detail request. Actions started from
     * the screen use refundDetail.getRefund_sn() instead.
     */
    private String refundSn;
    @BindView(R.id.imgview_lin)
    LinearLayout imgview_lin;
    @BindView(R.id.refund_goods_time)
    TextView refund_goods_time;
    @BindView(R.id.refund_goods_time_lin)
    LinearLayout refund_goods_time_lin;
    @BindView(R.id.refund_goods_name_lin)
    LinearLayout refund_goods_name_lin;
    @BindView(R.id.refund_goods_addss_lin)
    LinearLayout refund_goods_addss_lin;
    @BindView(R.id.refund_goods_nameXi)
    TextView refund_goods_nameXi;
    @BindView(R.id.refund_goods_nameXi_lin)
    LinearLayout refund_goods_nameXi_lin;
    @BindView(R.id.refund_pickup_address)
    TextView refund_pickup_address;
    @BindView(R.id.refund_pickup_address_lin)
    LinearLayout refund_pickup_address_lin;
    @BindView(R.id.refund_contact_phone_lin)
    LinearLayout refund_contact_phone_lin;
    @BindView(R.id.refund_contact_phone)
    TextView refund_contact_phone;
    @BindView(R.id.refund_recipient_address)
    TextView refund_recipient_address;
    @BindView(R.id.refund_recipient_address_lin)
    LinearLayout refund_recipient_address_lin;
    @BindView(R.id.refund_recipient_recipients_lin)
    LinearLayout refund_recipient_recipients_lin;
    @BindView(R.id.refund_recipient_recipients)
    TextView refund_recipient_recipients;
    @BindView(R.id.refund_shipping_name_lin)
    LinearLayout refund_shipping_name_lin;
    @BindView(R.id.recipient_shipping_name)
    TextView recipient_shipping_name;
    @BindView(R.id.refund_shipping_sn)
    TextView refund_shipping_sn;
    @BindView(R.id.refund_shipping_sn_lin)
    LinearLayout refund_shipping_sn_lin;
    @BindView(R.id.refund_goods_phone_Lin)
    LinearLayout refund_goods_phone_Lin;
    @BindView(R.id.order_shop)
    TextView order_shop;
    /**
     * Comes from the store_name extra and is shown as is in order_shop; it is not taken from the
     * loaded detail.
     */
    private String storeName;
    @BindView(R.id.order_mygrt_lin)
    LinearLayout order_mygrt_lin;
    @BindView(R.id.order_mygrtxt)
    TextView balance_mygrtxt;
    @BindView(R.id.order_img)
    ImageView balance_img;
    @BindView(R.id.order_buy_again2)
    LinearLayout order_buy_again2;
    @BindView(R.id.order_refund_modify)
    TextView order_refund_modify;
    @BindView(R.id.order_refund_Return_new)
    TextView order_refund_Return_new;

    /**
     * Comes from the order_sn extra; it is read only by the reapply button, which passes it on as
     * order_id.
     */
    private String orderSn;
    /**
     * onCreate overwrites this with the chakan extra, which is null when the extra is absent. That
     * is why showRefundDetail tests "chakan".equals(viewMode) rather than calling equals on the
     * field.
     */
    private String viewMode = "";

    /**
     * Sends the requests and holds refundDetail and refundGoodsList, which the listeners and
     * showRefundDetail read directly.
     */
    private OrderDetailPresenter refundPresenter;

    /**
     * Empty until the first detail load replaces it with the detail's return way list. The two
     * return buttons branch on its size.
     */
    private ArrayList<RETURN_WAY_LIST> returnWayList = new ArrayList<>();

    /**
     * Binds the views before anything else touches them, reads the four extras, registers for
     * results and starts the first detail request. It then attaches both adapters and sets up the
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_refund_detail_view);
        // Must come after setContentView, because the binder looks each view up in the inflated
        // layout and throws on any id it cannot find.
        ButterKnife.bind(this);

        refundSn = getIntent().getStringExtra("refund_sn");
        orderSn = getIntent().getStringExtra("order_sn");
        viewMode = getIntent().getStringExtra("chakan");
        storeName = getIntent().getStringExtra("store_name");

        refundPresenter = new OrderDetailPresenter(this);
        // The listener is registered before getRefundDetail is called, so the response reaches
        // onApiResult.
        refundPresenter.addResponseListener(this);
        refundPresenter.getRefundDetail(refundSn);

        // Both lists use the same adapter class. This one gets the presenter's full goods list;
        // the next one gets the capped goodsList, which is still empty at this point.
        goodsListAdapter = new RefundGoodsListAdapter(this, refundPresenter.refundGoodsList, 5);
        allGoodsAdapter = new RefundGoodsListAdapter(this, goodsList, 5);
        order_refund_goods_list.setAdapter(goodsListAdapter);
        order_refund_goods_all.setAdapter(allGoodsAdapter);

        // This sets up the top bar and every click listener. It runs once. The listeners read
        // refundPresenter.refundDetail at click time, so they always use the last loaded detail.
        initListeners();
    }

    private void initListeners() {
        refund_detail_topview.setTitleText(resources.getString(R.string.order_refund_detail));
        refund_detail_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        refund_detail_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title text and the back and advisory images are also found by id and set directly,
        // in addition to the calls made on refund_detail_topview above. Both back controls close
        // the screen.
        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText(resources.getString(R.string.order_refund_detail));

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        advisoryButton = (ImageView) findViewById(R.id.top_view_advisory);
        // The advisory image is hidden but still gets the same call listener as the consultation
        // button.
        advisoryButton.setVisibility(View.GONE);
        advisoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A call is offered only when the store phone is non-empty and differs from the
                // localized "none" text. For example, an empty phone, or one equal to that text,
                // shows the contact-empty toast instead of a dialog.
                if (!TextUtils.isEmpty(refundPresenter.refundDetail.getStore_service_phone()) && !refundPresenter.refundDetail.getStore_service_phone().equals(resources.getString(R.string.none))) {
                    dialog = new MyDialog(OrderRefundDetailActivity.this, resources.getString(R.string.setting_call_or_not), refundPresenter.refundDetail.getStore_service_phone());
                    dialog.setMode(2);
                    dialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The call is placed only once CALL_PHONE is granted. If permission is
                            // denied, nothing happens and the confirm dialog stays open.
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    // ACTION_CALL dials immediately rather than opening a dialer,
                                    // which is why the permission check has to come first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + refundPresenter.refundDetail.getStore_service_phone()));
                                    startActivity(intent);
                                    dialog.dismiss();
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
                    MessageToast mToast = new MessageToast(OrderRefundDetailActivity.this, resources.getString(R.string.orderdetail_contact_empty));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });

        // Same call flow as the advisory image: a confirm dialog with the store phone, or a toast
        // when there is no usable number.
        order_refund_consultation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(refundPresenter.refundDetail.getStore_service_phone()) && !refundPresenter.refundDetail.getStore_service_phone().equals(resources.getString(R.string.none))) {
                    dialog = new MyDialog(OrderRefundDetailActivity.this, resources.getString(R.string.setting_call_or_not), refundPresenter.refundDetail.getStore_service_phone());
                    dialog.setMode(2);
                    dialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + refundPresenter.refundDetail.getStore_service_phone()));
                                    startActivity(intent);
                                    dialog.dismiss();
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
                    MessageToast mToast = new MessageToast(OrderRefundDetailActivity.this, resources.getString(R.string.orderdetail_contact_empty));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });

        // The same store-call flow again, here attached to order_buy_again2.
        order_buy_again2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(refundPresenter.refundDetail.getStore_service_phone()) && !refundPresenter.refundDetail.getStore_service_phone().equals(resources.getString(R.string.none))) {
                    dialog = new MyDialog(OrderRefundDetailActivity.this, resources.getString(R.string.setting_call_or_not), refundPresenter.refundDetail.getStore_service_phone());
                    dialog.setMode(2);
                    dialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + refundPresenter.refundDetail.getStore_service_phone()));
                                    startActivity(intent);
                                    dialog.dismiss();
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
                    MessageToast mToast = new MessageToast(OrderRefundDetailActivity.this, resources.getString(R.string.orderdetail_contact_empty));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });

        // Revokes the request after a confirm dialog. The reply comes back as "refund/cancel" in
        // onApiResult, which then reloads the detail.
        order_refund_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog = new MyDialog(OrderRefundDetailActivity.this, resources.getString(R.string.lastbrowse_delete), resources.getString(R.string.order_refund_Revoke_code));
                dialog.setMode(2);
                dialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request goes out, so it closes
                        // whatever the outcome. The request uses the loaded detail's refund_sn,
                        // not the intent extra.
                        dialog.dismiss();
                        refundPresenter.cancelRefund(refundPresenter.refundDetail.getRefund_sn());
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
        });

        // With more than one return way, the user picks one in OrderReturnMethodActivity.
        // Otherwise the screen goes straight to OrderCommodityReturnActivity with the first way's
        // code. Both paths use request code 110, which onActivityResult reloads on.
        order_refund_Return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.debug("===return_way_list==" + returnWayList.size());
                if (returnWayList.size() > 1) {
                    Intent intent = new Intent(OrderRefundDetailActivity.this, OrderReturnMethodActivity.class);
                    intent.putExtra("refund_sn", refundPresenter.refundDetail.getRefund_sn());
                    startActivityForResult(intent, 110);
                } else {
                    Intent intent = new Intent(OrderRefundDetailActivity.this, OrderCommodityReturnActivity.class);
                    intent.putExtra("refund_sn", refundPresenter.refundDetail.getRefund_sn());
                    // Reads the way from refundDetail rather than from returnWayList;
                    // showRefundDetail sets returnWayList from this same getter on each load.
                    intent.putExtra("return_way_code", refundPresenter.refundDetail.getReturn_way_list().get(0).getReturn_way_code());
                    startActivityForResult(intent, 110);
                }
            }
        });

        // Same routing as order_refund_Return. showRefundDetail shows this button only when an
        // agreed request has return_status "unreceived".
        order_refund_Return_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (returnWayList.size() > 1) {
                    Intent intent = new Intent(OrderRefundDetailActivity.this, OrderReturnMethodActivity.class);
                    intent.putExtra("refund_sn", refundPresenter.refundDetail.getRefund_sn());
                    startActivityForResult(intent, 110);
                } else {
                    Intent intent = new Intent(OrderRefundDetailActivity.this, OrderCommodityReturnActivity.class);
                    intent.putExtra("refund_sn", refundPresenter.refundDetail.getRefund_sn());
                    intent.putExtra("return_way_code", refundPresenter.refundDetail.getReturn_way_list().get(0).getReturn_way_code());
                    startActivityForResult(intent, 110);
                }
            }
        });

        // Opens OrderRefundActivity with the order id, the refund's sn, type, reason id and
        // description, and flag 5, under request code 110.
        order_refund_reapply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderRefundDetailActivity.this, OrderRefundActivity.class);
                LogUtil.debug("===position==3=" + orderSn);
                intent.putExtra("order_id", orderSn + "");
                intent.putExtra("refund_sn", refundPresenter.refundDetail.getRefund_sn());
                intent.putExtra("refund_type", refundPresenter.refundDetail.getRefund_type());
                intent.putExtra("reason_id", refundPresenter.refundDetail.getReason_id());
                intent.putExtra("refund_desc", refundPresenter.refundDetail.getRefund_desc());
                intent.putExtra("flag", 5);
                startActivityForResult(intent, 110);
            }
        });

        // Refund details and the customer record open the same screen, told apart only by the type
        // extra, "details" here and "customer" below.
        order_refund_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderRefundDetailActivity.this, OrderRefundPayrecord.class);
                intent.putExtra("refund_sn", refundPresenter.refundDetail.getRefund_sn());
                intent.putExtra("type", "details");
                startActivityForResult(intent, 110);

            }
        });

        order_status_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderRefundDetailActivity.this, OrderRefundPayrecord.class);
                intent.putExtra("refund_sn", refundPresenter.refundDetail.getRefund_sn());
                intent.putExtra("type", "customer");
                startActivityForResult(intent, 110);
            }
        });
        order_mygrt_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // goodsListExpanded starts false, so the first tap shows the full list, sets the
                // label to filter_close and flips the arrow up. The next tap returns to the capped
                // list and the total-count label. For example, with 5 goods, tap one shows 5 rows
                // and tap two shows 3.
                if (goodsListExpanded) {
                    order_refund_goods_all.setVisibility(View.VISIBLE);
                    order_refund_goods_list.setVisibility(View.GONE);
                    balance_mygrtxt.setText(resources.getString(R.string.balance_all) + refundPresenter.refundGoodsList.size() + resources.getString(R.string.balance_jian));
                    balance_img.setImageResource(R.drawable.arrow_down);
                    goodsListExpanded = false;
                } else {
                    order_refund_goods_all.setVisibility(View.GONE);
                    order_refund_goods_list.setVisibility(View.VISIBLE);
                    balance_mygrtxt.setText(resources.getString(R.string.filter_close));
                    balance_img.setImageResource(R.drawable.arrow_up);
                    goodsListExpanded = true;
                }
            }
        });

        order_refund_modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Fills every view from refundPresenter.refundDetail. It is called only after a successful
     * "refund/detail", so the detail is loaded. The header uses entry 0 of the refund logs.
     */
    private void showRefundDetail() {

        // Stored in a field so the return buttons can branch on its size after this method has
        // returned.
        returnWayList = refundPresenter.refundDetail.getReturn_way_list();

        tv_log_status.setText(refundPresenter.refundDetail.getRefund_logs().get(0).getLabelStatus());
        tv_log_time.setText(refundPresenter.refundDetail.getRefund_logs().get(0).getFormattedActionTime());
        tv_log_text.setText(refundPresenter.refundDetail.getRefund_logs().get(0).getLogDescription());

        // Amounts are shown as the strings the detail holds; no formatting is applied here.
        refund_goods_amount.setText(refundPresenter.refundDetail.getRefund_goods_amount());
        refund_goods_freigh.setText(refundPresenter.refundDetail.getRefund_shipping_fee());
        refund_goods_total.setText(refundPresenter.refundDetail.getRefund_total_amount());
        refund_goods_reason.setText(refundPresenter.refundDetail.getReason());
        refund_goods_description.setText(refundPresenter.refundDetail.getRefund_desc());

        refund_goods_integral.setText(refundPresenter.refundDetail.getRefund_integral());
        refund_goods_invoice.setText(refundPresenter.refundDetail.getRefund_inv_tax());
        order_shop.setText(storeName);

        // Without a selected return way, the whole pickup block is hidden. With one, the rows
        // shown depend on its code: "shop" shows store name and address; "express" shows contact
        // phone, recipient, address, carrier and tracking number; "home" shows pickup time,
        // contact name, address and phone. Any other code sets only the way name and leaves row
        // visibility as the previous load left it.
        if (refundPresenter.refundDetail.getSelected_returnway_info() != null) {
            refund_goods_reach.setText(refundPresenter.refundDetail.getSelected_returnway_info().getReturn_way_name());
            if (refundPresenter.refundDetail.getSelected_returnway_info().getReturn_way_code().equals("shop")) {

                refund_goods_name.setText(refundPresenter.refundDetail.getSelected_returnway_info().getStore_name());
                refund_goods_addss.setText(refundPresenter.refundDetail.getSelected_returnway_info().getStore_address());
                refund_goods_phone.setText(refundPresenter.refundDetail.getSelected_returnway_info().getStore_service_phone());

                refund_goods_name_lin.setVisibility(View.VISIBLE);
                refund_goods_addss_lin.setVisibility(View.VISIBLE);
                refund_goods_addss_lin.setVisibility(View.VISIBLE);
                refund_contact_phone_lin.setVisibility(View.GONE);
                refund_recipient_address_lin.setVisibility(View.GONE);
                refund_recipient_recipients_lin.setVisibility(View.GONE);
                refund_shipping_name_lin.setVisibility(View.GONE);
                refund_shipping_sn_lin.setVisibility(View.GONE);
                refund_goods_time_lin.setVisibility(View.GONE);
                refund_goods_nameXi_lin.setVisibility(View.GONE);
                refund_pickup_address_lin.setVisibility(View.GONE);
                refund_goods_phone_Lin.setVisibility(View.GONE);
            } else if (refundPresenter.refundDetail.getSelected_returnway_info().getReturn_way_code().equals("express")) {
                refund_contact_phone.setText(refundPresenter.refundDetail.getSelected_returnway_info().getContact_phone());
                refund_recipient_address.setText(refundPresenter.refundDetail.getSelected_returnway_info().getRecipient_address());
                refund_recipient_recipients.setText(refundPresenter.refundDetail.getSelected_returnway_info().getRecipients());
                recipient_shipping_name.setText(refundPresenter.refundDetail.getSelected_returnway_info().getShipping_name());
                refund_shipping_sn.setText(refundPresenter.refundDetail.getSelected_returnway_info().getShipping_sn());

                refund_goods_name_lin.setVisibility(View.GONE);
                refund_goods_addss_lin.setVisibility(View.GONE);
                refund_goods_addss_lin.setVisibility(View.GONE);
                refund_contact_phone_lin.setVisibility(View.VISIBLE);
                refund_recipient_address_lin.setVisibility(View.VISIBLE);
                refund_recipient_recipients_lin.setVisibility(View.VISIBLE);
                refund_shipping_name_lin.setVisibility(View.VISIBLE);
                refund_shipping_sn_lin.setVisibility(View.VISIBLE);
                refund_goods_time_lin.setVisibility(View.GONE);
                refund_goods_nameXi_lin.setVisibility(View.GONE);
                refund_pickup_address_lin.setVisibility(View.GONE);
                refund_goods_phone_Lin.setVisibility(View.GONE);
            } else if (refundPresenter.refundDetail.getSelected_returnway_info().getReturn_way_code().equals("home")) {
                refund_goods_time.setText(refundPresenter.refundDetail.getSelected_returnway_info().getExpect_pickup_time());
                refund_goods_nameXi.setText(refundPresenter.refundDetail.getSelected_returnway_info().getContact_name());
                refund_pickup_address.setText(refundPresenter.refundDetail.getSelected_returnway_info().getPickup_address());
                refund_goods_phone.setText(refundPresenter.refundDetail.getSelected_returnway_info().getContact_phone());

                refund_goods_name_lin.setVisibility(View.GONE);
                refund_goods_addss_lin.setVisibility(View.GONE);
                refund_goods_addss_lin.setVisibility(View.GONE);
                refund_contact_phone_lin.setVisibility(View.GONE);
                refund_recipient_address_lin.setVisibility(View.GONE);
                refund_recipient_recipients_lin.setVisibility(View.GONE);
                refund_shipping_name_lin.setVisibility(View.GONE);
                refund_shipping_sn_lin.setVisibility(View.GONE);
                refund_goods_time_lin.setVisibility(View.VISIBLE);
                refund_goods_nameXi_lin.setVisibility(View.VISIBLE);
                refund_pickup_address_lin.setVisibility(View.VISIBLE);
                refund_goods_phone_Lin.setVisibility(View.VISIBLE);
            }
            // Shown for any non-null return way, including a code that none of the three branches
            // matches.
            pickup_information.setVisibility(View.VISIBLE);
        } else {
            pickup_information.setVisibility(View.GONE);
        }

        LogUtil.debug("===getRefund_integral=" + refundPresenter.refundDetail.getRefund_integral());
        LogUtil.debug("===getRefund_integral=" + refundPresenter.refundDetail.getRefund_shipping_fee());

        // Exact string comparison: "0" hides the freight row, while "0.00" or "0.0" would still
        // show it. The integral and tax rows below follow the same rule.
        if (refundPresenter.refundDetail.getRefund_shipping_fee().equals("0")) { //运费为0 不显示运费
            refund_goods_freigh_lin.setVisibility(View.GONE);
        } else {
            refund_goods_freigh_lin.setVisibility(View.VISIBLE);
        }

        if (refundPresenter.refundDetail.getRefund_integral().equals("0")) {
            refund_goods_integral_lin.setVisibility(View.GONE);
        } else {
            refund_goods_integral_lin.setVisibility(View.VISIBLE);
        }

        if (refundPresenter.refundDetail.getRefund_inv_tax().equals("0")) {
            refund_goods_invoice_lin.setVisibility(View.GONE);
        } else {
            refund_goods_invoice_lin.setVisibility(View.VISIBLE);
        }

        // The images section is shown only when at least one return image exists; the adapter is
        // still attached below either way.
        if (refundPresenter.refundDetail.getReturn_images().size() > 0) {
            imgview_lin.setVisibility(View.VISIBLE);
        } else {
            imgview_lin.setVisibility(View.GONE);
        }

        // A new horizontal layout manager and adapter are attached on each load, replacing the
        // ones from the previous load.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_refund_img.setLayoutManager(layoutManager);

        refundImgAdapter = new FefundImgAdapter(this, refundPresenter.refundDetail.getReturn_images());
        rlv_refund_img.setAdapter(refundImgAdapter);

        // 按钮布局加载
        order_payitem.setVisibility(View.VISIBLE);
        // Defaults set before the status checks: the action bar and bottom area are shown and the
        // revoke label is hidden. Only the canceled branches and view mode change these two again.
        refund_revoke.setVisibility(View.GONE);
        buttom_item.setVisibility(View.VISIBLE);

        LogUtil.debug("===refund=" + refundPresenter.refundDetail.getRefund_type());
        LogUtil.debug("===refund=" + refundPresenter.refundDetail.getRefund_status());
        LogUtil.debug("===refund=" + refundPresenter.refundDetail.getStatus());

        // Refunded shows only the details button. Otherwise: "uncheck" shows cancel, or nothing
        // once a return way is chosen; "agree" shows cancel plus the new return button when
        // return_status is "unreceived"; "canceled" swaps the action bar for the revoke label;
        // "refused" shows reapply. A status matching none of these leaves each button as the
        // previous load left it.
        if (refundPresenter.refundDetail.getRefund_type().equals("refund")) {
            if (refundPresenter.refundDetail.getRefund_status().equals("refunded")) {
                order_refund_again.setVisibility(View.GONE);
                order_refund_Return.setVisibility(View.GONE);
                order_refund_reapply.setVisibility(View.GONE);
                order_refund_details.setVisibility(View.VISIBLE);
                order_refund_Return_new.setVisibility(View.GONE);
            } else {
                LogUtil.debug("===refund===1=" + refundPresenter.refundDetail.getStatus());
                if (refundPresenter.refundDetail.getStatus().equals("uncheck")) {
                    LogUtil.debug("===refund===0=" + refundPresenter.refundDetail.getStatus());
                    if (refundPresenter.refundDetail.getSelected_returnway_info() != null) {
                        order_refund_again.setVisibility(View.GONE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.GONE);
                        order_refund_Return_new.setVisibility(View.GONE);
                    } else {
                        order_refund_again.setVisibility(View.VISIBLE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.GONE);
                        order_refund_Return_new.setVisibility(View.GONE);
                    }
                } else if (refundPresenter.refundDetail.getStatus().equals("agree")) {
                    LogUtil.debug("===refund===2=" + refundPresenter.refundDetail.getStatus());


                    // Unreceived goods also replace the header log text with the refusal note,
                    // overriding the text set from the first log entry.
                    if (refundPresenter.refundDetail.getReturn_status().equals("unreceived")) {
                        order_refund_again.setVisibility(View.VISIBLE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.GONE);
                        order_refund_Return_new.setVisibility(View.VISIBLE);

                        tv_log_text.setText(refundPresenter.refundDetail.getRefuse_receive_note());
                    } else if (refundPresenter.refundDetail.getSelected_returnway_info() != null) {
                        order_refund_again.setVisibility(View.GONE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.VISIBLE);
                        order_refund_Return_new.setVisibility(View.GONE);
                    } else {
                        // For a plain refund, an agreed request with no chosen way shows details.
                        // The return type instead offers order_refund_Return in this case.
                        order_refund_again.setVisibility(View.GONE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.VISIBLE);
                        order_refund_Return_new.setVisibility(View.GONE);
                    }
                } else if (refundPresenter.refundDetail.getStatus().equals("canceled")) {
                    LogUtil.debug("===refund===3=" + refundPresenter.refundDetail.getStatus());
                    order_payitem.setVisibility(View.GONE);
                    refund_revoke.setVisibility(View.VISIBLE);
                } else if (refundPresenter.refundDetail.getStatus().equals("refused")) {
                    LogUtil.debug("===refund===4=" + refundPresenter.refundDetail.getStatus());
                    order_refund_again.setVisibility(View.GONE);
                    order_refund_Return.setVisibility(View.GONE);
                    order_refund_reapply.setVisibility(View.VISIBLE);
                    order_refund_details.setVisibility(View.GONE);
                    order_refund_Return_new.setVisibility(View.GONE);
                }
            }
        } else if (refundPresenter.refundDetail.getRefund_type().equals("return")) {
            if (refundPresenter.refundDetail.getRefund_status().equals("refunded")) {
                order_refund_again.setVisibility(View.GONE);
                order_refund_Return.setVisibility(View.GONE);
                order_refund_reapply.setVisibility(View.GONE);
                order_refund_details.setVisibility(View.VISIBLE);
                order_refund_Return_new.setVisibility(View.GONE);
            } else {
                if (refundPresenter.refundDetail.getStatus().equals("uncheck")) {
                    if (refundPresenter.refundDetail.getSelected_returnway_info() != null) {
                        order_refund_again.setVisibility(View.GONE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.GONE);
                    } else {
                        order_refund_again.setVisibility(View.VISIBLE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.GONE);
                        order_refund_Return_new.setVisibility(View.GONE);
                    }
                } else if (refundPresenter.refundDetail.getStatus().equals("agree")) {
                    if (refundPresenter.refundDetail.getReturn_status().equals("unreceived")) {
                        order_refund_again.setVisibility(View.VISIBLE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.GONE);
                        order_refund_Return_new.setVisibility(View.VISIBLE);

                        tv_log_text.setText(refundPresenter.refundDetail.getRefuse_receive_note());
                    } else if (refundPresenter.refundDetail.getSelected_returnway_info() != null) {
                        order_refund_again.setVisibility(View.GONE);
                        order_refund_Return.setVisibility(View.GONE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.VISIBLE);
                        order_refund_Return_new.setVisibility(View.GONE);
                    } else {
                        order_refund_again.setVisibility(View.GONE);
                        order_refund_Return.setVisibility(View.VISIBLE);
                        order_refund_reapply.setVisibility(View.GONE);
                        order_refund_details.setVisibility(View.GONE);
                        order_refund_Return_new.setVisibility(View.GONE);
                    }
                } else if (refundPresenter.refundDetail.getStatus().equals("canceled")) {
                    order_payitem.setVisibility(View.GONE);
                    refund_revoke.setVisibility(View.VISIBLE);
                } else if (refundPresenter.refundDetail.getStatus().equals("refused")) {
                    order_refund_again.setVisibility(View.GONE);
                    order_refund_Return.setVisibility(View.GONE);
                    order_refund_reapply.setVisibility(View.VISIBLE);
                    order_refund_details.setVisibility(View.GONE);
                    order_refund_Return_new.setVisibility(View.GONE);
                }
            }
        }

        LogUtil.debug("===refund===10=" + viewMode);

        // This runs last. View mode always hides the action bar and shows the revoke label;
        // otherwise the canceled branches above keep their result.
        if ("chakan".equals(viewMode)) {
            LogUtil.debug("===refund===101=" + viewMode);
            order_payitem.setVisibility(View.GONE);
            refund_revoke.setVisibility(View.VISIBLE);
        } else if (refund_revoke.getVisibility() != View.VISIBLE) {
            order_payitem.setVisibility(View.VISIBLE);
            refund_revoke.setVisibility(View.GONE);
        }
    }

    /**
     * Read and flipped only by the order_mygrt_lin listener; a detail reload does not reset it.
     */
    private Boolean goodsListExpanded = false;
    /**
     * Cleared and refilled on each successful detail load with at most the first three goods.
     */
    public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<>();

    /**
     * Dispatches on the request path: "refund/detail" rebuilds the goods lists and the screen,
     * "refund/cancel" reloads the detail, and any other path is ignored. A result whose
     * getSucceed() is not 1 shows its error description in a centered toast.
     */
    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path == "refund/detail") {
            if (result.getSucceed() == 1) {
                LogUtil.debug("===orderModel==" + refundPresenter.refundGoodsList.size());
                // Cleared first so that a reload does not append to the previous goods.
                goodsList.clear();

                // Copies min(size, 3) items: 2 goods copy both, and 7 goods copy indices 0 to 2.
                if (refundPresenter.refundGoodsList.size() < 3) {
                    for (int i = 0; i < refundPresenter.refundGoodsList.size(); i++) {
                        goodsList.add(refundPresenter.refundGoodsList.get(i));
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        goodsList.add(refundPresenter.refundGoodsList.get(i));
                    }
                }

                // Both adapters are notified before measuring, so adjustListViewHeight sees the
                // new item counts.
                goodsListAdapter.notifyDataSetChanged();
                allGoodsAdapter.notifyDataSetChanged();

                // Each list is sized to the summed height of its rows, so all of its rows appear
                // at once instead of inside a scrolling list.
                adjustListViewHeight(order_refund_goods_all);
                adjustListViewHeight(order_refund_goods_list);

                // The label is balance_all, then the full count, then balance_jian. With seven
                // goods it shows 7, even though the capped list shows three rows.
                balance_mygrtxt.setText(resources.getString(R.string.balance_all) + refundPresenter.refundGoodsList.size() + resources.getString(R.string.balance_jian));

                // The toggle appears only above three goods. With exactly three, both lists hold
                // the same items, so the toggle stays hidden.
                if (refundPresenter.refundGoodsList.size() > 3) {
                    order_mygrt_lin.setVisibility(View.VISIBLE);
                } else {
                    order_mygrt_lin.setVisibility(View.GONE);
                }

                // Runs after the goods lists are filled and sized, so the page is rendered from a
                // complete response.
                showRefundDetail();
            } else {
                MessageToast mToast = new MessageToast(OrderRefundDetailActivity.this, result.getErrorDesc());
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        } else if (path == "refund/cancel") {
            if (result.getSucceed() == 1) {
                // A successful cancel reloads the detail, so the canceled status redraws the
                // buttons and the revoke label.
                refundPresenter.getRefundDetail(refundSn);
                MessageToast mToast = new MessageToast(OrderRefundDetailActivity.this, resources.getString(R.string.feedback_succeed));
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            } else {
                MessageToast mToast = new MessageToast(OrderRefundDetailActivity.this, result.getErrorDesc());
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }

    /**
     * Sums the measured height of every row, each built fresh through adapter.getView with no
     * recycled view and measured with unspecified bounds (0, 0). It then adds one divider between
     * each pair of rows. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364
     * px. A list without an adapter is left unchanged.
     */
    private void adjustListViewHeight(ListView orderDetailGoodsList) {
        ListAdapter adapter = orderDetailGoodsList.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, orderDetailGoodsList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = orderDetailGoodsList.getLayoutParams();
        params.height = totalHeight + (orderDetailGoodsList.getDividerHeight() * (adapter.getCount() - 1));
        orderDetailGoodsList.setLayoutParams(params);
    }

    /**
     * Every child screen here is started with request code 110. An OK result reloads the detail
     * and passes RESULT_OK on to whatever started this activity; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            refundPresenter.getRefundDetail(refundSn);
            setResult(RESULT_OK);
        }
    }

    /**
     * Requests the detail again each time the activity resumes, for example after the dialer or a
     * child screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refundPresenter.getRefundDetail(refundSn);
    }
}
