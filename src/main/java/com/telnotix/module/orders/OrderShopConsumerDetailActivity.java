/*
 * Shows the detail screen of one shop order. onCreate reads the order id and flag from the intent,
 * binds the views and asks OrderDetailPresenter to load the order; onResume and successful pay or
 * comment results ask again. Each successful order/detail reply in onApiResult first maps the
 * status to statusCode. showOrderDetail then fills the views from presenter.orderInfo, goods and
 * logs, and updateButtons picks the action buttons. Clicks go through one onClick switch that
 * opens other screens, shows dialogs or calls a presenter, whose replies return to onApiResult by
 * path; ModelItem events through EventBus can replace flag.
 */
package com.telnotix.module.orders;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.ActionSheetDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.orders.adapter.OrderGoodsAdapter;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情页面
 */

public class OrderShopConsumerDetailActivity extends PermissionRequestActivity implements OnClickListener, ApiResultCallback {

    /**
     * Set from ModelItem events in onEvent and reset to false in onResume; the reload in onResume
     * runs whether or not it was set.
     */
    public boolean refreshNeeded = false;
    /**
     * Read from the "flag" intent extra (default 0) and replaced by any later ModelItem event.
     * Only 3 and 4 change anything in showOrderDetail, and the value is passed on to both goods
     * adapters and the refund screens.
     */
    public int flag;
    /**
     * Filled in onApiResult from the order status string: await_pay gives 1; payed, unconfirmed,
     * confirmed and shipping give 2; shipped gives 3; finished gives 4. refund keeps the code of an
     * earlier load and gives 2 on the first. Any other status leaves the previous value, and the
     * starting 0 hides the whole action bar in updateButtons.
     */
    public int statusCode;

    private TextView titleText;
    private ImageView backButton;
    private ImageView advisoryButton;
    private ScrollView contentScroll;

    private int tabIndex = 0;
    /**
     * True while the status tab at the top is selected. onClick only restyles the tabs and shows
     * or hides statusList when a tap switches away from the current tab, so repeated taps on the
     * same tab do nothing.
     */
    private boolean statusTabSelected = true;
    private TextView topStatusTab;
    private TextView topDetailTab;
    private View topStatusLine;
    private View topDetailLine;

    private ImageView mapButton;// 地图查询
    private FrameLayout bottomItem;
    private ListView statusList;// 物流status
    private LinearLayout statusLayout;// status顶部点击跳转物流详情
    private ListView goodsList; // 商品列表
    /**
     * Copy of presenter.goods taken when buy-again is tapped. The cart/create branch of
     * onApiResult indexes into it, so it must keep its size until the chain of cart additions
     * ends.
     */
    private ArrayList<ORDER_GOODS_LIST> orderGoods;
    /**
     * Total amount minus paid amount minus refunded amount, worked out in showOrderDetail and
     * floored at zero.
     */
    private float amountDue;
    private CartManager cartPresenter;
    /**
     * Number of goods in orderGoods still waiting for a cart/create reply; after each decrement
     * the next item index is orderGoods.size() - cartCount.
     */
    private int cartCount;
    private OrderDetailPresenter presenter;

    private TextView trafficCost, jifen, hongbao, youhui,
            consultation;// 运费、积分、红包、优惠、客服
    private TextView userName, userPhone, userAddress; // 用户信息
    private TextView postscript; // 备注
    private TextView receiveTime, servicePhone, receiveInvoice, courierText;// 期望配送时间、客服电话、发票抬头、物流快递
    private LinearLayout shippingCodeLayout, distributionLayout, courierLayout;
    private TextView takeCode, receiveCode, takeType, distributionText;// 配送代码
    private TextView orderSn, createTime, shippingTime, payWay, goodsAmountText, fapiao ;// 订单编号、配送时间、配送方式

    private TextView totalCost, payType, payStatus;
    private TextView commentButton, buyAgain;// 待评论
    private TextView logStatus, logText, logTime, copyButton;
    private ImageView statusIcon;
    private View bottomLine;

    private LinearLayout payItem;
    private TextView removeButton, payButton, remindButton, confirmButton;

    private MyDialog callDialog;
    private TextView checkShipInfo;

    /**
     * Taken from the pay_code intent extra in readIntent.
     */
    private String payCode;
    /**
     * Parsed from the order_id string extra; it is the id passed to every OrderDetailPresenter
     * call and to the pay and refund screens.
     */
    private int orderId;

    /**
     * Held in a field so that the sheet item's listener can dismiss the same dialog it belongs to.
     */
    private ActionSheetDialog removeDialog;
    /**
     * Arrow beside the goods count text; the order_mygrt_lin click switches it between arrow_down
     * when collapsed and arrow_up when expanded.
     */
    @BindView(R.id.order_img)
    ImageView balance_img;
    @BindView(R.id.order_mygrtxt)
    TextView balance_mygrtxt;

    private final String STATUS_FINISHED = "finished";
    private final String STATUS_SHIPPED = "shipped";
    private final String STATUS_AWAIT_SHIP = "await_ship";
    private final String STATUS_AWAIT_PAY = "await_pay";
    private final String STATUS_PAYED = "payed";
    private final String STATUS_UNCONFIRMED = "unconfirmed";
    private final String STATUS_CONFIRMED = "confirmed";
    private final String STATUS_SHIPPING = "shipping";
    private final String STATUS_REFUND = "refund";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before findViews, because findViews attaches
        // listeners to the bound fields such as order_refund and order_mygrt_lin.
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls, because both
        // look up views inside it.
        setContentView(R.layout.act_order_detail_shop);
        // Registering lets onEvent receive ModelItem posts, including the ones this activity posts
        // itself; onDestroy unregisters.
        EventBus.getDefault().register(this); // 注册event
        ButterKnife.bind(this);
        // Both presenters get this activity as their receiver, and onApiResult tells their replies
        // apart by path.
        presenter = new OrderDetailPresenter(this);
        presenter.setView(this);

        cartPresenter = new CartManager(this);
        cartPresenter.setCallback(this); // 回调处理

        // readIntent runs before the adapters are built because flag is handed to both
        // OrderGoodsAdapter constructors, and before loadOrderDetail because that call needs
        // orderId.
        readIntent();// 读取intent
        findViews(); // 初始化view

        // goodsList's adapter is given presenter.goods, the full list. allGoodsAdapter is given
        // displayGoods, which showOrderDetail refills with at most three goods before notifying
        // both adapters.
        goodsAdapter = new OrderGoodsAdapter(this, presenter.goods, flag); // 先用presenter
        // 初始化
        goodsList.setAdapter(goodsAdapter); // 商品列表
        allGoodsAdapter = new OrderGoodsAdapter(this, displayGoods, flag); //添加前三个商品
        order_goods_all.setAdapter(allGoodsAdapter);

        // onResume also calls loadOrderDetail, and Android runs onResume after onCreate, so
        // opening the screen requests the detail twice.
        presenter.loadOrderDetail(orderId);
    }

    // 初始化view
    private void findViews() {
        // 设置标题
        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText(resources.getString(R.string.order_detail));
        backButton = (ImageView) findViewById(R.id.top_view_back);
        // Back only finishes the screen; it sets no result.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        advisoryButton = (ImageView) findViewById(R.id.top_view_advisory);
        // The advisory icon in the top bar is shown here and shares the phone-call branch of
        // onClick with order_consultation.
        advisoryButton.setVisibility(View.VISIBLE);
        advisoryButton.setOnClickListener(this);
        contentScroll = (ScrollView) findViewById(R.id.context_item);
        topStatusTab = (TextView) findViewById(R.id.tv_top_oredr_status);
        topDetailTab = (TextView) findViewById(R.id.tv_top_oredr_detail);
        topStatusLine = findViewById(R.id.line_top_oredr_status);
        topDetailLine = findViewById(R.id.line_top_oredr_detail);
        statusList = (ListView) findViewById(R.id.lv_order_status);

        payType = (TextView) findViewById(R.id.order_paytype);
        payStatus = (TextView) findViewById(R.id.order_paystatus);
        goodsList = (ListView) findViewById(R.id.order_goods);
        // This is the same id ButterKnife bound to order_goods_all in onCreate, so the lookup
        // returns the same view again.
        order_goods_all = (ListView) findViewById(R.id.order_goods_all);
        consultation = (TextView) findViewById(R.id.order_consultation);
        buyAgain = (TextView) findViewById(R.id.order_buy_again);
        userName = (TextView) findViewById(R.id.order_username);
        userPhone = (TextView) findViewById(R.id.order_user_phone);
        userAddress = (TextView) findViewById(R.id.order_user_address);
        postscript = (TextView) findViewById(R.id.tv_postscript);
        receiveTime = (TextView) findViewById(R.id.tv_receive_time);
        courierText = (TextView) findViewById(R.id.tv_detail_courier);
        courierLayout = (LinearLayout) findViewById(R.id.ll_detail_courier);

        servicePhone = (TextView) findViewById(R.id.tv_service_phone);
        receiveInvoice = (TextView) findViewById(R.id.tv_receive_fapiao);
        receiveCode = (TextView) findViewById(R.id.tv_receive_code);
        orderSn = (TextView) findViewById(R.id.order_item_sno);
        createTime = (TextView) findViewById(R.id.order_createtime);
        shippingTime = (TextView) findViewById(R.id.tv_shippingtime);
        goodsAmountText = (TextView) findViewById(R.id.order_goods_amount);
        payWay = (TextView) findViewById(R.id.order_goods_payway);
        trafficCost = (TextView) findViewById(R.id.order_traffic_cost);
        jifen = (TextView) findViewById(R.id.tv_jifen);
        hongbao = (TextView) findViewById(R.id.tv_hongbao);
        youhui = (TextView) findViewById(R.id.tv_youhui);
        fapiao = (TextView) findViewById(R.id.tv_fapiao);
        totalCost = (TextView) findViewById(R.id.order_goods_totalcost);
        bottomItem = (FrameLayout) findViewById(R.id.buttom_item);
        payItem = (LinearLayout) findViewById(R.id.order_payitem);
        removeButton = (TextView) findViewById(R.id.order_remove);
        payButton = (TextView) findViewById(R.id.order_pay);
        checkShipInfo = (TextView) findViewById(R.id.order_checkshipinfo);
        commentButton = (TextView) findViewById(R.id.order_createcomment);
        confirmButton = (TextView) findViewById(R.id.order_sure_get);
        remindButton = (TextView) findViewById(R.id.order_remind);
        distributionText = (TextView) findViewById(R.id.tv_detail_Distribution);
        distributionLayout = (LinearLayout) findViewById(R.id.ll_detail_distribution);

        copyButton = (TextView) findViewById(R.id.order_copy);
        mapButton = (ImageView) findViewById(R.id.order_map);
        statusLayout = (LinearLayout) findViewById(R.id.order_status_lin);

        takeCode = (TextView) findViewById(R.id.tv_take_code);
        takeType = (TextView) findViewById(R.id.tv_take_type);
        shippingCodeLayout = (LinearLayout) findViewById(R.id.order_shipping_code);

        // Every view given this activity as listener lands in the single onClick switch, which
        // tells them apart by view id.
        statusLayout.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);

        topStatusTab.setOnClickListener(this);
        topDetailTab.setOnClickListener(this);

        removeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        checkShipInfo.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        consultation.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        buyAgain.setOnClickListener(this);

        order_buy_again2.setOnClickListener(this);
        order_refund.setOnClickListener(this);
        order_apply.setOnClickListener(this);
        order_apply_goods.setOnClickListener(this);
        order_mygrt_lin.setOnClickListener(this);

    }

    private OrderGoodsAdapter goodsAdapter;
    private OrderGoodsAdapter allGoodsAdapter;
    /**
     * Holds the goods shown in the collapsed list: the first three of presenter.goods, or all of
     * them when there are fewer.
     */
    public ArrayList<ORDER_GOODS_LIST> displayGoods = new ArrayList<>();
    /**
     * False while the collapsed three-item list is shown; each click on order_mygrt_lin flips it.
     */
    private Boolean balanceExpanded = false;

    /**
     * Sets the bottom action buttons from statusCode. Run after showOrderDetail, so for views
     * both methods touch (payStatus, the comment, pay and refund buttons) the values set here are
     * the ones that remain, except that a finished order opened with flag 4 keeps the comment
     * button that showOrderDetail chose.
     */
    private void updateButtons() {
        LogUtil.log("===222==" + statusCode);
        // The action bar is made visible first, so that only the final else branch, for codes
        // without a branch of their own, hides it.
        order_payitem_lin.setVisibility(View.VISIBLE);
        // Awaiting payment: delete and pay are offered, and the refund and after-sale buttons stay
        // hidden.
        if (statusCode == 1) {
            payStatus.setText(resources
                    .getString(R.string.order_await_pay));
            removeButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            buyAgain.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            payItem.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply_goods.setVisibility(View.GONE);
        } else if (statusCode == 2) {
            LogUtil.log("===2220");
            payStatus.setText(resources
                    .getString(R.string.order_await_ship));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            buyAgain.setVisibility(View.GONE);
            payItem.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            order_refund_again.setVisibility(View.GONE);
            // statusCode keeps its earlier value when the status is refund. For example, an order
            // loaded as shipped and later refunded still reaches branch 3, where
            // order_refund_again replaces the refund button.
            if (presenter.orderInfo.getStatus().equals("refund")) {
                order_refund_again.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
            }
        } else if (statusCode == 3) {
            payStatus.setText(resources
                    .getString(R.string.order_shipped));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            buyAgain.setVisibility(View.GONE);
            payItem.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            order_refund_again.setVisibility(View.GONE);
            if (presenter.orderInfo.getStatus().equals("refund")) {
                order_refund_again.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
            }
        } else if (statusCode == 4) {
            payStatus.setText(resources
                    .getString(R.string.order_history));
            removeButton.setVisibility(View.GONE);
            if (flag != 4) {
                commentButton.setVisibility(View.GONE);
            }
            confirmButton.setVisibility(View.GONE);
            buyAgain.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payItem.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply_goods.setVisibility(View.VISIBLE);
            order_refund_again.setVisibility(View.GONE);

            // For a finished order that is now in refund, order_refund_again takes the place of
            // order_apply_goods.
            if (presenter.orderInfo.getStatus().equals("refund")) {
                order_refund_again.setVisibility(View.VISIBLE);
                order_apply_goods.setVisibility(View.GONE);
            }
        } else if (statusCode == 5) {
            payStatus.setText(resources
                    .getString(R.string.order_refund_service));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            buyAgain.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            payItem.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
        } else {
            // Reached for 0, the value before any mapped status, and for any other code without a
            // branch.
            order_payitem_lin.setVisibility(View.GONE);
        }
    }

    private void readIntent() {
        LogUtil.log("===flag==2=" + flag);
        Intent intent = this.getIntent();
        // A missing extra gives 0, which matches neither 3 nor 4 in showOrderDetail.
        flag = intent.getIntExtra("flag", 0);
        payCode = intent.getStringExtra("pay_code");
        // Integer.valueOf throws NumberFormatException when the extra is missing or is not a
        // decimal integer, so callers must pass order_id as a numeric string.
        orderId = Integer.valueOf(intent.getStringExtra("order_id"));
    }

    private String refundSn;

    /**
     * Fills every detail view from presenter.orderInfo, presenter.goods and presenter.orderLogs;
     * onApiResult calls it after a successful order/detail reply and right before updateButtons.
     * Text fields fall back to R.string.none when blank, and several also do so when the text is
     * the word null. Many getters are trimmed before the check, so they must not return null.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void showOrderDetail() {
        // 商品评论
        if (flag == 3) {

        } else if (flag == 4) {
            // The comment button shows when the comment status is 0, or when it is 1 with comment
            // flag 0. Status 1 with flag 1 hides it, as does status 2.
            if (presenter.orderInfo.getCommentStatus() == 0
                    || (presenter.orderInfo.getCommentStatus() == 1 && presenter.orderInfo
                    .getCommentFlag() == 0)) {
                commentButton.setVisibility(View.VISIBLE);
            } else {
                commentButton.setVisibility(View.GONE);
            }
        }
        // 申请售后状态
        if (presenter.orderInfo.getStatus().equals("refunded")) {
            payStatus.setText(resources
                    .getString(R.string.order_refund_service));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            buyAgain.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payItem.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);

            // Kept for the order_apply click, which sends it to OrderRefundDetailActivity;
            // getRefund() must not return null for a refunded order.
            refundSn = presenter.orderInfo.getRefund().getRefund_sn();
        } else {
            order_apply.setVisibility(View.GONE);
        }

        tv_trade_seller_name.setText(presenter.orderInfo.getSellerName());

        LogUtil.log("===shop_consumer===" + presenter.orderInfo.getSellerCode());

        // 下单客服不显示
        shop_consumer.setVisibility(View.GONE);


        // Bonus, points and discount are shown as deductions with a leading minus sign, so "5.00"
        // is shown as "-5.00".
        hongbao.setText("-" + presenter.orderInfo.getBonusAmount());
        jifen.setText("-" + presenter.orderInfo.getIntegralAmount());
        youhui.setText("-" + presenter.orderInfo.getDiscountAmount());
        fapiao.setText(presenter.orderInfo.getInvoiceContent());
        payWay.setText(presenter.orderInfo.getPayName());
        // Each deduction row is hidden when its amount, trimmed and passed through
        // NumberUtils.format, gives exactly "0.00".
        if (NumberUtils.format(presenter.orderInfo.getBonusAmount().trim()).equals("0.00")) {
            tv_hongbao_lin.setVisibility(View.GONE);
        } else {
            tv_hongbao_lin.setVisibility(View.VISIBLE);
        }
        if (NumberUtils.format(presenter.orderInfo.getIntegralAmount().trim()).equals("0.00")) {
            tv_jifen_lin.setVisibility(View.GONE);
        } else {
            tv_jifen_lin.setVisibility(View.VISIBLE);
        }
        if (NumberUtils.format(presenter.orderInfo.getDiscountAmount().trim()).equals("0.00")) {
            tv_youhui_lin.setVisibility(View.GONE);
        } else {
            tv_youhui_lin.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(presenter.orderInfo.getConsignee().trim())) {
            userName.setText(R.string.none);
        } else {
            userName.setText(presenter.orderInfo.getConsignee());
        }
        if (TextUtils.isEmpty(presenter.orderInfo.getMobile().trim())) {
            userPhone.setText(R.string.none);
        } else {
            userPhone.setText(presenter.orderInfo.getMobile());
        }
        if (TextUtils.isEmpty(presenter.orderInfo.getShippingTime().trim())) {
            shippingTime.setText(R.string.none);
        } else {
            shippingTime.setText(presenter.orderInfo.getShippingTime());
        }
        if (TextUtils.isEmpty(presenter.orderInfo.getPostscript().trim())) {
            postscript.setText(R.string.none);
        } else {
            postscript.setText(presenter.orderInfo.getPostscript());
        }
        if (TextUtils.isEmpty(presenter.orderInfo.getServicePhone().trim())) {
            servicePhone.setText(R.string.none);
        } else {
            servicePhone.setText(presenter.orderInfo.getServicePhone());
        }
        if (TextUtils.isEmpty(presenter.orderInfo.getReceiveTime().trim())) {
            receiveTime.setText(R.string.none);
        } else {
            receiveTime.setText(presenter.orderInfo.getReceiveTime());
        }

        // The courier row is hidden when the shipping name is blank or null. Otherwise it shows
        // the name and the shipping number separated by four spaces.
        if (TextUtils.isEmpty(presenter.orderInfo.getShippingName().trim()) ||
                "null".equals(presenter.orderInfo.getShippingName())) {
            courierText.setText(R.string.none);
            courierLayout.setVisibility(View.GONE);
        } else {
            courierText.setText(presenter.orderInfo.getShippingName() + "    " + presenter.orderInfo.getShippingNo());
            courierLayout.setVisibility(View.VISIBLE);
        }

        // The map button only appears when there is an express id, because the order_map click
        // sends that id to ExpressLocationActivity.
        if (TextUtils.isEmpty(presenter.orderInfo.getExpressId().trim()) ||
                "null".equals(presenter.orderInfo.getExpressId())) {
            mapButton.setVisibility(View.GONE);
        } else {
            mapButton.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(presenter.orderInfo.getInvoice().trim()) ||
                "null".equals(presenter.orderInfo.getInvoice())) {
            receiveInvoice.setText(R.string.none);
        } else {
            receiveInvoice.setText(presenter.orderInfo.getInvoice());
        }
        if (TextUtils.isEmpty(presenter.orderInfo.getReceiveCode().trim()) ||
                "null".equals(presenter.orderInfo.getReceiveCode())) {
            receiveCode.setText(R.string.none);
        } else {
            receiveCode.setText(presenter.orderInfo.getReceiveCode());
        }
        orderSn.setText(presenter.orderInfo.getOrderSn());
        createTime.setText(presenter.orderInfo.getAddTime());
        goodsAmountText.setText(presenter.orderInfo.getGoodsAmount());
        trafficCost.setText(presenter.orderInfo.getShippingFee());
        order_handling_fee.setText(presenter.orderInfo.getFormattedInsureFee());
        // The total falls back in two steps. A formatted total of "￥0.00" is replaced by the
        // formatted amount due, and if that is also "￥0.00" the goods amount is used; total
        // "￥0.00" with due "￥12.50" shows "￥12.50". This text is later sent as pay_amount.
        if (presenter.orderInfo.getFormattedTotal().equals("￥0.00")) {
            if (presenter.orderInfo.getFormattedAmountDue().equals("￥0.00")) {
                totalCost.setText(presenter.orderInfo.getGoodsAmount());
            } else {
                totalCost.setText(presenter.orderInfo.getFormattedAmountDue());
            }
        } else {
            totalCost.setText(presenter.orderInfo.getFormattedTotal());
        }

        // Like the deduction rows, the handling fee row hides when the insure fee formats to
        // "0.00".
        if (NumberUtils.format(presenter.orderInfo.getInsureFee().trim()).equals("0.00")) {
            order_handling_fee_lin.setVisibility(View.GONE);
        } else {
            order_handling_fee_lin.setVisibility(View.VISIBLE);
        }


        // Province, city, district and street are joined with no separator, and each is skipped
        // when empty or null. One space follows the street, and the address itself is always
        // appended. For example "P", "C", an empty district, "S" and "12 Rd" give "PCS 12 Rd".
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(presenter.orderInfo.getProvince()) && !"null".equals(presenter.orderInfo.getProvince()))
            address.append(presenter.orderInfo.getProvince());
        if (!TextUtils.isEmpty(presenter.orderInfo.getCity()) && !"null".equals(presenter.orderInfo.getCity()))
            address.append(presenter.orderInfo.getCity());
        if (!TextUtils.isEmpty(presenter.orderInfo.getDistrict()) && !"null".equals(presenter.orderInfo.getDistrict()))
            address.append(presenter.orderInfo.getDistrict());
        if (!TextUtils.isEmpty(presenter.orderInfo.getStreet()) && !"null".equals(presenter.orderInfo.getStreet())) {
            address.append(presenter.orderInfo.getStreet());
            address.append(" ");
        }
        address.append(presenter.orderInfo.getAddress());

        // Here consignee and mobile are used as they are, with none of the R.string.none fallback
        // that userName and userPhone get above.
        userAddress.setText(presenter.orderInfo.getConsignee() + "  " + presenter.orderInfo.getMobile() + "\n" + address.toString());

        payType.setText("(" + presenter.orderInfo.getPayName() + ")");

        float totalAmount = NumberUtils.toFloat(presenter.orderInfo.getTotalAmount()); //总额
        float paidAmount = NumberUtils.toFloat(presenter.orderInfo.getPaidAmount());  // 已付款
        float refundAmount = NumberUtils.toFloat(presenter.orderInfo.getRefundedAmount()); // 已退款
        // For example, a total of 100, paid 80 and refunded 30 gives -10, which the check below
        // raises to 0.
        amountDue = totalAmount - paidAmount - refundAmount; // 实际还应付款

        if (amountDue < 0) {
            amountDue = 0;
        }

        //商品列表初始化
        displayGoods.clear();
        // Copies min(size, 3) goods: with 2 goods both are copied, and with 7 only indices 0 to 2.
        if (presenter.goods.size() < 3) {
            for (int i = 0; i < presenter.goods.size(); i++) {
                displayGoods.add(presenter.goods.get(i));
            }
        } else { // 显示前三个
            for (int i = 0; i < 3; i++) {
                displayGoods.add(presenter.goods.get(i));
            }
        }
        // Both adapters are notified before fixListHeight, which measures rows through each
        // adapter's getView.
        allGoodsAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();

        // 处理ListView高度,解决和ScorollView的冲突
        fixListHeight(goodsList);
        fixListHeight(order_goods_all);
        // The count text always uses the full goods count, even while only three rows are shown.
        balance_mygrtxt.setText(resources.getString(R.string.balance_all) + presenter.goods.size() + resources.getString(R.string.unit1));
        // At exactly three goods both lists hold the same rows, so the expand toggle is only
        // offered above three.
        if (presenter.goods.size() > 3) { // 超过3个商品时显示展开按钮
            order_mygrt_lin.setVisibility(View.VISIBLE);
        } else {
            order_mygrt_lin.setVisibility(View.GONE);
        }

        // These log views are looked up again on every call rather than once in findViews.
        logStatus = (TextView) findViewById(R.id.tv_log_status);
        logTime = (TextView) findViewById(R.id.tv_log_time);
        logText = (TextView) findViewById(R.id.tv_log_text);
        bottomLine = findViewById(R.id.line_bottom);
        statusIcon = (ImageView) findViewById(R.id.iv_status);

        bottomLine.setVisibility(View.INVISIBLE);
        // Only the first log entry is shown. Its code picks the status icon, and a code with no
        // case leaves the icon as it was; getCode() must not return null, since a switch on a null
        // String throws.
        if (presenter.orderLogs.size() > 0) { // logs长度是否大于0
            logStatus.setText(presenter.orderLogs.get(0).getStatusText());//物流名称
            logTime.setText(presenter.orderLogs.get(0).getLogTime());//物流时间
            logText.setText(presenter.orderLogs.get(0).getLogText());//描述
            String code = presenter.orderLogs.get(0).getCode();
            switch (code) {
                case "unpay":
                    statusIcon.setImageResource(R.drawable.icon_orderdetail_status2);
                    break;
                case "payed":
                    statusIcon.setImageResource(R.drawable.icon_orderdetail_status2);
                    break;
                case "place_order":
                    statusIcon.setImageResource(R.drawable.icon_orderdetail_status1);
                    break;
                case "confirm_receipt":
                case "finished":
                    statusIcon.setImageResource(R.drawable.icon_orderdetail_status5);
                    break;
                case "shipping":
                case "merchant_process":
                    statusIcon.setImageResource(R.drawable.icon_orderdetail_status3);
                    break;
                case "shipped":
                case "express_user_pickup":
                    statusIcon.setImageResource(R.drawable.icon_orderdetail_status4);
                    break;
                case "cancel":
                    statusIcon.setImageResource(R.drawable.icon_orderdetail_status6);
                    break;
            }
        }

        // The pickup-code block applies only to the ship_cac shipping type. takeType is only
        // filled when a take code exists, so without a code it keeps whatever text it had before.
        if (presenter.orderInfo.getShippingType().equals("ship_cac")) {
            if (TextUtils.isEmpty(presenter.orderInfo.getTakeCode().trim())
                    || "null".equals(presenter.orderInfo.getTakeCode())) {
                shippingCodeLayout.setVisibility(View.GONE);
                takeCode.setText(R.string.none);
            } else {
                shippingCodeLayout.setVisibility(View.VISIBLE);
                takeCode.setText(presenter.orderInfo.getTakeCode());

                if (TextUtils.isEmpty(presenter.orderInfo.getTakeType().trim())
                        || "null".equals(presenter.orderInfo.getTakeType())) {
                    takeType.setText(R.string.none);
                } else {
                    takeType.setText(presenter.orderInfo.getTakeType());
                }
            }
        } else {
            shippingCodeLayout.setVisibility(View.GONE);
        }

        // The distribution row follows the same rule as the courier row: it is hidden, with the
        // none text, when the text is blank or null.
        if (TextUtils.isEmpty(presenter.orderInfo.getDistributionText().trim())
                || "null".equals(presenter.orderInfo.getDistributionText())) {
            distributionText.setText(R.string.none);
            distributionLayout.setVisibility(View.GONE);
        } else {
            distributionText.setText(presenter.orderInfo.getDistributionText());
            distributionLayout.setVisibility(View.VISIBLE);
        }

    }

    @BindView(R.id.tv_trade_seller_name)
    TextView tv_trade_seller_name;
    @BindView(R.id.shop_consumer)
    TextView shop_consumer;//下单客服
    @BindView(R.id.tv_youhui_lin)
    LinearLayout tv_youhui_lin;
    @BindView(R.id.tv_hongbao_lin)
    LinearLayout tv_hongbao_lin;
    @BindView(R.id.tv_jifen_lin)
    LinearLayout tv_jifen_lin;
    @BindView(R.id.order_apply)
    TextView order_apply;
    @BindView(R.id.order_apply_goods)
    TextView order_apply_goods;
    @BindView(R.id.order_buy_again2)
    TextView order_buy_again2;
    @BindView(R.id.order_refund)
    TextView order_refund;
    @BindView(R.id.order_refund_again)
    TextView order_refund_again;
    @BindView(R.id.order_goods_all)
    ListView order_goods_all;
    @BindView(R.id.order_mygrt_lin)
    LinearLayout order_mygrt_lin;
    @BindView(R.id.order_payitem_lin)
    LinearLayout order_payitem_lin;
    @BindView(R.id.order_handling_fee_lin)
    LinearLayout order_handling_fee_lin;
    @BindView(R.id.order_handling_fee)
    TextView order_handling_fee;

    /**
     * Handles every click registered in findViews by view id. Screens opened with
     * startActivityForResult report back to onActivityResult under request code 1, 3 or 110.
     */
    @Override
    public void onClick(View v) {

        Resources res = getBaseContext().getResources();
        String cancel = res.getString(R.string.order_cancel);
        String cancelContent = res.getString(R.string.order_cancel_sure);

        switch (v.getId()) {

            case R.id.top_view_advisory:// 客服=电话
            case R.id.order_consultation:
                // The text "none" is the placeholder showOrderDetail writes for a missing phone
                // number. It must be rejected like empty text, or the dialer would be sent "tel:"
                // plus that word.
                if (TextUtils.isEmpty(servicePhone.getText().toString())
                        || servicePhone.getText().toString().equals(resources.getString(R.string.none))) {
                    MessageToast toast = new MessageToast(this,
                            resources.getString(R.string.orderdetail_contact_empty));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                // On Yes the CALL_PHONE permission is checked or requested first. The call is
                // placed and the dialog dismissed only when permission is granted; a denial leaves
                // the dialog open.
                callDialog = new MyDialog(this,
                        resources.getString(R.string.setting_call_or_not),
                        servicePhone.getText().toString());
                callDialog.setMode(2);
                callDialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted() {
                                // The number dialled is the text shown in servicePhone, which the
                                // check above has already found to be neither empty nor the none
                                // placeholder.
                                Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + servicePhone.getText().toString()));
                                startActivity(phoneIntent);
                                callDialog.dismiss();
                            }
                            @Override
                            public void onPermissionsDenied() {

                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                });
                callDialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();

                break;

            case R.id.order_map:
                // 物流信息、物流地图
                Intent intent = new Intent(this, ExpressLocationActivity.class);
                intent.putExtra("order_id", presenter.orderInfo.getOrderId());
                intent.putExtra("merchant_id", presenter.orderInfo.getMerchantId());
                intent.putExtra("express_id", presenter.orderInfo.getExpressId());
                startActivity(intent);
                break;
            case R.id.order_copy:
                // 复制订单编号
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever orderSn shows, that is, the order number from the last
                // showOrderDetail.
                cm.setText(orderSn.getText());
                MessageToast toast = new MessageToast(this, "复制成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case R.id.order_status_lin:// 物流状态点击（顶部）
                // Opens the order status screen with the order id and seller name of the loaded
                // order.
                Intent intent1 = new Intent(this, OrderStatusActivity.class);
                intent1.putExtra("order_id", presenter.orderInfo.getOrderId());
                intent1.putExtra("store_name", presenter.orderInfo.getSellerName());
                startActivity(intent1);
                break;
            case R.id.order_mygrt_lin: // 展开或收起所有商品
                // Collapsing shows order_goods_all with the three-item list and restores the count
                // text. Expanding shows goodsList with every item and swaps in the close text.
                if (balanceExpanded) { // 收起，只显示前三个商品
                    order_goods_all.setVisibility(View.VISIBLE);
                    goodsList.setVisibility(View.GONE);
                    balance_mygrtxt.setText(resources.getString(R.string.balance_all) + presenter.goods.size() + resources.getString(R.string.unit1));//共x件商品
                    balance_img.setImageResource(R.drawable.arrow_down);
                    balanceExpanded = false;
                } else {//展开所有商品
                    order_goods_all.setVisibility(View.GONE);
                    goodsList.setVisibility(View.VISIBLE);
                    balance_mygrtxt.setText(resources.getString(R.string.shoplist_close));//收起
                    balance_img.setImageResource(R.drawable.arrow_up);
                    balanceExpanded = true;
                }

                break;
            case R.id.order_remove:
                // Nothing is sent to the presenter until the ensure item in the sheet is tapped.
                removeDialog = new ActionSheetDialog(this);
                removeDialog.builder().setTitle(cancelContent).setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(resources.getString(R.string.dialog_ensure),
                                ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.ItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        removeDialog.dismiss();
                                        presenter.removeOrder(orderId);
                                    }
                                }).show();
                break;
            case R.id.order_pay:// 付款：到支付中心
                LogUtil.log("===PAY_CODE=00=" + presenter.payCode);
                // pay_amount is the text of totalCost, so it carries whatever formatting
                // showOrderDetail chose. Request code 3 makes a successful payment reload the
                // order in onActivityResult.
                Intent intent2 = new Intent(this, ChoosePayActivity.class);

                intent2.putExtra("pay_type", "order_id");
                intent2.putExtra("pay_code", presenter.orderInfo.getPayCode());
                intent2.putExtra("order_id", "" + orderId);
                intent2.putExtra("pay_is_create", false);
                intent2.putExtra("pay_amount", totalCost.getText().toString());
                intent2.putExtra("pay_body", buildPayBody());
                intent2.putExtra("quick_Type", "");
                startActivityForResult(intent2, 3);
                break;


            case R.id.order_checkshipinfo:// 查看物流详情（点击status->跳转Status页）
                break;
            case R.id.order_createcomment:// 评论，点击跳转评论编写页商品列表
                // Request code 1 means a RESULT_OK return reloads the order and passes RESULT_OK
                // on to this screen's caller.
                Intent commentIntent = new Intent(this, OrderDetailCommentListActivity.class);
                commentIntent.putExtra("order_id", presenter.orderInfo.getOrderId());
                startActivityForResult(commentIntent, 1);
                break;
            case R.id.order_sure_get:// 确认收货
                presenter.confirmReceipt(orderId);
                break;
            case R.id.order_remind: // 催单
                String desc = "";
                presenter.remindOrder(orderId, desc);
                break;
            // The two top tabs act as a pair. Choosing one gives it the theme colour, greys the
            // other and moves the underline, and statusList is visible only while the status tab
            // is chosen.
            case R.id.tv_top_oredr_status:// 点击状态（左侧按钮）
                if (!statusTabSelected) { // 如果当前右侧按钮点选
                    statusTabSelected = true;
                    topStatusTab.setTextColor(resources.getColor(R.color.public_theme_color_normal));
                    topDetailTab.setTextColor(resources.getColor(R.color.filter_text_color));
                    topStatusLine.setVisibility(View.VISIBLE);
                    topDetailLine.setVisibility(View.INVISIBLE);
                    statusList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_top_oredr_detail:// 详情（右侧按钮）
                if (statusTabSelected) { // 如果当前左侧按钮点选
                    statusTabSelected = false;
                    topStatusTab.setTextColor(resources.getColor(R.color.filter_text_color));
                    topDetailTab.setTextColor(resources.getColor(R.color.public_theme_color_normal));
                    topStatusLine.setVisibility(View.INVISIBLE);
                    topDetailLine.setVisibility(View.VISIBLE);
                    statusList.setVisibility(View.GONE);
                }
                break;
            case R.id.order_refund:
                // 售后请选择商品
                Intent refundIntent = new Intent(this, OrderRefundActivity.class);
                // order_id goes as a String here and as an int in the order_apply_goods branch.
                // Request code 110 has no branch in onActivityResult; the order is reloaded by
                // onResume when this screen comes back.
                refundIntent.putExtra("order_id", "" + orderId);//orderID
                refundIntent.putExtra("flag", flag);
                startActivityForResult(refundIntent, 110);
                break;
            case R.id.order_apply_goods:
                Intent refundAndReturnIntent = new Intent(this, OrderRefundAndReturnActivity.class);
                refundAndReturnIntent.putExtra("flag", flag);
                refundAndReturnIntent.putExtra("order_id", orderId);
                startActivityForResult(refundAndReturnIntent, 110);
                break;
            case R.id.order_buy_again:
            case R.id.order_buy_again2:
                // 商品再次加入购物车
                orderGoods = new ArrayList<ORDER_GOODS_LIST>();
                orderGoods.addAll(presenter.goods);
                cartCount = orderGoods.size();
                if (cartCount > 0) {
                    ArrayList<String> attrIds = new ArrayList<String>();
                    if(!TextUtils.isEmpty(orderGoods.get(0).getGoods_attr_id())){
                        // Attribute ids arrive as one comma-separated string, so "12,34" becomes
                        // ["12", "34"]; an empty or null string sends an empty list.
                        String [] attrs = orderGoods.get(0).getGoods_attr_id().split(",");
                        for(int i = 0; i < attrs.length;i ++){
                            attrIds.add(attrs[i]);
                        }
                    }
                    cartPresenter.addToCart(orderGoods.get(0).getGoods_id(), attrIds, NumberUtils.toInt(orderGoods.get(0).getGoods_number()), "", "");
                }
                break;
            case R.id.order_apply://使用当前页做申请
                Intent re = new Intent(this, OrderRefundDetailActivity.class);
                // refundSn is only set when the order status is refunded, which is also the only
                // case where order_apply is shown.
                re.putExtra("refund_sn", refundSn); //从接口获取
                startActivityForResult(re, 110);
                break;
            default:
                break;
        }
    }

    //构造支付主体信息
    private String buildPayBody() { //返回的body: 订单主体包含xyy等多少件商品
        // Builds the pay_body text from three resource strings placed around the first item's name
        // and the goods count: prefix, name, connector, count, suffix. presenter.goods must hold
        // at least one item.
        String body = "";
        body = resources.getString(R.string.balance_order_incloud); //主体包含
        String dengyu = resources.getString(R.string.balance_deng); //等
        String zhongshangpin = resources.getString(R.string.balance_zhong_goods);//种商品
        body = body + presenter.goods.get(0).getName() + dengyu + presenter.goods.size() + zhongshangpin;
        return body;
    }


    // 调用此方法动态计算Listivew的高度
    private void fixListHeight(ListView listView) {
        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the ListView keeps its layout
        // height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0, so each row reports its
        // natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);

            // 计算子项View 的宽高
            listItem.measure(0, 0);

            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // listView.getDividerHeight()获取子项间分隔符的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair of rows: three rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px, so the list no longer needs to scroll inside the
        // ScrollView.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params); // 设置layout
    }


    /**
     * Reloads the order each time the screen comes to the foreground, including when the refund
     * screens opened with request code 110 close.
     */
    @Override
    protected void onResume() {
         LogUtil.log("   onResume    ");
        super.onResume();
        if (this.refreshNeeded) {
            refreshNeeded = false;
        }
        presenter.loadOrderDetail(orderId);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so that the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this); // 销毁eventbus
        super.onDestroy();
    }

    /**
     * Replaces flag with the event's value. The two adapters keep the flag they were built with,
     * while showOrderDetail, updateButtons and the refund intents read the new one.
     */
    @Subscribe
    public void onEvent(ModelItem addressmodel) {
        LogUtil.log("运行========");
        this.flag = addressmodel.getFlag();
        this.refreshNeeded = addressmodel.isRefreshNeeded();
    }

    /**
     * Only request codes 1 (comment) and 3 (payment) are handled, and only on RESULT_OK: the order
     * is reloaded and RESULT_OK is passed on to this screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(" onActivityResult ");

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                presenter.loadOrderDetail(orderId);
                setResult(RESULT_OK);
            }
        } else if(requestCode == 3){ // 付款
            if (resultCode == RESULT_OK) { // PAY成功
                presenter.loadOrderDetail(orderId);
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // The status-to-code mapping must run before showOrderDetail and updateButtons, because
        // updateButtons reads statusCode.
        if (path == "order/detail") { //读到的主体信息
            // A failed detail reply changes neither statusCode nor any view.
            if (result.getSucceed() == 1) {
                if (presenter.orderInfo.getStatus().equals("await_pay")) {
                    statusCode = 1;
                } else if (presenter.orderInfo.getStatus().equals("payed")) {
                    statusCode = 2;
                } else if (presenter.orderInfo.getStatus().equals("shipped")) {
                    statusCode = 3;
                } else if (presenter.orderInfo.getStatus().equals("finished")) {
                    statusCode = 4;
                } else if (presenter.orderInfo.getStatus().equals("unconfirmed")) {
                    statusCode = 2;
                } else if (presenter.orderInfo.getStatus().equals("confirmed")) {
                    statusCode = 2;
                } else if (presenter.orderInfo.getStatus().equals("shipping")) {
                    statusCode = 2;
                } else if (presenter.orderInfo.getStatus().equals(STATUS_REFUND) && statusCode == 0) {
                    statusCode = 2;
                }
                showOrderDetail();
                updateButtons();
            }

        } else if (path == "order/affirmReceived") {
            // On success a toast shows for 3000, two refresh events are posted, and the screen
            // finishes with RESULT_OK; on failure the server's error text is shown and the screen
            // stays open.
            if (result.getSucceed() == 1) {
                MessageToast toast = new MessageToast(this,
                        R.string.tradeitem_receive);
                toast.setDuration(3000);
                toast.show();
                // This activity is still registered, so its own onEvent also receives these two
                // ModelItem posts and takes their flag.
                EventBus.getDefault().post(new ModelItem("refresh_shipped"));
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                setResult(RESULT_OK);
                finish();
            } else {
                MessageToast toast = new MessageToast(this,
                        result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (path == "order/cancel") {
            if (result.getSucceed() == 1) {
                // On success the screen returns RESULT_OK with a flag extra of await_pay and
                // finishes; on failure the server's error text is shown and it stays.
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                String str = resources.getString(R.string.order_canceled);
                MessageToast toast = new MessageToast(this, str);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent data = new Intent();
                data.putExtra("flag", "await_pay");
                data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, data);
                finish();
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else if (path == "cart/create") {
            // Worked example with three goods: the click adds index 0 with cartCount 3. The first
            // reply drops cartCount to 2 and adds index 3 - 2 = 1, the next drops it to 1 and adds
            // index 2, and the last reaches 0 and opens the shopping cart.
            cartCount--;
            if (cartCount > 0) { //循环添加购物车
                ArrayList<String> attrIds = new ArrayList<String>();
                if(!TextUtils.isEmpty(orderGoods.get(orderGoods.size() - cartCount).getGoods_attr_id())){
                    String [] attrs = orderGoods.get(orderGoods.size() - cartCount).getGoods_attr_id().split(",");
                    for(int i = 0; i < attrs.length;i ++){
                        attrIds.add(attrs[i]);
                    }
                }
                cartPresenter.addToCart(orderGoods.get(orderGoods.size() - cartCount).getGoods_id(), attrIds, NumberUtils.toInt(orderGoods.get(orderGoods.size() - cartCount).getGoods_number()), "", "");
            } else {
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                startActivity(intent);
            }
        } else if(path.equals("order/reminder")){
            // Only a toast reports the reminder result; the order is not reloaded.
            if (result.getSucceed() == 1) {
                MessageToast toast = new MessageToast(this,resources.getString(R.string.orderdetail_remind_success));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                MessageToast toast = new MessageToast(this,resources.getString(R.string.orderdetail_remind_failed));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
