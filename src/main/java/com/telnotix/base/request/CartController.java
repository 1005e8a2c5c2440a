/*
 * Sends shopping-cart and checkout requests to a server API and parses the replies into public
 * lists, counters and flags for the screens to read. Each request method builds a JSON body with
 * token, location and city (most also add device), posts it under an action path and remembers
 * that path in apiAction so a progress-dialog cancel can abort it. onResponse dispatches on the
 * action: cart replies go through handleCartList, which rebuilds the seller groups, counts and
 * caches; checkOrder fills shipping, payment, bonus, integral and invoice data; done records the
 * order id. Batch quantity updates go out one request at a time, with onResponse re-issuing
 * updateCartNumbers for the next entry until the last one succeeds or one fails.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BONUS;
import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.InvoiceContent;
import com.telnotix.base.model.InvoiceType;
import com.telnotix.base.model.NEWGOODITEM;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.base.model.PriceSummary;
import com.telnotix.base.model.SHIPPING;
import com.telnotix.consts.ApiConfig;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseRequest, whose inherited context, apiClient, progressDialog, device and cartStore
 * are used throughout.
 */
public class CartController extends BaseRequest {
    /**
     * Overwritten by every request method; the cancel listeners read it only when the dialog is
     * cancelled, so they cancel whichever action was posted last.
     */
    private String apiAction;
    /**
     * Sum of goods_number over every kept seller group, recomputed on each successful cart reply
     * and persisted to shared prefs and cartStore.
     */
    public int totalGoodsNumber = 0;
    /**
     * Summed only in the store-filtered branch of handleCartList, so it stays 0 when storeId is
     * empty.
     */
    public int sellerGoodsNumber = 0;

    /**
     * Parsed from data.total of each successful cart reply.
     */
    public PriceSummary cartTotal;

    /** 需要去支付的商品 */
    public ArrayList<GOODS_LIST> goodsList = new ArrayList<GOODS_LIST>();
    /** 配送方式 */
    public ArrayList<SHIPPING> shippingList = new ArrayList<SHIPPING>();

    /** 对应店铺红包 */
    public ArrayList<BONUS> bonusList = new ArrayList<BONUS>();

    /** 支付列表 */
    public ArrayList<PAYMENT> paymentList = new ArrayList<PAYMENT>();

    /** 是否允许用积分 */
    public boolean allowUseIntegral = false;
    /**
     * 是否允许用红包
     */
    public boolean allowUseBonus = false;
    /**
     * 是否允许开发票
     */
    public boolean allowInvoice = false;
    /**
     * Set from your_integral on each storebuy checkOrder reply.
     */
    public String yourIntegral;
    /**
     * Parsed only when allow_use_integral is "1"; otherwise it keeps the value from an earlier
     * reply.
     */
    public int orderMaxIntegral;
    /**
     * Read with a default of 0 when the reply has no discount.
     */
    public float discount;
    /**
     * Assigned only when discount is above 0; otherwise it is left as it was.
     */
    public String discountFormatted;
    /**
     * Shipping address taken from the checkOrder reply's consignee object.
     */
    public ADDRESS consignee;
    /**
     * 发票内容列表
     */
    public ArrayList<InvoiceContent> invoiceContentList = new ArrayList<InvoiceContent>();
    /**
     * 发票类型列表
     */
    public ArrayList<InvoiceType> invoiceTypeList = new ArrayList<InvoiceType>();

    /** 购物流程数据包 */
    public String flowJsonData;
    /**
     * Parsed from each reply's status object; a checkOrder reply in an unsupported mode is
     * rewritten to failure before listeners see it.
     */
    private ApiResult responseStatus;
    /**
     * Whole reply of the last done request, kept whether it succeeded or not.
     */
    public JSONObject doneResponse;
    /**
     * Whole reply of the last validate/integral action.
     */
    public JSONObject integralResponse;

    /**
     * Whole reply of the last validate/bonus action.
     */
    public JSONObject bonusResponse;
    /**
     * Set only from a successful done reply.
     */
    public String orderId;
    /**
     * Whole reply of the last successful cart-type action.
     */
    public JSONObject cartResponse;
    /**
     * Seller filter for handleCartList: when non-empty, only the group with this seller_id is
     * kept; set by loadCart, deleteCartItems and updateCartNumber.
     */
    private String storeId;

    /**
     * True while a batch started by updateCartNumbers still has requests to send; onResponse
     * clears it when the batch ends.
     */
    private boolean pendingUpdate = false;
    private boolean pendingDelete = false;

    /**
     * Rec ids of the current batch; onResponse compares pendingIndex with its last position to
     * detect the end.
     */
    public ArrayList<String> pendingRecIds = new ArrayList<String>();
    /**
     * Quantities parallel to pendingRecIds, entry by entry.
     */
    public ArrayList<Integer> pendingNumbers = new ArrayList<Integer>();
    /**
     * Any cart goods whose goods_id matches an entry here are forced to unchecked, with their
     * seller group, in handleCartList.
     */
    public ArrayList<GOODS_LIST> uncheckedGoods = new ArrayList<GOODS_LIST>();
    public ArrayList<GOODS_LIST> checkedGoods = new ArrayList<GOODS_LIST>();
    /**
     * One entry per seller group from the last successful cart reply, or only the storeId group
     * when a filter is set.
     */
    public ArrayList<NEWGOODITEM> sellerItems = new ArrayList<NEWGOODITEM>();
    /**
     * Groups whose getLocal() is 1; every other value goes to remoteItems.
     */
    public ArrayList<NEWGOODITEM> localItems = new ArrayList<NEWGOODITEM>();
    public ArrayList<NEWGOODITEM> remoteItems = new ArrayList<NEWGOODITEM>();
    /**
     * Filled only in the store-filtered branch, so it stays empty when no storeId is set.
     */
    public ArrayList<GOODS_LIST> allGoods = new ArrayList<GOODS_LIST>();
    /**
     * Maps a goods_id string to its total quantity within the storeId group.
     */
    public HashMap<String, Integer> goodsNumberMap = new HashMap<String, Integer>();

    /**
     * Payments whose is_online is exactly "1"; any other value, including a missing one, goes to
     * offlinePayments.
     */
    public ArrayList<PAYMENT> onlinePayments = new ArrayList<PAYMENT>();
    public ArrayList<PAYMENT> offlinePayments = new ArrayList<PAYMENT>();

    public int itemCount = 0;
    /**
     * Index into the pending lists of the batch update now in flight; reset to 0 when the batch
     * finishes or a step fails.
     */
    int pendingIndex = 0;
    private PrintStream logStream = null;
    /**
     * Instance initializers run after super(atx) returns, so this depends on the superclass
     * constructor having set context.
     */
    private final String packageName = context.getPackageName();
    private final String cachePath = context.getCacheDir() + "/TelnoTix/cache";

    /**
     * Linear scan returning the first group whose seller_id equals id, or null when none matches.
     */
    public NEWGOODITEM findSellerItem(String id){
        for(NEWGOODITEM item:sellerItems) {
            if (item.getSeller_id().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Registering with apiClient is what routes the server replies back into onResponse.
     */
    public CartController(Context atx) {
        super(atx);
        apiClient.register(this);
    }

    //查看购物车列表
    public void loadCart(boolean showLoad,String atstoreId) {

        // The dialog is shown only on request, so a silent refresh posts without it.
        if (showLoad) {
            progressDialog.show();
        }
        // Must be stored before the reply arrives, because handleCartList reads it to choose the
        // filtered or unfiltered branch.
        storeId = atstoreId;

        apiAction = "storebuy/cart/list";
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            params.put("store_id", atstoreId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The request is posted before the cancel listener is attached; the listener replaces any
        // listener set by an earlier call.
        apiClient.post(apiAction, params.toString());

        // Cancelling the dialog dismisses it and cancels by action path.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                dismissDialog();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * 添加商品到购物车 params goods_sn 不带规格的 goods_sn spec 购买的属性组ID数组 number
     * 购买商品数量 object_id 捆绑/组合id store_id 店铺id rec_type超值礼包类型
     */
    public void addToCart(String atstoreId, String goods_sn, List<String> spec, int number, String object_id, String rec_type) {
        // The dialog is always shown for an add, unlike loadCart.
        progressDialog.show();

        // Always sent, as an empty array when spec is null or empty.
        JSONArray specList = new JSONArray();

        apiAction = "storebuy/cart/create";
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            params.put("device", device.toJson());
            params.put("store_id", atstoreId);
            params.put("goods_sn", goods_sn);
            params.put("number", number);
            params.put("object_id", object_id);
            params.put("rec_type", rec_type);
            if (spec != null && spec.size() > 0) {
                for (int i = 0; i < spec.size(); i++) {
                    specList.put(spec.get(i));
                }
            }
            params.put("spec", specList);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        apiClient.post(apiAction, params.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                dismissDialog();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * 删除购物车中的商品 params rec_id 要删除的商品ID数组
     */
    public void deleteCartItems(String atstoreId, List<String> rec_id) {
        // A null or empty list returns at once, with no state reset and no request.
        if (rec_id == null || rec_id.size() == 0) {
            return;
        }
        resetState();

        // Saved so the cart reply that follows is filtered to this seller.
        this.storeId = atstoreId;

        pendingRecIds.clear();
        // Kept as pending ids and flagged through pendingDelete.
        pendingRecIds.addAll(rec_id);
        pendingDelete = true;

        apiAction = "storebuy/cart/delete";
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            params.put("device", device.toJson());

            params.put("store_id", atstoreId);

            // Joins the ids with commas, for example ["11","12","13"] becomes "11,12,13"; the
            // earlier size check guarantees get(0) exists.
            StringBuffer recIdBuffer = new StringBuffer();
            recIdBuffer.append(rec_id.get(0));
            for (int i = 1; i < rec_id.size(); i++) {
                recIdBuffer.append(",");
                recIdBuffer.append(rec_id.get(i));
            }
            params.put("rec_id", recIdBuffer.toString());

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        apiClient.post(apiAction, params.toString());
    }

    /**
     * 更新购物车中的商品数量 params rec_id 要更新的商品ID new_number 新的购买数量
     */
    public void updateCartNumber(String atstoreId, String rec_ID, int new_number) {

        // Single-item update; it leaves the batch state untouched, so onResponse skips the batch
        // logic unless a batch is running.
        this.storeId = atstoreId;

        resetState();
        apiAction = "storebuy/cart/update";
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            params.put("device", device.toJson());
            params.put("store_id", atstoreId);
            params.put("rec_id", rec_ID);
            params.put("new_number", new_number);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        apiClient.post(apiAction, params.toString());
    }

    /**
     * Sends one step of a batch: the lists are stored and only the entry at pendingIndex is
     * posted. Example with ids [a,b] and numbers [2,5]: a→2 is posted; on success index 0 is not
     * the last (1), so onResponse sets index 1 and calls again, posting b→5; that success hits the
     * last index and ends the batch. numbers needs at least as many entries as rec_ids.
     */
    public void updateCartNumbers(ArrayList<String> rec_ids, ArrayList<Integer> numbers) {
        if (rec_ids == null || rec_ids.size() == 0) {
            return;
        }
        resetState();

        // Set before posting so the reply is treated as part of the batch.
        pendingUpdate = true;
        pendingRecIds.clear();
        pendingRecIds.addAll(rec_ids);

        pendingNumbers.clear();
        // Replaced in full on every step, which is why onResponse passes copies.
        pendingNumbers.addAll(numbers);

        apiAction = "storebuy/cart/update";
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            params.put("device", device.toJson());
            // Posts only the current entry; the rest follow one per reply.
            params.put("rec_id", pendingRecIds.get(pendingIndex));
            params.put("new_number", pendingNumbers.get(pendingIndex));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        apiClient.post(apiAction, params.toString());
    }

    /**
     * 设置商品点选状态 params token 用户登录状态 rec_id 要设置的商品 is_checked：0未勾选 1已勾选
     */
    public void checkCartItem(String atstoreId, String rec_ID, boolean isChecked) {
        // Unlike the other cart methods, this does not change storeId, so the reply is filtered by
        // the storeId left by the previous request.
        resetState();
        apiAction = "storebuy/cart/checked";
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("device", device.toJson());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());

            // store_id is sent only when non-empty.
            if(!TextUtils.isEmpty(atstoreId)){
                params.put("store_id", atstoreId);
            }

            params.put("rec_id", rec_ID);
            // The server expects 1 for checked and 0 for unchecked.
            if (isChecked) {
                params.put("is_checked", 1);
            } else {
                params.put("is_checked", 0);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        apiClient.post(apiAction, params.toString());
    }

    /**
     * 设置商品点选状态 params token 用户登录状态 rec_id 要设置的商品 is_checked：0未勾选 1已勾选
     */
    public void checkCartItems(String atstoreId,ArrayList<String> rec_ids, boolean isChecked) {
        resetState();
        apiAction = "storebuy/cart/checked";
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("device", device.toJson());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());

            if(!TextUtils.isEmpty(atstoreId)){
                params.put("store_id", atstoreId);
            }

            // With a null or empty list, neither rec_id nor is_checked is sent.
            if (rec_ids != null && rec_ids.size() > 0) {
                StringBuffer recIds = new StringBuffer();
                StringBuffer isChecks = new StringBuffer();
                recIds.append(rec_ids.get(0));
                // The same flag is repeated once per id, for example three ids checked give
                // "a,b,c" and "1,1,1".
                String zeroOrOne = isChecked ? "1" : "0";
                isChecks.append(zeroOrOne);
                for (int i = 1; i < rec_ids.size(); i++) {
                    recIds.append(",");
                    recIds.append(rec_ids.get(i));
                    isChecks.append(",");
                    isChecks.append(zeroOrOne);
                }
                params.put("rec_id", recIds.toString());
                params.put("is_checked", isChecks.toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        apiClient.post(apiAction, params.toString());
    }

    /**
     * 获取结算详细信息 params rec_ids 要结算的购物车ID
     */
    public void checkOrder(ArrayList<String> rec_ids) {
        // Set before the dialog so a cancel targets this action.
        apiAction = "storebuy/flow/checkOrder";
        progressDialog.show();

        JSONObject params = new JSONObject();
        try {
            // Each id is followed by a comma and the last comma is removed, for example ["5","9"]
            // gives "5,9," and then "5,9".
            StringBuffer rec_idBuffer = new StringBuffer();
            // rec_id is left out entirely when the list is null or empty.
            if (rec_ids != null && rec_ids.size() > 0) {
                for (int i = 0; i < rec_ids.size(); i++) {
                    rec_idBuffer.append(rec_ids.get(i));
                    rec_idBuffer.append(",");
                }
                rec_idBuffer.deleteCharAt(rec_idBuffer.length() - 1);
                params.put("rec_id", rec_idBuffer.toString());
            }
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        apiClient.post(apiAction, params.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                dismissDialog();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * 生成订单 params rec_id 要结算的购物车ID pay_id 支付ID
     */
    public void submitOrder(ArrayList<String> rec_ids, String pay_id, String bouns_id, String mIntegral) {
        // Set before the dialog so a cancel targets this action.
        apiAction = "storebuy/flow/done";
        progressDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            params.put("device", device.toJson());
            StringBuffer rec_idBuffer = new StringBuffer();
            if (rec_ids != null && rec_ids.size() > 0) {
                for (int i = 0; i < rec_ids.size(); i++) {
                    rec_idBuffer.append(rec_ids.get(i));
                    rec_idBuffer.append(",");
                }
                rec_idBuffer.deleteCharAt(rec_idBuffer.length() - 1);
                params.put("rec_id", rec_idBuffer.toString());
            }
            params.put("pay_id", pay_id);

            // The bonus and integral fields are sent only when non-empty.
            if (!TextUtils.isEmpty(bouns_id)) {
                params.put("bonus_id", bouns_id);
            }
            if (!TextUtils.isEmpty(mIntegral)) {
                params.put("integral", mIntegral);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        apiClient.post(apiAction, params.toString());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                dismissDialog();
                // Cancels with the full URL built from ApiConfig's base plus the action, where the
                // other listeners pass the action alone.
                apiClient.cancel(ApiConfig.getApiBaseUrl() + apiAction);
            }
        });
    }

    /**
     * Acts only when succeed is 1; a failed reply leaves every list, count and cache as it was.
     */
    private void handleCartList(String action, ApiResult status, JSONObject response)
            throws JSONException {
        if (status.getSucceed() == 1) {
            // Kept whole for callers that need fields not parsed here.
            cartResponse = response;
            JSONObject data = response.optJSONObject("data");
            cartTotal = PriceSummary.fromJson(data.optJSONObject("total"));

            JSONArray carts = data.optJSONArray("cart_list");
            // Everything is cleared before repopulating, so an empty cart_list leaves empty lists
            // and zero counts, and that zero count is still persisted below.
            sellerItems.clear();

            goodsNumberMap.clear();
            localItems.clear();
            remoteItems.clear();
            allGoods.clear();
            totalGoodsNumber = 0;
            sellerGoodsNumber = 0;

            // Without cart_list entries, the cache and goods-id string are skipped and only the
            // zero count is saved.
            if (carts != null && carts.length() > 0) {

                //购物车中的商品id
                StringBuffer car_goods_ids = new StringBuffer();

                // Filtered branch: the loop stops at the first group matching storeId, so at most
                // one group is kept.
                if(!TextUtils.isEmpty(storeId)){
                    for (int i = 0; i < carts.length(); i++) {
                        NEWGOODITEM item = NEWGOODITEM.fromJson(carts.optJSONObject(i));

                        if(item.getSeller_id().equals(storeId)){

                            if (item.getLocal() == 1) {
                                localItems.add(item);
                            } else {
                                remoteItems.add(item);
                            }

                            sellerItems.add(item);

                            //商品列表
                            for (GOODS_LIST good : item.getGoods_list()){
                                sellerGoodsNumber = sellerGoodsNumber + good.getGoods_number();
                                LogUtil.log(" ==="+"商品goods_seller_id" + "  " + item.getSeller_id());
                                LogUtil.log(" ==="+"商品goods_id" + "  " + good.getGoods_id() + " goods_number  "+good.getGoods_number());
                                // getGoodsNumber scans sellerItems, so the group must already be
                                // added (line above) for this to find it; for example two lines of
                                // goods 7 with 2 and 3 give "7"→5.
                                goodsNumberMap.put(good.getGoods_id()+"", getGoodsNumber(storeId, good.getGoods_id() + ""));
                                allGoods.add(good);
                            }

                            // Caches only the matching group's goods.
                            CartCache.getInstance().saveGoods(item.getGoods_list());

                            break;
                        }
                    }

                }else{
                    // Unfiltered branch keeps every group but leaves allGoods, goodsNumberMap and
                    // sellerGoodsNumber empty or zero.
                    for (int i = 0; i < carts.length(); i++) {
                        NEWGOODITEM item = NEWGOODITEM.fromJson(carts.optJSONObject(i));
                        if (item.getLocal() == 1) {
                            localItems.add(item);
                        } else {
                            remoteItems.add(item);
                        }

                        sellerItems.add(item);
                    }
                }

                // Caches the kept groups, one or all depending on the branch.
                CartCache.getInstance().saveSellerItems(sellerItems);

                int seller_count = sellerItems.size();
                if (seller_count > 0) {
                    for (int j = 0; j < seller_count; j++) {
                        //每个店铺购物车列表
                        ArrayList<GOODS_LIST> car_goods_list = sellerItems.get(j).getGoods_list();
                        for (int i = 0; i < car_goods_list.size(); i++) {
                            GOODS_LIST car_goods = car_goods_list.get(i);

                            // Each id is wrapped in '=' on both sides, for example goods 3 and 13
                            // give "=3==13=", so searching for "=3=" cannot match "=13=".
                            car_goods_ids.append("=" + car_goods.getGoods_id() + "=");

                            // Counts quantities over the kept groups only, so a store filter
                            // lowers this total.
                            totalGoodsNumber += car_goods.getGoods_number();
                            if (uncheckedGoods.size() > 0) {
                                for (int z = 0; z < uncheckedGoods.size(); z++) {
                                    // The first matching unchecked entry marks the goods "0" and
                                    // clears the group's checkbox, then stops scanning for that
                                    // goods.
                                    if (car_goods.getGoods_id() == uncheckedGoods.get(z).getGoods_id()) {
                                        sellerItems.get(j).getGoods_list().get(i).setIs_checked("0");
                                        sellerItems.get(j).setIsCheckedbuy(false);// 只要店铺商品有一个没有选中,店铺复选按钮就没有选中
                                        break;
                                    }
                                }
                            }

                        }
                    }
                    // Written only when at least one group was kept, so otherwise the previous
                    // string remains.
                    SharedPrefsUtils.putString(context,"car","car_goods",car_goods_ids.toString());
                }
            }

            SharedPrefsUtils.putInt(context,"car","car_goods_num",totalGoodsNumber);
            // Saved on every successful cart reply, including the zero from an empty cart.
            cartStore.saveCartTotal(totalGoodsNumber);
        }
    }

    /**
     * Parses the reply, records the status, dispatches on action, then notifies listeners. A
     * JSONException skips notifyResponse, but super.onResponse still runs in the finally block and
     * saveResponse runs afterwards.
     */
    @Override
    public void onResponse(String action, String json) {
        try {
            JSONObject response = new JSONObject(json);
            LogUtil.log("===" + action + "返回===" + response.toString());
            // Parsed before the switch so every branch and notifyResponse share it.
            responseStatus = ApiResult.fromJson(response.optJSONObject("status"));
            switch (action) {
                // These four actions all reply with a full cart list and share one parser.
                case "storebuy/cart/list":
                case "storebuy/cart/checked":
                case "storebuy/cart/create":
                case "storebuy/cart/delete":
                    handleCartList(action, responseStatus, response);
                    break;
                case "storebuy/cart/update":
                    // Batch logic runs only while a batch started by updateCartNumbers is active.
                    if (pendingUpdate) {
                        if (responseStatus.getSucceed() == 1) {
                            // The last entry has succeeded, so the batch ends and the index
                            // returns to 0.
                            if (pendingIndex == pendingRecIds.size() - 1) {
                                pendingIndex = 0;
                                pendingUpdate = false;
                            } else {
                                pendingIndex = pendingIndex + 1;
                                // copies, because updateCartNumbers clears the pending lists before refilling them
                                updateCartNumbers(new ArrayList<String>(pendingRecIds), new ArrayList<Integer>(pendingNumbers));
                                // updateCartNumbers already set this; setting it again keeps the
                                // batch active for the next reply.
                                pendingUpdate = true;
                            }
                        } else {
                            // Any failed step ends the batch; the remaining entries are not sent.
                            pendingIndex = 0;
                            pendingUpdate = false;
                        }
                    }

                    // Every update reply, single or batch, also refreshes the cart state.
                    handleCartList(action, responseStatus, response);
                    break;

                case "storebuy/flow/checkOrder":
                    if (responseStatus.getSucceed() == 1) {

                        //商城自己的购物车订单
                        JSONObject data = response.optJSONObject("data");
                        String mode = data.optString("checkorder_mode");
                        // Only the "storebuy" mode is parsed; any other mode turns the result into
                        // a failure before listeners are notified.
                        if (mode.equals("storebuy")) {

                            consignee = ADDRESS.fromJson(data.optJSONObject("consignee"));

                            JSONArray goodsA = data.optJSONArray("goods_list");
                            goodsList.clear();
                            if (goodsA != null && goodsA.length() > 0) {
                                for (int i = 0; i < goodsA.length(); i++) {
                                    GOODS_LIST item = GOODS_LIST.fromJson(goodsA.optJSONObject(i));
                                    goodsList.add(item);
                                }
                                LogUtil.log("checkorder后商品的列表种类数：" + goodsList.size());
                            }

                            /*
                             * 店铺对应的红包
                             */
                            LogUtil.log("是否允许红包:" + data.optString("allow_use_bonus"));
                            // Only the exact string "1" enables bonuses; a missing or other value
                            // disables them.
                            if (!TextUtils.isEmpty(data.optString("allow_use_bonus")) && data.optString("allow_use_bonus").equals("1")) {
                                allowUseBonus = true;
                                LogUtil.log("是否允许红包:" + allowUseBonus);
                            } else {
                                allowUseBonus = false;
                            }

                            // The bonus list is cleared and refilled on each storebuy reply.
                            JSONArray bonusA = data.optJSONArray("bonus");
                            bonusList.clear();
                            if (bonusA != null && bonusA.length() > 0) {
                                for (int i = 0; i < bonusA.length(); i++) {
                                    BONUS bonus = BONUS.fromJson(bonusA.optJSONObject(i));
                                    bonusList.add(bonus);
                                }
                            }

                            /*
                             * 积分
                             */
                            yourIntegral = data.optString("your_integral");
                            if (!TextUtils.isEmpty(data
                                    .optString("allow_use_integral"))
                                    && data.optString("allow_use_integral")
                                    .equals("1")) {
                                // Integer.valueOf expects order_max_integral to be a plain integer
                                // string.
                                orderMaxIntegral = Integer.valueOf(data
                                        .optString("order_max_integral"));
                                allowUseIntegral = true;
                            } else {
                                allowUseIntegral = false;
                            }

                            /*
                             * 优惠
                             */
                            discount = (float) data.optDouble("discount", 0);
                            if (discount > 0) {
                                discountFormatted = data.optString("discount_formated");
                            }

                            /*
                             * 发票内容
                             */
                            if (!TextUtils.isEmpty(data.optString("allow_can_invoice"))
                                    && data.optString("allow_can_invoice").equals("1")) {
                                allowInvoice = true;

                                JSONArray invoiceContentA = data.optJSONArray("inv_content_list");
                                invoiceContentList.clear();
                                if (invoiceContentA != null && invoiceContentA.length() > 0) {
                                    for (int i = 0; i < invoiceContentA.length(); i++) {
                                        InvoiceContent invoiceContent = InvoiceContent.fromJson(invoiceContentA.optJSONObject(i));
                                        invoiceContentList.add(invoiceContent);
                                    }
                                }

                                JSONArray invoiceTypeA = data.optJSONArray("inv_type_list");
                                invoiceTypeList.clear();
                                if (invoiceTypeA != null && invoiceTypeA.length() > 0) {
                                    for (int i = 0; i < invoiceTypeA.length(); i++) {
                                        InvoiceType invoiceType = InvoiceType.fromJson(invoiceTypeA.optJSONObject(i));
                                        invoiceTypeList.add(invoiceType);
                                    }
                                }

                            } else {
                                allowInvoice = false;
                            }


                            // Keeps the whole data object as a string for later steps of the flow.
                            flowJsonData = data.toString();

                            JSONArray ship = data.optJSONArray("shipping_list");
                            shippingList.clear();
                            if (ship != null && ship.length() > 0) {
                                for (int i = 0; i < ship.length(); i++) {
                                    SHIPPING item = SHIPPING.fromJson(ship.optJSONObject(i));
                                    shippingList.add(item);
                                }
                            }

                            // Each payment goes into paymentList and into exactly one of the
                            // online and offline lists.
                            JSONArray pay = data.optJSONArray("payment_list");
                            onlinePayments.clear();
                            offlinePayments.clear();
                            paymentList.clear();
                            if (pay != null && pay.length() > 0) {
                                for (int i = 0; i < pay.length(); i++) {
                                    PAYMENT item = PAYMENT.fromJson(pay.optJSONObject(i));
                                    paymentList.add(item);
                                    if ("1".equals(item.getIs_online())) {
                                        onlinePayments.add(item);
                                    } else {
                                        offlinePayments.add(item);
                                    }
                                }
                            }
                        } else {
                            //返回值  1代表成功  0代表失败
                            responseStatus.setSucceed(0);
                            //错误的描述
                            responseStatus.setErrorDesc("页面不支持的数据类型");
                        }

                    }
                    break;
                case "storebuy/flow/done":
                    // Stored before the status check, so callers can inspect a failed reply.
                    doneResponse = response;
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = response.optJSONObject("data");
                        // getString throws when order_id is missing, which lands in the catch and
                        // skips notifyResponse.
                        orderId = data.getString("order_id");
                    }

                    break;
                case "validate/integral":
                    // Stored whatever the status.
                    integralResponse = response;
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = response.optJSONObject("data");
                        // Read with getString, so a success reply without these fields raises
                        // JSONException and skips notifyResponse.
                        String bonus = data.getString("bonus");
                        String bonus_formated = data.getString("bonus_formated");

                    }
                    break;
                case "validate/bonus":
                    // Stored whatever the status.
                    bonusResponse = response;
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = response.optJSONObject("data");
                        // As with integral, missing fields raise JSONException and skip
                        // notifyResponse.
                        String bonus = data.getString("bonus");
                        String bonus_formated = data.getString("bonus_formated");
                    }
                    break;
                default:
                    break;
            }

            // Reached only when parsing and every branch finished without a JSONException.
            notifyResponse(action, json, responseStatus);

        } catch (JSONException ex) {
            ex.printStackTrace();
            LogUtil.log("===" + action + "返回===" + json);
        } finally {
            // Runs on both the success and the exception path.
            super.onResponse(action, json);
        }

        // Runs after the finally block whenever the exception was caught, so both paths save the
        // raw reply.
        saveResponse(json);
    }

    /**
     * Sums quantities for goods_id within the first group whose seller_id matches, for example
     * lines of goods 7 with 2 and 3 give 5. It returns 0 when sellerItems is empty, either id is
     * empty, or no group matches.
     */
    public int getGoodsNumber(String seller_id, String goods_id) {
        int count = sellerItems.size();


        if (count == 0)
            return 0;
        if (TextUtils.isEmpty(seller_id))
            return 0;
        if (TextUtils.isEmpty(goods_id))
            return 0;

        for (int i = 0; i < sellerItems.size(); i++) {
            if (seller_id.equals(sellerItems.get(i).getSeller_id())) {

                int sum = 0;
                for(GOODS_LIST g:sellerItems.get(i).getGoods_list()){

                    if(goods_id.equals(g.getGoods_id()+"")){
                        sum = sum + g.getGoods_number();
                    }

                }

                return sum;
            }
        }

        return 0;

    }
/**
 * Searches only the first group whose seller_id matches; when several lines share rec_id the last
 * one wins, and "" is returned when none matches.
 */
@Deprecated
    public String getGoodsIdByRecId(String seller_id, String rec_id) {
		/*
		 * 根据rec_id,在当前sellerItems中找对应的goods_id
		 */
        String goods_id = "";

        for (int i = 0; i < sellerItems.size(); i++) {
            if (seller_id.equals(sellerItems.get(i).getSeller_id())) {
                {
                    NEWGOODITEM item = sellerItems.get(i);
                    int goods_count = item.getGoods_list().size();
                    if (goods_count > 0) {
                        for (int j = 0; j < item.getGoods_list().size(); j++) {

                            GOODS_LIST item_node = item.getGoods_list().get(j);
                            {
                                if ((item_node.getRec_id() + "").equals(rec_id)) {
                                    goods_id = item.getGoods_list().get(j).getGoods_id() + "";
                                }
                            }
                        }

                    }

                }
                // Stops after the matching seller, whether or not the rec_id was found there.
                break;// currentSeller找到了,接下去的循环不需要了
            }
        }

        return goods_id;
    }


}
