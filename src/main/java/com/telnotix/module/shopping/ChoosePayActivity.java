/*
 * Pays one order with one of the online payments. onCreate reads the order id and any preset pay
 * code, shows the amount and body from the extras and asks ShopDataRequest for the payments; the
 * "shop/payment" reply fills the list and selects one. The pay button either opens the balance
 * dialog (after pay-password setup if the shopper has no password) or asks PayOrderApi for pay
 * parameters, which the "order/pay" reply hands on in startPayment. onPaySucceed sets RESULT_OK
 * and closes the screen; WeChat success arrives as a bus event and is acted on in onResume.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.PayOrderApi;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.paycenter.alipay.BalancePaymentTask;
import com.telnotix.module.paycenter.base.OnPaySucceedListener;
import com.telnotix.module.paycenter.wxpay.WeChatPayHandler;
import com.telnotix.module.shopping.adapter.PaymentAdapter;
import com.telnotix.module.usercenter.TelnoTixPayPasswordActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.BusEvent;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付中心：为一个订单选支付方式并支付。余额支付经支付密码框由服务器扣款；其它方式先向服务器取
 * 支付参数，再交给对应的支付处理。支付成功后返回 RESULT_OK。
 * Extras: order_id, pay_code (the order's payment), pay_amount, pay_body, pay_is_create, pay_type,
 * quick_Type.
 */
public class ChoosePayActivity extends BaseActivity implements ApiResultCallback, OnPaySucceedListener {

    /**
     * Request codes that tell the two screens started for a result apart; onActivityResult acts
     * only on REQUEST_BALANCE.
     */
    private static final int REQUEST_PAY_PASSWORD = 101;
    private static final int REQUEST_BALANCE = 103;

    private TextView amountView;
    private TextView bodyView;
    private ListView paymentList;
    private TextView payButton;

    private final ArrayList<PAYMENT> payments = new ArrayList<PAYMENT>();
    private PaymentAdapter paymentAdapter;
    private ShopDataRequest paymentLoader;
    private PayOrderApi payPresenter;
    private BalancePaymentTask alipayHelper;
    private WeChatPayHandler wxPayHelper;

    private String orderId;
    private String payCode;
    /**
     * Set by a "wxpay" bus event, then read and reset in onResume.
     */
    private String pendingPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_pay);
        // Registered here and unregistered in onDestroy, so the WeChat event reaches this screen
        // over its whole life, including while it is in the background.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        payCode = intent.getStringExtra("pay_code");

        TelnoTixTopView payTopView = (TelnoTixTopView) findViewById(R.id.choose_pay_topview);
        payTopView.setTitleText(R.string.choosepay_title);
        payTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        payTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        amountView = (TextView) findViewById(R.id.choose_pay_amount);
        bodyView = (TextView) findViewById(R.id.choose_pay_body);
        paymentList = (ListView) findViewById(R.id.choose_pay_list);
        payButton = (TextView) findViewById(R.id.choose_pay_submit);
        amountView.setText(intent.getStringExtra("pay_amount"));
        bodyView.setText(intent.getStringExtra("pay_body"));

        paymentAdapter = new PaymentAdapter(this, payments);
        paymentList.setAdapter(paymentAdapter);
        paymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only selects the payment; paying starts from the pay button.
                choosePayment(payments.get(position));
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        payPresenter = new PayOrderApi(this);
        payPresenter.addResponseListener(this);
        paymentLoader = new ShopDataRequest(this);
        paymentLoader.addResponseListener(this);
        paymentLoader.requestPayments();
    }

    /** Marks the payment chosen (PaymentAdapter shows the one saved under "payment"). */
    private void choosePayment(PAYMENT payment) {
        // Saved under preferences "payment", key "payment", before the adapter is rebuilt, so the
        // rebuilt list marks this entry.
        payCode = payment.getPay_code();
        SharedPrefsUtils.putObject(this, "payment", "payment", payment);
        paymentAdapter = new PaymentAdapter(this, payments);
        paymentList.setAdapter(paymentAdapter);
    }

    private void pay() {
        // payCode is empty when no payment was preset and none was picked, or when the payment
        // list came back empty.
        if (TextUtils.isEmpty(payCode)) {
            MessageToast toast = new MessageToast(this, R.string.choosepay_choose_payment);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (payCode.equals("pay_balance")) {
            // 余额支付：没有支付密码先去设置
            if (session.getUserInfo() != null && "1".equals(session.getUserInfo().getHas_paypassword())) {
                // The balance dialog gets the order id, an empty extension_code and pay_codebill
                // "no". Its RESULT_OK carrying user_money is what onActivityResult reports as
                // success.
                Intent intent = new Intent(this, TelnoTixPayBalanceDialogActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("extension_code", "");
                intent.putExtra("pay_codebill", "no");
                startActivityForResult(intent, REQUEST_BALANCE);
            } else {
                // A shopper with no user info, or whose has_paypassword is not "1", sets a
                // password first. That screen's result isn't read, so pay has to be pressed again
                // afterwards.
                startActivityForResult(new Intent(this, TelnoTixPayPasswordActivity.class), REQUEST_PAY_PASSWORD);
            }
        } else {
            // Every code other than pay_balance asks the server for pay parameters; the reply
            // comes to onApiResult under "order/pay".
            payPresenter.payGoodsOrder(orderId, payCode);
        }
    }

    /** Hands the pay parameters of the server's reply to the chosen service. */
    private void startPayment() {
        // Dispatches on payPresenter.payCode, not on this screen's payCode. Alipay needs a
        // non-empty orderInfo; without one, "pay_alipay" matches neither of the next two branches
        // and ends in PayWebActivity. The subject is set from the body text shown on this screen.
        if (payPresenter.payCode.equals("pay_alipay") && !TextUtils.isEmpty(payPresenter.payInfo.getOrderInfo())) {
            payPresenter.payInfo.setSubject(bodyView.getText().toString());
            // The helpers are built once and reused on later attempts.
            if (alipayHelper == null) {
                alipayHelper = new BalancePaymentTask(this);
                alipayHelper.setCallback(this);
            }
            alipayHelper.execute(payPresenter.payInfo);
        } else if (payPresenter.payCode.startsWith("pay_wxpay")) {
            if (wxPayHelper == null) {
                wxPayHelper = new WeChatPayHandler(this);
                wxPayHelper.listener = this;
            }
            // Any code beginning with "pay_wxpay" takes this branch; if WeChat isn't installed,
            // only a toast is shown.
            if (wxPayHelper.isWeChatAvailable()) {
                wxPayHelper.onPayResponse(payPresenter.payRequest);
            } else {
                new MessageToast(this, getString(R.string.not_install_wxpay)).show();
            }
        } else if (payPresenter.payCode.equals("pay_upmp")) {
            new MessageToast(this, getString(R.string.choosepay_no_unionpay)).show();
        } else {
            // Remaining codes are paid in a web page that gets the code and the presenter's
            // htmlUrl. This screen is not finished here, so it stays open underneath.
            Intent intent = new Intent(this, PayWebActivity.class);
            intent.putExtra("code", payPresenter.payCode);
            intent.putExtra("html", payPresenter.htmlUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onApiResult(String apiPath, String data, ApiResult status) {
        // Replies are told apart by path; a failed "shop/payment" reply leaves the list as it was.
        if ("shop/payment".equals(apiPath)) {
            if (status.getSucceed() == 1) {
                // Only online payments can pay an order that is waiting for payment.
                payments.clear();
                payments.addAll(paymentLoader.onlinePayments);
                PAYMENT chosen = null;
                // If two entries match, the last match wins. A preset code that isn't in the
                // online list falls back to entry 0.
                for (PAYMENT p : payments) {
                    if (p.getPay_code().equals(payCode)) {
                        chosen = p;
                    }
                }
                if (chosen == null && payments.size() > 0) {
                    chosen = payments.get(0);
                }
                if (chosen != null) {
                    choosePayment(chosen);
                } else {
                    // With no online payments nothing is selected, so pay() shows the
                    // choose-payment toast.
                    payCode = null;
                    paymentAdapter.notifyDataSetChanged();
                }
            }
        } else if ("order/pay".equals(apiPath)) {
            if (status.getSucceed() == 1) {
                startPayment();
            } else {
                MessageToast toast = new MessageToast(this, payPresenter.errorMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Subscribe
    public void onEvent(BusEvent event) {
        if ("wxpay".equals(event.getType())) {
            // The event is only recorded here; it is acted on when the screen resumes after the
            // user returns from WeChat.
            pendingPayType = event.getType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("wxpay".equals(pendingPayType)) {
            // Reset before onPaySucceed, so that a later resume doesn't report the same payment
            // twice.
            pendingPayType = "";
            onPaySucceed(PaymentType.PAYMENT_WXPAY, getString(R.string.payment_paysuccess));
        }
    }

    @Override
    public void onPaySucceed(PaymentType paymentType, String message) {
        LogUtil.log("paySucceed===" + paymentType + "+" + message);
        MessageToast toast = new MessageToast(this, message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The caller receives RESULT_OK only through this method.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BALANCE && resultCode == RESULT_OK && data != null) {
            // The message appends the user_money that the balance dialog returned, followed by
            // "。".
            String message = getString(R.string.choosepay_can_use) + data.getStringExtra("user_money") + "。";
            onPaySucceed(PaymentType.PAYMENT_CODE_BALANCE, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, the bus would keep a reference to
        // this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
