/*
 * Sends quick-pay requests (activity list, order check, order submit, order detail, shop payments,
 * order cancel) through the inherited HTTP client and turns each reply into public fields for the
 * caller to read. Each request method stores its endpoint in requestUrl, builds a JSON body with
 * the session token and device data as needed, and sends it. Most methods also show the progress
 * dialog and make cancelling it cancel that endpoint. Replies arrive in onResponse, which picks a
 * parser by endpoint, fills the matching fields, and then calls notifyResult so listeners can read
 * them.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GOODORDER;
import com.telnotix.base.model.ORDER_INFO;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.QUICKPAY;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayApi extends BaseRequest {

	/**
	 * Filled from the activity-list reply; the next list below is filled separately from the
	 * order-check reply, so the two never share entries.
	 */
	public ArrayList<QUICKPAY> activityList = new ArrayList<QUICKPAY>();
	public ArrayList<QUICKPAY> checkOrderActivityList = new ArrayList<QUICKPAY>();
	public ArrayList<PAYMENT> paymentList = new ArrayList<PAYMENT>();

	/**
	 * Overwritten by every request method, so it only holds the most recently sent endpoint.
	 */
	private String requestUrl;
	public Paginated paginated;


	/**
	 * The string form of checkOrderActivityList built by ArrayList.toString after an order-check
	 * reply.
	 */
	public String activityListJson;

	/**
	 * These four come from the order-check reply via optString, which yields an empty string when
	 * a key is absent.
	 */
	public String goodsAmount;
	public String excludeAmount;
	public String userIntegral;
	public String orderMaxIntegral;

	/**
	 * Set from a successful submit reply; storeId is replaced there by the server's value.
	 */
	public String orderSn;
	public String storeLogo;
	public String storeId;
	public String orderId;
	public String storeName;

	public QUICKPAY quickPay = new QUICKPAY();
	public ORDER_INFO orderInfo = new ORDER_INFO();

	public GOODORDER goodOrder = new GOODORDER();

	/**
	 * Parsed from the "status" object of every reply and passed to notifyResult.
	 */
	private ApiResult status;

	public QuickPayApi(Context context) {
		super(context);

		// Registering is what makes the client deliver replies to onResponse.
		httpClient.register(this);
	}

	public void loadActivityList(String storeId) {
		requestUrl = "quickpay/activity/list";
		progressDialog.show();

		// The list request always asks for the first page of ten.
		PageRequest pager = new PageRequest();
		pager.setPage(1);
		pager.setSize(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("store_id", storeId);
			jsonObject.put("device", deviceInfo.toJson());
			jsonObject.put("pagination", pager.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.send(requestUrl, jsonObject.toString());

		// A final copy is needed because requestUrl changes on the next call, and the listener
		// must cancel the endpoint of this call.
		final String url = requestUrl;
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				// This cancels the endpoint requested by this call, captured when the listener
				// was attached.
				httpClient.cancel(url);
			}
		});
	}

	/**
	 * No progress dialog is shown and no cancel listener is attached for this request.
	 */
	public void checkOrder(String storeId,String activityId,String goodsAmount,String isExcludeAmount,String excludeAmount){
		requestUrl = "quickpay/flow/checkOrder";
		PageRequest pager = new PageRequest();
		pager.setPage(1);
		pager.setSize(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("device", deviceInfo.toJson());
			jsonObject.put("store_id", storeId);
			jsonObject.put("activity_id", activityId);
			jsonObject.put("goods_amount", goodsAmount);
			jsonObject.put("is_exclude_amount", isExcludeAmount);
			jsonObject.put("exclude_amount", excludeAmount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.send(requestUrl, jsonObject.toString());
	}

	public void submitOrder(String goodsAmount,String isExcludeAmount,String excludeAmount,
							String storeId,String activityId,String bonusId,String integral,
							String surplus){
		requestUrl = "quickpay/flow/done";
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("device", deviceInfo.toJson());
			jsonObject.put("goods_amount", goodsAmount);
			jsonObject.put("is_exclude_amount", isExcludeAmount);
			jsonObject.put("exclude_amount", excludeAmount);
			jsonObject.put("store_id", storeId);
			jsonObject.put("activity_id", activityId);
			jsonObject.put("bonus_id", bonusId);
			jsonObject.put("integral", integral);
			jsonObject.put("surplus", surplus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.send(requestUrl, jsonObject.toString());

		final String url = requestUrl;
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				httpClient.cancel(url);
			}
		});
	}

	/**
	 * The body carries only the token and order id, with no device data.
	 */
	public void loadOrderDetail(String orderId){
		requestUrl = "quickpay/order/detail";
		progressDialog.show();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("order_id", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.send(requestUrl, jsonObject.toString());

		final String url = requestUrl;
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				httpClient.cancel(url);
			}
		});
	}

	public void loadShopPayments(String storeId){
		requestUrl = "merchant/shop/payment";
		progressDialog.show();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("store_id",storeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.send(requestUrl, jsonObject.toString());

		final String url = requestUrl;
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				httpClient.cancel(url);
			}
		});
	}

	public void cancelOrder(String orderId){
		requestUrl = "quickpay/order/cancel";
		progressDialog.show();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("order_id",orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.send(requestUrl, jsonObject.toString());

		final String url = requestUrl;
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				httpClient.cancel(url);
			}
		});
	}

	@Override
	public void onResponse(String url, String result) {
		// The base handling runs before this class parses the reply.
		super.onResponse(url, result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			LogUtil.log("===" + url + "返回===" + jsonObject.toString());

			// Parsed before branching so every branch and the final notifyResult see the same
			// status.
			status = ApiResult.fromJson(jsonObject.optJSONObject("status"));

			if(url == "quickpay/activity/list"){
				// Pagination is read even when the request did not succeed.
				paginated = Paginated.fromJson(jsonObject.optJSONObject("paginated"));
				if (status.getSucceed() == 1) {
					// getJSONArray throws JSONException when "activity_list" is missing, which
					// jumps to the catch block, so listeners are not notified and handleError runs
					// instead.
					JSONArray data = jsonObject.optJSONObject("data").getJSONArray("activity_list");
					// The old list is cleared only on success, so a failed reply keeps the
					// previous entries.
					activityList.clear();
					if (data != null && data.length()>0){
						for (int i = 0; i < data.length(); i++) {
							QUICKPAY activity =  QUICKPAY.fromJson(data.getJSONObject(i));
							activityList.add(activity);
						}
					}
				}

			}else if(url == "quickpay/flow/checkOrder"){
				if (status.getSucceed() == 1) {
					JSONObject jsonData = jsonObject.optJSONObject("data");
					goodsAmount = jsonData.optString("goods_amount");
					excludeAmount = jsonData.optString("exclude_amount");
					userIntegral = jsonData.optString("user_integral");
					orderMaxIntegral = jsonData.optString("order_max_integral");


					// A missing "activity_list" throws here after the four amounts above are
					// already set, leaving them updated while the list keeps its earlier contents.
					JSONArray activityListArr = jsonData.getJSONArray("activity_list");
					checkOrderActivityList.clear();
					if (activityListArr != null && activityListArr.length()>0){
						for (int i = 0; i < activityListArr.length(); i++) {
							QUICKPAY pay =  QUICKPAY.fromJson(activityListArr.getJSONObject(i));
							checkOrderActivityList.add(pay);
						}
					}
					activityListJson =  checkOrderActivityList.toString();

				}
			}else if(url == "quickpay/flow/done"){
				if (status.getSucceed() == 1) {
					JSONObject jsonData = jsonObject.optJSONObject("data");

					// Fields are set one by one with getString, so a missing key stops part way;
					// for example, without "order_id" the store id, order number and logo are
					// already updated but orderId and storeName keep old values.
					storeId = jsonData.getString("store_id");
					orderSn = jsonData.getString("order_sn");
					storeLogo = jsonData.getString("store_logo");
					orderId = jsonData.getString("order_id");
					storeName = jsonData.getString("store_name");

					// Replaces the earlier orderInfo object instead of updating it.
					orderInfo = ORDER_INFO.fromJson(jsonData.optJSONObject("order_info"));
				}
			}else if(url == "quickpay/order/detail"){
				if (status.getSucceed() == 1) {
					JSONObject jsonData = jsonObject.optJSONObject("data");
					// The whole data object is parsed into a new GOODORDER.
					goodOrder = GOODORDER.fromJson(jsonData);
				}
			}else if(url == "merchant/shop/payment"){
				if (status.getSucceed() == 1) {
					JSONObject jsonData = jsonObject.optJSONObject("data");

					JSONArray paymentListArr = jsonData.getJSONArray("payment");
					// Like the activity lists, the payment list is rebuilt only when the reply
					// succeeds.
					paymentList.clear();
					if (paymentListArr != null && paymentListArr.length()>0){
						for (int i = 0; i < paymentListArr.length(); i++) {
							PAYMENT payment =  PAYMENT.fromJson(paymentListArr.getJSONObject(i));
							paymentList.add(payment);
						}
					}
				}
			}else if(url == "quickpay/order/cancel"){
				status.getSucceed();
			}
			// Reached for every parsed reply, including ones whose status is not a success;
			// callers must check status themselves.
			notifyResult(url, result, status);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.log("===" + url + "返回===" + result);
			// Any JSON failure, either in the outer reply or in a required key, ends here with the
			// raw text instead of a notification.
			handleError(result);
		}
	}

}
