/*
 * Drives the courier's order screens: a grab list, paged lists of waiting and wait-shipping
 * orders, order detail, and the grab, pickup and finish actions. Every call posts a JSON body with
 * the session id read at construction to one HTTP client whose listener is this object. onResponse
 * switches on the returned path to refill the matching public list or detail field, then dismisses
 * the dialog and notifies listeners. Paging depends on loadingFirstPage, which each list call sets
 * before posting and onResponse reads to clear or append. It also depends on the most recently
 * parsed paginated block.
 */
package com.telnotix.module.dispatch.delivery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.LOCATION;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.module.dispatch.bean.DispatchItem;
import com.telnotix.module.dispatch.bean.DispatchRecord;
import com.telnotix.module.dispatch.bean.DispatchResult;
import com.telnotix.module.dispatch.bean.DispatchSource;
import com.telnotix.module.dispatch.model.DispatchOrder;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.MyHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressOrderRequest extends BaseRequest {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String sessionId;

	/**
	 * Holds the path of the latest call. Every cancel listener reads this field at cancel time, so
	 * when requests overlap, cancelling aborts only the most recent path.
	 */
	private String apiPath;
	private ApiResult status;

	/**
	 * Holds the pagination block from the latest successful reply for either list. It is null
	 * until the first such reply, which hasMore reads as no more pages.
	 */
	public Paginated paginated;

	private final int pageSize = 10;
	/**
	 * The first-page loaders set this true and the next-page loaders set it false; onResponse
	 * clears the target list only when it is true. Because one flag serves every request, a
	 * next-page call made before a first-page reply arrives makes that reply append instead of
	 * replace.
	 */
	private boolean loadingFirstPage;

	/**
	 * Refilled wholesale from each successful grab_list reply.
	 */
	public ArrayList<DispatchOrder> grabList = new ArrayList<>();
	/**
	 * Filled by replies to the plain list path or its wait_pickup key form, with pages appended
	 * one after another.
	 */
	public ArrayList<DispatchOrder> waitingList = new ArrayList<>();
	/**
	 * Filled only from replies whose path carries the wait_shipping suffix, the key form the
	 * cached loaders build when express_type is "wait_shipping".
	 */
	public ArrayList<DispatchOrder> waitShippingList = new ArrayList<>();
	/**
	 * Replaced on each successful detail reply, whether the detail was requested by express id or
	 * by order sn.
	 */
	public DispatchOrder expressDetail = new DispatchOrder();
	/**
	 * Replaced on each successful pickup reply.
	 */
	public DispatchOrder pickupDetail = new DispatchOrder();

	public ExpressOrderRequest(Context context) {
		super(context);

		HttpClient.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		HttpClient.setOnResponseListener(this);

		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		sessionId = prefs.getString("sid", "");
	}

	/**
	 * The body carries the location from getLocation, while loadGrabListAt takes one from the
	 * caller. The dialog is shown only when load_progress is true, but the cancel listener is
	 * attached either way.
	 */
	public void loadGrabList(boolean load_progress) {
		if (load_progress) {
			progressDialog.show();
		}

		apiPath = "admin/express/grab_list";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("location", getLocation().toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	/**
	 * A JSONException here is dropped without logging. The request is still posted with whatever
	 * fields were put before the exception.
	 */
	public void loadGrabListAt(LOCATION location, boolean load_progress) {
		if (load_progress) {
			progressDialog.show();
		}

		apiPath = "admin/express/grab_list";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("location", location.toJson());
		} catch (JSONException e1) {
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	/**
	 * The reply is not parsed into any field. Callers learn the outcome only from the status
	 * passed to notifyResponse.
	 */
	public void grabExpress(String express_id) {
		apiPath = "admin/express/grab";

		progressDialog.show();
		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("express_id", express_id);
			json.put("location", getLocation().toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	/**
	 * Null or empty filters are left out of the body, so the server receives no express_type,
	 * order_sn or type key for them. This loader always asks for page 1 with ten items per page.
	 */
	public void loadExpressList(String express_type, String order_sn, boolean load_progress, String pickup_delivery_type) {
		loadingFirstPage = true;

		if (load_progress) {
			progressDialog.show();
		}

		PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(1);
		pageRequest.setPageSize(pageSize);

		apiPath = "admin/express/express/list";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			if (!TextUtils.isEmpty(express_type)) {
				json.put("express_type", express_type);
			}
			if (!TextUtils.isEmpty(order_sn)) {
				json.put("order_sn", order_sn);
			}
			if (!TextUtils.isEmpty(pickup_delivery_type)) {
				json.put("type", pickup_delivery_type);
			}
			json.put("location", getLocation().toJson());
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	public void loadNextExpressPage(String express_type, String order_sn, String pickup_delivery_type) {
		loadingFirstPage = false;

		// The page number comes from how many orders waitingList already holds, whatever
		// express_type is. For example, 20 held gives 20 / 10 + 1 = 3, and 15 held gives 15 / 10 +
		// 1 = 2.
		int currentPage = waitingList.size() / pageSize + 1;

		apiPath = "admin/express/express/list";

		PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(currentPage);
		pageRequest.setPageSize(pageSize);

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			if (!TextUtils.isEmpty(express_type)) {
				json.put("express_type", express_type);
			}
			if (!TextUtils.isEmpty(order_sn)) {
				json.put("order_sn", order_sn);
			}
			if (!TextUtils.isEmpty(pickup_delivery_type)) {
				json.put("type", pickup_delivery_type);
			}
			json.put("location", getLocation().toJson());
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());
	}

	/**
	 * The body is the same as in loadExpressList, but it is posted with caching under the path
	 * plus "/" plus express_type, e.g. "admin/express/express/list/wait_shipping". The switch in
	 * onResponse has cases for these key forms so that each reply lands in its own list. A null
	 * express_type makes a key ending in "/null", which no case names.
	 */
	public void loadExpressListCached(String express_type, String order_sn, boolean load_progress, String pickup_delivery_type) {
		loadingFirstPage = true;

		if (load_progress) {
			progressDialog.show();
		}

		PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(1);
		pageRequest.setPageSize(pageSize);

		apiPath = "admin/express/express/list";

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			if (!TextUtils.isEmpty(express_type)) {
				json.put("express_type", express_type);
			}
			if (!TextUtils.isEmpty(order_sn)) {
				json.put("order_sn", order_sn);
			}
			if (!TextUtils.isEmpty(pickup_delivery_type)) {
				json.put("type", pickup_delivery_type);
			}
			json.put("location", getLocation().toJson());
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.postWithCache(apiPath + "/" + express_type, apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	public void loadNextExpressPageCached(String express_type, String order_sn, String pickup_delivery_type) {
		loadingFirstPage = false;

		// The count comes from the list that matches the type being paged: "wait_shipping" counts
		// waitShippingList and any other type counts waitingList. For example, 30 shipping orders
		// held gives page 30 / 10 + 1 = 4.
		int currentPage = ("wait_shipping".equals(express_type) ? waitShippingList : waitingList).size() / pageSize + 1;

		apiPath = "admin/express/express/list";

		PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(currentPage);
		pageRequest.setPageSize(pageSize);

		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			if (!TextUtils.isEmpty(express_type)) {
				json.put("express_type", express_type);
			}
			if (!TextUtils.isEmpty(order_sn)) {
				json.put("order_sn", order_sn);
			}
			if (!TextUtils.isEmpty(pickup_delivery_type)) {
				json.put("type", pickup_delivery_type);
			}
			json.put("location", getLocation().toJson());
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.postWithCache(apiPath + "/" + express_type, apiPath, json.toString());
	}

	/**
	 * This call shares the detail path with loadOrderDetail, but its body is keyed by express_id
	 * instead of order_sn. Both replies land in expressDetail.
	 */
	public void loadExpressDetail(String express_id) {
		apiPath = "admin/express/detail";

		progressDialog.show();
		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			if (!TextUtils.isEmpty(express_id)) {
				json.put("express_id", express_id);
			}
			json.put("location", getLocation().toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	public void loadOrderDetail(String order_sn) {
		apiPath = "admin/express/detail";

		progressDialog.show();
		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			if (!TextUtils.isEmpty(order_sn)) {
				json.put("order_sn", order_sn);
			}
			json.put("location", getLocation().toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	/**
	 * The body carries only the token and delivery_sn, with no location.
	 */
	public void pickupExpress(String delivery_sn) {
		apiPath = "admin/express/pickup";

		progressDialog.show();
		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("delivery_sn", delivery_sn);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	/**
	 * As with grabExpress, the outcome reaches callers only through the status given to
	 * notifyResponse.
	 */
	public void finishExpress(String express_id) {
		apiPath = "admin/express/finished";

		progressDialog.show();
		JSONObject json = new JSONObject();

		try {
			json.put("token", sessionId);
			json.put("express_id", express_id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpClient.post(apiPath, json.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgressDialog();
				HttpClient.cancelRequest(apiPath);
			}
		});
	}

	@Override
	public void onResponse(String url, String result) {
		super.onResponse(url, result);

		try {
			JSONObject jsonObject = new JSONObject(result);
			LogUtil.log("===" + url + "返回===" + jsonObject.toString());
			status = ApiResult.fromJson(jsonObject.optJSONObject("status"));

			// A string switch compares with equals, so the url must match a case exactly. Any path
			// not listed, such as a cached list key for another type, goes straight to dismissal
			// and notification.
			switch (url) {
				case "admin/express/grab_list":
					if (status.getSucceed() == 1) {
						// The list is cleared only on success, so a failed reply keeps the
						// previous grab list. A successful reply with missing or empty data leaves
						// it empty.
						grabList.clear();

						JSONArray jsonArray = jsonObject.optJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {

								DispatchOrder grabOrder = DispatchOrder.fromItem(DispatchItem.fromJson(jsonArray.optJSONObject(i)));
								grabList.add(grabOrder);
							}
						}
					}

					break;
				// Replies for the plain path and for its wait_pickup key form both fill
				// waitingList.
				case "admin/express/express/list/wait_pickup":
				case "admin/express/express/list":
					if (status.getSucceed() == 1) {
						if (loadingFirstPage) {
							waitingList.clear();
						}
						JSONArray jsonArray = jsonObject.optJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {

								DispatchOrder order = DispatchOrder.fromResult(DispatchResult.fromJson(jsonArray.optJSONObject(i)));
								waitingList.add(order);
							}
						}
						// Replaced after every successful page, even one with no data, and hasMore
						// reads the new value.
						paginated = Paginated.fromJson(jsonObject.optJSONObject("paginated"));
					}

					break;
				case "admin/express/express/list/wait_shipping":
					if (status.getSucceed() == 1) {
						if (loadingFirstPage) {
							waitShippingList.clear();
						}
						JSONArray jsonArray = jsonObject.optJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {

								DispatchOrder order = DispatchOrder.fromResult(DispatchResult.fromJson(jsonArray.optJSONObject(i)));
								waitShippingList.add(order);
							}
						}
						paginated = Paginated.fromJson(jsonObject.optJSONObject("paginated"));
					}

					break;
				case "admin/express/detail":
					if (status.getSucceed() == 1) {

						expressDetail = DispatchOrder.fromSource(DispatchSource.fromJson(jsonObject.optJSONObject("data")));
					}

					break;
				case "admin/express/pickup":
					if (status.getSucceed() == 1) {

						pickupDetail = DispatchOrder.fromRecord(DispatchRecord.fromJson(jsonObject.optJSONObject("data")));
					}
					break;
				case "admin/express/grab":
					break;
				case "admin/express/finished":
					break;
			}

			dismissProgressDialog();
			notifyResponse(url, result, status);

		} catch (JSONException e) {
			e.printStackTrace();

			LogUtil.log("===" + url + "返回===" + result);
			handleError(result);
		}
	}

	/**
	 * Returns true only when a pagination block has been parsed and its count is non-zero. It
	 * reflects the latest successful reply for either list.
	 */
	public boolean hasMore() {
		if (paginated == null) {
			return false;
		} else {
			return paginated.getCount() != 0;
		}
	}

}
