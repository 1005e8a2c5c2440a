/*
 * Runs a checkout page: it asks CartManager to check the order for the cart ids the host activity
 * supplies, fills the page from the reply in onApiResult, and opens child activities for address,
 * payment and shipping, invoice, red packet, points and remark, whose results return through
 * onActivityResult. Each choice stores an amount field, and updateTotal rebuilds the amount due
 * from those fields, so a new price component must be stored before updateTotal runs. Payment and
 * shipping picks are kept in SharedPrefsUtils and matched against each fresh reply. Submitting
 * calls submitOrder, and the "flow/done" reply opens ChoosePayActivity and closes the host
 * activity.
 */
package com.telnotix.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BONUS;
import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.ORDER_INFO;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.SHIPPING;
import com.telnotix.base.model.SHIPPINGDATE;
import com.telnotix.base.request.AddressManager;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.consts.AppFlags;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.shopping.adapter.GoodsGridAdapter;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算页
 *
 */
public class BalanceFragment extends BaseBalanceFragment implements View.OnClickListener, ApiResultCallback {
    /**
     * Builds the view and decides whether a new order check is needed: with no CartManager yet it
     * creates one and requests checkOrder, otherwise it redraws from the data that manager already
     * holds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.frag_balance, null);
        // Binding must come before bindListeners, which registers click listeners on the bound
        // views; a layout missing a required id makes this call throw.
        ButterKnife.bind(this, view);
        initData();
        bindListeners();

        if(checkoutManager == null) {
            checkoutManager = new CartManager(activity);
            // The callback is set before checkOrder so that the reply reaches onApiResult under
            // "flow/checkOrder"; cartIds and addressId come from initData, which has just run.
            checkoutManager.setCallback(this);
            checkoutManager.checkOrder(cartIds, addressId);
        } else {
            // A retained manager already holds the last reply, so the page is filled directly
            // without a new request.
            updateBalanceView();
        }

        //订单中单元商品列表展示和展开
        goodsGridAdapter = new GoodsGridAdapter(activity, checkoutManager.checkOrderGoods);
        // goodsGridAdapter wraps the full checkOrderGoods list for balance_mygrid; it dereferences
        // checkoutManager, which is why the null branch above has to run first.
        balance_mygrid.setAdapter(goodsGridAdapter);

        // goodsAllAdapter wraps goodsList, which onApiResult clears and refills in place with at
        // most three goods, so the adapter keeps seeing the same list object and
        // notifyDataSetChanged is enough to refresh it.
        goodsAllAdapter = new GoodsGridAdapter(activity,goodsList);
        balance_mygrid_all.setAdapter(goodsAllAdapter);

        return view;
    }


    /**
     * 店铺名
     */
    @BindView(R.id.tv_balance_seller)
    TextView tvBalanceSeller;

    @BindView(R.id.balance_goback)
    LinearLayout balanceGoback;

    /**
     * 送至
     */
    @BindView(R.id.ll_car_send)
    LinearLayout llCarSend;

    /**
     * 更换地址
     */
    @BindView(R.id.fl_change_address)
    FrameLayout flChangeAddress;

    /**
     * 地址
     */
    @BindView(R.id.ll_layout_address)
    LinearLayout llLayoutAddress;

    /**
     * 购物车-地址
     */
    @BindView(R.id.tv_address_name_mobile)
    TextView tvAddressNameMobile;

    @BindView(R.id.tv_car_address)
    TextView tvCarAddress;

    @BindView(R.id.balance_distance)
    LinearLayout balanceDistance;

    /**
     * Shows the chosen payment's pay_name; it is set from the checkOrder reply and again after the
     * payment and shipping picker returns.
     */
    @BindView(R.id.balance_pay_type)
    TextView balancePayType;

    @BindView(R.id.balance_dis_type)
    TextView balanceDisType;

    /**
     * Delivery-time label; at submit its current text is passed to submitOrder as the delivery
     * time, whatever it shows.
     */
    @BindView(R.id.balance_date_type)
    TextView balanceDateType;

    /**
     * Visible only while the current shipping code is one of the two express codes that
     * onApiResult and request 2 check for.
     */
    @BindView(R.id.balance_date_type_lin)
    LinearLayout balanceDateTypeLin;

    @BindView(R.id.balance_pay)
    LinearLayout balancePay;

    @BindView(R.id.balance_dis)
    LinearLayout balanceDis;

    @BindView(R.id.tv_invoice)
    TextView tvInvoice;

    @BindView(R.id.balance_invoice_message)
    TextView balanceInvoiceMessage;

    @BindView(R.id.iv_invoice)
    ImageView ivInvoice;

    @BindView(R.id.balance_invoice)
    LinearLayout balanceInvoice;

    /**
     * Declared as a TextView; RemarkActivity's result is written here, and its text is read back
     * into remark when the order is submitted.
     */
    @BindView(R.id.et_remark)
    TextView etRemark;

    @BindView(R.id.balance_remark)
    LinearLayout balanceRemark;

    /**
     * 商品数
     */
    @BindView(R.id.balance_goods_num)
    TextView balanceGoodsNum;

    @BindView(R.id.balance_goods)
    LinearLayout balanceGoods;

    /**
     * 红包使用
     */
    @BindView(R.id.tv_redPaper)
    TextView tvRedPaper;

    @BindView(R.id.tv_redpager_status)
    TextView tvRedpagerStatus;

    @BindView(R.id.balance_redPaper_name)
    TextView balanceRedPaperName;

    @BindView(R.id.iv_redpager)
    ImageView ivRedpager;

    /**
     * Enabled in updateBalanceView only when the reply allows red packets and lists at least one
     * of them.
     */
    @BindView(R.id.balance_redPaper)
    LinearLayout balanceRedPaper;

    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @BindView(R.id.tv_integral_status)
    TextView tvIntegralStatus;

    @BindView(R.id.balance_integral_num)
    TextView balanceIntegralNum;

    @BindView(R.id.iv_integral)
    ImageView ivIntegral;

    /**
     * Enabled only when points are usable and integralMax is non-zero, which is the same test
     * onClick applies before opening IntegralActivity.
     */
    @BindView(R.id.balance_integral)
    LinearLayout balanceIntegral;

    @BindView(R.id.balance_moreitem_body)
    LinearLayout balanceMoreitemBody;

    @BindView(R.id.tv_cast)
    TextView tvCast;

    @BindView(R.id.balance_cast_text)
    TextView balanceCastText;

    @BindView(R.id.balance_goodcast)
    LinearLayout balanceGoodcast;

    @BindView(R.id.balance_goback_text)
    TextView balanceGobackText;

    @BindView(R.id.balance_goback_ll)
    LinearLayout balanceGobackLl;

    /**
     * Shows "+" followed by the formatted shipping fee of the current shipping.
     */
    @BindView(R.id.balance_fees)
    TextView balanceFees;

    /**
     * Shipping-fee row, hidden whenever the current shipping fee parses to 0.
     */
    @BindView(R.id.ll_shipping_fee)
    LinearLayout llShippingFee;

    @BindView(R.id.balance_redpager_use_text)
    TextView balanceRedpagerUseText;

    @BindView(R.id.balance_redpager_use_ll)
    LinearLayout balanceRedpagerUseLl;

    @BindView(R.id.balance_integral_use_text)
    TextView balanceIntegralUseText;

    @BindView(R.id.balance_integral_use_ll)
    LinearLayout balanceIntegralUseLl;

    /**
     * 发票费用
     */
    @BindView(R.id.tv_invoice_fee)
    TextView tvInvoiceFee;

    /**
     * Invoice-fee row, shown only when the returned invoice rate is above zero.
     */
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;

    /**
     * 共付
     */
    @BindView(R.id.balance_total)
    TextView balanceTotal;

    /**
     * 提交订单
     */
    @BindView(R.id.balance_submit)
    LinearLayout balanceSubmit;

    /**
     * 商品详情
     */
    @BindView(R.id.goods_shop)
    TextView goods_shop; // 商品店铺
    /**
     * Shows the amount due with the ¥ sign and an empty unit; balanceTotal shows the same amount
     * inside parentheses with the should-pay text.
     */
    @BindView(R.id.goods_totalcost)
    TextView goods_totalcost; // 订单金额

    // 订单商品展开
    @BindView(R.id.balance_mygrid)
    MyGridView balance_mygrid; // 全部展示
    @BindView(R.id.balance_mygrid_all)
    MyGridView balance_mygrid_all; // 部分展示
    @BindView(R.id.tv_balance_addres)
    TextView tv_balance_addres;
    @BindView(R.id.balance_mygrtxt)
    TextView balance_mygrtxt;
    @BindView(R.id.balance_mygrt_lin)
    LinearLayout balance_mygrt_lin;
    /**
     * Arrow shown on the toggle row: down while the short grid is visible, up while the full grid
     * is visible.
     */
    @BindView(R.id.balance_img)
    ImageView balance_img;
    /**
     * false while the short grid is visible and true while the full grid is visible; the
     * balance_mygrt_lin click flips it.
     */
    private Boolean goodsExpanded = false;

    //多商品展示清单
    @BindView(R.id.ll_balance_goods_area)
    LinearLayout llBalanceGoodsArea;

    @BindView(R.id.ll_balance_goods_single_item)
    LinearLayout llBalanceGoodsSingleItem;

    @BindView(R.id.iv_balance_goods_single)
    ImageView ivBalanceGoodsSingle;
    @BindView(R.id.tv_balance_goods_single_name)
    TextView tvBalanceGoodsSingleName;
    @BindView(R.id.tv_balance_goods_single_spec)
    TextView tvBalanceGoodsSingleSpec;
    @BindView(R.id.tv_balance_goods_single_fee)
    TextView tvBalanceGoodsSingleFee;
    @BindView(R.id.tv_balance_goods_single_num)
    TextView tvBalanceGoodsSingleNum;

    @BindView(R.id.ll_balance_goods_multiple)
    LinearLayout llBalanceGoodsMultiple;
    @BindView(R.id.iv_balance_goods1)
    ImageView ivBalanceGoods1;
    @BindView(R.id.tv_balance_goods_num1)
    TextView tvBalanceGoodsNum1;
    @BindView(R.id.fl_balance_goods_num1)
    FrameLayout flBalanceGoodsNum1;
    @BindView(R.id.iv_balance_goods2)
    ImageView ivBalanceGoods2;
    @BindView(R.id.tv_balance_goods_num2)
    TextView tvBalanceGoodsNum2;
    @BindView(R.id.fl_balance_goods_num2)
    FrameLayout flBalanceGoodsNum2;
    @BindView(R.id.iv_balance_goods3)
    ImageView ivBalanceGoods3;
    @BindView(R.id.tv_balance_goods_num3)
    TextView tvBalanceGoodsNum3;
    @BindView(R.id.fl_balance_goods_num3)
    FrameLayout flBalanceGoodsNum3;
    @BindView(R.id.tv_balance_goods_all_num)
    TextView tvBalanceGoodsAllNum;
    @BindView(R.id.ll_balance_goods_right)
    LinearLayout llBalanceGoodsRight;

    /**
     * Payment-fee row; updateTotal rewrites balance_balance_fees_text every time it runs.
     */
    @BindView(R.id.balance_balance_fees)
    LinearLayout balance_balance_fees;
    @BindView(R.id.balance_balance_fees_text)
    TextView balance_balance_fees_text;


    /**
     * Date and time slots for express shipping; the same list instance is passed to the date
     * pickers and is cleared and refilled in place.
     */
    private ArrayList<SHIPPINGDATE> shippingDates = new ArrayList<SHIPPINGDATE>();
    /**
     * payment and shipping start as empty instances and are replaced by entries matched in
     * onApiResult or read back from preferences after request 2; the code there handles them
     * becoming null.
     */
    private PAYMENT payment = new PAYMENT();
    private SHIPPING shipping = new SHIPPING();

    /**
     * A non-empty value means an invoice was requested, which makes submit set invoiceFlag to 1.
     */
    private String invoiceType = null;

    /**
     * First three goods of the check reply at most, shown by balance_mygrid_all.
     */
    public ArrayList<GOODS_LIST> goodsList = new ArrayList<GOODS_LIST>();
    /**
     * Points the user entered, as text; an empty string means no points are used, and this value
     * is passed as is to submitOrder.
     */
    private String integralInput = "";

    /**
     * integralBonus is the money value of the entered points as a plain number string, parsed into
     * integralAmount; bonusFormatted is the display text of that value.
     */
    private String integralBonus = null;
    private String bonusFormatted = null;

    /**
     * Selected red packet; null means none is selected, and in that case submit passes a null
     * bonus id.
     */
    BONUS bonus;
    ORDER_INFO orderInfo;

    private String invoiceContent = null;
    private String invoicePayee = null;
    private String invoiceTypeRate = null;
    private String invoiceCode = null;
    String merchantId;
    private String addressId;
    /**
     * Cart record ids from the host activity; they are sent with every checkOrder and with
     * submitOrder.
     */
    private ArrayList<String> cartIds = new ArrayList<>();

    private AddressManager addressManager;
    /**
     * Holds the lists, flags and raw text of the last checkOrder reply; because it outlives view
     * recreation, onCreateView reuses it instead of requesting again.
     */
    private CartManager checkoutManager;

    private GoodsGridAdapter goodsGridAdapter;
    private GoodsGridAdapter goodsAllAdapter;

    /**
     * Invoice fee computed as a percentage of goodsTotal in request 5 and added by updateTotal.
     */
    float invoiceFee = 0.0f;
    /**
     * Set to 1 at submit when invoiceType is non-empty and sent to submitOrder.
     */
    private int invoiceFlag = 0;
    String yuanUnit;
    String yuan;
    /**
     * Payment-method fee computed by updateTotal from payFee.
     */
    private float paymentFee;
    /**
     * Amount due, recomputed in full by updateTotal from the stored parts below.
     */
    private float payable;
    private float gobackAmount = 0.00f; // 优惠金额
    private float bonusAmount = 0.00f; // 红包扣除金额
    private float integralAmount = 0.00f; // 积分扣除金额
    /**
     * Sum of the goods subtotals, rebuilt from zero on each updateBalanceView.
     */
    private float goodsTotal;
    private String payCode;
    /**
     * Payment fee text from the chosen payment: either a percentage such as "2%" or a flat amount.
     */
    private String payFee;
    /**
     * Raw checkOrder response text, passed on to IntegralActivity and InvoiceActivity.
     */
    private String bonusInfo;
    /**
     * Points usable on this order, the smaller of the user's points and the order's points cap.
     */
    private int integralMax;

    /**
     * Remark text, filled from RemarkActivity and re-read from etRemark when the order is
     * submitted.
     */
    private String remark;


    /**
     * Reads the cart ids, address id and seller id from the host activity; it must run before
     * checkOrder, which sends the first two.
     */
    private void initData() {

        resources.getString(R.string.balance);
        yuan = resources.getString(R.string.yuan);
        yuanUnit = resources.getString(R.string.yuan_unit);
        cartIds = activity.getRecIds();
        addressId = activity.getAddressId();
        merchantId = activity.getSellerId();
    }

    /**
     * Routes clicks on these rows to onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        flChangeAddress.setOnClickListener(this);
        balancePay.setOnClickListener(this);
        balanceDis.setOnClickListener(this);
        balanceInvoice.setOnClickListener(this);
        balanceRedPaper.setOnClickListener(this);
        balanceIntegral.setOnClickListener(this);
        balanceSubmit.setOnClickListener(this);
        balanceRemark.setOnClickListener(this);
        balance_mygrt_lin.setOnClickListener(this);
    }


    /**
     * Each case either shows a centred toast and stops, or opens a child activity with a request
     * code that onActivityResult matches: 1 address, 2 payment and shipping, 4 points, 5 invoice,
     * 6 red packet, 7 remark.
     */
    @Override
    public void onClick(View v) {
        resources.getString(R.string.balance_choose_payment_first);
        String invoiceClosedMsg = resources.getString(R.string.balance_invoice_close);
        String noRedPaperMsg = resources.getString(R.string.balance_notsupport_redpaper);
        String noIntegralMsg = resources.getString(R.string.balance_notsupport_integral);
        String choosePaymentMsg = resources.getString(R.string.balance_choose_payment);
        String chooseShippingMsg = resources.getString(R.string.balance_choose_shipping);
        String noCodMsg = resources.getString(R.string.balance_notsupport_COD);
        Intent intent;
        switch (v.getId()) {
            // Passes the current shippingDates list so the picker opens with the dates already
            // known.
            case R.id.balance_date://送货时间
                intent = new Intent(activity, ShippingDateActivity.class);
                intent.putExtra("shipping_date", shippingDates);
                startActivityForResult(intent, 8);

                break;

            case R.id.fl_change_address:
                //收货地址
                intent = new Intent(activity, BalanceAddressManageActivity.class);
                // Passes the seller and the current address id; the chosen address id comes back
                // as request 1.
                intent.putExtra("merchant_id",merchantId);
                intent.putExtra("address_id",addressId);
                startActivityForResult(intent, 1);

                break;

            case R.id.balance_integral://选择积分
                // Same condition that enabled the row in updateBalanceView; it passes the current
                // points input and the raw reply.
                if (checkoutManager.integralUsable && integralMax != 0) {
                    intent = new Intent(activity, IntegralActivity.class);
                    intent.putExtra("integral_num", integralInput);
                    intent.putExtra("integral", bonusInfo);

                    startActivityForResult(intent, 4);
                } else {
                    MessageToast messageToast = new MessageToast(activity, noIntegralMsg);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
                break;

            case R.id.balance_pay:
                // 选择付款
                if (checkoutManager.paymentList.size() == 0) {
                    MessageToast messageToast = new MessageToast(activity, R.string.balance_nopayment);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }
                if(checkoutManager.shippingList.size() == 0) {
                    MessageToast messageToast = new MessageToast(activity, R.string.no_mode_of_distribution);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }
                intent = new Intent(activity, PaymentAndShippingActivity.class);
                intent.putExtra("payment_list_online", checkoutManager.onlinePayments);
                intent.putExtra("payment_list_offline", checkoutManager.offlinePayments);
                intent.putExtra("shipping_list", checkoutManager.shippingList);
                intent.putExtra("shipping_date", shippingDates);
                startActivityForResult(intent, 2);
                // The slide transition is set right after starting the picker so that it applies
                // to this transition.
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            case R.id.balance_invoice:
                //开发票
                if (!checkoutManager.invoiceAllowed) {
                    MessageToast messageToast = new MessageToast(activity, invoiceClosedMsg);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }
                intent = new Intent(activity, InvoiceActivity.class);
                intent.putExtra("payment", bonusInfo);
                intent.putExtra("inv_type", invoiceType);
                intent.putExtra("inv_content", invoiceContent);
                if(this.invoicePayee != null) {
                    // A payee equal to "个人" is sent to InvoiceActivity as an empty string; any
                    // other non-null payee is sent unchanged.
                    if(this.invoicePayee.equals("个人")) {
                        intent.putExtra("inv_payee", "");
                    } else {
                        intent.putExtra("inv_payee", this.invoicePayee);
                    }
                } else {
                    intent.putExtra("inv_payee",this.invoicePayee);
                }
                intent.putExtra("inv_code", invoiceCode);

                startActivityForResult(intent, 5);
                LogUtil.log("+++++跳转至InvoiceActivity页面+++++");
                break;

            case R.id.balance_redPaper://查看红包
                // The first gate uses the manager's flag and list; the second re-reads
                // allow_use_bonus from the raw response, and a JSON parse failure there is only
                // logged.
                if (!checkoutManager.bonusUsable || checkoutManager.bonusList.size() <= 0) {
                    MessageToast messageToast = new MessageToast(activity, noRedPaperMsg);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }

                try {
                    JSONObject res = new JSONObject(checkoutManager.rawResponse);

                    if (res.optString("allow_use_bonus").equals("1")) {
                        intent = new Intent(activity, RedPacketsActivity.class);
                        LogUtil.log("bonus===" + bonusPosition);
                        LogUtil.log("bonus===" + (goodsTotal - gobackAmount));
                        // bonusPosition is -1 until a red packet has been chosen.
                        intent.putExtra("position",bonusPosition);
                        intent.putExtra("bonus", checkoutManager.bonusList);
                        // Price the red packet applies to is goods minus discount: goodsTotal 100
                        // with gobackAmount 10 sends 90.
                        intent.putExtra("goods_price", goodsTotal - gobackAmount);
                        startActivityForResult(intent, 6);
                    } else {
                        String notSupportMsg = resources.getString(R.string.not_support_a_red_envelope);
                        MessageToast messageToast = new MessageToast(activity, notSupportMsg);
                        messageToast.setGravity(Gravity.CENTER, 0, 0);
                        messageToast.show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;

            case R.id.balance_remark:
                intent = new Intent(activity, RemarkActivity.class);
                intent.putExtra("remark", remark);
                startActivityForResult(intent, 7);
                break;

            // When expanded it switches to the short grid and shows the "all N" text with a down
            // arrow; otherwise it shows the full grid, the close text and an up arrow.
            case R.id.balance_mygrt_lin:
                if(goodsExpanded) {
                    balance_mygrid_all.setVisibility(View.VISIBLE);
                    balance_mygrid.setVisibility(View.GONE);
                    balance_mygrtxt.setText(resources.getString(R.string.balance_all)+ checkoutManager.checkOrderGoods.size()+resources.getString(R.string.unit1));
                    balance_img.setImageResource(R.drawable.arrow_down);
                    goodsExpanded = false;
                }else {
                    balance_mygrid_all.setVisibility(View.GONE);
                    balance_mygrid.setVisibility(View.VISIBLE);
                    balance_mygrtxt.setText(resources.getString(R.string.shoplist_close));
                    balance_img.setImageResource(R.drawable.arrow_up);
                    goodsExpanded = true;
                }
                break;

            case R.id.balance_submit:
                // 流程结算
                if (payment == null) {
                    MessageToast messageToast = new MessageToast(activity, choosePaymentMsg);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }

                if (shipping == null) {
                    MessageToast messageToast = new MessageToast(activity, chooseShippingMsg);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }

                // The remark is read from the view at submit time rather than taken from the last
                // RemarkActivity result.
                this.remark = this.etRemark.getText().toString();

                if (!isCodAllowed(payment, shipping)) {
                    MessageToast messageToast = new MessageToast(activity, noCodMsg);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                    return;
                }
                // 判断使用红包类型
                if (bonus != null) {
                    if (!TextUtils.isEmpty(invoiceType)) {
                        invoiceFlag = 1;
                    }
                    checkoutManager.submitOrder(cartIds,
                            payment.getPay_id(),
                            shipping.getShipping_id(),
                            bonus.getBonus_id(),
                            integralInput,
                            invoiceFlag,
                            invoiceType,
                            this.invoicePayee,
                            invoiceContent,
                            remark,
                            addressId,
                            balanceDateType.getText().toString(),
                            invoiceCode
                    );
                } else {
                    if (!TextUtils.isEmpty(invoiceType)) {
                        invoiceFlag = 1;
                    }
                    checkoutManager.submitOrder(cartIds,
                            payment.getPay_id(),
                            shipping.getShipping_id(),
                            null,
                            integralInput,
                            invoiceFlag,
                            invoiceType,
                            this.invoicePayee,
                            invoiceContent,
                            remark,
                            addressId,
                            balanceDateType.getText().toString(),
                            invoiceCode
                    );
                }
                // The submit row stays disabled until the "flow/done" reply re-enables it, which
                // blocks a second submission while the first is in flight.
                balanceSubmit.setEnabled(false);
                break;
        }
    }

    /**
     * 货到付款时，配送方式须支持货到付款
     */
    public boolean isCodAllowed(PAYMENT payment, SHIPPING shipping) {
        // Returns false only for a cash-on-delivery payment (is_cod "1") paired with a shipping
        // whose support_cod is "0"; is_cod "1" with support_cod "1" returns true, and a null
        // payment or shipping also returns true.
        if (payment == null || shipping == null) {
            return true;
        }
        if (!payment.getIs_cod().equals("1")) {
            return true;
        }
        if (!shipping.getSupport_cod().equals("0")) {
            return true;
        }

        return false;

    }

    /**
     * Redraws the page from checkoutManager's current data and recomputes goodsTotal and the
     * discount before calling updateTotal; it is called when a retained manager is reused and
     * after each successful checkOrder.
     */
    public void updateBalanceView() {
        LogUtil.log("===balance_date_type_lin=1=" + balanceDisType.getText().length());
        // Reset to zero before the sum below, so that repeated calls do not keep adding to the old
        // total.
        goodsTotal = 0;

        this.bonusInfo = checkoutManager.rawResponse;

        // 显示地址
        if (checkoutManager.address != null) {
            // The address from the reply is drawn directly, and its id becomes addressId.
            showAddress();
        } else {
            // 默认获取一个地址
            addressManager = new AddressManager(activity);
            addressManager.setCallback(this);
            // With no address in the reply, loadAddresses answers as "address/list" in
            // onApiResult, which picks the first address and runs checkOrder again, bringing the
            // page back here with an address.
            addressManager.loadAddresses(merchantId);

        }

        // 红包
        if (checkoutManager.bonusUsable && checkoutManager.bonusList.size() > 0) {
            // Row enabled and labelled with the red-packet count followed by a suffix string, for
            // example 3 packets.
            balanceRedPaper.setBackgroundResource(R.drawable.selecter_item_press);
            this.tvRedpagerStatus.setText(checkoutManager.bonusList.size() + this.resources.getString(R.string.balance_redpager_use));
            balanceRedPaper.setEnabled(true);
        } else {
            tvRedPaper.setTextColor(resources.getColor(R.color.my_gray));
            tvRedpagerStatus.setText(this.resources.getString(R.string.balance_null_use));
            ivRedpager.setVisibility(View.VISIBLE);
            balanceRedPaper.setEnabled(false);
        }

        // For example yourIntegral "500" with orderMaxIntegral 300 gives 300; either value at 0
        // gives 0, which disables the points row below.
        integralMax = Math.min(NumberUtils.toInt(checkoutManager.yourIntegral), checkoutManager.orderMaxIntegral);
        // 积分
        if (checkoutManager.integralUsable && integralMax != 0) {
            // Enabled and labelled with integralMax when points can be used; otherwise greyed out
            // with the none-usable text.
            balanceIntegral.setBackgroundResource(R.drawable.selecter_item_press);
            this.tvIntegralStatus.setText(integralMax + this.resources.getString(R.string.balance_integral_use));
            balanceIntegral.setEnabled(true);
        } else {
            this.tvIntegral.setTextColor(getResources().getColor(R.color.my_gray));
            this.tvIntegralStatus.setText(this.resources.getString(R.string.balance_null_use));
            balanceIntegral.setEnabled(false);
        }
        // 不用开发票
        if (!checkoutManager.invoiceAllowed) {
            // The invoice row is hidden entirely when invoices are not allowed, and onClick also
            // rejects that case.
            balanceInvoice.setVisibility(View.GONE);
        } else {
            balanceInvoice.setVisibility(View.VISIBLE);
        }

        // 商品共计
        for (int i = 0; i < checkoutManager.checkOrderGoods.size(); i++) {
            // Each subtotal string is parsed with Float.valueOf, so non-numeric text throws
            // NumberFormatException; for example "12.50" and "7.50" sum to 20.
            goodsTotal += Float.valueOf(checkoutManager.checkOrderGoods.get(i).getSubtotal()).floatValue();
        }


        try {
            // A formatting failure is only logged and leaves the previous label in place.
            balanceCastText.setText(NumberUtils.formatMoney(goodsTotal + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A discount of zero or less hides the row and resets gobackAmount to zero.
        if (checkoutManager.discount > 0) {
            // Kept so that updateTotal and the red-packet price in onClick both subtract the same
            // discount.
            gobackAmount = checkoutManager.discount;
            balanceGobackLl.setVisibility(View.VISIBLE);
            try {
                balanceGobackText.setText("-" + NumberUtils.formatMoney(gobackAmount + ""));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            gobackAmount = 0.00f;
            balanceGobackLl.setVisibility(View.GONE);
        }

        // The shipping-fee row is shown whenever the current shipping has a non-empty fee string.
        if (shipping != null && !TextUtils.isEmpty(shipping.getShipping_fee())) {
            payable = goodsTotal - checkoutManager.discount + NumberUtils.toFloat(shipping.getShipping_fee());
            llShippingFee.setVisibility(View.VISIBLE);
        } else {
            payable = goodsTotal - checkoutManager.discount;
            llShippingFee.setVisibility(View.GONE);
        }

        // Runs last so that it sees the goodsTotal and gobackAmount set above.
        updateTotal();
    }

    public void showAddress() {

        // addressId is taken from the reply's address so that later checks and the submit use the
        // same address.
        this.addressId = String.valueOf(checkoutManager.address.getId());
        this.tvAddressNameMobile.setText(checkoutManager.address.getConsignee() + "    " + checkoutManager.address.getMobile());
        // 此处要进行拼装
        StringBuilder addressText = new StringBuilder();
        // Each region part is skipped when it is empty or is the literal text "null", and only the
        // street part adds a space after it; province "A", city "B", an empty district, street
        // "C", address "D" and info "E" give "ABC DE".
        if (!TextUtils.isEmpty(checkoutManager.address.getProvince_name())
                && !"null".equals(checkoutManager.address.getProvince_name())) {
            addressText.append(checkoutManager.address.getProvince_name());
        }
        if (!TextUtils.isEmpty(checkoutManager.address.getCity_name())
                && !"null".equals(checkoutManager.address.getCity_name())) {
            addressText.append(checkoutManager.address.getCity_name());
        }
        if (!TextUtils.isEmpty(checkoutManager.address.getDistrict_name())
                && !"null".equals(checkoutManager.address.getDistrict_name())) {
            addressText.append(checkoutManager.address.getDistrict_name());
        }
        if (!TextUtils.isEmpty(checkoutManager.address.getStreet_name())
                && !"null".equals(checkoutManager.address.getStreet_name())) {
            addressText.append(checkoutManager.address.getStreet_name());
            addressText.append(" ");
        }
        addressText.append(checkoutManager.address.getAddress());
        addressText.append(checkoutManager.address.getAddress_info());
        // The joined text is converted to half-width before it is shown in both address labels.
        String str = toHalfWidth(addressText.toString());
        tvCarAddress.setText(str);
        tv_balance_addres.setText(resources.getString(R.string.shopcart_send_toadd)+str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only data being non-null is checked here, not resultCode; the new address id triggers a
        // fresh checkOrder, so the whole page is rebuilt through onApiResult.
        if (requestCode == 1) { // 地址选择
            if (data != null) {
                addressId = data.getStringExtra("address_id");

                checkoutManager.checkOrder(cartIds, addressId);
            }
        } else if (requestCode == 2) { // 多配送方式支付方式选择

            if (resultCode == Activity.RESULT_OK) {
                // The chosen payment is read back from preferences under "payment" rather than
                // from the result intent.
                payment = (PAYMENT) SharedPrefsUtils.getObject(activity, "payment","payment");

                ArrayList<SHIPPINGDATE> shippingDateses = (ArrayList<SHIPPINGDATE>) data.getSerializableExtra("balance_date_type");

                // shippingDates is refilled in place so that the date picker keeps the same list
                // instance.
                shippingDates.clear();
                shippingDates.addAll(shippingDateses);
                if(shippingDateses != null){
                    String dateH = null,dateS = null;
                    // The label takes the selected date and the selected time slot, and if several
                    // are marked the last one found wins, producing "<date>  <start>-<end>".
                    for (int i = 0; i < shippingDateses.size(); i++) {
                        if(shippingDateses.get(i).isSelect()){
                            dateH =  shippingDateses.get(i).getDate();
                            for (int j = 0; j < shippingDateses.get(i).getTime().size(); j++) {
                                if (shippingDateses.get(i).getTime().get(j).isSelect()) {
                                    dateS =  shippingDateses.get(i).getTime().get(j).getStart_time() + "-" + shippingDateses.get(i).getTime().get(j).getEnd_time();
                                }
                            }
                        }
                    }
                    balanceDateType.setText(dateH + "  " + dateS);
                }
                ArrayList<PAYMENT> listOnline = (ArrayList<PAYMENT>) data.getSerializableExtra("payment_online_list");
                ArrayList<PAYMENT> listOffline = (ArrayList<PAYMENT>) data.getSerializableExtra("payment_list_offline");
                ArrayList<SHIPPING> shippings = (ArrayList<SHIPPING>) data.getSerializableExtra("shipping_list");
                // 支付方式存储
                if (payment != null) {
                    if(listOnline != null) {
                        // The returned lists replace the manager's lists in place, so the picker's
                        // selected flags carry over the next time it opens.
                        checkoutManager.onlinePayments.clear();
                        checkoutManager.onlinePayments.addAll(listOnline);
                    }
                    if(listOffline != null) {
                        checkoutManager.offlinePayments.clear();
                        checkoutManager.offlinePayments.addAll(listOffline);
                    }

                    balancePayType
                            .setText(payment.getPay_name());
                    this.payCode = payment.getPay_code();
                    this.payFee = payment.getPay_fee();
                    // AppFlags.enabled is true only when the pay code is "pay_cod".
                    AppFlags.enabled = payment.getPay_code().equals("pay_cod") ? true : false;
                    LogUtil.log("paycode===" + payment.getPay_code());
                    updateTotal();
                } else {
                    balancePayType
                            .setText("");
                }
                // Shipping is also read back from preferences under "shipping", and a null value
                // clears the label and hides the fee row.
                shipping = (SHIPPING) SharedPrefsUtils.getObject(activity, "shipping","shipping");
                // 配送方式存储
                if (shipping != null) {
                    if(shippings != null) {
                        checkoutManager.shippingList.clear();
                        checkoutManager.shippingList.addAll(shippings);
                    }
                    // 这两种配送方式可选择送达时间
                    if (shipping.getShipping_code().equals("ship_o2o_express") ||
                            shipping.getShipping_code().equals("ship_telnotix_express")) {
                        balanceDateTypeLin.setVisibility(View.VISIBLE);
                    } else {
                        balanceDateTypeLin.setVisibility(View.GONE);
                    }

                    balanceDisType.setText(shipping.getShipping_name());
                    balanceFees.setText("+" + shipping.getFormat_shipping_fee());

                    // A fee that parses to 0 hides the shipping-fee row.
                    if (NumberUtils.toFloat(shipping.getShipping_fee()) == 0 ) {
                        llShippingFee.setVisibility(View.GONE);
                    } else {
                        llShippingFee.setVisibility(View.VISIBLE);
                    }
                } else {
                    balanceDisType
                            .setText("");
                    balanceFees.setText("+"+ "¥0.00"+ "元");
                    llShippingFee.setVisibility(View.GONE);
                }
                updateTotal();
            }
        } else if (requestCode == 4) {
            // 积分
            if (data != null) {
                // An empty input clears the points deduction: the labels are reset and
                // integralAmount becomes 0.
                this.integralInput = data.getStringExtra("input");

                resources.getString(R.string.exchange);

                String balance_integral = resources.getString(R.string.balance_integral);
                resources.getString(R.string.yuan);
                if (!TextUtils.isEmpty(integralInput)) {
                    // bonus is the numeric value that feeds integralAmount, and bonus_formated is
                    // only the display text.
                    this.integralBonus = data.getStringExtra("bonus");
                    this.bonusFormatted = data.getStringExtra("bonus_formated");

                    balance_integral.replace("#replace#", "" + integralInput);

                    balanceIntegralNum.setVisibility(View.VISIBLE);
                    this.tvIntegralStatus.setVisibility(View.GONE);
                    this.balanceIntegralUseLl.setVisibility(View.GONE);
                    this.balanceIntegralUseText.setText("-" + this.bonusFormatted);
                    balanceIntegralNum.setText("-" + this.bonusFormatted);

                } else {
                    this.tvIntegralStatus.setVisibility(View.VISIBLE);
                    this.balanceIntegralNum.setVisibility(View.GONE);
                    this.balanceIntegralNum.setText("");
                    this.integralBonus = "";
                    this.bonusFormatted = "";
                    this.balanceIntegralUseLl.setVisibility(View.GONE);
                    this.balanceIntegralUseText.setText("-"+"￥0.00");
                }
                if (!TextUtils.isEmpty(integralBonus)) {
                    // For example a returned bonus of "5.00" sets integralAmount to 5, and the
                    // updateTotal call below lowers the amount due by 5.
                    this.integralAmount = NumberUtils.toFloat(this.integralBonus);
                    this.balanceIntegralUseLl.setVisibility(View.GONE);
                } else {
                    this.integralAmount = 0.00f;
                    this.balanceIntegralUseLl.setVisibility(View.GONE);
                }
                updateTotal();

            }

        } else if (requestCode == 5) {
            //发票
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // All four invoice fields are replaced from the result, and the payee is shown
                    // as the invoice summary.
                    invoiceType = data.getStringExtra("inv_type");  // 获取发票类型
                    invoiceContent = data.getStringExtra("inv_content");  // 获取发票货物
                    invoicePayee = data.getStringExtra("inv_payee");    // 获取发票抬头
                    invoiceCode = data.getStringExtra("inv_code");
                    balanceInvoiceMessage.setText(invoicePayee);    // 发票抬头
                    invoiceTypeRate = data.getStringExtra("inv_type_rate");

                    // 发票金额
                    if (NumberUtils.toFloat(invoiceTypeRate) > 0) {
                        // Rate is a percentage of goodsTotal only: goodsTotal 200 with rate "6"
                        // gives 200 × 6 / 100 = 12.
                        invoiceFee = goodsTotal * (NumberUtils.toFloat(invoiceTypeRate)) / 100;
                        try {
                            tvInvoiceFee.setText("+" + NumberUtils.formatMoney(invoiceFee + ""));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        invoiceLayout.setVisibility(View.VISIBLE);

                    } else {
                        // A rate of zero or less hides the row and sets invoiceFee to 0.
                        invoiceLayout.setVisibility(View.GONE);
                        invoiceFee = 0.00f;
                        tvInvoiceFee.setText("+" + yuanUnit + "0.00");
                    }
                    updateTotal();
                }
            }
        } else if (requestCode == 6) {
            // 使用红包
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The position is kept so that the next RedPacketsActivity opens on the same
                    // item; it defaults to -1.
                    bonusPosition = data.getIntExtra("position",-1);
                    String tmp = data.getStringExtra("bonus");
                    if (!TextUtils.isEmpty(tmp)) {
                        try {
                            // A JSON parse failure is only logged and leaves the previous bonus in
                            // place.
                            bonus = BONUS.fromJson(new JSONObject(tmp));
                            tvRedpagerStatus.setVisibility(View.GONE);
                            balanceRedPaperName.setVisibility(View.VISIBLE);
                            // The name label shows "-" followed by the formatted amount only when
                            // that formatted amount parses as non-zero.
                            if (NumberUtils.toFloat(bonus.getFormatted_bonus_amount()) != 0) {
                                this.balanceRedpagerUseLl.setVisibility(View.GONE);
                                this.balanceRedpagerUseText.setText("-" + bonus.getFormatted_bonus_amount());
                                balanceRedPaperName.setText("-" + bonus.getFormatted_bonus_amount());
                            } else {
                                this.balanceRedpagerUseLl.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty result clears the selection, and submit then sends no red
                        // packet id.
                        bonus = null;

                        balanceRedPaperName.setText("");
                        this.balanceRedpagerUseLl.setVisibility(View.GONE);
                        this.balanceRedpagerUseText.setText("-"+yuanUnit + "0.00");
                        tvRedpagerStatus.setVisibility(View.VISIBLE);
                        balanceRedPaperName.setVisibility(View.GONE);

                    }
                    if (bonus != null && bonus.getBonus_amount() != null) {
                        // The deduction uses the raw bonus_amount, not the formatted text, and
                        // falls back to 0 when there is no amount.
                        this.bonusAmount = NumberUtils.toFloat(bonus.getBonus_amount());
                    } else {
                        this.bonusAmount = 0.00f;
                    }
                    updateTotal();

                }
            }
            // 使用备注
        } else if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The remark is stored and also written into etRemark, which is what submit
                    // actually reads.
                    remark = data.getStringExtra("remark");
                    this.etRemark.setText(remark);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Rebuilds the amount due from its stored parts: goods − discount + invoice fee − red packet −
     * points, floored at 0, then plus shipping, then plus the payment fee. For example, 100 − 10 +
     * 0 − 5 − 0 = 85, plus 10 shipping = 95. A null shipping adds no shipping fee, and a null
     * payFee is treated as a fixed amount.
     */
    void updateTotal() {

        payable = goodsTotal - gobackAmount + invoiceFee - bonusAmount - integralAmount;
        // The floor applies before shipping is added: goods 20 minus a red packet of 30 gives -10,
        // which is floored to 0, and adding 8 shipping gives 8.
        payable = (payable <= 0 ? 0 : payable) + (shipping == null ? 0 : NumberUtils.toFloat(shipping.getShipping_fee()));

        // This second floor only matters if a shipping fee parses as negative.
        if (payable < 0) {
            payable = 0.00f;
        }
        // 支付手续费
        LogUtil.log("===final_fee=00=" + payCode + "=" + payFee);
        // A percentage fee is grossed up so that it equals that percentage of the final total:
        // rate "2" on payable 98 gives 98 × 0.02 / 0.98 = 2, for a total of 100.
        if (payFee != null && payFee.contains("%")) {
            String feeRate = payFee.replace("%", "");
            LogUtil.log("===final_fee=0=" + feeRate + "=" + paymentFee);
            paymentFee = payable * (NumberUtils.toFloat(feeRate) / 100) / (1 - NumberUtils.toFloat(feeRate) / 100);
            balance_balance_fees_text.setText("+" + "￥" + NumberUtils.formatAmount(paymentFee));
            LogUtil.log("===final_fee=0=" + paymentFee + "=" + payable);
        } else {
            // A fee without "%" is taken as a flat amount, shown as is and added unchanged.
            balance_balance_fees_text.setText("+" +"￥"+NumberUtils.formatAmount(NumberUtils.toFloat(payFee)));
            paymentFee = NumberUtils.toFloat(payFee);
        }
        LogUtil.log("===final_fee=0123=" + paymentFee + "=" + payable);
        payable += paymentFee;
        try {
            // Both total labels are written from the same final payable, and a formatting failure
            // is only logged.
            goods_totalcost.setText("\u00A5" + NumberUtils.formatAmountWithUnit(payable + "", ""));
            balanceTotal.setText("(" + this.resources.getString(R.string.should_pay) + NumberUtils
                    .formatAmountWithUnit(payable + "", this.yuan) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 已选红包在列表中的位置
    int bonusPosition = -1;

    // 全角字符转半角
    public String toHalfWidth(String input) {
        // Converts full-width characters to half-width: the ideographic space (12288) becomes an
        // ASCII space, and each char from 65281 to 65374 moves down by 65248, so 'Ａ' (65313)
        // becomes 'A' (65).
        char[] ca = input.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            if (ca[i] == 12288) {
                ca[i] = 32;
                continue;
            }
            if ((ca[i] > 65280) && (ca[i] < 65375)) {
                ca[i] -= 65248;
            }
        }
        return new String(ca);
    }

    /**
     * Dispatches on the API name; each case checks getSucceed() == 1 before it reads any of the
     * manager's data.
     */
    @Override
    public void onApiResult(String API, String rawResult, ApiResult apiResult) {
        switch (API) {
            case "flow/checkOrder":
                if (apiResult.getSucceed() == 1) {
                    // The payment and shipping rows are made clickable again after a successful
                    // check, because a failed check disables them below.
                    balancePay.setClickable(true);
                    balanceDis.setClickable(true);
                    // The host activity receives the mode and the raw reply before this fragment
                    // redraws anything.
                    activity.switchBalanceType(checkoutManager.checkOrderMode,rawResult);
                    // goodsList takes at most the first three goods: 5 goods give 3, and 2 goods
                    // give both.
                    goodsList.clear();
                    if(checkoutManager.checkOrderGoodsList.size()<3){
                        for(int i=0;i<checkoutManager.checkOrderGoodsList.size();i++){
                            goodsList.add(checkoutManager.checkOrderGoodsList.get(i));
                        }
                    }else{
                        for(int i=0;i<3;i++){
                            goodsList.add(checkoutManager.checkOrderGoodsList.get(i));
                        }
                    }
                    // 模式 1003 时不刷新配送、支付和商品展示
                    if (checkoutManager.checkOrderMode != 1003) {
                        // 配送方式
                        if(checkoutManager.shippingList.size() > 0) {
                            // The saved shipping is matched by shipping_code against the fresh
                            // list; the match is marked selected and becomes this.shipping, so the
                            // stale saved object is not used directly.
                            SHIPPING shipping = (SHIPPING) SharedPrefsUtils.getObject(activity, "shipping", "shipping");
                            if(shipping != null) {
                                for (int i = 0; i < checkoutManager.shippingList.size(); i++) {
                                    if (shipping.getShipping_code().equals(checkoutManager.shippingList.get(i).getShipping_code())) {
                                        balanceDisType.setText(checkoutManager.shippingList.get(i).getShipping_name());
                                        // 选中已保存的配送方式
                                        checkoutManager.shippingList.get(i).setSelected(true);
                                        this.shipping = checkoutManager.shippingList.get(i);
                                        balanceFees.setText("+" + this.shipping.getFormat_shipping_fee());
                                        if (NumberUtils.toFloat(this.shipping.getShipping_fee()) == 0) {
                                            llShippingFee.setVisibility(View.GONE);
                                        } else {
                                            llShippingFee.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Falls back to the first listed method, and saves it to preferences,
                            // only when the current shipping is null or has an empty code.
                            if (this.shipping == null || TextUtils.isEmpty(this.shipping.getShipping_code())) {
                                this.shipping = checkoutManager.shippingList.get(0);
                                SharedPrefsUtils.putObject(activity,"shipping","shipping", this.shipping);
                                balanceDisType
                                        .setText(checkoutManager.shippingList.get(0).getShipping_name());
                                balanceFees.setText("+" + this.shipping.getFormat_shipping_fee());
                                if (NumberUtils.toFloat(this.shipping.getShipping_fee()) == 0) {
                                    llShippingFee.setVisibility(View.GONE);
                                } else {
                                    llShippingFee.setVisibility(View.VISIBLE);
                                }
                                checkoutManager.shippingList.get(0).setSelected(true);
                            }
                        } else {
                            this.shipping = new SHIPPING();
                            llShippingFee.setVisibility(View.GONE);
                            balanceDisType
                                    .setText("");
                        }
                        // For the two express codes, the first date and its first time slot are
                        // preselected, giving a label such as "<date> <start>-<end>"; other codes
                        // clear the dates and hide the row.
                        if (this.shipping.getShipping_code().equals("ship_o2o_express") ||
                                this.shipping.getShipping_code().equals("ship_telnotix_express")) {
                            balanceDateTypeLin.setVisibility(View.VISIBLE);
                            if(shipping.getShipping_date().size()>0){
                                shippingDates.clear();
                                shippingDates.addAll(shipping.getShipping_date());
                                shippingDates.get(0).setIsSelect(true);
                                String dateS = shippingDates.get(0).getDate();
                                if(shippingDates.get(0).getTime().size()>0){
                                    shippingDates.get(0).getTime().get(0).setIsSelect(true);
                                    dateS += (" " + shippingDates.get(0).getTime().get(0).getStart_time() + "-" + shippingDates.get(0).getTime().get(0).getEnd_time());
                                }
                                balanceDateType.setText(dateS);
                            }else {
                                balanceDateType.setText(R.string.please_select);
                            }

                        } else {
                            balanceDateType.setText(R.string.please_select);
                            balanceDateTypeLin.setVisibility(View.GONE);
                            shippingDates.clear();
                        }

                        // 设置支付方式
                        if (checkoutManager.paymentList.size() > 0) {
                            // The saved payment is matched by pay_code against paymentList for the
                            // label and fees, and the matching entries in the online and offline
                            // lists are flagged so that the picker opens with it selected.
                            PAYMENT savedPayment = (PAYMENT) SharedPrefsUtils.getObject(activity,"payment","payment");
                            if (savedPayment != null) {
                                for (int i = 0; i < checkoutManager.paymentList.size(); i++) {
                                    if (savedPayment.getPay_code().equals(checkoutManager.paymentList.get(i).getPay_code())) {
                                        payment = checkoutManager.paymentList.get(i);
                                        balancePayType.setText(payment.getPay_name());
                                        this.payCode = payment.getPay_code();
                                        this.payFee = payment.getPay_fee();
                                        break;
                                    }
                                }

                                for (int i = 0; i < checkoutManager.onlinePayments.size(); i++) {
                                    if (savedPayment.getPay_code().equals(checkoutManager.onlinePayments.get(i).getPay_code())) {
                                        checkoutManager.onlinePayments.get(i).setIsSelected(true);
                                    }
                                }
                                for (int i = 0; i < checkoutManager.offlinePayments.size(); i++) {
                                    if (savedPayment.getPay_code().equals(checkoutManager.offlinePayments.get(i).getPay_code())) {
                                        checkoutManager.offlinePayments.get(i).setIsSelected(true);
                                    }
                                }
                            } else {
                                // With nothing saved, the first payment is stored in preferences
                                // and used, and the first online payment is flagged as selected.
                                SharedPrefsUtils.putObject(activity,"payment","payment", checkoutManager.paymentList.get(0));
                                payment = checkoutManager.paymentList.get(0);
                                balancePayType.setText(payment.getPay_name());
                                this.payCode = payment.getPay_code();
                                this.payFee = payment.getPay_fee();

                                for (int i = 0; i < checkoutManager.onlinePayments.size(); i++) {
                                    checkoutManager.onlinePayments.get(0).setIsSelected(true);
                                }
                            }

                        } else {
                            payment = new PAYMENT();
                            balancePayType.setText("");
                        }
                        // Called only after shipping and payFee are settled, because updateTotal
                        // inside it reads both.
                        updateBalanceView();

                        // The seller name comes from the first good and fills both the shop label
                        // and the "#replace#" slot in the seller template.
                        if (checkoutManager.checkOrderGoods.size() > 0) {
                            tvBalanceSeller.setVisibility(View.VISIBLE);

                            String sellername = checkoutManager.checkOrderGoods.get(0).getSeller_name();
                            goods_shop.setText(sellername);
                            tvBalanceSeller.setText(resources.getString(R.string.balance_shop).replace("#replace#",
                                    sellername));
                        } else {
                            tvBalanceSeller.setVisibility(View.GONE);
                        }

                        // With one good, the single-item views get its thumbnail, name,
                        // attributes, formatted price and "X n" quantity.
                        if (checkoutManager.checkOrderGoods.size() == 1) {
                            llBalanceGoodsArea.setVisibility(View.VISIBLE);
                            llBalanceGoodsSingleItem.setVisibility(View.GONE);
                            llBalanceGoodsMultiple.setVisibility(View.GONE);
                            ImageLoader2.getInstance().display(ivBalanceGoodsSingle,checkoutManager.checkOrderGoods.get(0).getImg().getThumb());
                            tvBalanceGoodsSingleName.setText(checkoutManager.checkOrderGoods.get(0).getGoods_name());
                            tvBalanceGoodsSingleSpec.setText(checkoutManager.checkOrderGoods.get(0).getAttr());
                            tvBalanceGoodsSingleFee.setText(checkoutManager.checkOrderGoods.get(0).getFormated_goods_price());
                            tvBalanceGoodsSingleNum.setText("X " + checkoutManager.checkOrderGoods.get(0).getGoods_number());

                        } else if (checkoutManager.checkOrderGoods.size() > 1) {

                            llBalanceGoodsArea.setVisibility(View.VISIBLE);
                            llBalanceGoodsSingleItem.setVisibility(View.GONE);
                            llBalanceGoodsMultiple.setVisibility(View.GONE);

                            ImageLoader2.getInstance(activity).display(ivBalanceGoods1,checkoutManager.checkOrderGoods.get(0).getImg().getThumb());
                            // The quantity badge shows only for quantities above 1 and caps the
                            // text at "99+": a quantity of 150 shows "99+", and a quantity of 1
                            // hides the badge.
                            if (checkoutManager.checkOrderGoods.get(0).getGoods_number() > 1) {
                                flBalanceGoodsNum1.setVisibility(View.VISIBLE);
                                String goods_number = "" + checkoutManager.checkOrderGoods.get(0).getGoods_number();
                                if (checkoutManager.checkOrderGoods.get(0).getGoods_number() > 99) {
                                    goods_number = "99+";
                                }
                                tvBalanceGoodsNum1.setText(goods_number);
                            } else {
                                flBalanceGoodsNum1.setVisibility(View.GONE);
                            }

                            ImageLoader2.getInstance(activity).display(ivBalanceGoods2,checkoutManager.checkOrderGoods.get(1).getImg().getThumb());
                            if (checkoutManager.checkOrderGoods.get(1).getGoods_number() > 1) {
                                flBalanceGoodsNum2.setVisibility(View.VISIBLE);
                                String goods_number = "" + checkoutManager.checkOrderGoods.get(1).getGoods_number();
                                if (checkoutManager.checkOrderGoods.get(1).getGoods_number() > 99) {
                                    goods_number = "99+";
                                }
                                tvBalanceGoodsNum2.setText(goods_number);
                            } else {
                                flBalanceGoodsNum2.setVisibility(View.GONE);
                            }

                            // With exactly two goods the third slot is hidden; with three or more,
                            // only the first three get images and the rest are counted in
                            // tvBalanceGoodsAllNum.
                            if (checkoutManager.checkOrderGoods.size() == 2) {
                                llBalanceGoodsRight.setVisibility(View.GONE);
                            } else {
                                llBalanceGoodsRight.setVisibility(View.VISIBLE);
                                ImageLoader2.getInstance(activity).display(ivBalanceGoods3,checkoutManager.checkOrderGoods.get(2).getImg().getThumb());
                                if (checkoutManager.checkOrderGoods.get(2).getGoods_number() > 1) {
                                    flBalanceGoodsNum3.setVisibility(View.VISIBLE);
                                    String goods_number = "" + checkoutManager.checkOrderGoods.get(2).getGoods_number();
                                    if (checkoutManager.checkOrderGoods.get(2).getGoods_number() > 99) {
                                        goods_number = "99+";
                                    }
                                    tvBalanceGoodsNum3.setText(goods_number);
                                } else {
                                    flBalanceGoodsNum3.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            llBalanceGoodsArea.setVisibility(View.GONE);
                        }

                        String allGoodsNumber = this.resources.getString(R.string.balance_goods_num).replace("#replace#",
                                checkoutManager.checkOrderGoods.size() + "");
                        tvBalanceGoodsAllNum.setText(allGoodsNumber);

                        // Both grids are refreshed because goodsList was refilled above and
                        // checkOrderGoods may have changed.
                        goodsGridAdapter.notifyDataSetChanged();
                        goodsAllAdapter.notifyDataSetChanged();
                        balance_mygrtxt.setText(resources.getString(R.string.balance_all)+ checkoutManager.checkOrderGoods.size()+resources.getString(R.string.unit1));
                        // The expand toggle row appears only when there are more than three goods,
                        // the point at which the two grids differ.
                        if (checkoutManager.checkOrderGoods.size() > 3){
                            balance_mygrt_lin.setVisibility(View.VISIBLE);
                        }else {
                            balance_mygrt_lin.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed check makes the payment and shipping rows unclickable and shows the
                    // server's error text.
                    balancePay.setClickable(false);
                    balanceDis.setClickable(false);
                    MessageToast messageToast = new MessageToast(activity, apiResult.getErrorDesc());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();

                }
                break;

            case "address/list":
                if (apiResult.getSucceed() == 1) {
                    // Takes the first address and runs checkOrder again with it; with no
                    // addresses, the address label shows the add-address prompt instead.
                    if (addressManager.addresses.size() > 0) {
                        this.addressId = "" + addressManager.addresses.get(0).getId();

                        checkoutManager.checkOrder(cartIds, addressId);
                    } else {
                        tvAddressNameMobile.setText(R.string.add_address);
                    }
                }
                break;

            case "flow/done":
                // Re-enabled on every reply, success or failure, so that a failed submission can
                // be retried.
                balanceSubmit.setEnabled(true);
                if (apiResult.getSucceed() == 1) {
                    try {
                        // order_info is read from the data object of the done response, and a JSON
                        // error is only logged, which leaves the page in place.
                        orderInfo = ORDER_INFO.fromJson(checkoutManager.orderDoneResponse.getJSONObject("data").optJSONObject("order_info"));
                        Intent intent = new Intent(activity, ChoosePayActivity.class);
                        intent.putExtra("pay_type", "order_id");
                        intent.putExtra("order_id", "" + orderInfo.getOrder_id());
                        intent.putExtra("pay_is_create", true);
                        // pay_body is built from the first good's name and the goods count, so it
                        // needs checkOrderGoods to hold at least one good.
                        intent.putExtra("pay_body", this.resources.getString(R.string.balance_order_incloud) + checkoutManager.checkOrderGoods.get(0).getGoods_name() + this.resources.getString(R.string.balance_deng) + checkoutManager.checkOrderGoods.size() + this.resources.getString(R.string.balance_zhong_goods));
                        intent.putExtra("pay_amount", "" + orderInfo.getOrder_amount());
                        intent.putExtra("pay_code", orderInfo.getPay_code());
                        intent.putExtra("quick_Type", "");

                        startActivity(intent);
                        // The host activity is finished after the payment page starts, so going
                        // back does not return to this checkout page.
                        activity.finish();
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MessageToast messageToast = new MessageToast(activity, apiResult.getErrorDesc());
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
                break;
        }
    }
}
