package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GOODORDER;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.model.OrderDetailInfo;
import com.telnotix.base.model.OrderStatusLog;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.REFUND_DETAIL;
import com.telnotix.base.model.REFUND_REASONS;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shopper's orders and refunds: the order lists by status (order/list) and the quick-pay
 * orders (quickpay/order/list), one order's detail (order/detail) with its goods and status logs,
 * cancel (order/cancel), confirm receipt (order/affirmReceived) and remind the shop
 * (order/reminder); the refund list (refund/list, all or one order's), one refund (refund/detail)
 * and its cancellation (refund/cancel), applying (refund/reasons, refund/apply) and how the goods
 * of a return come back (refund/returnway). Lists come 10 a page: a first-page request replaces the
 * list, a "more" request adds the next page. The screens compare the reply's path with ==, so each
 * request is sent under the path literal itself.
 */
public class OrderDetailPresenter extends BaseRequest {

    private static final int PAGE_SIZE = 10;

    /** The orders of the last order/list or quickpay/order/list request (orders is the same list). */
    public ArrayList<GOODORDER> orderList = new ArrayList<GOODORDER>();
    public ArrayList<GOODORDER> orders = orderList;

    public Paginated paginated = new Paginated();
    public Paginated pagination = paginated;

    /** The order of the last order/detail reply, under the names the screens read. */
    public OrderDetailInfo orderDetail = new OrderDetailInfo();
    public OrderDetailInfo orderInfo = orderDetail;
    public OrderDetailInfo shopInfo = orderDetail;
    public String payCode = "";

    /** Its goods (goodsList, orderGoods and goods are one list). */
    public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();
    public ArrayList<ORDER_GOODS_LIST> orderGoods = goodsList;
    public ArrayList<ORDER_GOODS_LIST> goods = goodsList;

    /** Its status logs, newest first (all the names are one list). */
    public ArrayList<OrderStatusLog> statusLogs = new ArrayList<OrderStatusLog>();
    public ArrayList<OrderStatusLog> orderLogs = statusLogs;
    public ArrayList<OrderStatusLog> statusList = statusLogs;
    public ArrayList<OrderStatusLog> statuses = statusLogs;
    public ArrayList<OrderStatusLog> orderStatusList = statusLogs;

    /** The reasons of the last refund/reasons request. */
    public ArrayList<REFUND_REASONS> refundReasons = new ArrayList<REFUND_REASONS>();
    /** The refund number of the last successful refund/apply. */
    public String appliedRefundSn = "";

    /** The refunds of the last refund/list request. */
    public ArrayList<REFUND_DETAIL> refundList = new ArrayList<REFUND_DETAIL>();

    /** The refund of the last refund/detail reply and its goods. */
    public REFUND_DETAIL refundDetail = new REFUND_DETAIL();
    public ArrayList<ORDER_GOODS_LIST> refundGoodsList = new ArrayList<ORDER_GOODS_LIST>();

    private ApiResult status;
    private boolean firstPage;

    public OrderDetailPresenter(Context context) {
        super(context);
        httpClient.register(this);
    }

    public void setView(ApiResultCallback listener) {
        addResponseListener(listener);
    }

    // ---- order lists --------------------------------------------------------------------------

    /** The first page of the orders of type (await_pay, await_ship, shipped, allow_comment, ...). */
    public void getOrderList(String type, String keywords, boolean showDialog) {
        firstPage = true;
        send("order/list", listBody(type, keywords, 1), showDialog);
    }

    public void getOrderListMore(String type, String keywords) {
        firstPage = false;
        send("order/list", listBody(type, keywords, nextPage(orderList.size())), false);
    }

    /** The first page of the quick-pay (in-shop) orders. */
    public void loadOrders(boolean showDialog) {
        firstPage = true;
        send("quickpay/order/list", listBody(null, null, 1), showDialog);
    }

    public void loadMoreOrders() {
        firstPage = false;
        send("quickpay/order/list", listBody(null, null, nextPage(orderList.size())), false);
    }

    // ---- one order ----------------------------------------------------------------------------

    public void getOrderDetail(int orderId) {
        send("order/detail", orderBody(orderId), true);
    }

    public void loadOrderDetail(int orderId) {
        getOrderDetail(orderId);
    }

    public void requestOrderDetail(int orderId) {
        getOrderDetail(orderId);
    }

    public void cancelOrder(int orderId) {
        send("order/cancel", orderBody(orderId), true);
    }

    public void removeOrder(int orderId) {
        cancelOrder(orderId);
    }

    public void affirmReceived(int orderId) {
        send("order/affirmReceived", orderBody(orderId), true);
    }

    public void confirmReceipt(int orderId) {
        affirmReceived(orderId);
    }

    /** Asks the shop to hurry, with the shopper's note (may be empty). */
    public void remindOrder(int orderId, String desc) {
        JSONObject json = orderBody(orderId);
        try {
            json.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("order/reminder", json, true);
    }

    // ---- refunds ------------------------------------------------------------------------------

    /** The first page of the refunds, of one order when orderId is not empty. */
    public void loadRefunds(String orderId, boolean showDialog) {
        firstPage = true;
        send("refund/list", refundListBody(orderId, 1), showDialog);
    }

    public void getRefundList(String orderId, boolean showDialog) {
        loadRefunds(orderId, showDialog);
    }

    public void loadMoreRefunds(String orderId) {
        firstPage = false;
        send("refund/list", refundListBody(orderId, nextPage(refundList.size())), false);
    }

    public void getRefundDetail(String refundSn) {
        send("refund/detail", refundBody(refundSn), true);
    }

    public void requestRefundDetail(String refundSn) {
        getRefundDetail(refundSn);
    }

    public void cancelRefund(String refundSn) {
        send("refund/cancel", refundBody(refundSn), true);
    }

    /** The reasons a shopper may give for a refund ("refund") or a return ("return"). */
    public void loadRefundReasons(String refundType) {
        JSONObject json = baseBody();
        try {
            json.put("refund_type", refundType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("refund/reasons", json, false);
    }

    /** Asks for a refund or return of an order, with one of the reasons and a note. */
    public void applyRefund(String orderId, String refundType, String reasonId, String reason, String desc) {
        JSONObject json = baseBody();
        try {
            json.put("order_id", orderId);
            json.put("refund_type", refundType);
            json.put("reason_id", reasonId);
            json.put("reason", reason);
            json.put("refund_desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("refund/apply", json, true);
    }

    /**
     * Sends how the goods of an agreed return come back: return_way_code "shop" (brought to the
     * shop), "express" (with the express company and number) or "home" (picked up at the address
     * and time given).
     */
    public void submitReturnWay(String refundSn, String returnWayCode, JSONObject details) {
        JSONObject json = refundBody(refundSn);
        try {
            json.put("return_way_code", returnWayCode);
            json.put("return_way_info", details);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("refund/returnway", json, true);
    }

    // ---- bodies -------------------------------------------------------------------------------

    private static int nextPage(int held) {
        return (int) Math.ceil(held * 1.0 / PAGE_SIZE) + 1;
    }

    private JSONObject baseBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject listBody(String type, String keywords, int page) {
        JSONObject json = baseBody();
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(page);
        pageRequest.setPageSize(PAGE_SIZE);
        try {
            json.put("pagination", pageRequest.toJson());
            if (type != null) {
                json.put("type", type);
            }
            if (keywords != null) {
                json.put("keywords", keywords);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject refundListBody(String orderId, int page) {
        JSONObject json = listBody(null, null, page);
        try {
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject orderBody(int orderId) {
        JSONObject json = baseBody();
        try {
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject refundBody(String refundSn) {
        JSONObject json = baseBody();
        try {
            json.put("refund_sn", refundSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void send(final String path, JSONObject json, boolean showDialog) {
        if (showDialog) {
            progressDialog.show();
        }
        httpClient.post(path, json.toString());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
                httpClient.cancel(path);
            }
        });
    }

    // ---- replies ------------------------------------------------------------------------------

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        try {
            JSONObject reply = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + reply.toString());
            status = ApiResult.fromJson(reply.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                if (path == "order/list" || path == "quickpay/order/list") {
                    readPage(reply);
                    if (firstPage) {
                        orderList.clear();
                    }
                    JSONArray items = reply.optJSONArray("data");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        orderList.add(GOODORDER.fromJson(items.getJSONObject(i)));
                    }
                } else if (path == "refund/list") {
                    readPage(reply);
                    if (firstPage) {
                        refundList.clear();
                    }
                    JSONArray items = reply.optJSONArray("data");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        refundList.add(REFUND_DETAIL.fromJson(items.getJSONObject(i)));
                    }
                } else if (path == "order/detail") {
                    readOrder(reply.optJSONObject("data"));
                } else if (path == "refund/reasons") {
                    refundReasons.clear();
                    JSONArray items = reply.optJSONArray("data");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        refundReasons.add(REFUND_REASONS.fromJson(items.getJSONObject(i)));
                    }
                } else if (path == "refund/apply") {
                    JSONObject data = reply.optJSONObject("data");
                    appliedRefundSn = data == null ? "" : data.optString("refund_sn");
                } else if (path == "refund/detail") {
                    REFUND_DETAIL refund = REFUND_DETAIL.fromJson(reply.optJSONObject("data"));
                    if (refund != null) {
                        refundDetail = refund;
                        refundGoodsList.clear();
                        if (refund.getGoods_list() != null) {
                            refundGoodsList.addAll(refund.getGoods_list());
                        }
                    }
                }
            }
            hideProgress();
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + path + "返回===" + content);
            handleError(content);
        }
    }

    private void readPage(JSONObject reply) throws JSONException {
        Paginated page = Paginated.fromJson(reply.optJSONObject("paginated"));
        if (page != null) {
            paginated = page;
            pagination = page;
        }
    }

    /**
     * Reads the order into orderDetail (and its other names) and refills the goods and status log
     * lists in place, so the adapters holding them see the new rows.
     */
    private void readOrder(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        orderDetail = OrderDetailInfo.fromJson(data);
        orderInfo = orderDetail;
        shopInfo = orderDetail;
        payCode = orderDetail.getPayCode();
        goodsList.clear();
        JSONArray items = data.optJSONArray("goods_list");
        for (int i = 0; items != null && i < items.length(); i++) {
            goodsList.add(ORDER_GOODS_LIST.fromJson(items.getJSONObject(i)));
        }
        statusLogs.clear();
        JSONArray logs = data.optJSONArray("order_status_log");
        for (int i = 0; logs != null && i < logs.length(); i++) {
            statusLogs.add(OrderStatusLog.fromJson(logs.getJSONObject(i)));
        }
    }
}
