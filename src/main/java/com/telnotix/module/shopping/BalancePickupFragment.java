/*
 * Runs the checkout screen for an order picked up at a store, and submits that order. onCreateView
 * binds the views, reads the cart ids and seller id from the host activity, and sends a check
 * request through a CartManager that calls back into onApiResult. The check reply chooses a
 * payment, preselects the first pickup slot and fills the goods grids, then refreshView sums the
 * goods and the discount. The user's choices of payment, integral, invoice, bonus and remark come
 * back to onActivityResult under request codes 2, 4, 5, 6 and 7. Each of them updates a cached
 * amount and reruns calculateTotal. A successful submit reply opens ChoosePayActivity and finishes
 * the host activity.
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
import com.telnotix.base.model.SHIPPINGDATE;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.consts.AppFlags;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.shopping.adapter.GoodsGridAdapter;
import com.telnotix.module.shops.ShopMapActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity and resources are used throughout but are not declared here, so they are inherited from
 * BaseBalanceFragment. One onClick serves every clickable row and dispatches on the view id.
 * onApiResult receives the replies for both of the paths that CartManager requests here.
 */
public class BalancePickupFragment extends BaseBalanceFragment implements View.OnClickListener, ApiResultCallback {

    @BindView(R.id.tv_pickup_shop)
    TextView tvPickupShop;
    @BindView(R.id.tv_pickup_shop_phone)
    TextView tvPickupShopPhone;
    @BindView(R.id.tv_pickup_shop_address)
    TextView tvPickupShopAddress;
    @BindView(R.id.iv_balance_shop_guide)
    ImageView ivBalanceShopGuide;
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
    @BindView(R.id.ll_balance_goods_single_item)
    LinearLayout llBalanceGoodsSingleItem;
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
    @BindView(R.id.ll_balance_goods_multiple)
    LinearLayout llBalanceGoodsMultiple;
    @BindView(R.id.ll_balance_goods_area)
    LinearLayout llBalanceGoodsArea;
    /**
     * The remark view is read only as text. On submit, its current content overrides any remark
     * stored earlier.
     */
    @BindView(R.id.et_remark)
    TextView etRemark;
    @BindView(R.id.balance_remark)
    LinearLayout balanceRemark;
    @BindView(R.id.balance_pay_type)
    TextView balancePayType;
    /**
     * Holds the pickup slot as text. The check reply sets it to the first date and its first time,
     * the payment screen result may replace it, and submit sends this text exactly as shown.
     */
    @BindView(R.id.balance_date_type)
    TextView balanceDateType;
    @BindView(R.id.balance_date_type_lin)
    LinearLayout balanceDateTypeLin;
    @BindView(R.id.balance_pay)
    LinearLayout balancePay;
    @BindView(R.id.balance_dis)
    LinearLayout balanceDis;
    @BindView(R.id.balance_date)
    LinearLayout balanceDate;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.balance_invoice_message)
    TextView balanceInvoiceMessage;
    @BindView(R.id.iv_invoice)
    ImageView ivInvoice;
    @BindView(R.id.balance_invoice)
    LinearLayout balanceInvoice;
    @BindView(R.id.balance_goods_num)
    TextView balanceGoodsNum;
    @BindView(R.id.balance_goods)
    LinearLayout balanceGoods;
    @BindView(R.id.tv_redPaper)
    TextView tvRedPaper;
    @BindView(R.id.tv_redpager_status)
    TextView tvRedpagerStatus;
    @BindView(R.id.balance_redPaper_name)
    TextView balanceRedPaperName;
    @BindView(R.id.iv_redpager)
    ImageView ivRedpager;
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
    @BindView(R.id.balance_goback)
    LinearLayout balanceGoback;
    @BindView(R.id.balance_goback_ll)
    LinearLayout balanceGobackLl;
    @BindView(R.id.balance_fees)
    TextView balanceFees;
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
    @BindView(R.id.tv_invoice_fee)
    TextView tvInvoiceFee;
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.tv_balance_seller)
    TextView tvBalanceSeller;
    @BindView(R.id.balance_total)
    TextView balanceTotal;
    @BindView(R.id.balance_submit)
    LinearLayout balanceSubmit;
    @BindView(R.id.goods_shop)
    TextView goods_shop;
    @BindView(R.id.goods_totalcost)
    TextView goods_totalcost;

    /**
     * Backed by goodsAdapter over checkout.checkOrderGoods, which is every goods in the order.
     */
    @BindView(R.id.balance_mygrid)
    MyGridView balance_mygrid;//gridview


    /**
     * Backed by allGoodsAdapter over displayGoods, which holds at most the first three goods. The
     * balance_mygrt_lin toggle switches which of the two grids is visible.
     */
    @BindView(R.id.balance_mygrid_all)
    MyGridView balance_mygrid_all;//gridview

    @BindView(R.id.tv_balance_addres)
    TextView tv_balance_addres;
    @BindView(R.id.balance_mygrtxt)
    TextView balance_mygrtxt;

    /**
     * Tapping this row toggles between the two grids. The check reply makes it visible only when
     * the order has more than three goods.
     */
    @BindView(R.id.balance_mygrt_lin)
    LinearLayout balance_mygrt_lin;
    @BindView(R.id.balance_img)
    ImageView balance_img;

    /**
     * balance_balance_fees_text shows the payment fee that calculateTotal worked out, as a
     * percentage-based amount or as a fixed amount.
     */
    @BindView(R.id.balance_balance_fees)
    LinearLayout balance_balance_fees;
    @BindView(R.id.balance_balance_fees_text)
    TextView balance_balance_fees_text;
    /**
     * Each adapter is recreated with every new view, but both wrap lists that outlive the view:
     * checkout.checkOrderGoods and displayGoods.
     */
    private GoodsGridAdapter goodsAdapter;
    private GoodsGridAdapter allGoodsAdapter;

    String merchantId;
    String yuanSign;

    /**
     * Null until the check reply or the payment screen chooses one. Submit refuses to send while
     * it is null and shows a toast instead.
     */
    private PAYMENT payment;
    private String payCode;
    /**
     * Pickup dates with their selection flags, copied from checkout.pickupDates. They go to the
     * payment and date screens, and the list returned from the payment screen replaces them.
     */
    private ArrayList<SHIPPINGDATE> shippingDates = new ArrayList<>();

    String yuanUnit;

    /**
     * The smaller of the user's integral and the order's integral limit. When this is 0, the
     * integral row is disabled.
     */
    private int usableIntegral;
    /**
     * Starts empty rather than null, so a submit made without visiting the integral screen sends
     * an empty integral value.
     */
    private String integralInput = "";
    /**
     * integralBonus is the raw money value that the integral screen returns, and it feeds
     * integralAmount. bonusFormated is the same value as display text.
     */
    private String integralBonus = null;
    private String bonusFormated = null;

    /**
     * All of these stay null until the invoice screen returns OK. They are sent unchanged on
     * submit, and a non-empty invoiceType is what switches needInvoice to 1.
     */
    private String invoiceType = null;
    private String invoiceContent = null;
    private String invoicePayee = null;
    private String invoiceTypeRate = null;
    private String invoiceCode = null;

    /**
     * Created once per fragment instance and kept across view recreation. It holds the last check
     * reply: goods, payments, bonuses, integral limits and store info.
     */
    private CartManager checkout;

    /**
     * The sum of the goods subtotals. refreshView resets it to 0 and sums it again, and it is the
     * base for both the invoice fee and the bonus price limit.
     */
    private float goodsTotal;
    private float payableTotal;
    /**
     * The raw check reply as a string. It is handed to the invoice and integral screens unchanged.
     */
    private String paymentInfo;

    private ArrayList<String> cartIds = new ArrayList<>();
    /**
     * A percentage of goodsTotal, set when the invoice screen returns a positive rate and 0
     * otherwise.
     */
    float invoiceFee = 0;

    /**
     * Sent as 0 or 1 with submit. Submit sets it to 1 whenever an invoice type has been chosen.
     */
    private int needInvoice = 0;

    /**
     * The three amounts that calculateTotal subtracts: the discount from the check reply, the
     * chosen bonus and the redeemed integral, all in currency units.
     */
    private float gobackAmount = 0;
    private float bonusAmount = 0;
    private float integralAmount = 0;
    /**
     * false means the next tap on the toggle shows balance_mygrid_all. true means the next tap
     * shows balance_mygrid.
     */
    private Boolean expanded = false;


    /**
     * Rebuilt on every successful check reply from at most the first three entries of
     * checkout.checkOrderGoodsList.
     */
    public ArrayList<GOODS_LIST> displayGoods = new ArrayList<>();

    /**
     * Either a percentage string containing "%", or a fixed amount as text. It is null when no
     * payment has been chosen, and calculateTotal branches on all three cases.
     */
    private String payFee;
    private float payFeeAmount;
    private String remark;

    ORDER_INFO orderInfo;
    BONUS bonus;
    /**
     * Sent to the bonus screen so that it can mark the current choice. The screen's result
     * replaces it, and -1 is used when no position comes back.
     */
    int bonusPosition = -1;//选中的红包位置

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the root view are not applied against
        // the container.
        View view = inflater.inflate(R.layout.frag_balance_pickup, null);
        // Binding must come before bindClickListeners, which sets listeners on the bound views. It
        // must also come before any reply or refreshView touches the labels.
        ButterKnife.bind(this, view);
        // Reads cartIds before the checkout request below, because storePickupCheckOrder sends
        // those ids.
        initBalanceData();
        bindClickListeners();

        // checkout outlives a recreated view. When it already exists, the cached check result is
        // redrawn instead of sending a new request. A non-empty pickupStoreId from the activity (the check reply handed on with mode 1003)
        // selects the pickup-code check instead of the cart-id check.
        if (checkout == null) {
            checkout = new CartManager(activity);
            // The callback is set before the request goes out, so the reply reaches onApiResult.
            checkout.setCallback(this);
            if (TextUtils.isEmpty(activity.pickupStoreId)) {
                checkout.storePickupCheckOrder(cartIds);
            } else {
                checkout.handleStorePickupCheckOrder(activity.pickupStoreId);
            }
        } else {
            //返回刷新界面
            refreshView();
        }


        // Both adapters are built after checkout exists, because goodsAdapter wraps
        // checkout.checkOrderGoods. After each check reply, onApiResult calls notifyDataSetChanged
        // on both of them.
        goodsAdapter = new GoodsGridAdapter(activity, checkout.checkOrderGoods);
        balance_mygrid.setAdapter(goodsAdapter);

        allGoodsAdapter = new GoodsGridAdapter(activity, displayGoods);
        balance_mygrid_all.setAdapter(allGoodsAdapter);


        return view;
    }


    /**
     * Caches the currency sign and unit strings used in the total labels. It also takes the cart
     * ids and the seller id from the host activity.
     */
    private void initBalanceData() {
        resources.getString(R.string.balance);
        yuanSign = resources.getString(R.string.yuan);
        yuanUnit = resources.getString(R.string.yuan_unit);
        cartIds = activity.getRecIds();
        merchantId = activity.getSellerId();

    }


    /**
     * Every row registers this fragment as its listener, and onClick tells them apart by view id.
     */
    private void bindClickListeners() {
        balancePay.setOnClickListener(this);
        balanceDis.setOnClickListener(this);
        balanceDate.setOnClickListener(this);
        balanceInvoice.setOnClickListener(this);
        balanceRedPaper.setOnClickListener(this);
        balanceIntegral.setOnClickListener(this);
        balanceSubmit.setOnClickListener(this);
        ivBalanceShopGuide.setOnClickListener(this);
        balanceRemark.setOnClickListener(this);


        balance_mygrt_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        resources.getString(R.string.balance_choose_payment_first);
        String closeFool = resources.getString(R.string.balance_invoice_close);
        String noRedPaperMsg = resources.getString(R.string.balance_notsupport_redpaper);
        String integralFool = resources.getString(R.string.balance_notsupport_integral);
        String balance_choose_payment = resources.getString(R.string.balance_choose_payment);
        resources.getString(R.string.balance_choose_shipping);
        resources.getString(R.string.balance_notsupport_COD);
        Intent intent;
        switch (v.getId()) {
            case R.id.balance_pay:
                // With no payment methods in the check reply, a toast is shown. Otherwise the
                // payment screen gets the online and offline lists plus the pickup dates, and it
                // answers under code 2.
                if (checkout.paymentList.size() == 0) {
                    MessageToast messageToastError = new MessageToast(activity, R.string.balance_nopayment);
                    messageToastError.setGravity(Gravity.CENTER, 0, 0);
                    messageToastError.show();
                } else {
                    intent = new Intent(activity, PaymentAndPickupActivity.class);
                    intent.putExtra("payment_list_online", checkout.onlinePayments);
                    intent.putExtra("payment_list_offline", checkout.offlinePayments);

                    intent.putExtra("shipping_date", shippingDates);

                    startActivityForResult(intent, 2);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }

                break;
            case R.id.balance_date:
                intent = new Intent(activity, ShippingDateActivity.class);

                intent.putExtra("shipping_date", shippingDates);
                // Opened with request code 8 and the current pickup date list.
                startActivityForResult(intent, 8);
                break;
            case R.id.balance_invoice:
                // When the check reply forbids invoices, a toast is shown and the invoice screen
                // is not opened.
                if (!checkout.invoiceAllowed) {
                    MessageToast messageToastError = new MessageToast(activity, closeFool);
                    messageToastError.setGravity(Gravity.CENTER, 0, 0);
                    messageToastError.show();
                    break;
                } else {
                    intent = new Intent(activity, InvoiceActivity.class);

                    intent.putExtra("payment", paymentInfo);

                    intent.putExtra("inv_type", invoiceType);
                    intent.putExtra("inv_content", invoiceContent);
                    // If the stored payee equals the literal compared here, the invoice screen
                    // receives an empty payee. Any other value, including null, is passed on
                    // unchanged.
                    if (invoicePayee != null) {
                        if (invoicePayee.equals("个人")) {
                            intent.putExtra("inv_payee", "");
                        } else {
                            intent.putExtra("inv_payee", invoicePayee);
                        }
                    } else {
                        intent.putExtra("inv_payee", invoicePayee);
                    }
                    intent.putExtra("inv_code", invoiceCode);
                    startActivityForResult(intent, 5);
                    LogUtil.debug("+++++跳转至InvoiceActivity页面+++++");
                }
                break;
            case R.id.balance_redPaper:// 红包

                // A bonus can be picked only when the check reply marks bonuses usable, the bonus
                // list is not empty, and allow_use_bonus in the raw reply is "1". If the raw reply
                // fails to parse as JSON, the exception is printed and nothing opens.
                if (checkout.bonusUsable && (checkout.bonusList.size() > 0)) {

                    try {
                        if (new JSONObject(checkout.rawResponse).optString("allow_use_bonus").equals("1")) {
                            intent = new Intent(activity, RedPacketsActivity.class);
                            LogUtil.debug("bonus===" + bonusPosition);
                            LogUtil.debug("bonus===" + (goodsTotal - gobackAmount));
                            intent.putExtra("position", bonusPosition);
                            intent.putExtra("bonus", checkout.bonusList);
                            // The price limit for bonuses is the goods total after the discount.
                            // For example, 120 in goods minus a 20 discount sends 100, so the
                            // bonus screen judges bonuses against 100.
                            intent.putExtra("goods_price", (goodsTotal - gobackAmount));
                            startActivityForResult(intent, 6);
                        } else {
                            String notSupportMsg = resources.getString(R.string.not_support_a_red_envelope);
                            MessageToast messageToastError = new MessageToast(activity, notSupportMsg);
                            messageToastError.setGravity(Gravity.CENTER, 0, 0);
                            messageToastError.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MessageToast messageToastError = new MessageToast(activity, noRedPaperMsg);
                    messageToastError.setGravity(Gravity.CENTER, 0, 0);
                    messageToastError.show();
                    return;
                }
                break;
            case R.id.balance_integral://积分
                // The same two conditions that enable the integral row in refreshView also guard
                // the tap here. The current input is sent along so the integral screen can show
                // the earlier choice.
                if (checkout.integralUsable && (usableIntegral != 0)) {
                    intent = new Intent(activity, IntegralActivity.class);
                    intent.putExtra("integral_num", integralInput);
                    intent.putExtra("integral", paymentInfo);
                    startActivityForResult(intent, 4);
                } else {
                    MessageToast messageToastError = new MessageToast(activity, integralFool);
                    messageToastError.setGravity(Gravity.CENTER, 0, 0);
                    messageToastError.show();
                    return;
                }
                break;
            case R.id.balance_remark:// 备注
                intent = new Intent(activity, RemarkActivity.class);
                intent.putExtra("remark", remark);
                startActivityForResult(intent, 7);
                break;
            case R.id.iv_balance_shop_guide:// 去店铺
                // The map opens only when the store has a location. Without one, the tap does
                // nothing.
                if (checkout.storeInfo.getLocation() != null) {
                    intent = new Intent(activity, ShopMapActivity.class);
                    intent.putExtra("address_name", checkout.storeInfo.getStore_address());
                    intent.putExtra("shop_name", checkout.storeInfo.getStore_name());
                    intent.putExtra("distance", "");
                    intent.putExtra("lat", checkout.storeInfo.getLocation().getLatitude());
                    intent.putExtra("lng", checkout.storeInfo.getLocation().getLongitude());
                    startActivity(intent);
                }
                break;
            case R.id.balance_submit:
                // No payment chosen means no request: a toast is shown and the method returns
                // early.
                if (payment == null) {
                    MessageToast messageToastError = new MessageToast(activity, balance_choose_payment);
                    messageToastError.setGravity(Gravity.CENTER, 0, 0);
                    messageToastError.show();

                    return;
                }

                remark = etRemark.getText().toString();

                // Both branches send the same values, except the bonus id. It is null when no
                // bonus is chosen, and the chosen bonus's id otherwise.
                if (bonus == null) {
                    if (!TextUtils.isEmpty(invoiceType)) {
                        needInvoice = 1;
                    }
                    checkout.submitStorePickupOrder(cartIds, payment.getPay_id(), null, integralInput, needInvoice, invoiceType, invoicePayee, invoiceContent, invoiceCode, remark, balanceDateType.getText().toString());

                } else {
                    if (!TextUtils.isEmpty(invoiceType)) {
                        needInvoice = 1;
                    }
                    checkout.submitStorePickupOrder(cartIds, payment.getPay_id(), bonus.getBonus_id(), integralInput, needInvoice, invoiceType, invoicePayee, invoiceContent, invoiceCode, remark, balanceDateType.getText().toString());
                }
                // The submit row stays disabled until the done reply re-enables it in onApiResult,
                // which stops a second order from being sent while the first is still pending.
                balanceSubmit.setEnabled(false);

                break;
            case R.id.balance_mygrt_lin:

                // The label shows the goods count while the three-item grid is visible, and the
                // collapse text while the full grid is visible.
                if (expanded) {
                    balance_mygrid_all.setVisibility(View.VISIBLE);
                    balance_mygrid.setVisibility(View.GONE);
                    balance_mygrtxt.setText(resources.getString(R.string.balance_all) + checkout.checkOrderGoods.size() + resources.getString(R.string.unit1));
                    balance_img.setImageResource(R.drawable.arrow_down);

                    expanded = false;

                } else {

                    balance_mygrid_all.setVisibility(View.GONE);
                    balance_mygrid.setVisibility(View.VISIBLE);
                    balance_mygrtxt.setText(resources.getString(R.string.shoplist_close));
                    balance_img.setImageResource(R.drawable.arrow_up);
                    expanded = true;

                }
                break;
            default:
                break;
        }

    }


    /**
     * Rebuilds the store, bonus, integral, invoice and goods-total labels from the cached checkout
     * state. It is called after each successful check reply and when the view is recreated with an
     * existing checkout. It ends in calculateTotal, so the payable label always follows.
     */
    public void refreshView() {

        goodsTotal = 0;
        paymentInfo = checkout.rawResponse;


        String shopName = checkout.storeInfo.getStore_name();
        String shopFormat = resources.getString(R.string.balance_to_shop_pickup);

        if (!TextUtils.isEmpty(shopName)) {
            tvPickupShop.setText(shopFormat.replace("#replace#", shopName));
            goods_shop.setText(shopName);
            tvBalanceSeller.setText(resources.getString(R.string.balance_shop).replace("#replace#", shopName));
        }
        tvPickupShopPhone.setText(resources.getString(R.string.balance_shop_phone_with_colon) + checkout.storeInfo.getShop_kf_mobile());
        tvPickupShopAddress.setText(checkout.storeInfo.getStore_address());


        tv_balance_addres.setText(resources.getString(R.string.order_pickup_to) + checkout.storeInfo.getStore_address());

        // redPaper check if usable
        if (checkout.bonusUsable && (checkout.bonusList.size() > 0)) {
            // The row is enabled, and shows the number of bonuses, only under the same conditions
            // that onClick checks.
            balanceRedPaper.setBackgroundResource(R.drawable.selecter_item_press);
            tvRedpagerStatus.setText(checkout.bonusList.size() + resources.getString(R.string.balance_redpager_use));
            balanceRedPaper.setEnabled(true);
        } else {
            tvRedPaper.setTextColor(resources.getColor(R.color.my_gray));
            tvRedpagerStatus.setText(resources.getString(R.string.balance_null_use));
            balanceRedPaper.setEnabled(false);
        }
        // integral check if usable
        usableIntegral = Math.min(NumberUtils.toInt(checkout.yourIntegral), checkout.orderMaxIntegral);
        if (checkout.integralUsable && (usableIntegral != 0)) {
            balanceIntegral.setBackgroundResource(R.drawable.selecter_item_press);
            tvIntegralStatus.setText(usableIntegral + resources.getString(R.string.balance_integral_use));
            balanceIntegral.setEnabled(true);
        } else {
            tvIntegral.setTextColor(getResources().getColor(R.color.my_gray));
            tvIntegralStatus.setText(resources.getString(R.string.balance_null_use));
            balanceIntegral.setEnabled(false);
        }

        if (!checkout.invoiceAllowed) {
            balanceInvoice.setVisibility(View.GONE);
        } else {
            balanceInvoice.setVisibility(View.VISIBLE);
        }

        // 计算商品总额
        for (int i = 0; i < checkout.checkOrderGoods.size(); i++) {
            // Sums the subtotals as floats. For example, "30.00" and "45.50" give 75.5, which
            // formatPrice then shows as a price.
            goodsTotal += NumberUtils.toFloat(checkout.checkOrderGoods.get(i).getSubtotal());
        }
        try {
            balanceCastText.setText(NumberUtils.formatPrice(goodsTotal + ""));
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        if (checkout.discount > 0) {
            // gobackAmount is assigned only here, and only when the check reply has a positive
            // discount.
            gobackAmount = checkout.discount;
            balanceGobackLl.setVisibility(View.VISIBLE);
            try {
                balanceGobackText.setText("-" + (NumberUtils.formatPrice(gobackAmount + "")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            balanceGobackLl.setVisibility(View.GONE);
        }

        // A first value only. calculateTotal, called next, recomputes payableTotal from all of the
        // parts.
        payableTotal = goodsTotal - checkout.discount;
        calculateTotal();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen payment is read from shared preferences under the key "payment", not
                // from the result intent.
                payment = (PAYMENT) SharedPrefsUtils.getObject(activity, "payment", "payment");
                ArrayList<SHIPPINGDATE> shipping_dates = (ArrayList<SHIPPINGDATE>) data.getSerializableExtra("balance_date_type");
                shippingDates.clear();
                shippingDates.addAll(shipping_dates);
                if(shipping_dates!=null) {
                    String dateType = null;
                    String timeType = null;
                    // Finds the date flagged as selected and, within that date, the selected time,
                    // then writes the label as date, two spaces, then start-end. If several are
                    // flagged, the last one flagged wins.
                    for (int i = 0; i < shipping_dates.size(); i++) {
                        if (shipping_dates.get(i).isSelect()) {
                            dateType = shipping_dates.get(i).getDate();
                            for (int j = 0; j < shipping_dates.get(i).getTime().size(); j++) {
                                if (shipping_dates.get(i).getTime().get(j).isSelect()) {
                                    timeType = shipping_dates.get(i).getTime().get(j).getStart_time() + "-" + shipping_dates.get(i).getTime().get(j).getEnd_time();
                                }

                            }

                        }
                    }
                    balanceDateType.setText(dateType + "  " + timeType);
                }
                ArrayList<PAYMENT> onlinePayList = (ArrayList<PAYMENT>) data.getSerializableExtra("payment_online_list");
                ArrayList<PAYMENT> offLinePayList = (ArrayList<PAYMENT>) data.getSerializableExtra("payment_list_offline");

                if (payment != null) {
                    if (onlinePayList != null) {
                        checkout.onlinePayments.clear();
                        checkout.onlinePayments.addAll(onlinePayList);
                    }
                    if (offLinePayList != null) {
                        checkout.offlinePayments.clear();
                        checkout.offlinePayments.addAll(offLinePayList);
                    }


                    balancePayType.setText(payment.getPay_name());
                    payCode = payment.getPay_code();
                    payFee = payment.getPay_fee();
                    // The global flag is true only when the chosen payment code is "pay_cod".
                    AppFlags.enabled = payment.getPay_code().equals("pay_cod");
                    LogUtil.debug("paycode===" + payment.getPay_code());

                    calculateTotal();
                } else {
                    balancePayType.setText("");
                }

                calculateTotal();

            }
        } else if (requestCode == 4) {

            if (data != null) {

                integralInput = data.getStringExtra("input");

                resources.getString(R.string.exchange);
                String markExchange = resources.getString(R.string.balance_integral);
                resources.getString(R.string.yuan);
                // A non-empty input shows the deducted amount as "-" plus the formatted bonus. An
                // empty input clears the bonus values and shows the status text again.
                if (!TextUtils.isEmpty(integralInput)) {

                    integralBonus = data.getStringExtra("bonus");
                    bonusFormated = data.getStringExtra("bonus_formated");
                    markExchange.replace("#replace#", integralInput + "");

                    balanceIntegralNum.setVisibility(View.VISIBLE);
                    tvIntegralStatus.setVisibility(View.GONE);
                    balanceIntegralUseLl.setVisibility(View.GONE);
                    balanceIntegralUseText.setText("-" + bonusFormated);
                    balanceIntegralNum.setText("-" + bonusFormated);
                } else {
                    tvIntegralStatus.setVisibility(View.VISIBLE);
                    balanceIntegralNum.setVisibility(View.GONE);
                    balanceIntegralNum.setText("");
                    integralBonus = "";
                    bonusFormated = "";
                    balanceIntegralUseLl.setVisibility(View.GONE);
                    balanceIntegralUseText.setText("-￥0.00");

                }

                // integralAmount follows integralBonus, and an empty value counts as 0. Every
                // branch here keeps the integral use row hidden.
                if (!TextUtils.isEmpty(integralBonus)) {

                    integralAmount = NumberUtils.toFloat(integralBonus);
                    balanceIntegralUseLl.setVisibility(View.GONE);
                } else {
                    integralAmount = 0;
                    balanceIntegralUseLl.setVisibility(View.GONE);
                }
                calculateTotal();
            }

        } else if (requestCode == 5) {

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    invoiceType = data.getStringExtra("inv_type");
                    invoiceContent = data.getStringExtra("inv_content");
                    invoicePayee = data.getStringExtra("inv_payee");
                    invoiceCode = data.getStringExtra("inv_code");
                    balanceInvoiceMessage.setText(invoicePayee);
                    invoiceTypeRate = data.getStringExtra("inv_type_rate");
                    // A positive rate adds that percentage of goodsTotal. For example, a rate of
                    // "6" on 200 in goods gives an invoice fee of 12, which is shown as "+" and
                    // the formatted 12.
                    if (NumberUtils.toFloat(invoiceTypeRate) > 0) {
                        invoiceFee = NumberUtils.toFloat(invoiceTypeRate) * goodsTotal / 100;
                        try {
                            tvInvoiceFee.setText("+" + NumberUtils.formatPrice(invoiceFee + ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        invoiceLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A rate of 0 or less, or one that cannot be parsed, hides the fee row and
                        // sets the fee to 0.
                        invoiceLayout.setVisibility(View.GONE);
                        invoiceFee = 0;
                        tvInvoiceFee.setText("+" + yuanUnit + "0.00");
                    }
                    calculateTotal();
                }
            }

        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //获取选中的红包
                bonusPosition = data.getIntExtra("position", -1);
                String bonus_string = data.getStringExtra("bonus");
                // A non-empty bonus JSON replaces the chosen bonus and shows its formatted amount.
                // An empty one clears the choice and restores the status text.
                if (!TextUtils.isEmpty(bonus_string)) {
                    try {
                        bonus = bonus.fromJson(new JSONObject(bonus_string));
                        tvRedpagerStatus.setVisibility(View.GONE);
                        balanceRedPaperName.setVisibility(View.VISIBLE);
                        if (NumberUtils.toFloat(bonus.getFormatted_bonus_amount()) != 0) {
                            String bonusAmount = "-" + bonus.getFormatted_bonus_amount();
                            balanceRedpagerUseText.setText(bonusAmount);
                            balanceRedpagerUseLl.setVisibility(View.GONE);
                            balanceRedPaperName.setText(bonusAmount);
                        } else {
                            balanceRedpagerUseLl.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    bonus = null;
                    balanceRedPaperName.setText("");
                    balanceRedpagerUseLl.setVisibility(View.GONE);
                    balanceRedpagerUseText.setText("-" + yuanUnit + "0.00");
                    tvRedpagerStatus.setVisibility(View.VISIBLE);
                    balanceRedPaperName.setVisibility(View.GONE);
                }


                if (bonus != null) {
                    LogUtil.debug("===selectedBONUS=0=" + bonus.getFormatted_bonus_amount());
                    LogUtil.debug("===selectedBONUS=1=" + bonus.getBonus_amount());
                }


                // The deduction comes from the raw bonus_amount, not from the formatted text shown
                // on screen, and it is 0 when there is no bonus or no amount.
                if (bonus != null && bonus.getBonus_amount() != null) {
                    bonusAmount = NumberUtils.toFloat(bonus.getBonus_amount());
                } else {
                    bonusAmount = 0;
                }

                calculateTotal();
            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                // The text returned from the remark screen is copied into etRemark, which is where
                // submit reads it.
                remark = data.getStringExtra("remark");
                etRemark.setText(remark);
            }
        }
    }

    /**
     * Recomputes the payable amount from the cached parts and writes both total labels. Every
     * change to payment, invoice, bonus or integral calls this so the labels stay in step. With no
     * chosen payment, payFee is null and no payment fee is added.
     */
    void calculateTotal() {
        // For example, goods 100, discount 10, invoice 6, bonus 5 and integral 1 give 90. A result
        // of 0 or less becomes 0 before any fee is added.
        float final_fee = goodsTotal - gobackAmount + invoiceFee - bonusAmount - integralAmount;
        payableTotal = final_fee <= 0 ? 0 : final_fee;
        if (payableTotal < 0) {
            payableTotal = 0;
        }

        LogUtil.debug("===final_fee=00=" + payCode + "=" + payFee);

        if (payFee == null) {
            payFeeAmount = 0;
        } else if (payFee.contains("%")) {
            String rate = payFee.replace("%", "");
            LogUtil.debug("===final_fee=0=" + rate + "=" + payFeeAmount);
            // The percentage fee is grossed up, so that taking the rate from the final total
            // leaves the base amount. For example, 90 at "2%" gives 90 × 0.02 ÷ 0.98 ≈ 1.84, and
            // 2% of 91.84 is about 1.84, which leaves 90.
            payFeeAmount = payableTotal * (NumberUtils.toFloat(rate) / 100) / (1 - (NumberUtils.toFloat(rate) / 100));
            balance_balance_fees_text.setText("+￥" + NumberUtils.formatFloat(payFeeAmount));
            LogUtil.debug("===final_fee=0=" + payFeeAmount + "=" + payableTotal);
        } else {
            // A fee without "%" is taken as a fixed amount and shown exactly as received.
            balance_balance_fees_text.setText("+￥" + payFee);
            payFeeAmount = NumberUtils.toFloat(payFee);
        }

        LogUtil.debug("===final_fee=0123=" + payFeeAmount + "=" + payableTotal);
        payableTotal += payFeeAmount;

        try {
            // The bottom total uses the ¥ sign with no unit. The summary line wraps the same
            // amount with the should-pay label and the yuan sign.
            goods_totalcost.setText("¥" + NumberUtils.formatPriceWithUnit(payableTotal + "", ""));
            balanceTotal.setText("(" + resources.getString(R.string.should_pay) + NumberUtils.formatPriceWithUnit(payableTotal + "", yuanSign) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path.equals("storepickup/flow/checkOrder")) {
            // The payment and distribution rows become clickable again on any check reply, and a
            // failed reply turns them off below.
            balancePay.setClickable(true);
            balanceDis.setClickable(true);
            if (result.getSucceed() == 1) {
                displayGoods.clear();

                // Copies at most three goods. For example, five goods give displayGoods the first
                // three, and two goods give both of them.
                if (checkout.checkOrderGoodsList.size() < 3) {
                    for (int i = 0; i < checkout.checkOrderGoodsList.size(); i++) {
                        displayGoods.add(checkout.checkOrderGoodsList.get(i));
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        displayGoods.add(checkout.checkOrderGoodsList.get(i));
                    }
                }
                if (checkout.paymentList.size() > 0) {
                    PAYMENT payment = (PAYMENT) SharedPrefsUtils.getObject(activity, "payment", "payment");
                    // A payment stored earlier is matched to the new list by pay code. On a match
                    // it becomes the current payment, and the same code is flagged as selected in
                    // the online and offline lists. If nothing matches, payment is not assigned
                    // here.
                    if (payment != null) {
                        for (int i = 0; i < checkout.paymentList.size(); i++) {
                            if (payment.getPay_code().equals(checkout.paymentList.get(i).getPay_code())) {
                                this.payment = checkout.paymentList.get(i);
                                balancePayType.setText(this.payment.getPay_name());
                                payCode = this.payment.getPay_code();
                                payFee = this.payment.getPay_fee();
                                break;
                            }
                        }
                        for (int i = 0; i < checkout.onlinePayments.size(); i++) {
                            if (payment.getPay_code().equals(checkout.onlinePayments.get(i).getPay_code())) {
                                checkout.onlinePayments.get(i).setIsSelected(true);
                            }
                        }
                        for (int i = 0; i < checkout.offlinePayments.size(); i++) {
                            if (payment.getPay_code().equals(checkout.offlinePayments.get(i).getPay_code())) {
                                checkout.offlinePayments.get(i).setIsSelected(true);
                            }
                        }
                    } else {
                        // With nothing stored, the first listed payment is chosen and saved, and
                        // the first online payment is flagged as selected when that list is not
                        // empty.
                        SharedPrefsUtils.putObject(activity, "payment", "payment", checkout.paymentList.get(0));
                        this.payment = checkout.paymentList.get(0);
                        balancePayType.setText(this.payment.getPay_name());
                        payCode = this.payment.getPay_code();
                        payFee = this.payment.getPay_fee();

                        for (int i = 0; i < checkout.onlinePayments.size(); i++) {
                            checkout.onlinePayments.get(0).setIsSelected(true);
                        }

                    }
                } else {
                    balancePayType.setText("");
                }

                // The first date is preselected, and its first time slot too when it has one,
                // giving a label such as date plus " start-end". The balanceDate row is hidden in
                // both branches.
                if (checkout.pickupDates.size() > 0) {
                    shippingDates.clear();
                    shippingDates.addAll(checkout.pickupDates);
                    balanceDate.setVisibility(View.GONE);
                    shippingDates.get(0).setIsSelect(true);
                    String date_time = shippingDates.get(0).getDate();
                    if (shippingDates.get(0).getTime().size() > 0) {
                        shippingDates.get(0).getTime().get(0).setIsSelect(true);
                        date_time = date_time + " " + shippingDates.get(0).getTime().get(0).getStart_time() + "-" + shippingDates.get(0).getTime().get(0).getEnd_time();
                    }

                    balanceDateType.setText(date_time);
                    balanceDateType.setVisibility(View.VISIBLE);
                } else {
                    shippingDates.clear();
                    balanceDate.setVisibility(View.GONE);
                    balanceDateType.setVisibility(View.GONE);
                }
                // Runs after payment and dates are set, so that calculateTotal already sees payFee
                // for the chosen payment.
                refreshView();

                // The single-item and thumbnail layouts are filled but stay hidden: the goods grids
                // below list each goods once. With no goods, the goods area is hidden.
                if (checkout.checkOrderGoods.size() == 1) {
                    llBalanceGoodsArea.setVisibility(View.VISIBLE);
                    llBalanceGoodsSingleItem.setVisibility(View.GONE);
                    llBalanceGoodsMultiple.setVisibility(View.GONE);
                    ImageLoader2.getInstance().displayImage(ivBalanceGoodsSingle, checkout.checkOrderGoods.get(0).getImg().getThumb());
                    tvBalanceGoodsSingleName.setText(checkout.checkOrderGoods.get(0).getGoods_name());
                    tvBalanceGoodsSingleSpec.setText(checkout.checkOrderGoods.get(0).getAttr());
                    tvBalanceGoodsSingleFee.setText(checkout.checkOrderGoods.get(0).getFormated_goods_price());
                    tvBalanceGoodsSingleNum.setText("X " + checkout.checkOrderGoods.get(0).getGoods_number());
                } else if (checkout.checkOrderGoods.size() > 1) {
                    llBalanceGoodsArea.setVisibility(View.VISIBLE);
                    llBalanceGoodsSingleItem.setVisibility(View.GONE);
                    llBalanceGoodsMultiple.setVisibility(View.GONE);
                    ImageLoader2.with(activity).displayImage(ivBalanceGoods1, checkout.checkOrderGoods.get(0).getImg().getThumb());
                    // A count badge appears only for quantities above 1, and any count above 99
                    // shows as "99+". For example, 150 shows "99+" and 1 shows no badge.
                    if (checkout.checkOrderGoods.get(0).getGoods_number() > 1) {
                        flBalanceGoodsNum1.setVisibility(View.VISIBLE);
                        String strNumber = "" + checkout.checkOrderGoods.get(0).getGoods_number();
                        if (checkout.checkOrderGoods.get(0).getGoods_number() > 99) {
                            strNumber = "99+";
                        }
                        tvBalanceGoodsNum1.setText(strNumber);
                    } else {
                        flBalanceGoodsNum1.setVisibility(View.GONE);
                    }
                    ImageLoader2.with(activity).displayImage(ivBalanceGoods2, checkout.checkOrderGoods.get(1).getImg().getThumb());
                    if (checkout.checkOrderGoods.get(1).getGoods_number() > 1) {
                        flBalanceGoodsNum2.setVisibility(View.VISIBLE);
                        String strNumber = "" + checkout.checkOrderGoods.get(1).getGoods_number();
                        if (checkout.checkOrderGoods.get(1).getGoods_number() > 99) {
                            strNumber = "99+";
                        }
                        tvBalanceGoodsNum2.setText(strNumber);
                    } else {
                        flBalanceGoodsNum2.setVisibility(View.GONE);
                    }
                    // With exactly two goods the third thumbnail column is hidden. With three or
                    // more it shows the third goods.
                    if (checkout.checkOrderGoods.size() == 2) {
                        llBalanceGoodsRight.setVisibility(View.GONE);
                    } else {
                        llBalanceGoodsRight.setVisibility(View.VISIBLE);
                        ImageLoader2.with(activity).displayImage(ivBalanceGoods3, checkout.checkOrderGoods.get(2).getImg().getThumb());
                        if (checkout.checkOrderGoods.get(2).getGoods_number() > 1) {
                            flBalanceGoodsNum3.setVisibility(View.VISIBLE);
                            String strNumber = "" + checkout.checkOrderGoods.get(2).getGoods_number();
                            if (checkout.checkOrderGoods.get(2).getGoods_number() > 99) {
                                strNumber = "99+";
                            }
                            tvBalanceGoodsNum3.setText(strNumber);
                        } else {
                            flBalanceGoodsNum3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llBalanceGoodsArea.setVisibility(View.GONE);
                }
                String goods_num = resources.getString(R.string.balance_goods_num).replace("#replace#", checkout.checkOrderGoods.size() + "");
                tvBalanceGoodsAllNum.setText(goods_num);

                goodsAdapter.notifyDataSetChanged();
                allGoodsAdapter.notifyDataSetChanged();

                balance_mygrtxt.setText(resources.getString(R.string.balance_all) + checkout.checkOrderGoods.size() + resources.getString(R.string.unit1));

                // The grid toggle appears only when the order has more than three goods, because
                // otherwise the three-item grid already shows them all.
                if (checkout.checkOrderGoods.size() > 3) {
                    balance_mygrt_lin.setVisibility(View.VISIBLE);
                } else {
                    balance_mygrt_lin.setVisibility(View.GONE);

                }

            } else {
                // On a failed check, payment and distribution are blocked and the server's error
                // text is shown.
                balancePay.setClickable(false);
                balanceDis.setClickable(false);
                MessageToast messageToastError = new MessageToast(activity, result.getErrorDesc());
                messageToastError.setGravity(Gravity.CENTER, 0, 0);
                messageToastError.show();
            }

        } else if (path.equals("storepickup/flow/done")) {
            // Submit is re-enabled on any done reply, so the user can retry after a failure.
            balanceSubmit.setEnabled(true);
            if (result.getSucceed() == 1) {
                try {
                    // The order id, amount and pay code for the payment screen come from
                    // data.order_info in the done reply. A JSON error is printed, and the user
                    // stays on this screen.
                    JSONObject data = checkout.orderDoneResponse.getJSONObject("data");
                    orderInfo = orderInfo.fromJson(data.optJSONObject("order_info"));
                    Intent intent = new Intent(activity, ChoosePayActivity.class);
                    intent.putExtra("pay_type", "order_id");
                    intent.putExtra("order_id", orderInfo.getOrder_id() + "");
                    intent.putExtra("pay_is_create", true);
                    intent.putExtra("pay_body", buildPayBody());
                    intent.putExtra("pay_amount", orderInfo.getOrder_amount() + "");
                    intent.putExtra("pay_code", orderInfo.getPay_code());
                    intent.putExtra("quick_Type", "");
                    startActivity(intent);
                    // The checkout activity is finished once the payment screen starts, so going
                    // back does not return to a submitted order.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                MessageToast messageToastError = new MessageToast(activity, result.getErrorDesc());
                messageToastError.setGravity(Gravity.CENTER, 0, 0);
                messageToastError.show();
            }
        }

    }

    /**
     * Builds the payment description from the first goods name and the goods count, wrapped in
     * three resource strings. checkOrderGoods must not be empty, because get(0) on an empty list
     * throws.
     */
    private String buildPayBody() {
        String payBodyStart = resources.getString(R.string.balance_order_incloud);
        String payBodyDeng = resources.getString(R.string.balance_deng);
        String payBodyEnd = resources.getString(R.string.balance_zhong_goods);

        return payBodyStart + checkout.checkOrderGoods.get(0).getGoods_name() + payBodyDeng + checkout.checkOrderGoods.size() + payBodyEnd;
    }

}
