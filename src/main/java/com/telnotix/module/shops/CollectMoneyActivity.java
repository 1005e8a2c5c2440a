/*
 * Lets a customer enter an amount and pay a merchant, applying the first usable discount offer.
 * onCreate reads merchant_id from the intent and requests the shop config; that reply fills the
 * header, sets storeId, loads the offer list and locks input when the shop is closed. Each edit of
 * the amount sends checkOrder, whose reply sets discount and activityId; the pay button then
 * computes payAmount from the field and that discount and submits the order, and the submit reply
 * opens QuickpayChoosePayActivity. onApiResult routes the replies of both API objects by request
 * tag, and the discount fields are the state the replies and the button share.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.QuickPayApi;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.shopping.QuickpayChoosePayActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

/**
 * 顾客付款结账
 *
 */
public class CollectMoneyActivity extends BaseActivity implements TextWatcher, ApiResultCallback {

    @BindView(R.id.iv_dispatch_head)
    ImageView iv_dispatch_head;
    @BindView(R.id.dispatch_money_edt)
    EditText dispatch_money_edt;
    @BindView(R.id.dispatch_name)
    TextView dispatch_name;
    @BindView(R.id.dispatch_more_choice)
    TextView dispatch_more_choice;//更多优惠选择
    @BindView(R.id.binding_dispatch)
    Button binding_dispatch;//结账按钮
    @BindView(R.id.civ_dispatch)
    CircleImage civ_dispatch;
    @BindView(R.id.top_view_dispatch)
    ImageView top_view_dispatch;
    @BindView(R.id.quick_closed)
    TextView quick_closed;//商家未营业

    /**
     * Holds shopData once the merchant/config reply succeeds; the header, storeId and the
     * more-offers screen all read it.
     */
    private SellerApi collectManager;

    private String merchantId;

    /**
     * Sends checkOrder, loadActivityList and submitOrder; its result fields such as
     * checkOrderActivityList and orderSn are read in onApiResult after each reply.
     */
    private QuickPayApi quickpayManager;

    /**
     * payAmount = totalAmount - discount. For example, a goods amount of "100" and a discount of
     * 15 gives 85.0. A checkOrder reply with no qualifying offer clears discount and activityId.
     */
    private float discount = 0, payAmount = 0, totalAmount = 0;

    /**
     * Last text of the amount field, kept so onActivityResult can repeat checkOrder after login.
     */
    private String amount;
    private String activityId;//活动id
    /**
     * Null until the config reply sets it from shopData, so a checkOrder sent before then carries
     * a null store.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dispatch_collectmoney_view);
        ButterKnife.bind(this);

        // A missing extra leaves merchantId null, which is passed to requestShopConfig unchanged.
        merchantId = getIntent().getStringExtra("merchant_id");
        collectManager = new SellerApi(this);
        collectManager.addResponseListener(this);
        collectManager.requestShopConfig(merchantId);
        // This activity is one watcher on the field and only toggles the pay button; the anonymous
        // watcher added below sends checkOrder.
        dispatch_money_edt.addTextChangedListener(this);

        quickpayManager = new QuickPayApi(this);
        quickpayManager.addResponseListener(this);

        top_view_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding_dispatch.addTextChangedListener(this);
        /**
         * 监听文本框输入的金额
         */
        dispatch_money_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field, sends checkOrder with the activityId
                // from the previous reply; for example, typing 1 then 0 sends two requests with
                // amounts "1" and "10".
                amount = s.toString();
                LogUtil.print("quickpay3===" + amount);
                quickpayManager.checkOrder(storeId, activityId, amount, "0", "");
            }
        });
        /**
         * 更多优惠选择
         */
        dispatch_more_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user counts as logged in only when getUser() is non-null and its id is
                // non-empty; the same test guards payment.
                if (application.getUser() == null || TextUtils.isEmpty(application.getUser().getId())) {
                    promptLogin(); //跳转登录
                } else {
                    Intent intent = new Intent(CollectMoneyActivity.this, QuickpayOrderDetaiActivity.class);
                    // The more-offers screen gets the shop name, storeId and the raw amount text,
                    // not the discounted amount.
                    intent.putExtra("name", collectManager.shopData.getSeller_name());
                    intent.putExtra("store_id", storeId);
                    intent.putExtra("money", dispatch_money_edt.getText().toString());
                    startActivity(intent);

                }
            }
        });
        /**
         * 顾客买单结账
         */
        binding_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; any nonempty text goes on to
                // calculateTotal.
                if (dispatch_money_edt.getText().toString().length() > 0) {
                    if (application.getUser() == null || TextUtils.isEmpty(application.getUser().getId())) {
                        promptLogin(); //跳转登录
                    } else {
                        // The total comes from the field text. The discount comes from the last
                        // checkOrder reply.
                        calculateTotal();
                        // payAmount is sent as String.valueOf of a float, so 85 becomes "85.0".
                        quickpayManager.submitOrder(String.valueOf(payAmount), "0", "", storeId, activityId, "", "", "");
                    }
                } else {
                    MessageToast toast = new MessageToast(CollectMoneyActivity.this, "请输入金额");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

    }

    /**
     * 金额计算
     */
    private void calculateTotal() {
        // The total is read from the field at click time, while discount is whatever the last
        // checkOrder reply left.
        totalAmount = NumberUtils.toFloat(dispatch_money_edt.getText().toString());
        // Subtracts the decimal strings of both floats; for example, "100.5" minus "0.3" is
        // exactly 100.2, so only the final floatValue rounds. With no offer, discount is 0 and
        // payAmount equals the total.
        payAmount = new BigDecimal(Float.toString(totalAmount)).subtract(new BigDecimal(Float.toString(discount))).floatValue();

        LogUtil.print("totalamount===" + totalAmount);
        LogUtil.print("totalamount===" + discount);
        LogUtil.print("totalamount===" + payAmount);
    }


    /**
     * Request code 101 is what onActivityResult checks to repeat checkOrder after a successful
     * login.
     */
    void promptLogin() {
        Intent intent = new Intent(CollectMoneyActivity.this, LoginActivity.class);
        startActivityForResult(intent, 101);
        String string = getResources().getString(R.string.no_login);
        new MessageToast(CollectMoneyActivity.this, string).show();
    }

    @Override
    public void onApiResult(String requestTag, String resultBody, ApiResult result) {
        if (requestTag.equals("merchant/config")) {
            if (result.getSucceed() == 1) {
                ImageLoader2.getInstance(this).displayImage(iv_dispatch_head, collectManager.shopData.getSeller_banner());
                ImageLoader2.getInstance(this).displayImage(civ_dispatch, collectManager.shopData.getSeller_logo());
                dispatch_name.setText(collectManager.shopData.getSeller_name());
                // storeId is set here first; loadActivityList and every later checkOrder and
                // submitOrder use it.
                storeId = collectManager.shopData.getId();
                // 加载优惠活动
                quickpayManager.loadActivityList(storeId);
                if (result.getSucceed() == 1) {
                    // A shop_closed value of "1" shows the quick_closed notice and disables both
                    // the amount field and the pay button; any other value re-enables them.
                    if (collectManager.shopData.getShop_closed().equals("1")) {
                        quick_closed.setVisibility(View.VISIBLE);
                        dispatch_money_edt.setEnabled(false);
                        binding_dispatch.setEnabled(false);
                    } else {
                        quick_closed.setVisibility(View.GONE);
                        dispatch_money_edt.setEnabled(true);
                        binding_dispatch.setEnabled(true);
                    }
                }

            }
        } else if (requestTag == "quickpay/flow/done") {
            // On success the new order's data, read from quickpayManager, goes to
            // QuickpayChoosePayActivity with the slide-in transition.
            if (result.getSucceed() == 1) {
                Intent intent = new Intent(this, QuickpayChoosePayActivity.class);
                intent.putExtra("store_logo", quickpayManager.storeLogo);
                intent.putExtra("store_name", quickpayManager.storeName);
                intent.putExtra("Order_amount", quickpayManager.orderInfo.getFormatted_order_amount());
                intent.putExtra("order_sn", quickpayManager.orderSn);
                intent.putExtra("order_id", quickpayManager.orderId);
                intent.putExtra("store_id", quickpayManager.storeId);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        } else if (requestTag == "quickpay/activity/list") {
            if (result.getSucceed() == 1) {
            }
        } else if (requestTag == "quickpay/flow/checkOrder") {
            // Each successful reply clears discount and activityId, then takes the first entry
            // whose is_allow_use and is_favorable are both "1", reading discount and activity_id
            // from activityList at the same index i. For example, flags [("1","0"), ("1","1")]
            // pick index 1. If no entry qualifies, discount stays 0.
            if (result.getSucceed() == 1) {
                LogUtil.print("totalamount====1=" + quickpayManager.checkOrderActivityList.size());
                discount = 0;
                activityId = null;
                for (int i = 0; i < quickpayManager.checkOrderActivityList.size(); i++) {
                    LogUtil.print("totalamount====2=" + quickpayManager.checkOrderActivityList.get(i).getIs_allow_use() + "+" + quickpayManager.checkOrderActivityList.get(i).getIs_favorable());
                    LogUtil.print("totalamount====2=" + quickpayManager.checkOrderActivityList.get(i).getTitle());
                    if (quickpayManager.checkOrderActivityList.get(i).getIs_allow_use().equals("1") && quickpayManager.checkOrderActivityList.get(i).getIs_favorable().equals("1")) {
                        discount = NumberUtils.toFloat(quickpayManager.activityList.get(i).getDiscount());
                        activityId = quickpayManager.activityList.get(i).getActivity_id();
                        LogUtil.print("totalamount===" + discount);
                        LogUtil.print("totalamount===" + activityId);
                        break;
                    }
                }
            }
        }
    }

    /**
     * All three callbacks of this watcher apply one rule: nonempty text enables the pay button
     * with selector_login_button, empty text disables it with shape_unable, and the text colour
     * stays white. beforeTextChanged sees the text before the edit, so the later two callbacks
     * settle the final state.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (dispatch_money_edt.getText().toString().length() > 0) {
            binding_dispatch.setEnabled(true);
            binding_dispatch.setTextColor(Color.parseColor("#ffffffff"));
            binding_dispatch.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            binding_dispatch.setEnabled(false);
            binding_dispatch.setTextColor(Color.parseColor("#ffffffff"));
            binding_dispatch.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (dispatch_money_edt.getText().toString().length() > 0) {
            binding_dispatch.setEnabled(true);
            binding_dispatch.setTextColor(Color.parseColor("#ffffffff"));
            binding_dispatch.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            binding_dispatch.setEnabled(false);
            binding_dispatch.setTextColor(Color.parseColor("#ffffffff"));
            binding_dispatch.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dispatch_money_edt.getText().toString().length() > 0) {
            binding_dispatch.setEnabled(true);
            binding_dispatch.setTextColor(Color.parseColor("#ffffffff"));
            binding_dispatch.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            binding_dispatch.setEnabled(false);
            binding_dispatch.setTextColor(Color.parseColor("#ffffffff"));
            binding_dispatch.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login started by promptLogin, checkOrder is repeated with the saved
        // amount and activityId so that discount is refreshed.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            quickpayManager.checkOrder(storeId, activityId, amount, "0", "");
        }
    }
}
