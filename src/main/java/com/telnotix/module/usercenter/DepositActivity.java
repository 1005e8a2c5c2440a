/*
 * Runs the account balance top-up screen: it shows the user's name, an amount field and a list of
 * payment methods taken from AppCache, and fetches that list through ShopDataRequest when the
 * cache is empty. Confirm checks the amount and calls depositRequest.deposit with the pay_id of
 * the chosen method. onApiResult then chains the steps: a successful "user/account/deposit" starts
 * PayInfoRequest.pay, and a successful "user/account/pay" calls startPayment. startPayment picks
 * Alipay, WeChat or a web page by payCode. selectedIndex is written by the adapter's handler and
 * read by the confirm click, and onPaySucceed opens DepositSuccessActivity.
 */
package com.telnotix.module.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.PayInfoRequest;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.AppCache;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.paycenter.alipay.BalancePaymentTask;
import com.telnotix.module.paycenter.base.OnPaySucceedListener;
import com.telnotix.module.paycenter.wxpay.WeChatPayHandler;
import com.telnotix.module.shopping.PayWebActivity;
import com.telnotix.module.usercenter.adapter.PaymentAdapter;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DepositActivity extends BaseActivity implements ApiResultCallback, OnPaySucceedListener {
    private TextView titleView;
    private ImageView backImage;
    private Button confirmButton;
    private TextView usernameView;
    private EditText moneyInput;
    private ListView paymentList;
    /**
     * Created in initViews and passed to each PaymentAdapter, so initViews must run before any
     * adapter is built, or the adapter would get null.
     */
    public Handler handler;
    PaymentAdapter paymentAdapter;
    /**
     * This is the position in AppCache.getInstance().payments of the chosen method. It starts at 0 to match the first
     * row, which is preselected, and the adapter's handler updates it.
     */
    int selectedIndex = 0;
    private BankCardPresenter depositRequest;
    private ShopDataRequest paymentLoader;
    private PayInfoRequest payInfoRequest;
    private BalancePaymentTask balancePayer;
    private WeChatPayHandler wxPayHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yue_rechange);
        depositRequest = new BankCardPresenter(this);
        depositRequest.addResponseListener(this);
        // Runs before the adapter setup below because it creates the handler and finds
        // paymentList, both of which that setup uses.
        initViews();

        // With an empty cache the list is filled later, when the "shop/payment" result arrives in
        // onApiResult.
        if (AppCache.getInstance().payments.size() == 0) {
            paymentLoader = new ShopDataRequest(this);
            paymentLoader.addResponseListener(this);
            paymentLoader.requestPayments();
        } else {
            ArrayList<PAYMENT> list = new ArrayList<PAYMENT>();
            for (int i = 0; i < AppCache.getInstance().payments.size(); i++) {
                PAYMENT pa = AppCache.getInstance().payments.get(i);
                // The list holds the same PAYMENT objects as AppCache.getInstance().payments, so every flag is
                // cleared before the first row is marked.
                pa.setIsSelected(false);
                list.add(pa);
            }

            // The list is non-empty here because AppCache.getInstance().payments.size() was nonzero. Marking row 0
            // keeps the display in step with selectedIndex = 0.
            list.get(0).setIsSelected(true);

            paymentAdapter = new PaymentAdapter(this, list, handler);
            paymentAdapter.handler = handler;
            paymentList.setAdapter(paymentAdapter);
        }

    }


    public void initViews() {

        // the payment adapter reports the chosen position in arg1
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                selectedIndex = msg.arg1;
            }
        };
        titleView = (TextView) findViewById(R.id.top_view_text);
        backImage = (ImageView) findViewById(R.id.top_view_back);
        confirmButton = (Button) findViewById(R.id.rechange_ok);
        usernameView = (TextView) findViewById(R.id.yue_username);
        moneyInput = (EditText) findViewById(R.id.yue_money);
        // The field takes focus now, and a Timer asks for the soft keyboard 300 ms later.
        moneyInput.setFocusable(true);
        moneyInput.setFocusableInTouchMode(true);
        moneyInput.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) moneyInput.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(moneyInput, 0);


            }
        }, 300);
        paymentList = (ListView) findViewById(R.id.yue_listview);

        // The name is shown only when a user is present; otherwise the view keeps its layout text.
        if(app.getUser()!=null){
            usernameView.setText(app.getUser().getName());
        }


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setText(resources.getString(R.string.yue_rechange));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is caught first, so the parse below never sees an empty string.
                if ("".equals(moneyInput.getText().toString())) {

                    MessageToast mToast = new MessageToast(DepositActivity.this, resources.getString(R.string.yue_inputnotnull));
                    mToast.setDuration(2000);
                    mToast.show();
                } else if (NumberUtils.parseFloat(moneyInput.getText().toString())<=0) {
                    MessageToast mToast = new MessageToast(DepositActivity.this, "金额必须大于零");
                    mToast.setDuration(2000);
                    mToast.show();
                } else  if (AppCache.getInstance().payments.size() > 0) {
                    // selectedIndex indexes AppCache.getInstance().payments directly, so the adapter rows must keep
                    // the same order as AppCache.getInstance().payments.
                    depositRequest.deposit(moneyInput.getText().toString(), "", AppCache.getInstance().payments.get(selectedIndex).getPay_id(), "");
                } else {
                    // With no cached payment methods there is no pay_id to send, so only a centred
                    // toast is shown.
                    MessageToast mToast = new MessageToast(DepositActivity.this, resources.getString(R.string.yue_nopayment));
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }


            }
        });

    }

    /**
     * Reads the payCode, alipayOrder, payHtml and wxPayData that payInfoRequest holds after a
     * successful "user/account/pay" response, so it must only run from that branch of onApiResult.
     * For example, "pay_alipay" with empty order info falls through to PayWebActivity with the
     * HTML, and any unlisted code also goes to PayWebActivity.
     */
    private void startPayment() {

        Resources res = getResources();
        String title = res.getString(R.string.choosepay_no_unionpay);
        String message = res.getString(R.string.not_install_wxpay);

        if (payInfoRequest.payCode.equals("pay_alipay")) {
            LogUtil.debug(payInfoRequest.payCode + "这是paycod");
            if (!TextUtils.isEmpty(payInfoRequest.alipayOrder.getOrderInfo())) {
                payInfoRequest.alipayOrder.setSubject("余额充值");
                // The payer is created once, with this activity as its success listener, and
                // reused for later attempts on this screen.
                if (balancePayer == null) {
                    balancePayer = new BalancePaymentTask(this);
                    balancePayer.setOnPaySucceedListener(this);
                }
                balancePayer.pay(payInfoRequest.alipayOrder);
            } else {
                Intent intent = new Intent(this, PayWebActivity.class);
                intent.putExtra("code", payInfoRequest.payCode);
                intent.putExtra("html", payInfoRequest.payHtml);
                startActivity(intent);
            }

        }
        else if (payInfoRequest.payCode.equals("pay_upmp")) {
            // For "pay_upmp" no payment is started; the user only sees the choosepay_no_unionpay
            // text.
            new MessageToast(DepositActivity.this, title).show();
        } else if (payInfoRequest.payCode.equals("pay_wxpay_app")) {
            if (wxPayHelper == null) {
                wxPayHelper = new WeChatPayHandler(this);
            }
            // WeChat data is handed on only when isWeChatAvailable reports true; otherwise the
            // not_install_wxpay message is shown.
            if (wxPayHelper.isWeChatAvailable()) {
                wxPayHelper.onPayResponse(payInfoRequest.wxPayData);
            } else {
                new MessageToast(DepositActivity.this, message).show();
            }
        } else {
            Intent intent = new Intent(this, PayWebActivity.class);
            intent.putExtra("code", payInfoRequest.payCode);
            intent.putExtra("html", payInfoRequest.payHtml);
            startActivity(intent);
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {

        // Handles the payment list loaded from onCreate and builds the adapter in the same way,
        // clearing every flag and then marking row 0 to match selectedIndex = 0.
        if (path == "shop/payment") {
            if (result.getSucceed() == 1) {
                if (AppCache.getInstance().payments.size() != 0 && AppCache.getInstance().payments != null) {
                    ArrayList<PAYMENT> list = new ArrayList<PAYMENT>();
                    for (int i = 0; i < AppCache.getInstance().payments.size(); i++) {
                        PAYMENT pa = AppCache.getInstance().payments.get(i);
                        pa.setIsSelected(false);
                        list.add(pa);
                    }
                    list.get(0).setIsSelected(true);
                    paymentAdapter = new PaymentAdapter(this, list, handler);
                    paymentAdapter.handler = handler;
                    paymentList.setAdapter(paymentAdapter);
                } else {
                    LogUtil.debug("被调用");
                }

                // Only refreshes when an adapter exists; if the cache stayed empty, nothing has
                // been set on paymentList.
                if (paymentAdapter != null) {
                    paymentAdapter.notifyDataSetChanged();
                }
            }
        } else if (path.equals("user/account/deposit")) {
            // A failed deposit shows the server's error text and stops the chain before any
            // payment info is requested.
            if (result.getSucceed() != 1) {
                new MessageToast(this, result.getErrorDesc()).show();
                return;
            }
            // Created on first use and registered with this activity, so its "user/account/pay"
            // result comes back to this method.
            if (payInfoRequest == null) {
                payInfoRequest = new PayInfoRequest(this);
                payInfoRequest.addResponseListener(this);
            }
            // Uses the accountId and paymentId that depositRequest holds after the deposit
            // response.
            payInfoRequest.pay(depositRequest.accountId, depositRequest.paymentId);

        } else if (path.equals("user/account/pay")) {
            if (result.getSucceed() == 1) {

                startPayment();
            } else {
                // Any failed pay-info response shows the network-problem message and does not
                // start a payment.
                String message = getResources().getString(R.string.choosepay_network_problem);
                MessageToast mToast = new MessageToast(this, message);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }

    @Override
    public void onPaySucceed(PaymentType paymentType, String paymentMothod) {
        if (paymentMothod.equals(paymentMothod)) {
            //到成功页面
            new AccountDeletePresenter(this).load();
            Intent intent = new Intent(this, DepositSuccessActivity.class);
            intent.putExtra("pay_code", payInfoRequest.payCode);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

}
