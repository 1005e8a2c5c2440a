/*
 * Checkout screen for cart records passed in by id. It loads the order through CartController,
 * shows the goods, payment method, red packet and points options, keeps the amount due current and
 * submits the order. onCreate binds the views, reads the record ids and starts checkOrder. When
 * onApiResult gets the checkOrder path, it picks a payment, calls refreshUI and fills the goods
 * preview. Choices from the payment, points and red packet screens come back through
 * onActivityResult; each one sets one deduction or fee field and calls recalculatePayable, which
 * derives the total from goodsTotal, returnFee, redPacketFee, integralFee and payFee. Submit calls
 * submitOrder, and a successful done response opens ChoosePayActivity and finishes this screen.
 */
package com.telnotix.module.scanshopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.CartController;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.model.BONUS;
import com.telnotix.base.model.ORDER_INFO;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.ApiResult;
import com.telnotix.consts.AppFlags;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.shopping.BalanceGoodsActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.IntegralActivity;
import com.telnotix.module.shopping.PaymentActivity;
import com.telnotix.module.shopping.RedPacketsActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four action rows and as CartController's result callback.
 * onApiResult tells requests apart by their path string.
 */
public class ScanBalanceActivity extends BaseActivity implements View.OnClickListener, ApiResultCallback {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. They
     * only need to differ from one another.
     */
    private static final int REQUEST_CODE_PAY = 2;
    private static final int REQUEST_CODE_INTEGRAL = 4;
    private static final int REQUEST_CODE_REDPAPER = 6;

    /**
     * Fee text of the selected payment. It is either a fixed amount or a percentage ending in '%',
     * and recalculatePayable branches on which one it is.
     */
    private String payFee;
    /**
     * Payment fee in currency, derived from payFee by recalculatePayable and added to payableFee.
     */
    private float payFeeAmount;
    private String payCode;
    /**
     * Amount due including the payment fee. The deductions are clamped at zero before the fee is
     * added, so this is never below payFeeAmount.
     */
    private float payableFee;
    /**
     * Points that can be spent on this order, set in refreshUI as the smaller of the user's
     * balance and the order maximum. A value of zero disables the points row and its click.
     */
    private int integralUsable;
    /**
     * Raw checkOrder JSON, handed to IntegralActivity as its "integral" extra.
     */
    private String integralConfig;
    /**
     * Points amount entered on the points screen, sent with submitOrder. It starts as an empty
     * string until that screen returns a value.
     */
    private String integralInput = "";
    /**
     * Money value the points screen returns for the entered points. It is parsed into integralFee,
     * while bonusFormatted holds the display form of the same value.
     */
    private String integralBonus = null;
    private String bonusFormatted = null;
    /**
     * Red packet chosen in RedPacketsActivity. Its bonus id is sent on submit, and an empty id is
     * sent when this is null.
     */
    BONUS bonus;
    /**
     * Cart record ids sent with both checkOrder and submitOrder. readRecIds replaces this initial
     * empty list with the intent extra.
     */
    private ArrayList<String> recIds = new ArrayList<>();
    /**
     * Sum of the goods subtotals. refreshUI resets it and rebuilds it on every call.
     */
    private float goodsTotal;
    /**
     * Discount reported by checkOrder. It is subtracted from the total and also from the goods
     * price handed to the red packet screen.
     */
    private float returnFee = 0;
    private float redPacketFee = 0;
    private float integralFee = 0;
    /**
     * Set from the checkOrder result or from the payment screen. While it is null, submit only
     * shows a prompt.
     */
    private PAYMENT selectedPayment;
    private CartController balanceRequest;
    ORDER_INFO orderInfo;
    String currencySymbol, yuanUnit;
    /**
     * Index of the chosen red packet, sent back to RedPacketsActivity on the next open. -1 means
     * none has been chosen.
     */
    int redPacketPosition = -1;

    @BindView(R.id.topview_balance)
    TelnoTixTopView topviewBalance;
    @BindView(R.id.tv_balance_seller_top)
    TextView tvBalanceSellerTop;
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
    @BindView(R.id.balance_pay_type)
    TextView balancePayType;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.balance_pay)
    LinearLayout balancePay;
    @BindView(R.id.balance_date)
    LinearLayout balanceDate;
    @BindView(R.id.balance_redPaper_name)
    TextView balanceRedPaperName;
    @BindView(R.id.balance_goods_num)
    TextView balanceGoodsNum;
    @BindView(R.id.balance_goods)
    LinearLayout balanceGoods;
    @BindView(R.id.tv_redPaper)
    TextView tvRedPaper;
    @BindView(R.id.tv_redpager_status)
    TextView tvRedpagerStatus;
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
    @BindView(R.id.balance_redpager_use_text)
    TextView balanceRedpagerUseText;
    @BindView(R.id.balance_redpager_use_ll)
    LinearLayout balanceRedpagerUseLl;
    @BindView(R.id.balance_integral_use_text)
    TextView balanceIntegralUseText;
    @BindView(R.id.balance_integral_use_ll)
    LinearLayout balanceIntegralUseLl;
    @BindView(R.id.tv_balance_seller)
    TextView tvBalanceSeller;
    @BindView(R.id.balance_total)
    TextView balanceTotal;
    @BindView(R.id.balance_submit)
    LinearLayout balanceSubmit;
    @BindView(R.id.balance_payfee)
    TextView balance_payfee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_balance);
        // Binding has to follow setContentView and precede initView and initListeners, because
        // both read the bound view fields.
        ButterKnife.bind(this);
        readRecIds();
        initView();
        initListeners();
        // The controller is registered as listener before checkOrder runs, so the response reaches
        // onApiResult. refreshUI and the goods preview are only filled once that response arrives.
        if (balanceRequest == null) {
            balanceRequest = new CartController(this);
            balanceRequest.addResponseListener(this);
            balanceRequest.checkOrder(recIds);
        } else {
            refreshUI();
        }

    }

    private void readRecIds() {
        Intent intent = getIntent();
        // getStringArrayListExtra gives null when the launching intent has no rec_ids extra, and
        // that null then replaces the empty list.
        this.recIds = intent.getStringArrayListExtra("rec_ids");
    }

    @Override
    public void initView() {
        super.initView();
        topviewBalance.setTitleText(R.string.balance_pickup_title);
        // The back arrow only finishes the screen and sets no result for the caller.
        topviewBalance.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListeners() {
        // Both currency strings are loaded before any recalculation can use them.
        // recalculatePayable formats the total with currencySymbol, and the red packet reset text
        // uses yuanUnit.
        currencySymbol = resources.getString(R.string.yuan);
        yuanUnit = resources.getString(R.string.yuan_unit);
        // Only these four rows use this activity as click listener. onApiResult attaches the
        // goods-area listener later.
        balancePay.setOnClickListener(this);
        balanceRedPaper.setOnClickListener(this);
        balanceIntegral.setOnClickListener(this);
        balanceSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three messages are looked up on every click, whichever row was tapped.
        String notSupportRedPaper = resources.getString(R.string.balance_notsupport_redpaper);
        String notSupportIntegral = resources.getString(R.string.balance_notsupport_integral);
        String choosePayment = resources.getString(R.string.balance_choose_payment);
        switch (v.getId()) {
            case R.id.balance_pay:
                // An empty payment list shows a centred toast instead of opening the picker.
                if (balanceRequest.paymentList.size() == 0) {
                    MessageToast messageToast = new MessageToast(this, R.string.balance_nopayment);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                } else {
                    Intent intent = new Intent(ScanBalanceActivity.this, PaymentActivity.class);
                    // onActivityResult reads the picker's choice from stored preferences under
                    // "payment", not from the result intent.
                    intent.putExtra("payment", balanceRequest.paymentList);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case R.id.balance_redPaper:
                // There are two gates. First the controller flag must be set and the list
                // non-empty. Then allow_use_bonus in the raw checkOrder JSON must equal "1".
                // optString gives an empty string for a missing key, so a missing key also shows
                // the not-supported toast.
                if (balanceRequest.allowUseBonus && balanceRequest.bonusList.size() > 0) {
                    try {
                        JSONObject dataJson = new JSONObject(balanceRequest.flowJsonData);
                        if (dataJson.optString("allow_use_bonus").equals("1")) {
                            Intent intent = new Intent(ScanBalanceActivity.this, RedPacketsActivity.class);
                            intent.putExtra("position", redPacketPosition);
                            intent.putExtra("bonus", balanceRequest.bonusList);
                            // The red packet screen receives the discounted goods price. For
                            // example, goods of 100 with a discount of 10 pass 90.
                            intent.putExtra("goods_price", goodsTotal - returnFee);
                            startActivityForResult(intent, REQUEST_CODE_REDPAPER);
                        } else {
                            String not_support = resources.getString(R.string.not_support_a_red_envelope);
                            MessageToast messageToast = new MessageToast(ScanBalanceActivity.this, not_support);
                            messageToast.setGravity(Gravity.CENTER, 0, 0);
                            messageToast.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MessageToast messageToast = new MessageToast(ScanBalanceActivity.this, notSupportRedPaper);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                }
                break;
            case R.id.balance_integral:
                // Uses the same condition refreshUI uses to grey out this row.
                if (!balanceRequest.allowUseIntegral || integralUsable == 0) {
                    MessageToast messageToast = new MessageToast(ScanBalanceActivity.this, notSupportIntegral);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                } else {
                    Intent intent = new Intent(ScanBalanceActivity.this, IntegralActivity.class);
                    // The earlier input is passed back so the points screen starts from the
                    // current value.
                    intent.putExtra("integral_num", integralInput);
                    intent.putExtra("integral", integralConfig);
                    startActivityForResult(intent, REQUEST_CODE_INTEGRAL);
                }
                break;
            case R.id.balance_submit:
                // Only a payment method is required. The red packet and points are optional, with
                // an empty bonus id sent when no red packet is chosen.
                if (selectedPayment == null) {
                    MessageToast messageToast = new MessageToast(this, choosePayment);
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();
                } else {
                    if (bonus != null) {
                        balanceRequest.submitOrder(recIds, selectedPayment.getPay_id(), bonus.getBonus_id(), integralInput);
                    } else {
                        balanceRequest.submitOrder(recIds, selectedPayment.getPay_id(), "", integralInput);
                    }
                    // The button stays disabled until onApiResult handles the done response, which
                    // blocks a second tap from sending another order. It is re-enabled there on
                    // failure or on a JSON error.
                    balanceSubmit.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Rebuilds the screen from the controller's data and must run after checkOrder has filled
     * balanceRequest. It updates the red packet and points rows, sums the subtotals, shows the
     * discount and then recalculates. redPacketFee and integralFee are not reset here, so choices
     * already made stay deducted.
     */
    public void refreshUI() {
        // Reset first because the loop below adds into this field. Without the reset, a second
        // call would count the goods twice.
        goodsTotal = 0.0f;
        integralConfig = balanceRequest.flowJsonData;
        if (!balanceRequest.allowUseBonus || balanceRequest.bonusList.size() <= 0) {
            tvRedPaper.setTextColor(resources.getColor(R.color.my_gray));
            tvRedpagerStatus.setText(resources.getString(R.string.balance_null_use));
            ivRedpager.setVisibility(View.GONE);
            balanceRedPaper.setEnabled(false);
        } else {
            balanceRedPaper.setBackgroundResource(R.drawable.selecter_item_press);
            tvRedpagerStatus.setText(balanceRequest.bonusList.size() + resources.getString(R.string.balance_redpager_use));
            balanceRedPaper.setEnabled(true);
        }
        // Example: a balance of "500" with an order maximum of 200 allows 200 points, while a
        // balance of "50" allows 50.
        integralUsable = Math.min(NumberUtils.toInt(balanceRequest.yourIntegral), balanceRequest.orderMaxIntegral);
        if (!balanceRequest.allowUseIntegral || integralUsable == 0) {
            tvIntegral.setTextColor(ScanBalanceActivity.this.getResources().getColor(R.color.my_gray));
            tvIntegralStatus.setText(resources.getString(R.string.balance_null_use));
            ivIntegral.setVisibility(View.GONE);
            balanceIntegral.setEnabled(false);
        } else {
            balanceIntegral.setBackgroundResource(R.drawable.selecter_item_press);
            tvIntegralStatus.setText(integralUsable + resources.getString(R.string.balance_integral_use));
            balanceIntegral.setEnabled(true);
        }
        for (int i = 0; i < balanceRequest.goodsList.size(); i++) {
            // Subtotals arrive as strings and are each converted with NumberUtils.toFloat before
            // being added.
            goodsTotal += NumberUtils.toFloat(balanceRequest.goodsList.get(i).getSubtotal());
        }

        try {
            // goodsTotal + "" produces float text such as "100.0", which formatPrice turns into
            // display form. A formatting error only prints a stack trace.
            String cast = NumberUtils.formatPrice(goodsTotal + "");
            balanceCastText.setText(cast);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Only a positive discount is copied into returnFee and shown as a negative line.
        // Otherwise the row is hidden.
        if (balanceRequest.discount > 0) {
            returnFee = balanceRequest.discount;
            balanceGobackLl.setVisibility(View.VISIBLE);
            try {
                String goBach = NumberUtils.formatPrice(returnFee + "");
                balanceGobackText.setText("-" + goBach);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            balanceGobackLl.setVisibility(View.GONE);
        }
        // Runs last so the total reflects the fresh goods total and discount.
        recalculatePayable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PAY:
                if (resultCode == RESULT_OK) {
                    // The selection is read from stored preferences; nothing in the result intent
                    // is used here.
                    selectedPayment = (PAYMENT) SharedPrefsUtils.getObject(this, "payment", "payment");
                    if (selectedPayment != null) {
                        balancePayType.setText(selectedPayment.getPay_name());
                        // The cash-on-delivery code "pay_cod" sets the shared AppFlags.enabled
                        // flag to true, and any other code sets it to false.
                        if (selectedPayment.getPay_code().equals("pay_cod")) {
                            AppFlags.enabled = true;

                        } else {
                            AppFlags.enabled = false;
                        }
                        LogUtil.debug("paycode===" + selectedPayment.getPay_code());
                        payCode = selectedPayment.getPay_code();
                        // The new fee replaces the old one before recalculating. For example,
                        // switching from a fixed "3" to "2%" changes the amount added to the
                        // total.
                        payFee = selectedPayment.getPay_fee();
                        recalculatePayable();
                    } else {
                        balancePayType.setText("");
                    }

                }
                break;
            case REQUEST_CODE_INTEGRAL:
                // This case runs whenever data is present, whatever the resultCode.
                if (data != null) {
                    integralInput = data.getStringExtra("input");
                    String pointsConversionText = resources.getString(R.string.exchange);
                    String integralPayment = resources.getString(R.string.balance_integral);
                    String yuan = resources.getString(R.string.yuan);
                    if (!TextUtils.isEmpty(integralInput)) {
                        integralBonus = data.getStringExtra("bonus");
                        bonusFormatted = data.getStringExtra("bonus_formated");
                        // The "#replace#" placeholder in the label is replaced with the entered
                        // points count, followed by the money value and the currency text.
                        String integralBonusText = integralPayment.replace("#replace#", "" + integralInput);
                        balanceIntegralNum.setText(integralBonusText + integralBonus + yuan);
                        balanceIntegralUseLl.setVisibility(View.VISIBLE);
                        balanceIntegralUseText.setText("-" + bonusFormatted);
                    } else {
                        balanceIntegralNum.setText("");
                        integralBonus = "";
                        bonusFormatted = "";
                        balanceIntegralUseLl.setVisibility(View.GONE);
                        balanceIntegralUseText.setText("-￥0.00");
                    }
                    // integralFee follows integralBonus, not integralInput. A non-empty bonus is
                    // parsed to a float and anything else gives 0, and the deduction row's
                    // visibility is set again to match.
                    if (!TextUtils.isEmpty(integralBonus)) {
                        integralFee = NumberUtils.toFloat(integralBonus);
                        balanceIntegralUseLl.setVisibility(View.VISIBLE);
                    } else {
                        integralFee = 0.0f;
                        balanceIntegralUseLl.setVisibility(View.GONE);
                    }
                    recalculatePayable();
                }
                break;
            case REQUEST_CODE_REDPAPER:
                if (resultCode == RESULT_OK && data != null) {
                    // The position is kept so the next opening of the picker can show the current
                    // choice.
                    redPacketPosition = data.getIntExtra("position", -1);
                    String bonusJson = data.getStringExtra("bonus");
                    if (!TextUtils.isEmpty(bonusJson)) {
                        try {
                            // The parsed red packet replaces the previous one. If parsing throws,
                            // bonus keeps its earlier value and the deduction below is taken from
                            // that value.
                            bonus = BONUS.fromJson(new JSONObject(bonusJson));
                            balanceRedPaperName.setText(bonus.getType_name() + "[" + bonus.getBonus_money_formated() + "]");
                            // The displayed deduction comes from the formatted money field, while
                            // redPacketFee below comes from getType_money.
                            if (NumberUtils.toFloat(bonus.getBonus_money_formated()) > 0) {
                                balanceRedpagerUseLl.setVisibility(View.VISIBLE);
                                balanceRedpagerUseText.setText("-" + bonus.getBonus_money_formated());
                            } else {
                                balanceRedpagerUseLl.setVisibility(View.GONE);
                                balanceRedpagerUseText.setText("-" + yuanUnit + "0.00");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bonus = null;
                        balanceRedPaperName.setText("");
                        balanceRedpagerUseLl.setVisibility(View.GONE);
                        balanceRedpagerUseText.setText("-" + yuanUnit + "0.00");
                    }
                    // With no red packet, or one without a type money value, the deduction is 0.
                    if (bonus != null && bonus.getType_money() != null) {
                        redPacketFee = NumberUtils.toFloat(bonus.getType_money());
                    } else {
                        redPacketFee = 0;
                    }
                    recalculatePayable();
                }
                break;
        }
    }

    /**
     * Recomputes the amount due from the current deductions and the selected payment's fee. Goods
     * total, return fee, red packet and points deductions must already be set. While no payment
     * has been chosen, payFee is null and no payment fee is added.
     */
    void recalculatePayable() {
        // Example: goods 100, discount 10, red packet 5 and points 5 give 80. Deductions larger
        // than the goods total, such as 120 against 100, clamp to 0.
        float total = goodsTotal - returnFee - redPacketFee - integralFee;
        payableFee = total <= 0 ? 0 : total;
        if (payableFee < 0) {
            payableFee = 0;
        }
        LogUtil.debug("===final_fee=00=" + payCode + "=" + payFee);
        if (payFee != null && payFee.contains("%")) {
            // percentage fee, grossed up so that it covers itself
            String feeRate = payFee.replace("%", "");
            LogUtil.debug("===final_fee=0=" + feeRate + "=" + payFeeAmount);
            // With rate r, the fee is P·r/(1−r), which makes the fee equal to r of the final
            // total. Example: 80 at "2%" gives 80·0.02/0.98 ≈ 1.63, so the total is ≈ 81.63, and
            // 2% of 81.63 is also ≈ 1.63.
            payFeeAmount = (payableFee * (NumberUtils.toFloat(feeRate) / 100)) / (1 - (NumberUtils.toFloat(feeRate) / 100));
            balance_payfee.setText("+￥" + NumberUtils.formatFloat(payFeeAmount));
            LogUtil.debug("===final_fee=0=" + payFeeAmount + "=" + payableFee);
        } else {
            // A fixed fee is parsed once for the label and once for payFeeAmount. For example, "3"
            // on 80 gives 83, and a null fee adds 0.
            balance_payfee.setText("+￥" + NumberUtils.formatFloat(payFee == null ? 0 : NumberUtils.toFloat(payFee)));
            payFeeAmount = payFee == null ? 0 : NumberUtils.toFloat(payFee);
        }
        LogUtil.debug("===final_fee=0123=" + payFeeAmount + "=" + payableFee);
        // The fee is added after the clamp, so an order whose deductions cover the whole price
        // still pays the payment fee.
        payableFee = payableFee + payFeeAmount;
        try {
            String sum = NumberUtils.formatPriceWithSymbol(payableFee + "", currencySymbol);
            // A formatting error only prints a stack trace and leaves the earlier total text in
            // place.
            balanceTotal.setText("(" + resources.getString(R.string.should_pay) + sum + ")");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult apiResult) {
        // The request path picks the handler, and any other path is ignored.
        if (path.equals("storebuy/flow/checkOrder")) {
            balancePay.setEnabled(true);
            if (apiResult.getSucceed() == 1) {
                balancePay.setEnabled(true);
                //payment
                if (balanceRequest.paymentList.size() > 0) {

                    PAYMENT paymentFromJson = (PAYMENT) SharedPrefsUtils.getObject(ScanBalanceActivity.this, "payment", "payment");
                    if (null != paymentFromJson) {
                        for (int i = 0; i < balanceRequest.paymentList.size(); i++) {
                            if (paymentFromJson.getPay_code().equals(balanceRequest.paymentList.get(i).getPay_code())) {
                                balancePayType.setText(balanceRequest.paymentList.get(i).getPay_name());
                                selectedPayment = balanceRequest.paymentList.get(i);
                                payCode = selectedPayment.getPay_code();
                                payFee = selectedPayment.getPay_fee();
                                break;
                            }
                        }
                    } else {
                        // Storing this entry makes it the payment found here on later checkouts.
                        SharedPrefsUtils.putObject(ScanBalanceActivity.this, "payment", "payment", balanceRequest.paymentList.get(0));
                        balancePayType.setText(balanceRequest.paymentList.get(0).getPay_name());
                        selectedPayment = balanceRequest.paymentList.get(0);
                        payCode = selectedPayment.getPay_code();
                        payFee = selectedPayment.getPay_fee();
                        for (int i = 0; i < balanceRequest.onlinePayments.size(); i++) {
                            balanceRequest.onlinePayments.get(0).setIsSelected(true);
                        }
                    }
                } else {
                    balancePayType.setText(R.string.please_select);
                }


                // refreshUI runs after payFee is set, so the first displayed total already
                // includes the payment fee.
                refreshUI();
                // The store name is taken from the first item only.
                if (balanceRequest.goodsList.size() > 0) {
                    tvBalanceSeller.setVisibility(View.VISIBLE);
                    String storeName = balanceRequest.goodsList.get(0).getStore_name();
                    tvBalanceSellerTop.setText(storeName);
                    tvBalanceSeller.setText(resources.getString(R.string.balance_shop).replace("#replace#", storeName));
                } else {
                    tvBalanceSellerTop.setText("");
                    tvBalanceSeller.setVisibility(View.GONE);
                }

                // Exactly one item gets the full detail row. Two or more items show thumbnails of
                // the first two, plus a third only when there are more than two. Any further items
                // only count toward the total text.
                if (balanceRequest.goodsList.size() == 1) {
                    llBalanceGoodsArea.setVisibility(View.VISIBLE);
                    llBalanceGoodsSingleItem.setVisibility(View.VISIBLE);
                    llBalanceGoodsMultiple.setVisibility(View.GONE);

                    ImageLoader2.getInstance().displayImage(ivBalanceGoodsSingle, balanceRequest.goodsList.get(0).getImg().getThumb());
                    tvBalanceGoodsSingleName.setText(balanceRequest.goodsList.get(0).getGoods_name());
                    tvBalanceGoodsSingleSpec.setText(balanceRequest.goodsList.get(0).getAttr());
                    tvBalanceGoodsSingleFee.setText(balanceRequest.goodsList.get(0).getFormated_goods_price());
                    tvBalanceGoodsSingleNum.setText("X " + balanceRequest.goodsList.get(0).getGoods_number());
                } else if (balanceRequest.goodsList.size() > 1) {
                    llBalanceGoodsArea.setVisibility(View.VISIBLE);
                    llBalanceGoodsSingleItem.setVisibility(View.GONE);
                    llBalanceGoodsMultiple.setVisibility(View.VISIBLE);

                    ImageLoader2.with(this).displayImage(ivBalanceGoods1, balanceRequest.goodsList.get(0).getImg().getThumb());
                    // The count badge appears only for quantities above 1 and is capped as text:
                    // 12 shows "12" and 150 shows "99+".
                    if (balanceRequest.goodsList.get(0).getGoods_number() > 1) {
                        flBalanceGoodsNum1.setVisibility(View.VISIBLE);
                        String goodsNumStr = "" + balanceRequest.goodsList.get(0).getGoods_number();
                        if (balanceRequest.goodsList.get(0).getGoods_number() > 99) {
                            goodsNumStr = "99+";
                        }
                        tvBalanceGoodsNum1.setText(goodsNumStr);
                    } else {
                        flBalanceGoodsNum1.setVisibility(View.GONE);
                    }


                    ImageLoader2.with(this).displayImage(ivBalanceGoods2, balanceRequest.goodsList.get(1).getImg().getThumb());
                    if (balanceRequest.goodsList.get(1).getGoods_number() > 1) {
                        flBalanceGoodsNum2.setVisibility(View.VISIBLE);
                        String goodsNumStr = "" + balanceRequest.goodsList.get(1).getGoods_number();
                        if (balanceRequest.goodsList.get(1).getGoods_number() > 99) {
                            goodsNumStr = "99+";
                        }
                        tvBalanceGoodsNum2.setText(goodsNumStr);
                    } else {
                        flBalanceGoodsNum2.setVisibility(View.GONE);
                    }

                    if (balanceRequest.goodsList.size() == 2) {
                        llBalanceGoodsRight.setVisibility(View.GONE);
                    } else {
                        llBalanceGoodsRight.setVisibility(View.VISIBLE);

                        ImageLoader2.with(this).displayImage(ivBalanceGoods3, balanceRequest.goodsList.get(2).getImg().getThumb());
                        if (balanceRequest.goodsList.get(2).getGoods_number() > 1) {
                            flBalanceGoodsNum3.setVisibility(View.VISIBLE);
                            String goodsNumStr = "" + balanceRequest.goodsList.get(2).getGoods_number();
                            if (balanceRequest.goodsList.get(2).getGoods_number() > 99) {
                                goodsNumStr = "99+";
                            }
                            tvBalanceGoodsNum3.setText(goodsNumStr);
                        } else {
                            flBalanceGoodsNum3.setVisibility(View.GONE);
                        }
                    }

                } else {
                    llBalanceGoodsArea.setVisibility(View.GONE);
                }

                // The count is the number of line items, not the summed quantities.
                String shopCart = resources.getString(R.string.balance_goods_num).replace("#replace#", "" + balanceRequest.goodsList.size());
                tvBalanceGoodsAllNum.setText(shopCart);

                // Tapping the goods area opens the full list only when there are several items,
                // since a single item is already shown in detail.
                llBalanceGoodsArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (balanceRequest.goodsList.size() != 1) {
                            Intent intent = new Intent(ScanBalanceActivity.this, BalanceGoodsActivity.class);
                            intent.putExtra("datalist", ScanBalanceActivity.this.balanceRequest.goodsList);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // A failed check disables the payment row and shows the server's error text.
                balancePay.setEnabled(false);
                MessageToast messageToast = new MessageToast(ScanBalanceActivity.this, apiResult.getErrorDesc());
                messageToast.setGravity(Gravity.CENTER, 0, 0);
                messageToast.show();
            }
        } else if (path.equals("storebuy/flow/done")) {
            if (apiResult.getSucceed() == 1) {
                try {
                    // Order details are read from data.order_info of the done response.
                    // getJSONObject throws when data is missing, and the catch below then
                    // re-enables submit.
                    orderInfo = ORDER_INFO.fromJson(balanceRequest.doneResponse.getJSONObject("data").optJSONObject("order_info"));
                    Intent intent = new Intent(ScanBalanceActivity.this, ChoosePayActivity.class);
                    intent.putExtra("pay_type", "order_id");
                    intent.putExtra("order_id", orderInfo.getOrder_id() + "");
                    intent.putExtra("pay_is_create", true);
                    intent.putExtra("pay_body", buildPayBody());
                    intent.putExtra("pay_amount", "" + orderInfo.getOrder_amount());
                    intent.putExtra("pay_code", orderInfo.getPay_code());
                    intent.putExtra("quick_Type", "");
                    startActivity(intent);
                    // Finishing right after starting the payment screen means going back from it
                    // does not return to this checkout.
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } catch (JSONException e) {
                    e.printStackTrace();
                    balanceSubmit.setEnabled(true);
                }
            } else {
                balanceSubmit.setEnabled(true);
                MessageToast messageToast = new MessageToast(ScanBalanceActivity.this, apiResult.getErrorDesc());
                messageToast.setGravity(Gravity.CENTER, 0, 0);
                messageToast.show();
            }
        }
    }

    /**
     * Builds the payment description from the first item's name and the number of line items. For
     * example, three lines give the first name followed by 3. It reads the first element, so
     * goodsList must not be empty.
     */
    private String buildPayBody() {
        String orderIncloud = resources.getString(R.string.balance_order_incloud);
        String deng = resources.getString(R.string.balance_deng);
        String zhongGoods = resources.getString(R.string.balance_zhong_goods);
        return orderIncloud + balanceRequest.goodsList.get(0).getGoods_name() + deng + balanceRequest.goodsList.size() + zhongGoods;
    }
}
