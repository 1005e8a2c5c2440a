/*
 * Shows a store's quick-pay order, lets the user pick a payment method, runs the payment and then
 * switches to a result panel filled with the order detail. onCreate reads the store and order
 * extras, wires three presenters to this activity as their shared callback, and requests the
 * store's payment methods. onApiResult branches on the request path: the method list fills the
 * shared payments list, a successful pay request leads to startPayment, and the detail response
 * fills the result views. Balance payment goes through a password dialog that returns in
 * onActivityResult. A WeChat payment is confirmed by an event bus message that onResume turns into
 * onPaySucceed.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.PayOrderApi;
import com.telnotix.base.request.QuickPayApi;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.paycenter.alipay.BalancePaymentTask;
import com.telnotix.module.paycenter.base.OnPaySucceedListener;
import com.telnotix.module.paycenter.upay.UpPayHandler;
import com.telnotix.module.paycenter.wxpay.WeChatPayHandler;
import com.telnotix.module.shops.MyCheckOrderDetaiActivity;
import com.telnotix.module.shopping.adapter.PaymentAdapter;
import com.telnotix.module.usercenter.TelnoTixPayPasswordActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.event.BusEvent;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the callback for all three presenters, so every response arrives in onApiResult and is
 * told apart only by its path.
 */
public class QuickpayChoosePayActivity extends BaseActivity implements
		ApiResultCallback, OnPaySucceedListener {

	@BindView(R.id.quick_choose_topview)
	TelnoTixTopView quickChooseTopview;
	@BindView(R.id.orderChoose_quck_grd)
	MyGridView orderChoose_quck_grd;

	/**
	 * Receives every request code in onActivityResult other than 101 and 103.
	 */
	private UpPayHandler payResultHandler;
	/**
	 * Created on the first Alipay or WeChat payment and reused after that.
	 */
	private BalancePaymentTask alipayHelper;
	private WeChatPayHandler wxPayHelper;

	/**
	 * Shared with the adapter: it is refilled from the payment-method response, and its selection
	 * flags drive the highlight in the grid.
	 */
	public ArrayList<PAYMENT> payments = new ArrayList<>();

	private PaymentAdapter adapter;
	/**
	 * Pay code of the selected method. It stays null until the list arrives or a row is tapped,
	 * and the pay button does nothing while it is null.
	 */
	private String payCode;

	private AccountDeletePresenter userPresenter;

	private QuickPayApi orderPresenter;

	private PayOrderApi payPresenter;
	private String orderId;
	@BindView(R.id.order_name)
	TextView order_name;
	@BindView(R.id.order_amount)
	TextView order_amount;
	@BindView(R.id.order_sn)
	TextView order_sn;
	@BindView(R.id.civ_shop)
	CircleImage civ_shop;
	@BindView(R.id.quick_choose_login)
	Button quick_choose_login;
	@BindView(R.id.success_buy)
	TextView success_buy;
	@BindView(R.id.success_order)
	TextView success_order;
	@BindView(R.id.quickpay_choosepay)
	LinearLayout quickpay_choosepay;
	@BindView(R.id.yes_quick_pay)
	LinearLayout yes_quick_pay;
	@BindView(R.id.chenk_type_txt)
	TextView chenk_type_txt;

	@BindView(R.id.order_quck_sn)
	TextView order_quck_sn;// 交易号
	@BindView(R.id.order_quck_name)
	TextView order_quck_name;// 优惠详情

	@BindView(R.id.order_consumption)
	TextView order_consumption;// 消费金额

	@BindView(R.id.order_quick)
	TextView order_quick;// 优惠金额

	@BindView(R.id.order_actual)
	TextView order_actual;// 实际支付金额

	@BindView(R.id.order_check_time)
	TextView order_check_time;// 验单时间

	@BindView(R.id.order_payment_type)
	TextView order_payment_type;// 支付方式
	/**
	 * Copied from the launching intent in onCreate and shown in the choose panel; storeId also
	 * selects which payment methods are loaded.
	 */
	private String storeId;
	private String orderSn;
	private String orderAmount;
	private String storeLogo;
	private String storeName;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_quickpay_choose_pay);
		ButterKnife.bind(this);
		
		// Registered here and unregistered in onDestroy, so onEvent can receive the WeChat result
		// while this screen exists.
		EventBus.getDefault().register(this);
		
		storeId = getIntent().getStringExtra("store_id");
		storeLogo = getIntent().getStringExtra("store_logo");
		storeName = getIntent().getStringExtra("store_name");
		orderAmount = getIntent().getStringExtra("Order_amount");
		orderSn = getIntent().getStringExtra("order_sn");
		orderId = getIntent().getStringExtra("order_id");

		// setCallback must come before any request so that the response reaches onApiResult.
		userPresenter = new AccountDeletePresenter(this);
		userPresenter.setCallback(this);

		orderPresenter = new QuickPayApi(this);
		orderPresenter.setCallback(this);
		payPresenter = new PayOrderApi(this);
		payPresenter.setCallback(this);

		// The grid stays empty until the merchant/shop/payment response fills payments.
		orderPresenter.loadShopPayments(storeId);

		initTopView();
		initViews();
	}
	
	public void initTopView() {
		quickChooseTopview.setTitleText("支付中心");
		quickChooseTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		quickChooseTopview.setLeftBackImage(R.drawable.header_back_arrow,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						QuickpayChoosePayActivity.this.finish();
					}
				});

	}

	public void initViews() {

		// Starts on the choose panel; onPaySucceed and the balance branch of startPayment swap to
		// the result panel.
		quickpay_choosepay.setVisibility(View.VISIBLE);
		yes_quick_pay.setVisibility(View.GONE);

		ImageLoader2.getInstance(QuickpayChoosePayActivity.this).display(
				civ_shop, storeLogo);
		order_name.setText(storeName);
		order_amount.setText(orderAmount);
		order_sn.setText("优惠买单订单:  " + orderSn);

		adapter = new PaymentAdapter(this, payments);
		orderChoose_quck_grd.setAdapter(adapter);
		orderChoose_quck_grd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// Single choice: only the tapped row is flagged and its pay code kept. For
				// example, tapping position 2 of 3 clears the flags of rows 0 and 1.
				for (int i = 0; i < payments.size(); i++) {
					if (i == position) {
						payments.get(i).setIsSelected(true);
						payCode = payments.get(i).getPay_code();
					} else {
						payments.get(i).setIsSelected(false);
					}
				}

				adapter.notifyDataSetChanged();
			}
		});
		quick_choose_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payCode == null) {
					return;
				}
				// Balance skips the server pay request here. With a pay password set it opens the
				// balance dialog (request 103); otherwise it opens the password screen (request
				// 101), and the user is refreshed when that screen returns.
				if (payCode.equals("pay_balance")) {
					// 余额支付
					if (session.getUser().getHas_paypassword().equals("1")) {
						Intent intent = new Intent(
								QuickpayChoosePayActivity.this,
								TelnoTixPayBalanceDialogActivity.class);
						intent.putExtra("order_id", orderId);
						intent.putExtra("extension_code", "");
						intent.putExtra("pay_codebill", "yes");// 买单支付
						startActivityForResult(intent, 103);
					} else {
						// 去设置支付密码
						Intent intent = new Intent(
								QuickpayChoosePayActivity.this,
								TelnoTixPayPasswordActivity.class);
						startActivityForResult(intent, 101);
					}
				} else {
					// Other methods first ask the server for payment data; the answer returns as
					// quickpay/order/pay and continues in startPayment.
					payPresenter.payOrder(orderId, payCode);
				}
			}
		});
		// The buy-again button on the result panel goes back to the home screen with a slide
		// animation.
		success_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(QuickpayChoosePayActivity.this,
						HomeMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		success_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QuickpayChoosePayActivity.this,
						MyCheckOrderDetaiActivity.class);
				// Uses the order id held by the pay presenter rather than this screen's orderId,
				// then finishes this screen.
				intent.putExtra("order_id", payPresenter.orderId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
		});
	}

	@Override
	public void onApiResult(String apipath, String content, ApiResult result) {
		// Failed results are ignored in every branch except the pay request, which shows the
		// presenter's error message centred.
		if (apipath == "merchant/shop/payment") {
			if (result.getSucceed() == 1) {
				payments.clear();
				payments.addAll(orderPresenter.paymentList);
				// The first method is preselected so the pay button works without a tap. For
				// example, with two methods row 0 is flagged and its code kept, and row 1 is
				// cleared.
				for (int i = 0; i < payments.size(); i++) {
					if (i == 0) {
						payments.get(i).setIsSelected(true);
						payCode = payments.get(i).getPay_code();
					} else {
						payments.get(i).setIsSelected(false);
					}
					LogUtil.log("albumArrayList=="
							+ payments.get(i).isSelected());
				}
				adapter.notifyDataSetChanged();
			}
		} else if (apipath == "quickpay/order/pay") {
			if (result.getSucceed() == 1) {
				startPayment();
			} else {
				MessageToast toast = new MessageToast(this,
						payPresenter.errorMessage);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (apipath == "quickpay/order/detail") {
			if (result.getSucceed() == 1) {
				LogUtil.log("initData===1");
				order_quck_sn.setText(orderPresenter.goodOrder
						.getOrder_sn());
				// A title equal to the text "null" is replaced by the no-discount label.
				if (orderPresenter.goodOrder.getTitle()
						.equals("null")) {
					order_quck_name.setText("暂无优惠");
				} else {
					order_quck_name.setText(orderPresenter.goodOrder
							.getTitle());
				}
				order_consumption.setText(orderPresenter.goodOrder
						.getFormated_goods_amount());
				order_quick.setText(orderPresenter.goodOrder
						.getFormated_total_discount());
				order_actual.setText(orderPresenter.goodOrder
						.getFormated_order_amount());
				order_check_time.setText(orderPresenter.goodOrder
						.getFormated_add_time());
				order_payment_type.setText(orderPresenter.goodOrder
						.getPay_name());
				// Set only once the detail has loaded, so the success status appears together with
				// the rest of the result panel.
				chenk_type_txt.setText("支付成功");
			}
		}
	}

	/**
	 * Set by onEvent and consumed in onResume, which resets it to empty so the WeChat success is
	 * reported once.
	 */
	private String pendingPayType;

	/**
	 * Dispatches on the pay code echoed by the pay presenter, not on the local payCode, and uses
	 * the payment data that the quickpay/order/pay response left in that presenter.
	 */
	private void startPayment() {

		Resources res = getResources();
		final String noUnionpay = res
				.getString(R.string.choosepay_no_unionpay);
		final String noWxpay = res.getString(R.string.not_install_wxpay);

		// Balance needs no external step and goes straight to the result panel and the detail
		// request.
		if (payPresenter.payCode.equals("pay_balance")) {
			quickpay_choosepay.setVisibility(View.GONE);
			yes_quick_pay.setVisibility(View.VISIBLE);
			orderPresenter.loadOrderDetail(orderId);

		} else if (payPresenter.payCode.equals("pay_alipay")) {
			LogUtil.log(payPresenter.payCode + "这是paycod");
			// 支付宝
			if (TextUtils.isEmpty(payPresenter.payInfo.getOrderInfo())) {
				Intent intent = new Intent(QuickpayChoosePayActivity.this,
						PayWebActivity.class);
				intent.putExtra("code", payPresenter.payCode);
				intent.putExtra("html", payPresenter.htmlUrl);
				startActivity(intent);
			} else {
				payPresenter.payInfo.setSubject("闪惠");
				if (alipayHelper == null) {
					alipayHelper = new BalancePaymentTask(this);
					alipayHelper.setCallback(this);
				}
				alipayHelper.execute(payPresenter.payInfo);
			}
		} else if (payPresenter.payCode.equals("pay_upmp")) {
			// UnionPay only shows a message; no payment starts.
			final MessageToast toast = new MessageToast(this, noUnionpay);
			toast.show();
		} else if (payPresenter.payCode.equals("pay_wxpay_app")) {
			if (wxPayHelper == null) {
				wxPayHelper = new WeChatPayHandler(this);
			}

			// When WeChat is not available a message is shown and nothing is sent; a successful
			// payment comes back later through onEvent.
			if (wxPayHelper.isWeChatAvailable()) {
				wxPayHelper.onPayResponse(payPresenter.payRequest);
			} else {
				final MessageToast toast = new MessageToast(this, noWxpay);
				toast.show();
			}
		} else {
			// Any other pay code opens the web payment page with the returned HTML.
			Intent intent = new Intent(QuickpayChoosePayActivity.this,
					PayWebActivity.class);
			intent.putExtra("code", payPresenter.payCode);
			intent.putExtra("html", payPresenter.htmlUrl);
			startActivity(intent);
		}

	}
	/**
	 * Only records the WeChat type; the success handling waits for onResume so that it runs once
	 * this screen is in front again.
	 */
	@Subscribe
	public void onEvent(BusEvent event) {
		LogUtil.log("===wxpay1"+event.getType());
		if ("wxpay".equals(event.getType())) {
			pendingPayType = event.getType();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log("===wxpay2"+pendingPayType);
		if ("wxpay".equals(pendingPayType)) {
			// Treated as a WeChat success. The flag is cleared afterwards so that a later resume
			// does not report it again.
			String message = context.getString(R.string.payment_paysuccess);
			onPaySucceed(PaymentType.PAYMENT_WXPAY, message);
			pendingPayType = "";
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Shared success path for the balance dialog, WeChat and any helper reporting to this
	 * listener: it swaps to the result panel and requests the order detail, which onApiResult then
	 * shows.
	 */
	@Override
	public void onPaySucceed(PaymentType payType , String message) {
		LogUtil.log("paySucceed===" + payType + "+" + message);
		quickpay_choosepay.setVisibility(View.GONE);
		yes_quick_pay.setVisibility(View.VISIBLE);
		orderPresenter.loadOrderDetail(orderId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 returns from setting a pay password and refreshes the user so the next tap sees it.
		// 103 is the balance dialog, which counts as a success only when it returns data; its
		// message ends with the returned user_money.
		switch (requestCode) {
		case 101:
			userPresenter.refresh();
			break;
		case 103:
			if (data != null) {
				String msg = context.getString(R.string.choosepay_can_use);
				msg += data.getStringExtra("user_money") + "。";
				onPaySucceed(PaymentType.PAYMENT_CODE_BALANCE, msg);
			}

			break;
		// Code 100 and any other code are passed to payResultHandler.
		case 100:
			payResultHandler.handleResult(requestCode, resultCode, data);
			break;
		default:
			payResultHandler.handleResult(requestCode, resultCode, data);
			break;
		}
	}

}
