/*
 * Three entry points pass through send, which records the order id, shows the dialog and sends the
 * token, device, order, pay code and an optional pay password to the chosen path. onResponse
 * closes the dialog and parses the status. On success it copies the server's payment data into the
 * public fields and clears errorMessage; on failure it stores the error description. Listeners are
 * then notified through notifyResult, and a reply that is not JSON goes to handleError instead.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.module.paycenter.alipay.AlipayParams;
import com.telnotix.module.paycenter.wxpay.WeChatPayParams;
import com.telnotix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付：向服务器申请支付一个订单（商城订单 order/pay，买单订单 quickpay/order/pay）。
 * 余额支付由服务器直接扣款；其它支付方式取回第三方支付所需的参数，由支付处理类发起。
 */
public class PayOrderApi extends BaseRequest {

	/**
	 * Set on each send, then replaced on success by the reply's order_id, or kept as sent when the
	 * reply has none.
	 */
	public String orderId;
	public String payCode;
	/** 网页支付地址 */
	public String htmlUrl;
	public AlipayParams payInfo = new AlipayParams();
	public WeChatPayParams payRequest = new WeChatPayParams();
	/** 余额支付后的账户余额 */
	public String userMoney;
	public String errorMessage;

	public PayOrderApi(Context context) {
		super(context);
		httpClient.register(this);
	}

	/**
	 * 买单订单支付
	 */
	public void payOrder(String orderId, String payCode) {
		// The quick-pay path; payGoodsOrder below sends the same body to order/pay.
		send("quickpay/order/pay", orderId, payCode, null);
	}

	/**
	 * 商城订单支付
	 */
	public void payGoodsOrder(String orderId, String payCode) {
		send("order/pay", orderId, payCode, null);
	}

	/**
	 * 余额支付，需要支付密码；bill 为买单订单
	 */
	public void payWithBalance(String orderId, String payPassword, boolean bill) {
		// Balance payments send pay code "pay_balance" plus the password. For example,
		// payWithBalance("12", pw, false) posts to order/pay.
		send(bill ? "quickpay/order/pay" : "order/pay", orderId, "pay_balance", payPassword);
	}

	private void send(String path, String orderId, String payCode, String payPassword) {
		// Recorded before sending so onResponse can fall back to it.
		this.orderId = orderId;
		progressDialog.show();
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("device", deviceInfo.toJson());
			json.put("order_id", orderId);
			json.put("pay_code", payCode);
			// Only balance payments pass a password; the other entry points pass null and the body
			// has no pay_password key.
			if (payPassword != null) {
				json.put("pay_password", payPassword);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.send(path, json.toString());
	}

	@Override
	public void onResponse(String url, String result) {
		super.onResponse(url, result);
		dismissProgress();
		try {
			JSONObject json = new JSONObject(result);
			LogUtil.log("===" + url + "返回===" + json.toString());
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			if (status.getSucceed() == 1) {
				JSONObject data = json.optJSONObject("data");
				// optString with a fallback keeps the sent id when the reply omits order_id.
				orderId = data.optString("order_id", orderId);
				// Without a fallback, a missing key gives "".
				payCode = data.optString("pay_code");
				htmlUrl = data.optString("pay_online");
				payInfo = AlipayParams.fromJson(data.optJSONObject("alipay"));
				payRequest = WeChatPayParams.fromJson(data.optJSONObject("wxpay"));
				userMoney = data.optString("user_money");
				// Cleared so that a success after a failed attempt carries no leftover message.
				errorMessage = null;
			} else {
				// On failure the payment fields from an earlier success are left unchanged.
				errorMessage = status.getErrorDesc();
			}
			notifyResult(url, result, status);
		} catch (JSONException e) {
			e.printStackTrace();
			handleError(result);
		}
	}
}
