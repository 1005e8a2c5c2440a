/*
 * Runs the quick-pay order screen. The user enters a spending amount and, optionally, an amount
 * excluded from offers; the screen shows the available offers, bonuses, integral and the payable
 * total, then submits the order. Two API objects send the requests and report back through
 * onApiResult, which branches on the action string. QuickPayApi also keeps the returned lists and
 * totals that the rest of the class reads. Each edit of either amount, and each toggle of
 * quick_chenkobej, resends checkOrder, whose result rebuilds the offer list. Bonus and integral
 * choices are made in other activities and come back through onActivityResult, and every change
 * ends in refreshPayableAmount.
 */
package com.telnotix.module.shops;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BONUS;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.QUICKPAY;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.QuickPayApi;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.shopping.QuickpayChoosePayActivity;
import com.telnotix.module.shopping.RedPacketsActivity;
import com.telnotix.module.shops.adapter.QuickPayAdapter;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Acts as the click handler for the five views the binder wires to onClick, and as the
 * ApiResultCallback for both request objects, so every response arrives in one method.
 */
public class QuickpayOrderDetaiActivity extends BaseActivity implements View.OnClickListener, ApiResultCallback {
    @BindView(R.id.quick_order_topview)
    TelnoTixTopView quickOrderTopview;
    @BindView(R.id.orderdetail_payment)
    MyGridView orderdetailPayment;
    @BindView(R.id.red_lin)
    LinearLayout red_lin;
    @BindView(R.id.bonus_name)
    TextView bonus_name;
    @BindView(R.id.integral_lin)
    LinearLayout integral_lin;
    @BindView(R.id.quick_integral)
    TextView quick_integral;
    @BindView(R.id.quick_integral_num)
    TextView quick_integral_num;
    @BindView(R.id.quick_login)
    Button quick_login;
    @BindView(R.id.quick_order_money)
    EditText quickOrderMoney;
    @BindView(R.id.quick_order_nomoney)
    EditText quickOrderNomoney;
    @BindView(R.id.quickpay_item_tltle)
    TextView quickpay_item_tltle;
    @BindView(R.id.quick_amount)
    TextView quickAmount;
    @BindView(R.id.quick_maidan)
    LinearLayout quick_maidan;
    @BindView(R.id.quickpay_items_select)
    ImageView quickpay_item_select;
    @BindView(R.id.quick_typ_lin)
    LinearLayout quick_typ_lin;
    @BindView(R.id.orderdetail_quck_grd)
    MyGridView orderdetail_quck_grd;
    @BindView(R.id.quick_chenkobej)
    ImageView quick_chenkobej;
    @BindView(R.id.quicko_youhuijine_lin)
    LinearLayout quicko_youhuijine_lin;
    @BindView(R.id.order_quck_grd)
    MyGridView order_quck_grd;
    @BindView(R.id.lis_view)
    View lis_view;
    @BindView(R.id.bonus_mu)
    TextView bonus_mu;
    @BindView(R.id.integral_view)
    View integral_view;
    @BindView(R.id.bonus_view)
    View bonus_view;
    @BindView(R.id.quick_view_lin)
    LinearLayout quick_view_lin;
    @BindView(R.id.gridView_lin)
    LinearLayout gridView_lin;
    @BindView(R.id.quick_view_linone)
    LinearLayout quick_view_linone;
    @BindView(R.id.quick_closed)
    TextView quick_closed;
    @BindView(R.id.shield_img)
    ImageView shield_img;

    /**
     * Filled from quickpayRequest.checkOrderActivityList on each check-order result. It backs
     * goodsAdapter and carries the selected flag that setIsEen sets.
     */
    private ArrayList<QUICKPAY> quickPayList = new ArrayList<QUICKPAY>();
    private ArrayList<PAYMENT> paymentList = new ArrayList<PAYMENT>();
    private QuickPayApi quickpayRequest;
    private QuickPayAdapter activityAdapter;
    private QuickPayAdapter goodsAdapter;
    /**
     * The integral amount typed in QuckpayIntegralActivity. It is sent back to that screen as
     * integral_num and submitted with the order.
     */
    private String integralInput = "";
    private String bonusAmountText = "";
    private String bonusFormatted = "";
    private String maxIntegral;
    private String titleText;
    /**
     * Mirrors the spending-amount field as text. onCreate replaces it with the intent's money
     * extra, and every edit replaces it again.
     */
    private String orderMoney = "0";
    /**
     * The amount excluded from offers, kept as text. The watcher and the submit path store empty
     * input as "0" so that the float comparison gets a number.
     */
    private String noDiscountMoney = "0";
    /**
     * Each click on quickpay_item_select flips this flag and switches that view's image.
     */
    private Boolean itemSelected = true;
    /**
     * quick_chenkobej flips this together with useIntegralFlag, so the flag is "1" exactly when
     * this is false and the excluded-amount row is shown.
     */
    private Boolean discountChecked = true;
    private String useIntegralFlag = "0";
    /**
     * discount, bonusDeduction and integralDeduction are the three amounts refreshPayableAmount
     * subtracts from goodsTotal. appliedDiscount and payableAmount hold that method's intermediate
     * and final values.
     */
    private float discount = 0;
    private float appliedDiscount = 0;
    private float payableAmount = 0;
    private float goodsTotal = 0;
    private float integralDeduction = 0;
    private float bonusDeduction = 0;
    /**
     * Bonuses of the selected offer, passed to RedPacketsActivity; a position it returns is an
     * index into this list.
     */
    private ArrayList<BONUS> bonusList = new ArrayList<BONUS>();
    /**
     * The number of bonuses on the selected offer. Zero makes a red_lin click show a toast instead
     * of opening the picker.
     */
    private int bonusCount;
    private int bonusPosition;
    private String bonusTypeName;
    private String bonusTypeMoney;
    private String bonusMoneyFormatted;

    private String checkOrderNote;
    private String storeId;
    private SellerApi merchantConfigRequest;
    /**
     * Type id of the chosen bonus, submitted with the order. It is cleared to "" whenever the
     * selected offer cannot use a bonus.
     */
    private String bonusTypeId = "";
    /**
     * Id of the first listed activity, set only by the activity-list result and sent with every
     * checkOrder. selectedActivityId is the offer actually submitted.
     */
    private String firstActivityId;
    private String selectedActivityId;
    private String pendingBonusId = "";
    /**
     * Passed as the position extra when RedPacketsActivity is opened.
     */
    int bonusIndex = -1;

    /**
     * Reads store_id, name and money from the launching intent. The money text becomes the initial
     * amount, and the cursor is placed after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_order_datail_itme);
        ButterKnife.bind(this);

        storeId = getIntent().getStringExtra("store_id");
        titleText = getIntent().getStringExtra("name");
        orderMoney = getIntent().getStringExtra("money");
        quickOrderMoney.setText(orderMoney);
        quickOrderMoney.setSelection(quickOrderMoney.length());

        quickpayRequest = new QuickPayApi(this);
        quickpayRequest.addResponseListener(this);
        // The activity-list and check-order requests go out back to back. firstActivityId has no
        // value yet for this first checkOrder, because it is set only when the activity-list
        // result arrives.
        quickpayRequest.loadActivityList(storeId);
        quickpayRequest.checkOrder(storeId, firstActivityId, orderMoney, useIntegralFlag, noDiscountMoney);

        if (merchantConfigRequest == null) {
            merchantConfigRequest = new SellerApi(this);
            merchantConfigRequest.addResponseListener(this);
        }
        // When the shop-config result arrives, it sets the enabled state of the amount field, the
        // submit button and quick_chenkobej, replacing the state setupListeners gives the button.
        merchantConfigRequest.requestShopConfig(storeId);

        setupTopView();
        setupListeners();
    }

    /**
     * Sets the submit button's initial state from the prefilled amount, attaches watchers to both
     * amount fields, and creates the two grid adapters and the offer click handler.
     */
    private void setupListeners() {
        LogUtil.print("===quickOrderMoney==" + quickOrderMoney.getText().toString().length());
        // Any non-empty text enables submit here, including "0"; only the watcher below treats "0"
        // as empty.
        if (quickOrderMoney.getText().toString().length() > 0) {
            quick_login.setEnabled(true);
            quick_login.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            quick_login.setEnabled(false);
            quick_login.setBackgroundResource(R.drawable.selector_quick_button);
        }

        quickOrderMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit resends checkOrder with the new text before the text is checked. Only the
            // exact strings "0" and "" disable submit and show ￥0.00 as the total; "0.0" or "00"
            // leave submit enabled.
            @Override
            public void afterTextChanged(Editable s) {
                orderMoney = s.toString();
                LogUtil.print("quickpay3===" + orderMoney);
                quickpayRequest.checkOrder(storeId, firstActivityId, orderMoney, useIntegralFlag, noDiscountMoney);
                if (orderMoney.equals("0") || orderMoney.equals("")) {
                    LogUtil.print("quickpay3===" + orderMoney);
                    quick_login.setEnabled(false);
                    quick_login.setBackgroundResource(R.drawable.selector_quick_button);
                    quickAmount.setText("￥0.00");
                } else {
                    quick_login.setEnabled(true);
                    quick_login.setBackgroundResource(R.drawable.selector_login_button);
                }
            }
        });

        quickOrderNomoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Empty text is stored as "0", and the check runs only when orderMoney is non-empty.
            // With orderMoney "100", typing "30" resends checkOrder. Typing "120" fails 100 >=
            // 120, shows a centered toast and puts the formatted 100 in the total without sending
            // a request.
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.print("quickpay3===" + s);
                noDiscountMoney = s.toString();
                if (noDiscountMoney.equals("")) {
                    noDiscountMoney = "0";
                }
                LogUtil.print("===goods_amoun=" + orderMoney);
                if (!TextUtils.isEmpty(orderMoney)) {
                    if (NumberUtils.toFloat(orderMoney) >= NumberUtils.toFloat(noDiscountMoney)) {
                        // Sends the raw text, or "0" when the field is cleared.
                        noDiscountMoney = s.length() > 0 ? s.toString() : "0";
                        quickpayRequest.checkOrder(storeId, firstActivityId, orderMoney, useIntegralFlag,
                                noDiscountMoney);
                    } else {
                        MessageToast toast = new MessageToast(QuickpayOrderDetaiActivity.this, "不可参与活动金额不能大于消费金额！");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        quickAmount.setText(NumberUtils.formatPrice(orderMoney));
                    }
                }
            }
        });

        // activityAdapter shows quickpayRequest.activityList directly, so an activity-list result
        // only needs notifyDataSetChanged. goodsAdapter shows quickPayList, which onApiResult
        // refills in place with clear and addAll.
        activityAdapter = new QuickPayAdapter(this, quickpayRequest.activityList, "one");
        orderdetail_quck_grd.setAdapter(activityAdapter);

        goodsAdapter = new QuickPayAdapter(this, quickPayList, "two");
        order_quck_grd.setAdapter(goodsAdapter);

        // Tapping an offer whose is_allow_use is "1" makes it the only selected item and applies
        // its discount, bonus and integral settings. Tapping any other offer changes nothing but
        // still refreshes the grid.
        order_quck_grd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (quickPayList.get(position).getIs_allow_use().equals("1")) {
                    for (int i = 0; i < quickPayList.size(); i++) {
                        if (i == position) {
                            quickPayList.get(i).setIsEen(true);
                            selectedActivityId = quickPayList.get(i).getActivity_id();
                            // The discount string is parsed to a float, and refreshPayableAmount
                            // later subtracts it as a whole amount.
                            discount = NumberUtils.toFloat(quickPayList.get(i).getDiscount());
                            // Integer.valueOf throws NumberFormatException if allow_use_bonus is
                            // not an integer string. A value of zero, or an empty bonus list,
                            // hides the bonus rows and drops any chosen bonus by clearing
                            // bonusDeduction and bonusTypeId.
                            if (Integer.valueOf(quickPayList.get(i).getAllow_use_bonus()) == 0) {
                                red_lin.setVisibility(View.GONE);
                                bonus_view.setVisibility(View.GONE);
                                quick_view_lin.setVisibility(View.GONE);
                                bonusDeduction = 0;
                                bonusTypeId = "";
                                bonus_name.setText("");
                            } else {
                                if (quickPayList.get(i).getBonus().size() > 0) {
                                    red_lin.setVisibility(View.VISIBLE);
                                    bonus_view.setVisibility(View.VISIBLE);
                                    quick_view_lin.setVisibility(View.VISIBLE);
                                    bonus_mu.setText(quickPayList.get(i).getBonus().size() + context
                                            .getString(R.string.balance_redpager_use));
                                    // Keeps a reference to the offer's list for the picker.
                                    // bonusDeduction keeps its earlier value until a bonus is
                                    // picked.
                                    bonusList = quickPayList.get(i).getBonus();
                                    bonusCount = quickPayList.get(i).getBonus().size();
                                } else {
                                    red_lin.setVisibility(View.GONE);
                                    bonus_view.setVisibility(View.GONE);
                                    quick_view_lin.setVisibility(View.GONE);
                                    bonusDeduction = 0;
                                    bonusTypeId = "";
                                    bonus_name.setText("");
                                }
                            }
                            // This runs after the bonus check, so its setting of quick_view_lin is
                            // the one that stands. For example, an offer with bonuses but
                            // allow_use_integral 0 ends with that row hidden. The integral row
                            // shows only when the user's integral is above zero.
                            if (Integer.valueOf(quickPayList.get(i).getAllow_use_integral()) == 0) {
                                integral_lin.setVisibility(View.GONE);
                                quick_view_lin.setVisibility(View.GONE);
                            } else {
                                if (Integer.valueOf(quickpayRequest.userIntegral) > 0) {
                                    integral_lin.setVisibility(View.VISIBLE);
                                    quick_view_lin.setVisibility(View.VISIBLE);
                                    quick_integral.setText(context.getString(R.string.balance_null_use));
                                    quick_integral.setText(quickPayList.get(i).getOrder_max_integral() + context
                                            .getString(R.string.balance_integral_use));
                                    // maxIntegral is passed to QuckpayIntegralActivity as
                                    // order_max_integral.
                                    maxIntegral = quickPayList.get(i).getOrder_max_integral();
                                } else {
                                    integral_lin.setVisibility(View.GONE);
                                    quick_view_lin.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            quickPayList.get(i).setIsEen(false);
                        }
                    }
                    refreshPayableAmount();
                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Back closes the screen and hides the keyboard. The right-hand text opens
     * QuickpayDiscountActivity for the same store.
     */
    public void setupTopView() {
        quickOrderTopview.setTitleText(titleText);
        quickOrderTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        quickOrderTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard(quickOrderMoney, QuickpayOrderDetaiActivity.this);
            }
        });
        quickOrderTopview.setRightType(TelnoTixTopView.RIGHT_TEXT);
        quickOrderTopview.setRightText("优惠说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickpayOrderDetaiActivity.this, QuickpayDiscountActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
            }
        });

    }

    /**
     * Dispatches on view id for the five views the binder wires here; any other id passes through
     * the switch and does nothing.
     */
    @Override
    @OnClick({R.id.red_lin, R.id.integral_lin, R.id.quick_login, R.id.quickpay_items_select, R.id.quick_chenkobej})
    public void onClick(View v) {
        String notSupportedText = context.getString(R.string.balance_notsupport_integral);
        switch (v.getId()) {
            case R.id.red_lin:
                // Opens the bonus picker with request code 6, passing the current list,
                // bonusIndex, and the goodsTotal from the last refreshPayableAmount.
                // onActivityResult handles the answer.
                if (bonusCount > 0) {
                    Intent intent_bonus = new Intent(QuickpayOrderDetaiActivity.this, RedPacketsActivity.class);
                    intent_bonus.putExtra("position", bonusIndex);
                    intent_bonus.putExtra("bonus", bonusList);
                    intent_bonus.putExtra("goods_price", goodsTotal);
                    QuickpayOrderDetaiActivity.this.startActivityForResult(intent_bonus, 6);
                    hideKeyboard(quickOrderMoney, QuickpayOrderDetaiActivity.this);
                } else {
                    MessageToast toast = new MessageToast(QuickpayOrderDetaiActivity.this, "暂无红包");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.quickpay_items_select:
                LogUtil.print("quickpay_item_select===" + itemSelected);
                if (itemSelected) {
                    quickpay_item_select.setImageResource(R.drawable.selected);
                    itemSelected = false;
                } else {
                    quickpay_item_select.setImageResource(R.drawable.unselected);
                    itemSelected = true;
                }
                break;
            // Flips useIntegralFlag between "1" and "0" and shows or hides the excluded-amount
            // row. Turning it off clears that field, which fires its watcher and may already send
            // a checkOrder, then sets noDiscountMoney to "0". In both directions checkOrder is
            // resent with the new flag.
            case R.id.quick_chenkobej:
                if (discountChecked) {
                    useIntegralFlag = "1";
                    quick_chenkobej.setImageResource(R.drawable.quick_unselected_two);
                    discountChecked = false;
                    quicko_youhuijine_lin.setVisibility(View.VISIBLE);
                    // Turning it on takes whatever the field holds, which may be empty text.
                    noDiscountMoney = quickOrderNomoney.getText().toString();
                } else {
                    useIntegralFlag = "0";
                    quick_chenkobej.setImageResource(R.drawable.quick_unselected);
                    discountChecked = true;
                    quicko_youhuijine_lin.setVisibility(View.GONE);
                    quickOrderNomoney.setText("");
                    noDiscountMoney = "0";
                }
                quickpayRequest.checkOrder(storeId, firstActivityId, orderMoney, useIntegralFlag, noDiscountMoney);
                break;
            case R.id.integral_lin:
                // Integer.valueOf parses the user's integral from the last response. Only a
                // positive value opens QuckpayIntegralActivity with request code 4, passing the
                // offer's maximum, the user's integral and the previous input.
                if (Integer.valueOf(quickpayRequest.userIntegral) > 0) {
                    Intent intent = new Intent(this, QuckpayIntegralActivity.class);
                    intent.putExtra("order_max_integral", maxIntegral);
                    intent.putExtra("your_integral", quickpayRequest.userIntegral);
                    intent.putExtra("integral_num", integralInput);
                    startActivityForResult(intent, 4);
                } else {
                    MessageToast toast = new MessageToast(this, notSupportedText);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.quick_login:
                // The guard uses the variables, and submitOrder reads only the total straight from
                // its field.
                if (!TextUtils.isEmpty(orderMoney)) {
                    // An empty excluded amount becomes "0" before the comparison. For example,
                    // orderMoney "50" with an excluded amount of "60" fails 50 >= 60 and shows the
                    // toast instead of submitting.
                    if (noDiscountMoney.equals("")) {
                        noDiscountMoney = "0";
                    }
                    if (NumberUtils.toFloat(orderMoney) >= NumberUtils.toFloat(noDiscountMoney)) {
                        // Submits the selected offer, the bonus type id and the integral input;
                        // the response comes back as quickpay/flow/done.
                        quickpayRequest.submitOrder(quickOrderMoney.getText().toString(), useIntegralFlag,
                                noDiscountMoney, storeId, selectedActivityId, bonusTypeId, integralInput,
                                "");
                    } else {
                        MessageToast toast = new MessageToast(QuickpayOrderDetaiActivity.this, "不可参与活动金额不能大于消费金额！");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
        }
    }

    /**
     * Each branch acts only when getSucceed() is 1, so a failed result leaves the screen
     * unchanged.
     */
    @Override
    public void onApiResult(String action, String content, ApiResult apiResult) {
        if (action == "quickpay/activity/list") {
            if (apiResult.getSucceed() == 1) {
                // An empty activity list hides the list rows, and firstActivityId becomes "",
                // which later checkOrder requests send.
                if (quickpayRequest.activityList.size() > 0) {
                    lis_view.setVisibility(View.VISIBLE);
                    quick_view_linone.setVisibility(View.VISIBLE);
                } else {
                    quick_view_linone.setVisibility(View.GONE);
                    lis_view.setVisibility(View.GONE);
                }
                if (quickpayRequest.activityList == null || quickpayRequest.activityList.size() <= 0) {
                    firstActivityId = "";
                } else {
                    firstActivityId = quickpayRequest.activityList.get(0).getActivity_id();
                }
                activityAdapter.notifyDataSetChanged();
            }
        } else if (action == "quickpay/flow/checkOrder") {
            // Switches from the activity grid to the offer grid and rebuilds quickPayList from the
            // response. discount is reset first, so if no offer is both allowed and favorable, the
            // total has no discount.
            if (apiResult.getSucceed() == 1) {
                LogUtil.print("goods_amounts===" + quickpayRequest.checkOrderActivityList.size());
                LogUtil.print("goods_amounts===" + quickpayRequest.goodsAmount);
                order_quck_grd.setVisibility(View.VISIBLE);
                orderdetail_quck_grd.setVisibility(View.GONE);
                quickPayList.clear();
                quickPayList.addAll(quickpayRequest.checkOrderActivityList);
                discount = 0;
                if (quickPayList.size() > 0) {
                    quick_view_linone.setVisibility(View.VISIBLE);
                    LogUtil.print("goods_amounts1===" + quickPayList.size());
                } else {
                    quick_view_linone.setVisibility(View.GONE);
                    LogUtil.print("goods_amounts1===" + quickPayList.size());
                }
                boolean favorableSelected = false;
                // Every offer that is allowed and favorable is marked selected and overwrites
                // discount and selectedActivityId. With two such offers of 5 and 8, both show as
                // selected and 8 is used. Allowed offers that are not favorable are unmarked.
                for (int i = 0; i < quickPayList.size(); i++) {
                    if (quickPayList.get(i).getIs_allow_use().equals("1")) {
                        if (quickPayList.get(i).getIs_favorable().equals("1")) {
                            favorableSelected = true;
                            quickPayList.get(i).setIsEen(true);
                            selectedActivityId = quickPayList.get(i).getActivity_id();
                            discount = NumberUtils.toFloat(quickPayList.get(i).getDiscount());
                            LogUtil.print("discount123===" + discount);
                            if (Integer.valueOf(quickPayList.get(i).getAllow_use_bonus()) == 0) {
                                red_lin.setVisibility(View.GONE);
                                bonus_view.setVisibility(View.GONE);
                                quick_view_lin.setVisibility(View.GONE);
                                bonusDeduction = 0;
                                bonusTypeId = "";
                                bonus_name.setText("");
                            } else {
                                if (quickPayList.get(i).getBonus().size() > 0) {
                                    red_lin.setVisibility(View.VISIBLE);
                                    bonus_view.setVisibility(View.VISIBLE);
                                    quick_view_lin.setVisibility(View.VISIBLE);
                                    bonus_mu.setText(quickPayList.get(i).getBonus().size() + "个可用");
                                    bonusList = quickPayList.get(i).getBonus();
                                    bonusCount = quickPayList.get(i).getBonus().size();
                                } else {
                                    red_lin.setVisibility(View.GONE);
                                    bonus_view.setVisibility(View.GONE);
                                    quick_view_lin.setVisibility(View.GONE);
                                    bonusDeduction = 0;
                                    bonusTypeId = "";
                                    bonus_name.setText("");
                                }
                            }

                            // When integral is not allowed or the user has none, this branch also
                            // clears integralDeduction and its label, so an earlier integral
                            // amount is no longer subtracted.
                            if (Integer.valueOf(quickPayList.get(i).getAllow_use_integral()) == 0) {
                                integral_lin.setVisibility(View.GONE);
                                quick_view_lin.setVisibility(View.GONE);
                                integralDeduction = 0;
                                quick_integral_num.setText("");
                            } else {
                                if (Integer.valueOf(quickpayRequest.userIntegral) > 0) {
                                    integral_lin.setVisibility(View.VISIBLE);
                                    quick_view_lin.setVisibility(View.VISIBLE);
                                    quick_integral.setText(context.getString(R.string.balance_null_use));
                                    quick_integral.setText(quickpayRequest.userIntegral + context.getString(R.string
                                            .balance_integral_use));
                                    maxIntegral = quickPayList.get(i).getOrder_max_integral();
                                } else {
                                    integral_lin.setVisibility(View.GONE);
                                    quick_view_lin.setVisibility(View.GONE);
                                    integralDeduction = 0;
                                    quick_integral_num.setText("");
                                }
                            }
                        } else {
                            quickPayList.get(i).setIsEen(false);
                        }
                    } else {
                        // A disallowed item hides the bonus and integral rows unless an earlier
                        // item was selected and showed them.
                        if (!favorableSelected) {
                            red_lin.setVisibility(View.GONE);
                            bonus_view.setVisibility(View.GONE);
                            quick_view_lin.setVisibility(View.GONE);
                            integral_lin.setVisibility(View.GONE);
                            quick_view_lin.setVisibility(View.GONE);
                        }
                        quickPayList.get(i).setIsEen(false);
                    }
                }
                // Recomputed after the loop so that the new goodsAmount and the chosen discount
                // reach the total.
                refreshPayableAmount();
                goodsAdapter.notifyDataSetChanged();
                // A non-empty title from quickpayRequest.quickPay fills quickpay_item_tltle and
                // shows the selected icon; quick_maidan is hidden in both cases.
                if (!TextUtils.isEmpty(quickpayRequest.quickPay.getTitle())) {
                    quickpay_item_tltle.setText(quickpayRequest.quickPay.getTitle());
                    quick_maidan.setVisibility(View.GONE);
                    quickpay_item_select.setImageResource(R.drawable.selected);
                } else {
                    quick_maidan.setVisibility(View.GONE);
                }

                checkOrderNote = quickpayRequest.activityListJson;
            }
        } else if (action == "quickpay/flow/done") {
            // Opens QuickpayChoosePayActivity with the store and order details that QuickPayApi
            // kept from the response, using a slide transition. This screen is not finished and
            // stays underneath.
            if (apiResult.getSucceed() == 1) {
                Intent intent = new Intent(this, QuickpayChoosePayActivity.class);
                intent.putExtra("store_logo", quickpayRequest.storeLogo);
                intent.putExtra("store_name", quickpayRequest.storeName);
                intent.putExtra("Order_amount", quickpayRequest.orderInfo.getFormatted_order_amount());
                intent.putExtra("order_sn", quickpayRequest.orderSn);
                intent.putExtra("order_id", quickpayRequest.orderId);
                intent.putExtra("store_id", quickpayRequest.storeId);
                startActivity(intent);
                QuickpayOrderDetaiActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        } else if (action == "merchant/config") {
            if (apiResult.getSucceed() == 1) {
                // A shop_closed value of "1" shows the closed label and disables amount entry,
                // submit and the quick_chenkobej toggle; any other value enables all three.
                if (merchantConfigRequest.shopData.getShop_closed().equals("1")) {
                    quick_closed.setVisibility(View.VISIBLE);
                    quickOrderMoney.setEnabled(false);
                    quick_login.setEnabled(false);
                    quick_chenkobej.setEnabled(false);
                } else {
                    quick_closed.setVisibility(View.GONE);
                    quickOrderMoney.setEnabled(true);
                    quick_login.setEnabled(true);
                    quick_chenkobej.setEnabled(true);
                }
            }
        }
    }

    /**
     * The total is the goodsAmount from the last check-order response minus discount,
     * bonusDeduction and integralDeduction, computed in float. For example, goodsAmount "100",
     * discount 10, bonus 5 and integral 2 give 83, shown formatted as a price. goodsTotal is also
     * kept because RedPacketsActivity receives it as goods_price.
     */
    private void refreshPayableAmount() {
        goodsTotal = NumberUtils.toFloat(quickpayRequest.goodsAmount);
        appliedDiscount = discount;
        LogUtil.print("totalamount===" + goodsTotal);
        LogUtil.print("totalamount===" + discount);
        LogUtil.print("totalamount===" + bonusDeduction);
        LogUtil.print("totalamount===" + integralDeduction);
        payableAmount = goodsTotal - appliedDiscount - bonusDeduction - integralDeduction;
        quickAmount.setText(NumberUtils.formatPrice(NumberUtils.floatToString(payableAmount)));
    }

    /**
     * Hides the keyboard each time the screen resumes, including on return from the bonus and
     * integral pickers.
     */
    @Override
    protected void onResume() {
        super.onResume();

        hideKeyboard(quickOrderMoney, QuickpayOrderDetaiActivity.this);
    }

    /**
     * Hides the soft keyboard for the window that holds edt, using the input method service
     * obtained from mContext.
     */
    public static void hideKeyboard(final EditText edt, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Only a non-null data intent is acted on; resultCode is not consulted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (data != null) {
                // A non-empty input reads the deduction from the bonus extra and builds the label
                // by substituting the input into the integral template. For example, input "200"
                // with bonus "2" gives the template with 200 in place of #replace#, followed by 2
                // and the yuan text, and sets integralDeduction to 2.
                integralInput = data.getStringExtra("input");
                context.getString(R.string.exchange);
                String integralText = context.getString(R.string.balance_integral);
                String yuanText = context.getString(R.string.yuan);
                if (!TextUtils.isEmpty(integralInput)) {
                    bonusAmountText = data.getStringExtra("bonus");
                    bonusFormatted = data.getStringExtra("bonus_formated");
                    integralText = integralText.replace("#replace#", "" + integralInput);
                    quick_integral_num.setText(integralText + bonusAmountText + yuanText);
                    integralDeduction = NumberUtils.toFloat(bonusAmountText);
                } else {
                    // An empty input clears the label, texts and integralDeduction.
                    quick_integral_num.setText("");
                    integralDeduction = 0;
                    bonusAmountText = "";
                    bonusFormatted = "";
                }
                refreshPayableAmount();
            }
        } else if (requestCode == 6) {
            if (data != null) {
                // A missing position extra reads as 0, the first bonus, while -1 keeps the
                // previous bonus and deduction. The loop copies the fields of the bonus at that
                // index. A position past the end of the list leaves the previous values, and those
                // are still written to bonus_name.
                bonusPosition = data.getIntExtra("position", 0);
                LogUtil.print("position===" + bonusPosition);

                if (bonusPosition != -1) {
                    for (int i = 0; i < bonusList.size(); i++) {
                        if (bonusPosition == i) {
                            bonusTypeId = bonusList.get(i).getType_id() + "";
                            bonusTypeName = bonusList.get(i).getType_name();
                            bonusTypeMoney = bonusList.get(i).getType_money();
                            bonusMoneyFormatted = bonusList.get(i).getBonus_money_formated();
                        }
                    }
                    bonus_name.setText(bonusTypeName + "[" + bonusMoneyFormatted + "]");
                    bonusDeduction = NumberUtils.toFloat(bonusTypeMoney);
                }
                // Recomputed in both cases, so even a -1 result refreshes the total.
                refreshPayableAmount();
            }
        }
    }
}
