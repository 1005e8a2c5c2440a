/*
 * Shows one order's full detail and its actions. onCreate reads the order id from the intent and
 * asks OrderDetailPresenter to load it. The "order/detail" result in onApiResult maps the server
 * status string to a numeric bucket in orderStatus. updateStatusViews then sets the buttons for
 * that bucket, and showOrderDetail fills fees, address, goods lists, status log and pickup data,
 * overriding some of those buttons. onClick opens payment, refund, comment, map and logistics
 * screens, or calls the presenters to cancel, confirm receipt, remind, or re-add the items to the
 * cart one request per callback. Returning screens and EventBus ModelItem events trigger reloads.
 */
package com.telnotix.module.orders;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.ActionSheetDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.ScrollView_Main;
import com.telnotix.module.orders.adapter.OrderGoodsAdapter;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.module.shops.ShopMapActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends PermissionRequestActivity implements View.OnClickListener, ApiResultCallback {

    /**
     * Raw status strings from the order detail. They are compared against
     * orderDetail.getOrderStatus() in onApiResult and updateStatusViews.
     */
    private final String finished = "finished";//已完成
    private final String shipped = "shipped";//已发货
    private final String await_ship = "await_ship";//待发货
    private final String await_pay = "await_pay";//待付款
    private final String payed = "payed";//已付款
    private final String unconfirmed = "unconfirmed";//未确认
    private final String confirmed = "confirmed";//已确认
    private final String shipping = "shipping";//配送中
    private final String refund = "refund"; //退款中

    /**
     * Loads the order and holds orderDetail, orderGoods, goodsList and statusLogs. Every render
     * and most click handlers read from it, so those fields are only meaningful after a successful
     * "order/detail" result.
     */
    private OrderDetailPresenter orderModel;

    private TextView titleText, snoText, payStatusText, createTimeText;
    private TextView goodsAmountText, discountText, trafficCostText, bonusText, invoiceText, totalCostText, pointsText, payWayText;
    private ListView goodsAllListView, goodsListView, statusListView;
    private ImageView backButton, advisoryButton, statusImage, mapButton;

    private TextView logStatusText, logTimeText, logText;
    private View bottomLine;
    /**
     * Used only by the buy-again chain. Its responses arrive through the same onApiResult as the
     * order calls and are told apart by apiPath "cart/create".
     */
    private CartManager cartPresenter;
    /**
     * A copy of the order's items taken when buy-again starts. The cart/create chain indexes into
     * it by position, and each new buy-again tap replaces it.
     */
    private ArrayList<ORDER_GOODS_LIST> goodsList;
    private OrderGoodsAdapter goodsAdapter, goodsAllAdapter;
    private TextView userPhoneText, userAddressText, shippingTimeText, postscriptText, servicePhoneText, usernameText;
    private TextView receiveTimeText, receiveInvoiceText, receiveCodeText, snotxt, commentText, sureGetText, payTypeText,
            topDetailText, topStatusText, remindText, consultationText, buyAgainText, checkShipInfoText, payButton;
    private LinearLayout payItemLayout, statusLayout, distributionLayout, courierLayout, shippingCodeLayout;
    private TextView removeText, courierText, distributionText, copyText, takeCodeText, takeTypeText;
    /**
     * Kept in a field so the sheet item's listener can dismiss it before cancelling the order.
     */
    private ActionSheetDialog actionSheet;
    private View topStatusLine, topDetailLine;
    /**
     * True while the status tab is selected. The two tab handlers check it, so tapping the tab
     * that is already active changes nothing.
     */
    private boolean statusTabSelected = true;
    /**
     * Count of items still waiting to be added in the buy-again chain. The next item's index is
     * goodsList.size() - pendingCartCount. With 3 items it starts at 3 (index 0). After each
     * callback it drops to 2 (index 1), then 1 (index 2), then 0, which opens the cart.
     */
    private int pendingCartCount;
    /**
     * Kept in a field so the yes and no listeners can dismiss the dialog that owns them.
     */
    private MyDialog callDialog;
    private String payCode;

    private ScrollView_Main scrollView;
    /**
     * Status bucket 1–5 assigned in onApiResult and read by updateStatusViews. It is also sent as
     * "flag" to the refund screens. It stays 0 until a mapped status arrives, and it keeps its
     * value across reloads.
     */
    public int orderStatus;
    /**
     * Read from the "flag" extra, defaulting to 0, and later overwritten by ModelItem events.
     * showOrderDetail checks it for the comment button, and the adapters receive the value current
     * in onCreate.
     */
    public int orderFlag;
    /**
     * Parsed from the string extra "order_id". Every presenter call uses it, and it is passed on
     * to the payment and refund screens.
     */
    private int orderId;

    @BindView(R.id.order_refund)
    TextView order_refund;
    @BindView(R.id.order_apply)
    TextView order_apply;
    @BindView(R.id.order_apply_goods)
    TextView order_apply_goods;
    @BindView(R.id.oder_default_lin)
    LinearLayout oder_default_lin;
    @BindView(R.id.oder_default_lin2)
    LinearLayout oder_default_lin2;
    @BindView(R.id.order_close_map)
    ImageView order_close_map;
    @BindView(R.id.tv_take_time)
    TextView tv_take_time;
    @BindView(R.id.order_detail_courier)
    TextView order_detail_courier;
    @BindView(R.id.order_detail_address)
    TextView order_detail_address;
    @BindView(R.id.order_shop)
    TextView order_shop;

    @BindView(R.id.tv_fapiao_lin)
    LinearLayout tv_fapiao_lin;
    @BindView(R.id.tv_youhui_lin)
    LinearLayout tv_youhui_lin;
    @BindView(R.id.tv_hongbao_lin)
    LinearLayout tv_hongbao_lin;
    @BindView(R.id.tv_jifen_lin)
    LinearLayout tv_jifen_lin;
    @BindView(R.id.order_shipping_code_lin)
    LinearLayout order_shipping_code_lin;
    @BindView(R.id.order_traffic_cost_lin)
    LinearLayout order_traffic_cost_lin;
    @BindView(R.id.tv_receive_time_lin)
    LinearLayout tv_receive_time_lin;


    // 由事件设置，在onResume中刷新订单
    public boolean needsRefresh = false;

    /**
     * True while the full item list (goodsListView) is shown, and false while the list limited to
     * three items (goodsAllListView) is shown.
     */
    private Boolean isOpen = false;
    @BindView(R.id.order_buy_again2)
    TextView order_buy_again2;
    @BindView(R.id.order_mygrt_lin)
    LinearLayout order_mygrt_lin;
    @BindView(R.id.order_mygrtxt)
    TextView balance_mygrtxt;
    @BindView(R.id.order_img)
    ImageView balance_img;

    @BindView(R.id.order_payitem_lin)
    LinearLayout order_payitem_lin;
    @BindView(R.id.order_refund_again)
    TextView order_refund_again;
    @BindView(R.id.order_handling_fee)
    TextView order_handling_fee;
    @BindView(R.id.order_handling_fee_lin)
    LinearLayout order_handling_fee_lin;

    /*显示的商品*/
    public ArrayList<ORDER_GOODS_LIST> displayGoods = new ArrayList<>();
    private int tabIndex = 0;
    /**
     * The refund serial number from the order's refund info. The order_apply click passes it to
     * the refund detail screen as "refund_sn".
     */
    private String refundSn;
    /**
     * Passed to the logistics screen as "Isorder_map"; set in showOrderDetail.
     */
    private String hasMapFlag;

    /**
     * The order of steps matters. Views are bound before findViews uses them. Both presenters
     * report to this activity. readIntentExtras must set orderFlag before the adapters are built
     * and orderId before the load. findViews must supply the list views before the adapters are
     * attached. The load is requested last, so its result finds the adapters in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ButterKnife.bind and every findViewById search it.
        setContentView(R.layout.act_order_detail);
        // Bind before findViews, which sets listeners on bound fields such as
        // order_close_map and order_buy_again2.
        ButterKnife.bind(this);
        // Registration is balanced by the unregister call in onDestroy. Events reach onEvent
        // because it carries @Subscribe.
        EventBus.getDefault().register(this);
        orderModel = new OrderDetailPresenter(this);
        orderModel.addResponseListener(this);

        cartPresenter = new CartManager(this);
        cartPresenter.addResponseListener(this);

        // A missing or non-numeric "order_id" extra throws here, so callers must always pass the
        // id as a decimal string.
        readIntentExtras();
        findViews();
        // goodsAdapter shows the presenter's whole goodsList. goodsAllAdapter shows displayGoods,
        // which showOrderDetail refills with at most three items despite its view's name.
        goodsAdapter = new OrderGoodsAdapter(this, orderModel.goodsList, orderFlag);
        goodsListView.setAdapter(goodsAdapter);
        goodsAllAdapter = new OrderGoodsAdapter(this, displayGoods, orderFlag);
        goodsAllListView.setAdapter(goodsAllAdapter);

        // The result comes back through onApiResult under "order/detail". Until then the detail
        // views keep their layout defaults.
        orderModel.getOrderDetail(orderId);
    }


    /**
     * Looks up the views that ButterKnife does not bind and routes their taps to onClick, which
     * dispatches by view id. The back arrow and the scroll listener are the only handlers defined
     * inline.
     */
    private void findViews() {

        // The title stays hidden until the page is scrolled. showOrderDetail later sets its text
        // from the newest status log entry.
        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        advisoryButton = (ImageView) findViewById(R.id.top_view_advisory);
        advisoryButton.setVisibility(View.VISIBLE);
        advisoryButton.setOnClickListener(this);

        scrollView = (ScrollView_Main) findViewById(R.id.context_item);
        scrollView.setOnScrollListener(new ScrollView_Main.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                LogUtil.debug("===onScroll==" + t);
                // The title appears once the vertical offset t reaches 110. For example, t = 50
                // hides it and t = 200 shows it.
                if (t < 110) {
                    titleText.setVisibility(View.GONE);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                }

            }
        });

        topStatusText = (TextView) findViewById(R.id.tv_top_oredr_status);
        topDetailText = (TextView) findViewById(R.id.tv_top_oredr_detail);
        topStatusLine = findViewById(R.id.line_top_oredr_status);
        topDetailLine = findViewById(R.id.line_top_oredr_detail);
        statusListView = (ListView) findViewById(R.id.lv_order_status);

        payTypeText = (TextView) findViewById(R.id.order_paytype);
        payStatusText = (TextView) findViewById(R.id.order_paystatus);
        goodsListView = (ListView) findViewById(R.id.order_goods);
        goodsAllListView = (ListView) findViewById(R.id.order_goods_all);
        consultationText = (TextView) findViewById(R.id.order_consultation);
        buyAgainText = (TextView) findViewById(R.id.order_buy_again);

        usernameText = (TextView) findViewById(R.id.order_username);
        userPhoneText = (TextView) findViewById(R.id.order_user_phone);
        userAddressText = (TextView) findViewById(R.id.order_user_address);
        postscriptText = (TextView) findViewById(R.id.tv_postscript);
        receiveTimeText = (TextView) findViewById(R.id.tv_receive_time);
        //物流的相关信息 eg 申通等
        courierText = (TextView) findViewById(R.id.tv_detail_courier);
        courierLayout = (LinearLayout) findViewById(R.id.ll_detail_courier);
        servicePhoneText = (TextView) findViewById(R.id.tv_service_phone);

        receiveInvoiceText = (TextView) findViewById(R.id.tv_receive_fapiao);
        receiveCodeText = (TextView) findViewById(R.id.tv_receive_code);
        snotxt = (TextView) findViewById(R.id.order_item_sno);
        createTimeText = (TextView) findViewById(R.id.order_createtime);
        shippingTimeText = (TextView) findViewById(R.id.tv_shippingtime);//配送时间
        goodsAmountText = (TextView) findViewById(R.id.order_goods_amount);
        payWayText = (TextView) findViewById(R.id.order_goods_payway);
        trafficCostText = (TextView) findViewById(R.id.order_traffic_cost);
        pointsText = (TextView) findViewById(R.id.tv_jifen);
        bonusText = (TextView) findViewById(R.id.tv_hongbao);
        discountText = (TextView) findViewById(R.id.tv_youhui);
        invoiceText = (TextView) findViewById(R.id.tv_fapiao);
        totalCostText = (TextView) findViewById(R.id.order_goods_totalcost);
        payItemLayout = (LinearLayout) findViewById(R.id.order_payitem);

        removeText = (TextView) findViewById(R.id.order_remove);
        payButton = (TextView) findViewById(R.id.order_pay);
        checkShipInfoText = (TextView) findViewById(R.id.order_checkshipinfo);
        commentText = (TextView) findViewById(R.id.order_createcomment);
        sureGetText = (TextView) findViewById(R.id.order_sure_get);
        remindText = (TextView) findViewById(R.id.order_remind);
        distributionText = (TextView) findViewById(R.id.tv_detail_Distribution);
        distributionLayout = (LinearLayout) findViewById(R.id.ll_detail_distribution);


        copyText = (TextView) findViewById(R.id.order_copy);
        mapButton = (ImageView) findViewById(R.id.order_map);
        statusLayout = (LinearLayout) findViewById(R.id.order_status_lin);
        takeCodeText = (TextView) findViewById(R.id.tv_take_code);
        takeTypeText = (TextView) findViewById(R.id.tv_take_type);


        shippingCodeLayout = (LinearLayout) findViewById(R.id.order_shipping_code);

        // Each view given this listener needs a case in onClick. An id without a case falls to the
        // default branch and does nothing.
        statusLayout.setOnClickListener(this);
        copyText.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        order_close_map.setOnClickListener(this);
        topStatusText.setOnClickListener(this);
        topDetailText.setOnClickListener(this);

        removeText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        checkShipInfoText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        sureGetText.setOnClickListener(this);
        consultationText.setOnClickListener(this);
        remindText.setOnClickListener(this);
        buyAgainText.setOnClickListener(this);
        order_buy_again2.setOnClickListener(this);
        order_refund.setOnClickListener(this);
        order_apply.setOnClickListener(this);
        order_apply_goods.setOnClickListener(this);
        order_mygrt_lin.setOnClickListener(this);
    }


    /**
     * Sets which action buttons show for the bucket in orderStatus. It must run before
     * showOrderDetail, which overrides some of these settings. The payment item row is shown
     * first, so only the default branch has to hide it.
     */
    private void updateStatusViews() {
        LogUtil.debug("===222==" + orderStatus);
        order_payitem_lin.setVisibility(View.VISIBLE);
        switch (orderStatus) {
            case 1: // 待付款
                payStatusText.setText(appContext.getString(R.string.order_await_pay));
                removeText.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.GONE);
                sureGetText.setVisibility(View.GONE);
                buyAgainText.setVisibility(View.GONE);
                payButton.setVisibility(View.VISIBLE);
                payItemLayout.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
                order_apply_goods.setVisibility(View.GONE);
                break;
            case 2: // 待发货
                LogUtil.debug("===2220");
                payStatusText.setText(appContext.getString(R.string.order_await_ship));
                removeText.setVisibility(View.GONE);
                commentText.setVisibility(View.GONE);
                sureGetText.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                buyAgainText.setVisibility(View.GONE);
                payItemLayout.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.VISIBLE);
                order_apply_goods.setVisibility(View.GONE);
                order_refund_again.setVisibility(View.GONE);
                // When the raw status is "refund", the refund action is replaced by
                // order_refund_again. A reload in another status resets it, because this case
                // hides order_refund_again first.
                if (orderModel.orderDetail.getOrderStatus().equals(refund)) {
                    order_refund_again.setVisibility(View.VISIBLE);
                    order_refund.setVisibility(View.GONE);
                }
                break;
            case 3: // 已发货
                payStatusText.setText(appContext.getString(R.string.order_shipped));
                removeText.setVisibility(View.GONE);
                commentText.setVisibility(View.GONE);
                sureGetText.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                buyAgainText.setVisibility(View.GONE);
                payItemLayout.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.VISIBLE);
                order_apply_goods.setVisibility(View.GONE);
                order_refund_again.setVisibility(View.GONE);
                if (orderModel.orderDetail.getOrderStatus().equals(refund)) {
                    order_refund_again.setVisibility(View.VISIBLE);
                    order_refund.setVisibility(View.GONE);
                }
                break;
            case 4: // 历史订单
                payStatusText.setText(appContext.getString(R.string.order_history));
                removeText.setVisibility(View.GONE);
                commentText.setVisibility(View.GONE);
                sureGetText.setVisibility(View.GONE);
                buyAgainText.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                payItemLayout.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
                order_apply_goods.setVisibility(View.VISIBLE);
                order_refund_again.setVisibility(View.GONE);
                // In the history bucket, a "refund" status hides the after-sale goods action
                // instead of the refund one.
                if (orderModel.orderDetail.getOrderStatus().equals(refund)) {
                    order_refund_again.setVisibility(View.VISIBLE);
                    order_apply_goods.setVisibility(View.GONE);
                }
                break;
            case 5: // 售后/退款
                payStatusText.setText(appContext.getString(R.string.order_refund_service));
                removeText.setVisibility(View.GONE);
                commentText.setVisibility(View.GONE);
                sureGetText.setVisibility(View.GONE);
                buyAgainText.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                payItemLayout.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.VISIBLE);
                order_apply_goods.setVisibility(View.GONE);
                break;
            // Bucket 0, or any value outside 1–5, hides only the payment item row and leaves every
            // other button as an earlier render or the layout set it.
            default:
                order_payitem_lin.setVisibility(View.GONE);
                break;

        }

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Defaults to 0 when the caller sends no "flag".
        orderFlag = intent.getIntExtra("flag", 0);
        payCode = intent.getStringExtra("pay_code");
        // Integer.valueOf throws NumberFormatException when the extra is null or not a decimal
        // integer.
        orderId = Integer.valueOf(intent.getStringExtra("order_id"));
    }

    /**
     * Fills every detail section from orderModel.orderDetail. It may only run after a successful
     * load. Each string getter it trims must return non-null, because a null there throws partway
     * through and leaves the screen half filled.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void showOrderDetail() {
        LogUtil.debug("===refunded=2==" + orderModel.orderDetail.getOrderStatus());
        // 显示评论图标
        if (orderFlag != 3) {
            // Only flag 4 changes the comment button. For other flags it keeps what
            // updateStatusViews set, which is hidden in buckets 1–5.
            if (orderFlag == 4) {
                // The button is shown when commentStatus is 0, or when it is 1 and commentFinished
                // is 0. For example, commentStatus 1 with commentFinished 1 hides it.
                if (orderModel.orderDetail.getCommentStatus() == 0
                        || (orderModel.orderDetail.getCommentStatus() == 1 && orderModel.orderDetail.getCommentFinished() == 0)) {
                    commentText.setVisibility(View.VISIBLE);
                } else {
                    commentText.setVisibility(View.GONE);
                }
            }

        }
        LogUtil.debug("===refunded=3==" + orderModel.orderDetail.getOrderStatus());
        LogUtil.debug("===refunded" + orderModel.orderDetail.getOrderStatus());
        // "refunded" is not mapped to a bucket in onApiResult, so this branch overrides the
        // bucket's buttons. It hides the other actions and shows order_apply, which leads to the
        // refund detail screen.
        if (orderModel.orderDetail.getOrderStatus().equals("refunded")) {
            payStatusText.setText(appContext.getString(R.string.order_refund_service));
            removeText.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            sureGetText.setVisibility(View.GONE);
            buyAgainText.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            LogUtil.debug("===22212");
            order_apply.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            // getRefundInfo() must be non-null for a refunded order, otherwise this throws before
            // the rest of the screen is filled.
            refundSn = orderModel.orderDetail.getRefundInfo().getRefund_sn();
        } else {
            LogUtil.debug("===22231");
            // Hiding order_apply here keeps a reload in any other status from leaving the refund
            // detail action visible.
            order_apply.setVisibility(View.GONE);
        }

        order_shop.setText(orderModel.orderDetail.getStoreName());

        // Bonus, points and discount are deductions, so each is shown with a leading minus.
        bonusText.setText("-" + orderModel.orderDetail.getFormattedBonus());
        pointsText.setText("-" + orderModel.orderDetail.getFormattedIntegral());
        discountText.setText("-" + orderModel.orderDetail.getFormattedDiscount());
        // 设置发票信息
        invoiceText.setText(orderModel.orderDetail.getFormattedInvoiceFee());
        payWayText.setText(orderModel.orderDetail.getPayName());

        LogUtil.debug("===getFormated_bonus=" + NumberUtils.formatPrice((orderModel.orderDetail.getFormattedBonus()).trim()));
        LogUtil.debug("===getFormated_bonus=" + NumberUtils.parsePrice((orderModel.orderDetail.getFormattedBonus()).trim()));
        // Each fee row below is hidden when NumberUtils.formatPrice of the trimmed amount yields
        // exactly "0.00", and shown otherwise. A zero bonus, points, discount, invoice or handling
        // fee therefore takes no space.
        if (NumberUtils.formatPrice((orderModel.orderDetail.getFormattedBonus()).trim()).equals("0.00")) {
            tv_hongbao_lin.setVisibility(View.GONE);
        } else {
            tv_hongbao_lin.setVisibility(View.VISIBLE);
        }
        if (NumberUtils.formatPrice((orderModel.orderDetail.getFormattedIntegral()).trim()).equals("0.00")) {
            tv_jifen_lin.setVisibility(View.GONE);
        } else {
            tv_jifen_lin.setVisibility(View.VISIBLE);
        }
        if (NumberUtils.formatPrice((orderModel.orderDetail.getFormattedDiscount()).trim()).equals("0.00")) {
            tv_youhui_lin.setVisibility(View.GONE);
        } else {
            tv_youhui_lin.setVisibility(View.VISIBLE);
        }
        if (NumberUtils.formatPrice((orderModel.orderDetail.getFormattedInvoiceFee()).trim()).equals("0.00")) {
            tv_fapiao_lin.setVisibility(View.GONE);
        } else {
            tv_fapiao_lin.setVisibility(View.VISIBLE);
        }
        //运费必显示
        if (NumberUtils.formatPrice((orderModel.orderDetail.getFormattedShippingFee()).trim()).equals("0.00")) {
            // Both branches show the row, so the shipping fee row is visible for any amount, zero
            // included.
            order_traffic_cost_lin.setVisibility(View.VISIBLE);
        } else {
            order_traffic_cost_lin.setVisibility(View.VISIBLE);
        }

        // Visibility is decided from getHandlingFee, while the text set further down comes from
        // getFormattedHandlingFee.
        if (NumberUtils.formatPrice((orderModel.orderDetail.getHandlingFee()).trim()).equals("0.00")) {
            order_handling_fee_lin.setVisibility(View.GONE);
        } else {
            order_handling_fee_lin.setVisibility(View.VISIBLE);
        }

        // Trimming means a value of only spaces counts as empty. Empty fields show the "none"
        // string in the muted filter colour, and the else branch does not set a colour.
        if (TextUtils.isEmpty((orderModel.orderDetail.getConsignee()).trim())) {
            usernameText.setText(R.string.none);
            usernameText.setTextColor(getResources().getColor(R.color.filter_text_color));
        } else {
            usernameText.setText(orderModel.orderDetail.getConsignee());
        }

        if (TextUtils.isEmpty((orderModel.orderDetail.getMobile().trim()))) {
            userPhoneText.setText(R.string.none);
            userPhoneText.setTextColor(getResources().getColor(R.color.filter_text_color));
        } else {
            userPhoneText.setText(orderModel.orderDetail.getMobile());
        }

        if (TextUtils.isEmpty((orderModel.orderDetail.getShippingTime()).trim())) {
            shippingTimeText.setText(R.string.none);
            shippingTimeText.setTextColor(getResources().getColor(R.color.filter_text_color));
        } else {
            shippingTimeText.setText(orderModel.orderDetail.getShippingTime());
        }

        if (TextUtils.isEmpty((orderModel.orderDetail.getPostscript().trim()))) {
            postscriptText.setText(R.string.none);
            postscriptText.setTextColor(getResources().getColor(R.color.filter_text_color));
        } else {
            postscriptText.setText(orderModel.orderDetail.getPostscript());
        }

        //客服电话的实现
        if (TextUtils.isEmpty((orderModel.orderDetail.getServicePhone()).trim())) {
            servicePhoneText.setText(R.string.none);
            servicePhoneText.setTextColor(getResources().getColor(R.color.filter_text_color));
        } else {
            servicePhoneText.setText(orderModel.orderDetail.getServicePhone());
        }

        LogUtil.debug("===orderdetail=" + orderModel.orderDetail.getReceiveTime());
        // The receive time also counts as empty when it is the literal "null  null". Either case
        // hides the whole receive time row.
        if (TextUtils.isEmpty((orderModel.orderDetail.getReceiveTime()).trim()) || orderModel.orderDetail.getReceiveTime().equals("null  null")) {
            receiveTimeText.setText(R.string.none);
            tv_receive_time_lin.setVisibility(View.GONE);
        } else {
            tv_receive_time_lin.setVisibility(View.VISIBLE);
            receiveTimeText.setText(orderModel.orderDetail.getReceiveTime());
        }

        //物流的相关信息的实现 eg 申通
        if (TextUtils.isEmpty((orderModel.orderDetail.getExpressName()).trim()) || "null".equals(orderModel.orderDetail.getExpressName())) {
            // An express name that is empty or the literal "null" hides the courier row. Otherwise
            // the row shows the name and the express serial number separated by four spaces.
            courierText.setText(R.string.none);
            courierLayout.setVisibility(View.GONE);
        } else {
            courierText.setText(orderModel.orderDetail.getExpressName() + "    " + orderModel.orderDetail.getExpressSn());
            courierLayout.setVisibility(View.VISIBLE);
        }

        // The express id decides both the map button and hasMapFlag. An empty or "null" id hides
        // the button and stores "false", and any other id shows it and stores the other marker
        // string.
        if (TextUtils.isEmpty((orderModel.orderDetail.getExpressId()).trim()) || "null".equals(orderModel.orderDetail.getExpressId())) {

            mapButton.setVisibility(View.GONE);
            hasMapFlag = "false";
        } else {

            mapButton.setVisibility(View.VISIBLE);
            hasMapFlag = "ture";
        }

        if (TextUtils.isEmpty((orderModel.orderDetail.getInvoiceTitle()).trim()) || "null".equals(orderModel.orderDetail.getInvoiceTitle())) {
            receiveInvoiceText.setText(R.string.none);
            receiveInvoiceText.setTextColor(getResources().getColor(R.color.filter_text_color));
        } else
            receiveInvoiceText.setText((orderModel.orderDetail.getInvoiceTitle()));

        if (TextUtils.isEmpty((orderModel.orderDetail.getReceiveCode()).trim()) || "null".equals(orderModel.orderDetail.getReceiveCode())) {
            receiveCodeText.setText(R.string.none);
            receiveCodeText.setTextColor(getResources().getColor(R.color.filter_text_color));
        } else
            receiveCodeText.setText(orderModel.orderDetail.getReceiveCode());

        snotxt.setText(orderModel.orderDetail.getOrderSn());
        createTimeText.setText(orderModel.orderDetail.getCreateTime());
        goodsAmountText.setText(orderModel.orderDetail.getFormattedGoodsAmount());
        trafficCostText.setText(orderModel.orderDetail.getFormattedShippingFee());
        // The total falls back in steps, matched by exact text "￥0.00". The total fee is used
        // unless it is zero. Then the order amount is used unless it is zero too, and then the
        // goods amount. For example, a total fee of "￥0.00" and an order amount of "￥25.00" show
        // ￥25.00, which the pay click later sends as pay_amount.
        if (orderModel.orderDetail.getFormattedTotalFee().equals("￥0.00")) {
            if (orderModel.orderDetail.getFormattedOrderAmount().equals("￥0.00")) {
                totalCostText.setText(orderModel.orderDetail.getFormattedGoodsAmount());
            } else {
                totalCostText.setText(orderModel.orderDetail.getFormattedOrderAmount());
            }
        } else {

            totalCostText.setText(orderModel.orderDetail.getFormattedTotalFee());
        }
        order_handling_fee.setText(orderModel.orderDetail.getFormattedHandlingFee());
        StringBuilder sb = new StringBuilder();

        // The address is built from province, city, district and street in that order, each
        // skipped when empty or "null", with no separators except a space after the street. For
        // example, A, B, "null", C and D give "ABC D".
        if (!TextUtils.isEmpty(orderModel.orderDetail.getProvince()) && !"null".equals(orderModel.orderDetail.getProvince())) {
            sb.append(orderModel.orderDetail.getProvince());
        }

        if (!TextUtils.isEmpty(orderModel.orderDetail.getCity()) && !"null".equals(orderModel.orderDetail.getCity())) {
            sb.append(orderModel.orderDetail.getCity());
        }

        if (!TextUtils.isEmpty(orderModel.orderDetail.getDistrict()) && !"null".equals(orderModel.orderDetail.getDistrict())) {
            sb.append(orderModel.orderDetail.getDistrict());
        }

        if (!TextUtils.isEmpty(orderModel.orderDetail.getStreet()) && !"null".equals(orderModel.orderDetail.getStreet())) {
            sb.append(orderModel.orderDetail.getStreet()).append(" ");
        }


        // The detail address is appended even when empty, so the text always ends with it.
        sb.append(orderModel.orderDetail.getAddress());
        // The first line shows consignee and mobile separated by two spaces, and the assembled
        // address goes on the second line.
        userAddressText.setText(orderModel.orderDetail.getConsignee() + "  " + orderModel.orderDetail.getMobile() + "\n" + sb.toString());
        payTypeText.setText("(" + orderModel.orderDetail.getPayName() + ")");
        NumberUtils.parsePrice(orderModel.orderDetail.getFormattedSurplus());
        NumberUtils.parsePrice(orderModel.orderDetail.getFormattedMoneyPaid());
        NumberUtils.parsePrice(orderModel.orderDetail.getFormattedPayFee());

        LogUtil.debug("===order_goods_totalcost" + orderModel.orderDetail.getFormattedOrderAmount());

        // displayGoods is refilled in place with the first min(3, size) entries of orderGoods.
        // Five items give three, and two give two. The count text and the expand row below use
        // goodsList instead.
        displayGoods.clear();
        // 最多显示前3件商品
        if (orderModel.orderGoods.size() < 3) {

            for (int i = 0; i < orderModel.orderGoods.size(); i++) {
                displayGoods.add(orderModel.orderGoods.get(i));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                displayGoods.add(orderModel.orderGoods.get(i));
            }
        }
        // Both adapters are notified before the heights are measured, so setListViewHeight
        // measures the new rows.
        goodsAllAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();
        // Each list is given the combined height of its rows, so it shows all of them inside the
        // page's scroll view.
        setListViewHeight(goodsListView);
        setListViewHeight(goodsAllListView);
        balance_mygrtxt.setText(appContext.getString(R.string.balance_all) + orderModel.goodsList.size() + appContext.getString(R.string.unit1));
        // The expand row appears only when there are more than three items. With exactly three,
        // the short list already holds them all.
        if (orderModel.goodsList.size() > 3) {
            order_mygrt_lin.setVisibility(View.VISIBLE);
        } else {
            order_mygrt_lin.setVisibility(View.GONE);
        }


        //物流的地方
        logStatusText = (TextView) findViewById(R.id.tv_log_status);
        logTimeText = (TextView) findViewById(R.id.tv_log_time);
        logText = (TextView) findViewById(R.id.tv_log_text);
        bottomLine = findViewById(R.id.line_bottom);
        statusImage = (ImageView) findViewById(R.id.iv_status);

        // The bottom divider stays invisible but keeps its space.
        bottomLine.setVisibility(View.INVISIBLE);
        // Only the newest log entry, at index 0, is shown, and its text also becomes the scroll
        // title. An empty log leaves this section as it was.
        if (orderModel.statusLogs.size() > 0) {
            logStatusText.setText(orderModel.statusLogs.get(0).getStatusText());
            titleText.setText(orderModel.statusLogs.get(0).getStatusText());
            logTimeText.setText(orderModel.statusLogs.get(0).getLogTime());
            logText.setText(orderModel.statusLogs.get(0).getLogText());

            // Each log code selects a status icon. A code not listed leaves the previous icon in
            // place.
            switch (orderModel.statusLogs.get(0).getCode()) {
                case "place_order"://下单
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status1);
                    break;
                case "confirm_receipt"://已签收
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status5);
                    break;
                case "unpay"://未付款
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status2);
                    break;
                case "payed"://已付款
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status2);
                    break;
                case "shipped"://已发货
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status4);
                    break;
                case "shipping"://派送中
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status3);
                    break;
                case "express_user_pickup"://到达待取件
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status4);
                    break;
                case "finished"://已完成
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status5);
                    break;
                case "merchant_process"://商家处理
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status3);
                    break;
                case "cancel"://取消
                    statusImage.setImageResource(R.drawable.icon_orderdetail_status6);
                    break;
            }

        }


        //物流的地方
        LogUtil.debug("===ship_cac==" + orderModel.orderDetail.getShippingCode());
        // For pickup orders ("ship_cac"), the pickup block is shown and both default delivery
        // layouts are hidden. Other shipping codes hide the pickup block, and the default layouts
        // keep their current visibility.
        if (orderModel.orderDetail.getShippingCode().equals("ship_cac")) {

            if (TextUtils.isEmpty((orderModel.orderDetail.getPickupCode()).trim()) || "null".equals(orderModel.orderDetail.getPickupCode())) {
                takeCodeText.setText(R.string.none);
                order_shipping_code_lin.setVisibility(View.GONE);
            } else {
                takeCodeText.setText(orderModel.orderDetail.getPickupCode());
                order_shipping_code_lin.setVisibility(View.VISIBLE);
            }
            // The block is shown even when the pickup code row inside it is hidden.
            shippingCodeLayout.setVisibility(View.VISIBLE);
            oder_default_lin2.setVisibility(View.GONE);
            oder_default_lin.setVisibility(View.GONE);
            if (TextUtils.isEmpty((orderModel.orderDetail.getReceiveTime()).trim()) || "null".equals(orderModel.orderDetail.getReceiveTime())) {
                tv_take_time.setText(R.string.none);

            } else
                tv_take_time.setText(orderModel.orderDetail.getReceiveTime());

            // The pickup store's name is shown with the service phone in parentheses.
            order_detail_courier.setText(orderModel.orderDetail.getStoreName() + "(" + orderModel.orderDetail.getServicePhone() + ")");
            order_detail_address.setText(orderModel.orderDetail.getStoreAddress());

            if (TextUtils.isEmpty((orderModel.orderDetail.getPickupType()).trim()) || "null".equals(orderModel.orderDetail.getPickupType())) {
                takeTypeText.setText(R.string.none);

            } else
                takeTypeText.setText(orderModel.orderDetail.getPickupType());


        } else {
            shippingCodeLayout.setVisibility(View.GONE);
        }
        // The distribution row is hidden when the shipping info is empty or the literal "null".
        if (TextUtils.isEmpty((orderModel.orderDetail.getShippingInfo()).trim()) || "null".equals(orderModel.orderDetail.getShippingInfo())) {
            distributionText.setText(R.string.none);
            distributionLayout.setVisibility(View.GONE);

        } else {
            distributionText.setText(orderModel.orderDetail.getShippingInfo());
            distributionLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Dispatches taps by view id. Most cases read orderModel.orderDetail, so they assume a detail
     * has already loaded.
     */
    @Override
    public void onClick(View v) {
        final Resources res = getBaseContext().getResources();
        res.getString(R.string.order_cancel);
        // Becomes the title of the cancel confirmation sheet in the order_remove case.
        String ensure = res.getString(R.string.order_cancel_sure);

        switch (v.getId()) {
            // Payment opens ChoosePayActivity with request code 3, and only RESULT_OK triggers a
            // reload in onActivityResult. buildPayBody runs here and needs at least one item in
            // goodsList.
            case R.id.order_pay:
                LogUtil.debug("===PAY_TYPE==" + orderModel.orderDetail.getPayCode());
                LogUtil.debug("===PAY_TYPE==" + orderId);
                LogUtil.debug("===PAY_TYPE==" + totalCostText.getText().toString());
                LogUtil.debug("===PAY_TYPE==" + buildPayBody());

                Intent intent = new Intent(this, ChoosePayActivity.class);
                intent.putExtra("pay_type", "order_id");
                intent.putExtra("pay_code", orderModel.orderDetail.getPayCode());
                // The order id is sent as a string, matching how this screen reads it in
                // readIntentExtras.
                intent.putExtra("order_id", orderId + ""); // 订单Id
                intent.putExtra("pay_is_create", false);
                // The amount is whatever totalCostText currently shows. It is only meaningful
                // after showOrderDetail has filled it from a successful detail load.
                intent.putExtra("pay_amount", totalCostText.getText().toString()); // 需要支付金额
                intent.putExtra("pay_body", buildPayBody()); // 支付内容
                intent.putExtra("quick_Type", "");
                startActivityForResult(intent, 3);

                break;
            case R.id.top_view_advisory:
            case R.id.order_consultation:
                // The dialog opens only when the service phone text is non-empty and not the
                // "none" placeholder that showOrderDetail writes. Otherwise a toast reports that
                // no contact is available.
                if (!TextUtils.isEmpty(servicePhoneText.getText().toString())
                        && !servicePhoneText.getText().toString().equals(appContext.getString(R.string.none))) {

                    callDialog = new MyDialog(this, appContext.getString(R.string.setting_call_or_not), servicePhoneText.getText().toString());
                    callDialog.setMode(2);
                    callDialog.setOnYesClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // After the dialog closes, the call is placed only if CALL_PHONE is
                            // granted. Denial does nothing.
                            callDialog.dismiss();
                            //增加权限终极判断
                            checkAndRequestPermissions(appContext.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    // The number is read from the displayed text when permission
                                    // is granted, not when the dialog opened.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + servicePhoneText.getText().toString()));
                                    startActivity(intent);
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

                } else {
                    MessageToast mt = new MessageToast(OrderDetailActivity.this, appContext.getString(R.string.orderdetail_contact_empty));
                    mt.setGravity(Gravity.CENTER, 0, 0);
                    mt.show();
                }
                break;
            case R.id.order_copy:
                // Copies the order serial number exactly as displayed.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(snotxt.getText());
                MessageToast mt = new MessageToast(OrderDetailActivity.this, "复制成功");
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
                break;
            case R.id.order_sure_get:
                // The result arrives as "order/affirmReceived". On success, onApiResult closes
                // this screen.
                orderModel.affirmReceived(orderId);
                break;
            case R.id.order_remind:
                // The result arrives as "order/reminder" and only produces a success or failure
                // toast.
                orderModel.remindOrder(orderId, "");
                break;
            case R.id.order_buy_again:
            case R.id.order_buy_again2:
                // Buy-again takes a fresh copy of the order's items and sends the first one. Its
                // comma-separated attribute ids are split into a list, so "12,34" becomes
                // ["12","34"], and empty ids give an empty list. The quantity is converted with
                // NumberUtils.toInt.
                goodsList = new ArrayList<ORDER_GOODS_LIST>();
                goodsList.addAll(orderModel.goodsList);
                pendingCartCount = goodsList.size();
                // With no items, nothing is sent and the cart screen is not opened.
                if (pendingCartCount > 0) {
                    ArrayList<String> attr_id = new ArrayList<String>();
                    if (!TextUtils.isEmpty(goodsList.get(0).getGoods_attr_id())) {
                        String[] str = goodsList.get(0).getGoods_attr_id().split(",");
                        for (int i = 0; i < str.length; i++) {
                            attr_id.add(str[i]);
                        }
                    }
                    // 逐件加入购物车，其余在cart/create回调中继续
                    cartPresenter.addToCart(goodsList.get(0).getGoods_id(), attr_id, NumberUtils.toInt(goodsList.get(0).getGoods_number()), "", "");

                }


                break;
            case R.id.order_remove:
                // The order is cancelled only when the red confirm item is chosen. Tapping outside
                // dismisses the sheet, and the result arrives as "order/cancel".
                actionSheet = new ActionSheetDialog(this);

                actionSheet
                        .builder()
                        .setTitle(ensure)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(res.getString(R.string.dialog_ensure),
                                ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.ItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {

                                        actionSheet.dismiss();
                                        orderModel.cancelOrder(orderId);
                                    }
                                }).show();
                break;

            case R.id.tv_top_oredr_detail:
                // Switching tabs only changes tab colours, underlines and the status list's
                // visibility. The guard makes repeat taps on the active tab no-ops.
                if (statusTabSelected) {
                    statusTabSelected = false;
                    topStatusText.setTextColor(appContext.getColor(R.color.filter_text_color));
                    topDetailText.setTextColor(appContext.getColor(R.color.public_theme_color_normal));
                    topStatusLine.setVisibility(View.INVISIBLE);
                    topDetailLine.setVisibility(View.VISIBLE);
                    statusListView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_top_oredr_status:
                if (!statusTabSelected) {
                    statusTabSelected = true;
                    topStatusText.setTextColor(appContext.getColor(R.color.public_theme_color_normal));
                    topDetailText.setTextColor(appContext.getColor(R.color.filter_text_color));
                    topStatusLine.setVisibility(View.VISIBLE);
                    topDetailLine.setVisibility(View.INVISIBLE);
                    statusListView.setVisibility(View.VISIBLE);
                }
                break;
            // Pickup orders open the store map with its coordinates. Other orders open the
            // logistics screen with merchant and express ids and hasMapFlag.
            case R.id.order_status_lin:

                //ship_cac 到店自提
                if (orderModel.orderDetail.getShippingCode().equals("ship_cac")) {
                    String address_name = orderModel.orderDetail.getStoreAddress();
                    String shop_name = orderModel.orderDetail.getStoreName();
                    String lng = orderModel.orderDetail.getLongitude();
                    String lat = orderModel.orderDetail.getLatitude();

                    Intent intent1 = new Intent(this, OrderShopMapActivity.class);
                    intent1.putExtra("address_name", address_name);
                    intent1.putExtra("shop_name", shop_name);
                    intent1.putExtra("distance", "");
                    intent1.putExtra("order_id", orderModel.orderDetail.getOrderId());
                    intent1.putExtra("lat", lat);
                    intent1.putExtra("lng", lng);
                    // In both branches the "store_name" extra carries the newest status text from
                    // logStatusText, not the store's name.
                    intent1.putExtra("store_name", logStatusText.getText().toString());
                    startActivity(intent1);
                } else {

                    Intent intent1 = new Intent(this, OrderLogisticsActivity.class);
                    intent1.putExtra("store_name", logStatusText.getText().toString());
                    intent1.putExtra("order_id", orderModel.orderDetail.getOrderId());
                    intent1.putExtra("merchant_id", orderModel.orderDetail.getMerchantId());
                    intent1.putExtra("express_id", orderModel.orderDetail.getExpressId());
                    intent1.putExtra("Isorder_map", hasMapFlag);

                    startActivity(intent1);
                }
                break;
            // Opens the pickup store's location on ShopMapActivity with an empty distance.
            case R.id.order_close_map:
                String address_name = orderModel.orderDetail.getStoreAddress();
                String shop_name = orderModel.orderDetail.getStoreName();
                String lng = orderModel.orderDetail.getLongitude();
                String lat = orderModel.orderDetail.getLatitude();

                LogUtil.debug("===address=" + address_name);
                LogUtil.debug("===address=" + shop_name);
                LogUtil.debug("===address=" + lat);
                LogUtil.debug("===address=" + lng);
                Intent intent1 = new Intent(this, ShopMapActivity.class);
                intent1.putExtra("address_name", address_name);
                intent1.putExtra("shop_name", shop_name);
                intent1.putExtra("distance", "");
                intent1.putExtra("lat", lat);
                intent1.putExtra("lng", lng);
                startActivity(intent1);
                break;

            case R.id.order_createcomment:
                // Request code 1. On RESULT_OK, onActivityResult reloads the order.
                Intent intent2 = new Intent(this, OrderDetailCommentListActivity.class);
                intent2.putExtra("order_id", orderModel.orderDetail.getOrderId());
                startActivityForResult(intent2, 1);
                break;
            case R.id.order_refund:
                // Request code 110. Any result from this screen reloads the order.
                Intent intent3 = new Intent(this, OrderRefundActivity.class);
                intent3.putExtra("order_id", orderId + "");
                intent3.putExtra("flag", orderStatus);

                startActivityForResult(intent3, 110);
                break;

            case R.id.order_mygrt_lin:
                // While open, the full list collapses back to the three-item list and the text
                // shows the total count again. Otherwise the full list opens and the text offers
                // to close it.
                if (isOpen) {

                    goodsAllListView.setVisibility(View.VISIBLE);
                    goodsListView.setVisibility(View.GONE);
                    balance_mygrtxt.setText(appContext.getString(R.string.balance_all) + orderModel.goodsList.size() + appContext.getString(R.string.unit1));
                    balance_img.setImageResource(R.drawable.arrow_down);
                    isOpen = false;
                } else {

                    goodsAllListView.setVisibility(View.GONE);
                    goodsListView.setVisibility(View.VISIBLE);
                    balance_mygrtxt.setText(appContext.getString(R.string.shoplist_close));
                    balance_img.setImageResource(R.drawable.arrow_up);
                    isOpen = true;
                }
                break;
            // Request code 110 like the other refund screens, so returning always reloads.
            case R.id.order_apply:
                Intent intent5 = new Intent(this, OrderRefundDetailActivity.class);
                // refundSn is set only in the "refunded" branch of showOrderDetail.
                intent5.putExtra("refund_sn", refundSn);
                startActivityForResult(intent5, 110);
                break;
            case R.id.order_apply_goods:
                // Here "order_id" goes as an int, while the refund screen above receives it as a
                // string.
                Intent intent6 = new Intent(this, OrderRefundAndReturnActivity.class);
                intent6.putExtra("flag", orderStatus);
                intent6.putExtra("order_id", orderId);
                startActivityForResult(intent6, 110);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the payment description from three string resources around the first item's name and
     * the item count. For example, three items with a first item named X give title + "X" + title1
     * + "3" + title2. goodsList must not be empty.
     */
    private String buildPayBody() {
        String title = appContext.getString(R.string.balance_order_incloud);
        String title1 = appContext.getString(R.string.balance_deng);
        String title2 = appContext.getString(R.string.balance_zhong_goods);
        return title + orderModel.goodsList.get(0).getName() + title1 + orderModel.goodsList.size() + title2;
    }

    /**
     * Sets a list view's height to the sum of its rows plus the dividers between them. For
     * example, three rows of 100 px with 2 px dividers give 306. A list without an adapter is left
     * unchanged.
     */
    private void setListViewHeight(ListView listView) {
        // 获取listiew的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 计算所有childView的高度
        int allChildHeights = 0;
        // Every row is built through the adapter without a recycled view, so the cost grows with
        // the item count.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            //获取了每一项的高度  然后相加  让listView的布局参数高度等于它们高度之和
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs of size 0, so each row reports its natural
            // height regardless of the list's width.
            listItem.measure(0, 0); // 计算子项的宽高
            allChildHeights += listItem.getMeasuredHeight(); // 统计所有子项的总高度

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider fewer than rows, because dividers sit only between items.
        params.height = allChildHeights + listView.getDividerHeight() * (listAdapter.getCount() - 1); // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Reloads at most once per flagged event. Clearing the flag keeps later resumes from reloading
     * again.
     */
    @Override
    protected void onResume() {
        LogUtil.debug("   onResume    ");
        super.onResume();

        if (needsRefresh) {
            orderModel.getOrderDetail(orderId);
            needsRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * An event with isRefresh false also clears a refresh that an earlier event requested but
     * onResume has not yet run.
     */
    @Subscribe
    public void onEvent(ModelItem msg) {
        LogUtil.debug("运行========");
        // Overwrites orderFlag for the next showOrderDetail call. The adapters keep the flag
        // they were built with.
        orderFlag = msg.getFlag();
        needsRefresh = msg.isRefresh();
    }

    /**
     * Comment (1) and payment (3) results reload only on RESULT_OK, while refund screens (110)
     * reload on any result. setResult(RESULT_OK) tells this screen's own caller that the order
     * changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(" onActivityResult ");
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {//刷新订单

                orderModel.getOrderDetail(orderId);
                setResult(RESULT_OK);

            }
        } else if (requestCode == 3) {

            if (resultCode == RESULT_OK) {

                orderModel.getOrderDetail(orderId);
                setResult(RESULT_OK);

            }
        } else if (requestCode == 110) {
            orderModel.getOrderDetail(orderId);
            setResult(RESULT_OK);


        }
    }

    @Override
    public void onApiResult(String apiPath, String content, ApiResult result) {
        if (apiPath == "order/detail") {
            // A failed detail load leaves the screen and orderStatus as they were.
            if (result.getSucceed() == 1) {
                // Mapping: await_pay→1; payed, unconfirmed, confirmed and shipping→2; shipped→3;
                // finished→4. "refund" keeps the bucket of an earlier load and takes 2 on the
                // first; updateStatusViews then shows it. "refunded" is not mapped here; it is
                // handled inside showOrderDetail.
                if (orderModel.orderDetail.getOrderStatus().equals(await_pay)) {
                    orderStatus = 1;
                } else if (orderModel.orderDetail.getOrderStatus().equals(payed)) {
                    orderStatus = 2;
                } else if (orderModel.orderDetail.getOrderStatus().equals(shipped)) {
                    orderStatus = 3;
                } else if (orderModel.orderDetail.getOrderStatus().equals(finished)) {
                    orderStatus = 4;
                } else if (orderModel.orderDetail.getOrderStatus().equals(unconfirmed)) {
                    orderStatus = 2;
                } else if (orderModel.orderDetail.getOrderStatus().equals(confirmed)) {
                    orderStatus = 2;
                } else if (orderModel.orderDetail.getOrderStatus().equals(shipping)) {
                    orderStatus = 2;
                } else if (orderModel.orderDetail.getOrderStatus().equals(refund) && orderStatus == 0) {
                    orderStatus = 2;
                }
                // Order matters: updateStatusViews sets visibility per bucket first.
                // showOrderDetail then overrides some of it, for example the refunded case and
                // the comment button. Swapping the calls would let the bucket defaults win.
                updateStatusViews();
                // Reads the same orderDetail that the mapping above just checked.
                showOrderDetail();
            }
        } else if (apiPath == "order/affirmReceived") {
            // On success, two refresh events go to other subscribers, and the screen closes with
            // RESULT_OK. On failure, the server's error text is shown and the screen stays open.
            if (result.getSucceed() == 1) {
                MessageToast mt = new MessageToast(OrderDetailActivity.this, R.string.tradeitem_receive);
                mt.setDuration(3000);
                mt.show();

                // Posting reaches any registered subscriber of ModelItem, including this
                // activity's onEvent, before finish runs.
                EventBus.getDefault().post(new ModelItem("refresh_shipped"));
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                setResult(RESULT_OK);
                finish();
            } else {
                MessageToast mt = new MessageToast(OrderDetailActivity.this, result.getErrorDesc());
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            }
        } else if (apiPath == "order/cancel") {
            // On success, the caller receives RESULT_OK with "flag" set to "await_pay", and this
            // screen closes. On failure, the server's error text is shown.
            if (result.getSucceed() == 1) {
                EventBus.getDefault().post(new ModelItem("userinfo_refresh"));
                String message = appContext.getString(R.string.order_canceled);
                MessageToast mt = new MessageToast(OrderDetailActivity.this, message);
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();

                Intent intent = new Intent();
                intent.putExtra("flag", "await_pay");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, intent);

                finish();
            } else {
                MessageToast mt = new MessageToast(OrderDetailActivity.this, result.getErrorDesc());
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            }
        } else if (apiPath == "cart/create") {
            // The success flag is not read here, so each response advances the chain. After the
            // decrement, the next index is size - pending. With 3 items, pending 2 selects index 1
            // and pending 1 selects index 2.
            pendingCartCount--;
            if (pendingCartCount > 0) {
                ArrayList<String> attr_id = new ArrayList<String>();
                // Attribute ids are split on commas in the same way as for the first item in
                // onClick.
                if (!TextUtils.isEmpty(goodsList.get(goodsList.size() - pendingCartCount).getGoods_attr_id())) {
                    String[] str = goodsList.get(goodsList.size() - pendingCartCount).getGoods_attr_id().split(",");
                    for (int i = 0; i < str.length; i++) {
                        attr_id.add(str[i]);
                    }
                }
                cartPresenter.addToCart(goodsList.get(goodsList.size() - pendingCartCount).getGoods_id(), attr_id, NumberUtils.toInt(goodsList.get(goodsList.size() - pendingCartCount).getGoods_number()), "", "");

            } else {
                // The cart screen opens once the last item's response arrives, when the count
                // reaches 0.
                startActivity(new Intent(this, ShoppingCartActivity.class));
            }
        } else if (apiPath.equals("order/reminder")) {
            // The reminder only produces a success or failure toast, and the screen stays as it
            // is.
            if (result.getSucceed() == 1) {
                MessageToast mt = new MessageToast(this, appContext.getString(R.string.orderdetail_remind_success));
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            } else {
                MessageToast mt = new MessageToast(this, appContext.getString(R.string.orderdetail_remind_failed));
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            }
        }
    }

}
