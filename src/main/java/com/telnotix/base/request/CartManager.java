/*
 * Builds JSON requests for cart, checkout, order submission, integral validation and store
 * favourites, posts each through the shared apiClient, and parses the replies into public fields
 * that screens read after being notified. Each request method records its action name in apiAction
 * before posting, and the single onResponse callback switches on the returned action name to pick
 * a parser. Cart replies rebuild cartItems and the counters and caches derived from it, while
 * checkout replies fill the goods, bonus, integral, invoice, shipping and payment fields. Batch
 * quantity updates are sent one request at a time, each success triggering the next. Cached goods
 * read from disk are used to uncheck matching cart lines after a cart reply.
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
import com.telnotix.base.model.SHIPPINGDATE;
import com.telnotix.base.model.STORE_INFO;
import com.telnotix.consts.ApiConfig;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.SharedPrefsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class CartManager extends BaseRequest {
    /**
     * Seller filter for cart replies: handleCartList keeps only this seller's cart entry when it
     * is non-empty, and the whole cart when it is empty. It is set by loadSellerCart,
     * deleteCartItemsBySeller and updateCartNumberBySeller; the checked-state methods leave it
     * unchanged, so their replies are filtered by whatever value an earlier call left here.
     */
    private String sellerId; // 请求指定店铺下的购物车列表
    /**
     * Action name of the most recent request. The cancel listeners read this field when the dialog
     * is cancelled, not when they were created, so they cancel whichever action was posted last.
     */
    private String apiAction;
    /**
     * Status parsed from the "status" object of the latest reply; the flow/checkOrder branch may
     * overwrite it to a failure before it is passed on to notifyResponse.
     */
    private ApiResult responseStatus;

    /**
     * Sum of goods_number over every goods line in cartItems, recomputed on each successful cart
     * reply and written to shared preferences and appState. In seller mode cartItems holds one
     * seller entry, so only that seller's goods are counted here.
     */
    public int cartGoodsNum = 0;
    /**
     * Only accumulated when sellerId is non-empty; a whole-cart reply resets it to 0 and leaves it
     * there.
     */
    public int sellerGoodsNum = 0; // 某店铺下的商品总数

    /**
     * 存放要结算的商品
     */
    public ArrayList<GOODS_LIST> checkOrderGoods = new ArrayList<GOODS_LIST>();

    /**
     * Filled from the same goods_list array as checkOrderGoods in a second pass, by calling
     * GOODS_LIST.fromJson again on each element.
     */
    public ArrayList<GOODS_LIST> checkOrderGoodsList = new ArrayList<>();
    public ArrayList<SHIPPING> shippingList = new ArrayList<SHIPPING>();
    public ArrayList<BONUS> bonusList = new ArrayList<BONUS>();
    public ArrayList<PAYMENT> paymentList = new ArrayList<PAYMENT>();
    /**
     * True only when the last checkout reply had allow_use_integral equal to "1"; orderMaxIntegral
     * is refreshed only in that case.
     */
    public boolean integralUsable = false;
    public boolean bonusUsable = false;

    // 保存所有购物车中的数据
    public JSONObject cartListResponse;
    /**
     * Parsed from data.total of the last successful cart reply.
     */
    public PriceSummary cartTotal;
    /**
     * Whole reply of flow/done or storepickup/flow/done, stored whether or not it succeeded.
     */
    public JSONObject orderDoneResponse;
    /**
     * Holds the whole reply of the validate/integral action, stored before its status is checked.
     */
    public JSONObject bonusCheckResponse;
    /**
     * Holds the whole reply of a validate/bonus action, stored before its status is checked.
     */
    public JSONObject bonusValidateResponse;

    /**
     * Set from allow_can_invoice; invoiceContents and invoiceTypes are only rebuilt when this
     * becomes true, so otherwise they keep the lists from an earlier reply.
     */
    public boolean invoiceAllowed = false;
    public ArrayList<InvoiceContent> invoiceContents = new ArrayList<InvoiceContent>();
    public ArrayList<InvoiceType> invoiceTypes = new ArrayList<InvoiceType>();
    /**
     * Parsed from data.consignee in the default and default_storepickup checkout branches; the
     * store pickup parser does not touch it.
     */
    public ADDRESS address;
    /**
     * True while a batch started by updateCartNumbers is in flight; onResponse uses it to send the
     * next entry of the batch.
     */
    private boolean updatingNumbers = false;
    /**
     * Set to true by deleteCartItemsBySeller; nothing in this class resets it.
     */
    private boolean deleting = false;
    /**
     * Position in recIds and newNumbers of the batch entry currently being sent; reset to 0 when
     * the batch finishes or a step fails.
     */
    int updateIndex = 0;
    /**
     * Read with getString from data.order_id of a successful flow/done or storepickup/flow/done
     * reply.
     */
    public String orderId;
    public String quickBuyRecId; // 首页立即购买结算时带上的购物车记录id，为空时结算不带rec_id
    /**
     * Raw your_integral string from the last checkout reply; optString yields "" when the key is
     * absent.
     */
    public String yourIntegral;
    public int orderMaxIntegral;
    /**
     * Parsed from the discount string through NumberUtils.toFloat; discountFormatted is only
     * refreshed when this is above 0, so a zero discount keeps the earlier formatted text.
     */
    public float discount;
    public String discountFormatted;
    /**
     * data object of the last successful checkout reply, serialized back to a string.
     */
    public String rawResponse; // 结算数据
    public String extraData;
    public int requestState = 0;
    // 结算模式：1001 普通结算，1002 其他结算，1003 门店自提
    public int checkOrderMode = 1001;
    /**
     * Field initializers run after the superclass constructor returns, so this reads context as
     * the superclass left it.
     */
    private final String packageName = context.getPackageName();
    /**
     * Assigned in the constructor; loadCartFromDisk looks for cartGoods.dat under this directory
     * plus packageName.
     */
    private final String cacheDir;
    private PrintStream printStream = null;

    /**
     * Rec ids of the current delete request or update batch; a batch reads entry updateIndex from
     * here.
     */
    public ArrayList<String> recIds = new ArrayList<String>();
    /**
     * New quantities matching recIds by position during a batch update; must be at least as long
     * as recIds.
     */
    public ArrayList<Integer> newNumbers = new ArrayList<Integer>();
    /**
     * Goods read from the disk cache by parseCachedCart; any cart line whose goods id matches one
     * of these is unchecked when a cart reply is parsed.
     */
    public ArrayList<GOODS_LIST> cachedGoods = new ArrayList<GOODS_LIST>();
    public ArrayList<GOODS_LIST> selectedGoods = new ArrayList<GOODS_LIST>();

    /**
     * Each entry carries a seller id and that seller's goods list; findCartItem and the lookup
     * helpers all stop at the first entry whose seller id matches.
     */
    public ArrayList<NEWGOODITEM> cartItems = new ArrayList<NEWGOODITEM>(); // 购物车列表数据

    /**
     * Entries whose getLocal() is 1 go here, all others to remoteItems; both are rebuilt with
     * cartItems.
     */
    public ArrayList<NEWGOODITEM> localItems = new ArrayList<NEWGOODITEM>(); // 本地购物车数据
    public ArrayList<NEWGOODITEM> remoteItems = new ArrayList<NEWGOODITEM>(); // 远程购物车数据

    /**
     * allGoodsList and goodsList are only filled in seller mode, from that seller's goods lines; a
     * whole-cart reply leaves both empty.
     */
    public ArrayList<GOODS_LIST> allGoodsList = new ArrayList<GOODS_LIST>(); // 所有购物车列表
    /**
     * Keyed by goods id as a string; the value comes from getGoodsNumber for that goods and
     * product. Two lines with the same goods id but different products share one key, so the later
     * line wins: goods 12 with product A (qty 2) then product B (qty 3) ends as 12 -> 3.
     */
    public HashMap<String, Integer> goodsCountMap = new HashMap<String, Integer>();
    /**
     * Goods id to product id, with the same last-line-wins rule as goodsCountMap.
     */
    public HashMap<String, String> goodsProductMap = new HashMap<String, String>();
    public ArrayList<GOODS_LIST> goodsList = new ArrayList<GOODS_LIST>();
    /**
     * Registers this instance as a listener on apiClient, which is how replies to every posted
     * action reach onResponse.
     */
    public CartManager(Context ctx) {
        super(ctx);
        // Concatenating the File returned by getCacheDir with a string uses the directory's path
        // text.
        cacheDir = ctx.getCacheDir() + "/TelnoTix/cache";
        apiClient.addListener(this);
    }

    /**
     * Rebuilt from payment_list on each checkout reply: is_online equal to "1" goes here, every
     * other value, missing included, goes to offlinePayments.
     */
    public ArrayList<PAYMENT> onlinePayments = new ArrayList<PAYMENT>(); // 在线支付方式
    public ArrayList<PAYMENT> offlinePayments = new ArrayList<PAYMENT>(); // 离线支付方式
    /**
     * Replaced by parseStorePickupOrder from data.store_info.
     */
    public STORE_INFO storeInfo = new STORE_INFO(); // 门店自提信息
    /**
     * Rebuilt from expect_pickup_date by parseStorePickupOrder only.
     */
    public ArrayList<SHIPPINGDATE> pickupDates = new ArrayList<SHIPPINGDATE>(); // 期望自提时间

    /**
     * Linear scan returning the first entry whose seller id equals the argument, or null when no
     * entry matches or the cart is empty.
     */
    public NEWGOODITEM findCartItem(String sellerId) {
        for (NEWGOODITEM item : cartItems) {
            if (item.getSeller_id().equals(sellerId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Shows the dialog here and loadSellerCart shows it again for the same flag; the empty seller
     * id asks for the whole cart.
     */
    public void loadCart(boolean isCancelable) {
        if (isCancelable) {
            progressDialog.show();
        }

        loadSellerCart(isCancelable, "");
    }

    /**
     * 加载购物车~~~注意进度条显隐
     */
    public void loadSellerCart(boolean isCancelable, String sellerId) {
        // Posts cart/list; the reply goes through handleCartList, which filters by the seller id
        // stored below.
        if (isCancelable) {
            progressDialog.show();
        }

        // Stored before posting so handleCartList, run when the reply arrives, knows which seller
        // to keep.
        this.sellerId = sellerId;

        apiAction = "cart/list";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("seller_id", sellerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());

        // The cancel listener is installed after the post; cancelling the dialog stops loading and
        // cancels the action named in apiAction at that moment.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * 网络请求，添加商品到购物车
     *
     * @param goodsId   商品Id
     * @param spec      商品的属性
     * @param num       要添加的商品数量
     * @param objectId  活动Id
     * @param type      商品类型
     */
    public void addToCart(String goodsId, List<String> spec, int num, String objectId, String type) {
        // Adds with an empty seller id; all other parameters pass straight through.
        addToCartWithSeller("", goodsId, spec, num, objectId, type);
    }

    /**
     * Posts cart/create with the always-shown dialog. The reply goes through handleCartList like a
     * cart/list reply, so cartItems is rebuilt from whatever cart_list it carries, filtered by the
     * sellerId field, which this method does not change.
     */
    public void addToCartWithSeller(String sellerId, String goodsId, List<String> spec, int num,
                                    String objectId, String type) {


        progressDialog.show();

        // An empty array is still sent as "spec" when spec is null or empty, so the key is always
        // present.
        JSONArray specs = new JSONArray();

        apiAction = "cart/create";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());
            json.put("seller_id", sellerId);
            json.put("goods_id", goodsId);
            json.put("number", num);
            json.put("object_id", objectId);
            json.put("rec_type", type);
            if (spec != null) {
                if (spec.size() > 0) {
                    for (int i = 0; i < spec.size(); i++) {
                        specs.put(spec.get(i));
                    }
                }
            }
            json.put("spec", specs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * Same request as addToCartWithSeller plus product_id, with one rec_type rewrite applied
     * before sending.
     */
    public void addToCartWithProduct(String sellerId, String goodsId, List<String> spec, int num,
                                     String objectId, String type, String product_id) {
        progressDialog.show();

        JSONArray specs = new JSONArray();

        apiAction = "cart/create";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());
            json.put("seller_id", sellerId);
            json.put("goods_id", goodsId);
            json.put("number", num);
            json.put("object_id", objectId);
            if (type != null) {
                // A GROUPBUY_GOODS type is sent as GENERAL_GOODS; a null type is put as-is, and
                // JSONObject.put with a null value removes the key, so rec_type is then absent.
                if (type.equals("GROUPBUY_GOODS")) {
                    type = "GENERAL_GOODS";
                }
            }
            json.put("rec_type", type);
            if (spec != null) {
                if (spec.size() > 0) {
                    for (int i = 0; i < spec.size(); i++) {
                        specs.put(spec.get(i));
                    }
                }
            }
            json.put("spec", specs);
            json.put("product_id", product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * 删除购物车的商品
     */
    public void deleteCartItem(String recId) {
        // Wraps a single rec id in a list and deletes with an empty seller id, so the reply
        // refreshes the whole cart.
        ArrayList<String> list = new ArrayList<>();
        list.add(recId);
        deleteCartItemsBySeller("", list);
    }

    public void deleteCartItems(List<String> list) {
        // Deletes with an empty seller id, so the reply refreshes the whole cart.
        deleteCartItemsBySeller("", list);
    }

    /**
     * 删除购物车的商品,根据商户ID（seller_id），此处支持多个商品进行删除
     */
    public void deleteCartItemsBySeller(String sellerId, List<String> list) {
        // A null or empty list returns before prepareRequest, so no request is posted and no field
        // changes.
        if (list == null || list.size() == 0) {
            return;
        }

        prepareRequest();

        // Stored so the cart/delete reply, handled by handleCartList, is filtered to this seller.
        this.sellerId = sellerId;
        recIds.clear();
        recIds.addAll(list);

        deleting = true;

        apiAction = "cart/delete";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());
            json.put("seller_id", sellerId);
            // Joins the ids with commas, no trailing comma: ["5","9"] becomes "5,9".
            StringBuffer buffer = new StringBuffer();
            buffer.append(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                buffer.append(",");
                buffer.append(list.get(i));
            }
            json.put("rec_id", buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());
    }

    public void updateCartNumber(String recId, int number) {
        // Single update with an empty seller id; updatingNumbers is not set, so the reply only
        // refreshes the cart.
        updateCartNumberBySeller("", recId, number);
    }

    /**
     * 更新购物车商品的数量
     */
    public void updateCartNumberBySeller(String sellerId, String recId, int number) {
        // Stored before posting so the cart/update reply, which falls through to handleCartList,
        // is filtered to this seller.
        this.sellerId = sellerId;
        prepareRequest();

        apiAction = "cart/update";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());
            json.put("seller_id", sellerId);
            json.put("rec_id", recId);
            json.put("new_number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.post(apiAction, json.toString());
    }

    /**
     * 批量更新购物车中的数量
     */
    public void updateCartNumbers(ArrayList<String> recIds, ArrayList<Integer> newNumbers) {
        // Sends only the entry at updateIndex; onResponse advances the index and calls this method
        // again for each following entry. With three ids the requests go out for indexes 0, 1 and
        // 2, and the third success resets the index. A null or empty list posts nothing.
        if (recIds == null || recIds.size() == 0) {
            return;
        }

        prepareRequest();

        updatingNumbers = true;
        // Clearing and refilling the fields is why onResponse passes copies: passing this.recIds
        // itself would empty it before addAll read it.
        this.recIds.clear();
        this.recIds.addAll(recIds);

        this.newNumbers.clear();
        this.newNumbers.addAll(newNumbers);

        apiAction = "cart/update";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());
            // Neither sellerId nor seller_id is touched here, so each step's reply is filtered by
            // the sellerId left from an earlier call.
            json.put("rec_id", this.recIds.get(updateIndex));
            json.put("new_number", this.newNumbers.get(updateIndex));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());
    }

    /**
     * 选中(checked)/取消(unchecked)某个购物车商品
     */
    public void setCartItemChecked(String recId, boolean isChecked) {
        // Marks one rec id with an empty seller id, which leaves seller_id out of the request.
        setCartItemCheckedBySeller("", recId, isChecked);
    }

    /**
     * Posts cart/checked with is_checked 1 or 0; seller_id is only sent when non-empty. This
     * method does not change the sellerId field, so the reply is filtered by the value an earlier
     * call stored.
     */
    public void setCartItemCheckedBySeller(String sellerId, String recId, boolean isChecked) {
        prepareRequest();

        apiAction = "cart/checked";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            if (!TextUtils.isEmpty(sellerId)) {
                json.put("seller_id", sellerId);
            }
            json.put("rec_id", recId);

            if (isChecked) {
                json.put("is_checked", 1);
            } else {
                json.put("is_checked", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());
    }

    /**
     * 选中或取消购物车中的商品（支持多个商品select&unselect）
     */
    public void setCartItemsChecked(ArrayList<String> ids, boolean isChecked) {
        // Batch version with an empty seller id, which leaves seller_id out of the request.
        setCartItemsCheckedBySeller("", ids, isChecked);
    }

    /**
     * 批量选中或者不选中购物车的商品ID
     */
    public void setCartItemsCheckedBySeller(String sellerId, ArrayList<String> ids,
                                            boolean isChecked) {
        // Sends rec_id and is_checked as parallel comma lists of equal length: ids ["3","4","8"]
        // checked gives "3,4,8" and "1,1,1".
        prepareRequest();

        apiAction = "cart/checked";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            if (!TextUtils.isEmpty(sellerId)) {
                json.put("seller_id", sellerId);
            }

            // A null or empty ids list sends neither key, but the request is still posted.
            if (ids != null && ids.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                StringBuffer checkBuffer = new StringBuffer();
                buffer.append(ids.get(0));
                checkBuffer.append(isChecked ? "1" : "0");
                for (int i = 1; i < ids.size(); i++) {
                    buffer.append(",");
                    buffer.append(ids.get(i));
                    checkBuffer.append(",");
                    checkBuffer.append(isChecked ? "1" : "0");
                }

                json.put("rec_id", buffer.toString());
                json.put("is_checked", checkBuffer.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());
    }

    /**
     * 请求进入结算页面，后台会进行数据验证。
     *
     * @param recIds    购物项
     * @param addressId 地址Id
     */
    public void checkOrder(ArrayList<String> recIds, String addressId) {
        // Posts flow/checkOrder; the reply decides checkOrderMode and fills the checkout fields.
        apiAction = "flow/checkOrder";
        progressDialog.show();

        JSONObject json = new JSONObject();
        try {
            // Appends a comma after every id and then deletes the last character: ["3","4"]
            // becomes "3,4," and then "3,4". rec_id is left out when the list is null or empty.
            StringBuffer buffer = new StringBuffer();
            if (recIds != null && recIds.size() > 0) {
                for (int i = 0; i < recIds.size(); i++) {
                    buffer.append(recIds.get(i));
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);

                json.put("rec_id", buffer.toString());
            }

            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());
            json.put("address_id", addressId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * 提交订单
     */
    public void submitOrder(ArrayList<String> rec_ids, String payId, String shippingId,
                            String bonus, String integral, int needInv, String invType, String invPayee,
                            String invContent, String postscript, String address_id, String expect_shipping_time, String invTaxNo) {
        // Posts flow/done. rec_id, need_inv, pay_id, address_id and shipping_id are always
        // attempted; the other fields are sent only when non-empty. A JSONException while building
        // is swallowed and the request is still posted with whatever was added.
        apiAction = "flow/done";
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());

            StringBuffer buffer = new StringBuffer();
            if (rec_ids != null && rec_ids.size() > 0) {
                for (int i = 0; i < rec_ids.size(); i++) {
                    buffer.append(rec_ids.get(i));
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);

                json.put("rec_id", buffer.toString());
            }

            json.put("need_inv", needInv);
            json.put("pay_id", payId);
            json.put("address_id", address_id);
            json.put("shipping_id", shippingId);
            if (!TextUtils.isEmpty(bonus)) {
                json.put("bonus", bonus);
            }
            if (!TextUtils.isEmpty(integral)) {
                json.put("integral", integral);
            }
            if (!TextUtils.isEmpty(expect_shipping_time )) {
                json.put("expect_shipping_time", expect_shipping_time);
            }

            // 发票信息
            if (!TextUtils.isEmpty(invType)) {
                json.put("inv_type", invType);
            }
            if (!TextUtils.isEmpty(invPayee)) {
                json.put("inv_payee", invPayee);
                // A payee equal to the literal 个人 is sent with inv_title_type "personal"; any
                // other non-empty payee is sent as "enterprise".
                if (invPayee.equals("个人")) {
                    json.put("inv_title_type", "personal");
                } else {
                    json.put("inv_title_type", "enterprise");
                }
            }
            if (!TextUtils.isEmpty(invContent)) {
                json.put("inv_content", invContent);
            }
            if (!TextUtils.isEmpty(postscript)) {
                json.put("postscript", postscript);
            }
            if (!TextUtils.isEmpty(invTaxNo)) {
                json.put("inv_tax_no", invTaxNo);
            }
        } catch (JSONException e) {
        }

        apiClient.post(apiAction, json.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
                // This cancel listener passes ApiConfig.getApiBaseUrl() followed by the current
                // apiAction.
                apiClient.cancel(ApiConfig.getApiBaseUrl() + apiAction);
            }
        });
    }

    /**
     * 处理门店自提结算返回，无网络状态下。
     */
    public void handleStorePickupCheckOrder(String body) {
        // Parses a reply body handed in by the caller, with the same status check and store pickup
        // parser as the storepickup/flow/checkOrder branch of onResponse. It calls notifyResponse
        // but neither super.onResponse nor afterResponse, and a parse error skips the
        // notification.
        try {
            JSONObject json = new JSONObject(body);

            LogUtil.debug("===storepickup/flow/checkOrder无网络返回===" + json.toString());

            responseStatus = ApiResult.fromJson(json.optJSONObject("status"));
            if (responseStatus.getSucceed() == 1) {
                parseStorePickupOrder(json.optJSONObject("data"));
            }
            notifyResponse("storepickup/flow/checkOrder", body, responseStatus);
        } catch (JSONException e) {
            LogUtil.error("===storepickup/flow/checkOrder无网络返回===" + body);
            e.printStackTrace();
        }
    }

    /**
     * 网络请求自提单结算
     */
    public void storePickupCheckOrder(ArrayList<String> recIds) {
        // Posts storepickup/flow/checkOrder; unlike checkOrder no address_id is sent. The rec id
        // list is joined the same way, with the trailing comma removed.
        apiAction = "storepickup/flow/checkOrder";
        progressDialog.show();

        JSONObject json = new JSONObject();
        try {
            StringBuffer buffer = new StringBuffer();
            if (recIds != null && recIds.size() > 0) {
                for (int i = 0; i < recIds.size(); i++) {
                    buffer.append(recIds.get(i));
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);

                json.put("rec_id", buffer.toString());
            }

            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
                apiClient.cancel(apiAction);
            }
        });
    }

    /**
     * 提交自提订单
     */
    public void submitStorePickupOrder(ArrayList<String> rec_ids, String payId, String bonus,
                                       String integral, int needInv, String invType, String invPayee, String invContent,
                                       String invTaxNo, String postscript, String expect_pickup_time) {
        // Posts storepickup/flow/done; compared with submitOrder there is no shipping_id or
        // address_id, and the pickup time is sent as expect_pickup_time. Invoice fields follow the
        // same rules, with 个人 mapping to "personal".
        apiAction = "storepickup/flow/done";
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());

            StringBuffer buffer = new StringBuffer();
            if (rec_ids != null && rec_ids.size() > 0) {
                for (int i = 0; i < rec_ids.size(); i++) {
                    buffer.append(rec_ids.get(i));
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);

                json.put("rec_id", buffer.toString());
            }

            json.put("need_inv", needInv);
            json.put("pay_id", payId);
            if (!TextUtils.isEmpty(bonus)) {
                json.put("bonus", bonus);
            }
            if (!TextUtils.isEmpty(integral)) {
                json.put("integral", integral);
            }
            if (!TextUtils.isEmpty(expect_pickup_time)) {
                json.put("expect_pickup_time", expect_pickup_time);
            }

            // 发票信息
            if (!TextUtils.isEmpty(invType)) {
                json.put("inv_type", invType);
            }
            if (!TextUtils.isEmpty(invPayee)) {
                json.put("inv_payee", invPayee);
                if (invPayee.equals("个人")) {
                    json.put("inv_title_type", "personal");
                } else {
                    json.put("inv_title_type", "enterprise");
                }
            }
            if (!TextUtils.isEmpty(invContent)) {
                json.put("inv_content", invContent);
            }
            if (!TextUtils.isEmpty(postscript)) {
                json.put("postscript", postscript);
            }
            if (!TextUtils.isEmpty(invTaxNo)) {
                json.put("inv_tax_no", invTaxNo);
            }
        } catch (JSONException e) {
        }

        apiClient.post(apiAction, json.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
                apiClient.cancel(ApiConfig.getApiBaseUrl() + apiAction);
            }
        });
    }

    /**
     * 验证积分
     */
    public void validateIntegral(String integral) {
        // Posts validate/integral without showing the dialog; the reply is kept in
        // bonusCheckResponse.
        apiAction = "validate/integral";

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", deviceInfo.toJson());
            json.put("integral", integral);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());
    }

    /**
     * 根据店铺的店铺id（store_id），收藏商家。
     */
    public void collectStore(String storeId) {
        // Sends only token and store_id. The reply matches no case in onResponse, so it is only
        // passed through notifyResponse.
        apiAction = "store/collect/create";

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction, json.toString());
    }

    /**
     * 取消收藏（根据商家（店铺）的store_id）。
     */
    public void cancelStoreCollect(String storeId) {
        // Same shape as collectStore; the reply is only passed through notifyResponse.
        apiAction = "store/collect/cancel";

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apiClient.post(apiAction,json.toString());
    }


    /**
     * On success, clears every derived list, map and counter and rebuilds them from
     * data.cart_list; on failure nothing changes. In seller mode only the first entry for sellerId
     * is kept, with its goods copied into goodsList and allGoodsList; otherwise every entry is
     * kept. Both modes split entries into localItems and remoteItems and store cartItems in
     * CartCache.
     */
    private void handleCartList(String apiActionName, ApiResult status, JSONObject json)
            throws JSONException {
        if (status.getSucceed() == 1) {
            cartListResponse = json;
            JSONObject data = json.optJSONObject("data");
            // data is read with optJSONObject, so a successful reply without a data object makes
            // this line throw NullPointerException rather than JSONException.
            cartTotal = PriceSummary.fromJson(data.optJSONObject("total")); // 总计信息
            JSONArray array = data.optJSONArray("cart_list"); // 所有商品详情

            cartItems.clear(); // 购物车商品列表
            goodsCountMap.clear();
            goodsProductMap.clear();
            localItems.clear();
            remoteItems.clear();
            goodsList.clear();
            allGoodsList.clear();

            // Counters are reset before the array check, so an empty cart_list still ends with 0
            // written to preferences and appState.
            cartGoodsNum = 0;
            sellerGoodsNum = 0;
            if (array != null && array.length() > 0) {
                StringBuffer buffer = new StringBuffer();
                // Seller mode: stops at the first entry with the matching seller id, so cartItems
                // holds at most one entry afterwards.
                if (!TextUtils.isEmpty(sellerId)) { // 店铺id不为空时只取该店铺的商品
                    for (int i = 0; i < array.length(); i++) {
                        NEWGOODITEM goodsItems = NEWGOODITEM.fromJson(array
                                .optJSONObject(i));

                        if (goodsItems.getSeller_id().equals(sellerId)) {
                            if (goodsItems.getLocal() == 1) {
                                localItems.add(goodsItems);
                            } else {
                                remoteItems.add(goodsItems);
                            }
                            cartItems.add(goodsItems);

                            ArrayList<GOODS_LIST> goodsListArray = goodsItems.getGoods_list();
                            for (GOODS_LIST goodItem : goodsListArray) {
                                sellerGoodsNum += goodItem.getGoods_number();
                                LogUtil.debug(" ===商品goods_seller_id" + goodsItems.getSeller_id());
                                LogUtil.debug(" ===商品goods_id  " + goodItem.getGoods_id() + " goods_number  " + goodItem.getGoods_number());
                                LogUtil.debug("===goodsParent_id==3=" + goodItem.getGoods_id() + "=goods_number=" + goodItem.getProduct_id());
                                // cartItems already holds this entry (added just above), so
                                // getGoodsNumber finds it and sums every line with the same goods
                                // and product id.
                                goodsCountMap.put("" + goodItem.getGoods_id(), getGoodsNumber(sellerId, "" + goodItem.getGoods_id(), goodItem.getProduct_id()));
                                goodsProductMap.put("" + goodItem.getGoods_id(), goodItem.getProduct_id());
                                goodsList.add(goodItem);
                                allGoodsList.add(goodItem);
                            }
                            // In seller mode CartCache receives both this seller's goods list here
                            // and the one-entry cart list below.
                            CartCache.getInstance().setGoodsList(goodsItems.getGoods_list()); // 重新设置缓存
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < array.length(); i++) { // 购物车
                        NEWGOODITEM goodsItems = NEWGOODITEM.fromJson(array.optJSONObject(i));
                        if (goodsItems.getLocal() == 1) {
                            localItems.add(goodsItems);
                        } else {
                            remoteItems.add(goodsItems);
                        }

                        cartItems.add(goodsItems);
                    }
                }
                CartCache.getInstance().setCartList(cartItems); // 设置缓存
                // Walks every kept entry: builds a marker string such as "=12==15=" for goods ids
                // 12 and 15, adds each line's goods_number to cartGoodsNum, and unchecks any line
                // whose goods id appears in cachedGoods.
                int n = cartItems.size();
                if (n > 0) {
                    for (int i = 0; i < n; i++) {
                        ArrayList<GOODS_LIST> goods_list = cartItems.get(i).getGoods_list();
                        for (int j = 0; j < goods_list.size(); j++) {
                            GOODS_LIST goodsLists = goods_list.get(j);
                            buffer.append("=" + goodsLists.getGoods_id() + "=");
                            cartGoodsNum += goodsLists.getGoods_number();
                            if (cachedGoods.size() > 0) {
                                for (int k = 0; k < cachedGoods.size(); k++) {
                                    if (goodsLists.getGoods_id() == cachedGoods.get(k).getGoods_id()) {
                                        // Unchecking one line also clears the buy flag of its
                                        // whole seller entry; the inner loop stops at the first
                                        // cached match.
                                        cartItems.get(i).getGoods_list().get(j).setIs_checked("0");
                                        cartItems.get(i).setIsCheckedbuy(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Only written when cartItems is non-empty, so an empty cart keeps the
                    // previous marker string in preferences.
                    SharedPrefsUtils.putString(context, "car", "car_goods", buffer.toString());
                }
            }

            SharedPrefsUtils.putInt(context, "car", "car_goods_num", cartGoodsNum);
            appState.setCartGoodsNum(cartGoodsNum);
        }
    }

    /**
     * Single callback for every action this class posts: action is the action name,
     * body the raw JSON body. A JSONException anywhere in parsing skips notifyResponse.
     * super.onResponse still runs from finally, and afterResponse runs after it.
     */
    @Override
    public void onResponse(String action, String body) {
        try {
            JSONObject json = new JSONObject(body);
            // The body is parsed before the switch, so a body that is not JSON skips every branch
            // and the notification, and goes straight to the catch and finally.
            LogUtil.debug("===" + action + "返回===" + json.toString());

            // Every branch reads this status, and the flow/checkOrder branch may rewrite it before
            // it reaches notifyResponse.
            responseStatus = ApiResult.fromJson(json.optJSONObject("status"));
            switch (action) {
                case "cart/update":
                    // Only batch updates chain: a single updateCartNumberBySeller never sets
                    // updatingNumbers, so its reply goes straight to the cart refresh below.
                    if (updatingNumbers) {
                        if (responseStatus.getSucceed() == 1) {
                            // Reaching the last index ends the batch; otherwise the index is
                            // advanced and the next entry is posted. Any failure abandons the
                            // remaining entries and resets the index.
                            if (updateIndex == (recIds.size() - 1)) {
                                updateIndex = 0; // 更新完所有的数量
                                updatingNumbers = false;
                            } else { // 还有数据更新
                                updateIndex++;
                                // Copies are passed because updateCartNumbers clears this.recIds
                                // and this.newNumbers before adding the argument's elements.
                                updateCartNumbers(new ArrayList<>(recIds), new ArrayList<>(newNumbers));
                                updatingNumbers = true;
                            }
                        } else { // 更新出错
                            updateIndex = 0;
                            updatingNumbers = false;
                        }
                    }
                // No break above, so every cart/update reply, batch or not, also falls into
                // handleCartList and refreshes the cart state.
                case "cart/checked":
                case "cart/create":
                case "cart/list":
                case "cart/delete":
                    handleCartList(action, responseStatus, json);
                    break;
                case "flow/checkOrder":
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // optString gives "" for a missing mode, which matches no case and lands
                        // in default, turning the reply into a failure.
                        String checkorderMode = data.optString("checkorder_mode");

                        switch (checkorderMode) {
                            // Store pickup mode only records 1003; the caller is expected to
                            // request storepickup/flow/checkOrder for the details.
                            case "storepickup": // 门店自提
                                checkOrderMode = 1003;
                                break;
                            case "default_storepickup":
                            case "default": // 普通结算
                                // Shared by default and default_storepickup; the two only differ
                                // in the checkOrderMode set further down.
                                address = ADDRESS.fromJson(data.optJSONObject("consignee"));

                                JSONArray array = data.optJSONArray("goods_list"); // 所有商品详情
                                checkOrderGoods.clear();
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        GOODS_LIST goodItem = GOODS_LIST.fromJson(array
                                                .optJSONObject(i));

                                        checkOrderGoods.add(goodItem);
                                    }
                                    LogUtil.debug("checkorder后商品的列表种类数：" + checkOrderGoods.size());

                                }

                                if (array != null && array.length() > 0) {
                                    checkOrderGoodsList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        GOODS_LIST goodItem = GOODS_LIST.fromJson(array
                                                .optJSONObject(i));
                                        checkOrderGoodsList.add(goodItem);
                                    }
                                    LogUtil.debug("checkorder后商品的列表种类数：" + checkOrderGoodsList.size());
                                }

                                LogUtil.debug("是否允许红包:" + data.optString("allow_use_bonus"));
                                // Only the exact string "1" enables bonuses; any other value or a
                                // missing key disables them.
                                if (!TextUtils.isEmpty(data.optString("allow_use_bonus"))
                                        && data.optString("allow_use_bonus").equals("1")) {
                                    bonusUsable = true;
                                    LogUtil.debug("是否允许红包:" + bonusUsable);
                                } else {
                                    bonusUsable = false;
                                }

                                JSONArray bonusArray = data.optJSONArray("bonus");
                                // Cleared before the null check, so a missing bonus array leaves
                                // the list empty.
                                bonusList.clear();
                                if (bonusArray != null && bonusArray.length() > 0) {

                                    for (int k = 0; k < bonusArray.length(); k++) {
                                        BONUS bonus = BONUS.fromJson(bonusArray.optJSONObject(k));
                                        bonusList.add(bonus);
                                    }
                                }

                                // optString gives "" when the key is absent.
                                yourIntegral = data.optString("your_integral");
                                if (!TextUtils.isEmpty(data.optString("allow_use_integral"))
                                        && data.optString("allow_use_integral").equals("1")) {
                                    // 本单最多允许使用的积分
                                    orderMaxIntegral = Integer.valueOf(data
                                            .optString("order_max_integral"));
                                    integralUsable = true;
                                } else {
                                    integralUsable = false;
                                }

                                String discount_num = data.optString("discount");
                                discount = NumberUtils.toFloat(discount_num);
                                // discountFormatted keeps its earlier value when the discount is 0
                                // or below.
                                if (discount > 0.0f) {
                                    discountFormatted = data.optString("discount_formated");
                                }

                                if (!TextUtils.isEmpty(data.optString("allow_can_invoice"))
                                        && data.optString("allow_can_invoice").equals("1")) {
                                    invoiceAllowed = true;
                                    JSONArray contentArray = data.optJSONArray("inv_content_list");
                                    invoiceContents.clear();
                                    if (contentArray != null && contentArray.length() > 0) {
                                        for (int k = 0; k < contentArray.length(); k++) {
                                            InvoiceContent content = InvoiceContent.fromJson(contentArray
                                                    .optJSONObject(k));
                                            invoiceContents.add(content);
                                        }
                                    }
                                    JSONArray typeArray = data.optJSONArray("inv_type_list");
                                    invoiceTypes.clear();
                                    if (typeArray != null && typeArray.length() > 0) {
                                        for (int j = 0; j < typeArray.length(); j++) {
                                            InvoiceType type = InvoiceType.fromJson(typeArray
                                                    .optJSONObject(j));
                                            invoiceTypes.add(type);
                                        }
                                    }
                                } else {
                                    invoiceAllowed = false;
                                }

                                // Serialized after the fields above are parsed, so it always
                                // matches the data those fields came from.
                                rawResponse = data.toString();

                                JSONArray shippingArray = data.optJSONArray("shipping_list");
                                // Cleared before the null check; lines whose shipping code is
                                // "ship_cac" are left out of the list.
                                shippingList.clear();
                                if (shippingArray != null && shippingArray.length() > 0) {
                                    for (int i = 0; i < shippingArray.length(); i++) {
                                        SHIPPING shipping = SHIPPING.fromJson(shippingArray.optJSONObject(i));

                                        if (!shipping.getShipping_code().equals("ship_cac")) {
                                            shippingList.add(shipping);
                                        }
                                    }
                                }

                                // Only "default" maps to 1001; reaching here with
                                // default_storepickup gives 1002.
                                if (checkorderMode.equals("default")) {
                                    checkOrderMode = 1001;
                                } else {
                                    checkOrderMode = 1002;
                                }

                                JSONArray paymentArray = data.optJSONArray("payment_list");
                                // All three payment lists are cleared together so they stay
                                // consistent with one payment_list.
                                onlinePayments.clear();
                                offlinePayments.clear();

                                paymentList.clear();
                                if (paymentArray != null && paymentArray.length() > 0) {
                                    for (int j = 0; j < paymentArray.length(); j++) {
                                        PAYMENT payment = PAYMENT.fromJson(paymentArray.optJSONObject(j));
                                        paymentList.add(payment);
                                        if ("1".equals(payment.getIs_online())) {
                                            onlinePayments.add(payment);
                                        } else {
                                            offlinePayments.add(payment);
                                        }
                                    }
                                }
                                break;
                            default: // 暂时不支持
                                // An unsupported checkout mode is reported as a failure with a
                                // fixed message, even though the server marked it successful.
                                responseStatus.setSucceed(0);
                                responseStatus.setErrorDesc("页面不支持的数据类型");
                                break;
                        }
                    }
                    break;
                case "flow/done":
                    // Stored before the status check, so failed replies are kept too.
                    orderDoneResponse = json;
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // getString throws JSONException when order_id is missing, which skips
                        // notifyResponse for this reply.
                        orderId = data.getString("order_id");
                    }
                    break;
                case "validate/bonus":
                    bonusValidateResponse = json;
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // These values are not kept; getString still throws when a key is missing,
                        // which skips notifyResponse.
                        data.getString("bonus");
                        data.getString("bonus_formated");
                    }
                    break;
                case "validate/integral":
                    bonusCheckResponse = json;
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // Same as the validate/bonus branch: the values are discarded, but a
                        // missing key throws and skips the notification.
                        data.getString("bonus");
                        data.getString("bonus_formated");
                    }
                    break;
                case "storepickup/flow/checkOrder":
                    if (responseStatus.getSucceed() == 1) {
                        // Shares parseStorePickupOrder with handleStorePickupCheckOrder; a failed
                        // reply leaves every checkout field untouched.
                        parseStorePickupOrder(json.optJSONObject("data"));
                    }
                    break;
                case "storepickup/flow/done":
                    orderDoneResponse = json;
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        orderId = data.getString("order_id");
                    }
                    break;
            }

            // Reached for every action, including ones no case handles, unless a JSONException was
            // thrown above.
            notifyResponse(action, body, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.debug("===" + action + "返回===" + body);
        } finally {
            // Runs even when parsing failed or a runtime exception escapes the try.
            super.onResponse(action, body);
        }

        // Outside the try, so an exception that escapes the block above skips this call.
        afterResponse(body);
    }

    /**
     * 解析门店自提结算数据
     */
    private void parseStorePickupOrder(JSONObject data) throws JSONException {
        // 门店信息
        storeInfo = STORE_INFO.fromJson(data.optJSONObject("store_info"));

        // 商品列表
        JSONArray array = data.optJSONArray("goods_list"); // 所有商品详情

        // Parses the store pickup data the same way as the default checkout branch, but reads
        // store_info and expect_pickup_date instead of consignee and shipping_list, and leaves
        // checkOrderMode and address unchanged. The goods list is parsed twice, into
        // checkOrderGoods and checkOrderGoodsList.
        checkOrderGoods.clear();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                GOODS_LIST goodItem = GOODS_LIST.fromJson(array.optJSONObject(i));
                checkOrderGoods.add(goodItem);
            }
            LogUtil.debug("checkorder后商品的列表种类数：" + checkOrderGoods.size());
        }

        checkOrderGoodsList.clear();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                GOODS_LIST goodItem = GOODS_LIST.fromJson(array.optJSONObject(i));
                checkOrderGoodsList.add(goodItem);
            }
            LogUtil.debug("checkorder后商品的列表种类数：" + checkOrderGoodsList.size());
        }

        // 红包信息
        LogUtil.debug("是否允许红包:" + data.optString("allow_use_bonus"));
        // Only the exact string "1" enables bonuses.
        if (!TextUtils.isEmpty(data.optString("allow_use_bonus"))
                && data.optString("allow_use_bonus").equals("1")) {
            bonusUsable = true;
            LogUtil.debug("是否允许红包:" + bonusUsable);
        } else {
            bonusUsable = false;
        }

        JSONArray bonusArray = data.optJSONArray("bonus");
        bonusList.clear();
        if (bonusArray != null && bonusArray.length() > 0) {
            for (int k = 0; k < bonusArray.length(); k++) {
                BONUS bonus = BONUS.fromJson(bonusArray.optJSONObject(k));
                bonusList.add(bonus);
            }
        }

        yourIntegral = data.optString("your_integral");
        if (!TextUtils.isEmpty(data.optString("allow_use_integral"))
                && data.optString("allow_use_integral").equals("1")) {
            // A non-numeric order_max_integral throws NumberFormatException, which is not a
            // JSONException and propagates to the caller.
            orderMaxIntegral = Integer.valueOf(data
                    .optString("order_max_integral"));
            integralUsable = true;
        } else {
            integralUsable = false;
        }

        String discount_num = data.optString("discount");
        discount = NumberUtils.toFloat(discount_num);
        // discountFormatted keeps its earlier value when the discount is 0 or below.
        if (discount > 0.0f) {
            discountFormatted = data.optString("discount_formated");
        }

        // The invoice lists are only rebuilt when invoices are allowed, so otherwise they keep an
        // earlier reply's lists.
        if (!TextUtils.isEmpty(data.optString("allow_can_invoice"))
                && data.optString("allow_can_invoice").equals("1")) {
            invoiceAllowed = true;
            JSONArray contentArray = data.optJSONArray("inv_content_list");
            invoiceContents.clear();
            if (contentArray != null && contentArray.length() > 0) {
                for (int k = 0; k < contentArray.length(); k++) {
                    InvoiceContent content = InvoiceContent.fromJson(contentArray
                            .optJSONObject(k));
                    invoiceContents.add(content);
                }
            }
            JSONArray typeArray = data.optJSONArray("inv_type_list");
            invoiceTypes.clear();
            if (typeArray != null && typeArray.length() > 0) {
                for (int j = 0; j < typeArray.length(); j++) {
                    InvoiceType type = InvoiceType.fromJson(typeArray
                            .optJSONObject(j));
                    invoiceTypes.add(type);
                }
            }
        } else {
            invoiceAllowed = false;
        }

        // Serialized after the fields above are parsed, so it matches the data they came from.
        rawResponse = data.toString();

        JSONArray paymentArray = data.optJSONArray("payment_list");
        onlinePayments.clear();
        offlinePayments.clear();
        paymentList.clear();
        if (paymentArray != null && paymentArray.length() > 0) {
            for (int j = 0; j < paymentArray.length(); j++) {
                PAYMENT payment = PAYMENT.fromJson(paymentArray.optJSONObject(j));
                paymentList.add(payment);
                // is_online equal to "1" counts as online; any other value, missing included,
                // counts as offline.
                if ("1".equals(payment.getIs_online())) {
                    onlinePayments.add(payment);
                } else {
                    offlinePayments.add(payment);
                }
            }
        }

        // 自提时间
        JSONArray dateArray = data.optJSONArray("expect_pickup_date");
        // Cleared before the null check, so a missing expect_pickup_date leaves the list empty.
        pickupDates.clear();
        if (dateArray != null && dateArray.length() > 0) {
            for (int k = 0; k < dateArray.length(); k++) {
                SHIPPINGDATE date = SHIPPINGDATE.fromJson(dateArray.optJSONObject(k));
                pickupDates.add(date);
            }
        }
    }

    /**
     * Reads the first line of cacheDir/packageName/cartGoods.dat as a JSON array of goods into
     * cachedGoods. A missing file loads nothing and leaves cachedGoods as it was; I/O errors are
     * only printed.
     */
    public void loadCartFromDisk() {
        String path = cacheDir + "/" + packageName + "/" + "cartGoods.dat";
        File dataCache = new File(path);
        // 判断缓存数据
        if (dataCache.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(dataCache);
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                // Only the first line is read, so the whole array must be stored on one line; an
                // empty file gives null, which parseCachedCart ignores.
                parseCachedCart(br.readLine());
                br.close();
                isr.close();
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null string or an empty array leaves cachedGoods unchanged; a non-empty array replaces it.
     * Malformed JSON is only printed and also leaves the list as it was.
     */
    private void parseCachedCart(String cache) {
        if (cache == null) {
            return;
        }

        try {
            JSONArray array = new JSONArray(cache);
            if (null != array && array.length() > 0) {
                int len = array.length();
                if (cachedGoods != null) {
                    cachedGoods.clear();
                }
                for (int i = 0; i < len; i++) {
                    GOODS_LIST goodsLists = GOODS_LIST.fromJson(array.optJSONObject(i));
                    cachedGoods.add(goodsLists);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购物车某个商品的数量
     */
    public int getGoodsNumber(String sellerId, String goodsId, String productId) {
        // Returns 0 for an empty cart, an empty seller id or an empty goods id. Otherwise it sums
        // the lines of the first entry for that seller that match both goods id and product id:
        // two lines of goods 7, product "21", with quantities 2 and 3 give 5. productId is
        // compared with equals, so it must not be null.
        int n = cartItems.size();
        int goodsNum = 0;

        if (n == 0) {
            return goodsNum;
        }

        if (TextUtils.isEmpty(sellerId)) {
            return goodsNum;
        }

        if (TextUtils.isEmpty(goodsId)) {
            return goodsNum;
        }

        for (int i = 0; i < cartItems.size(); i++) {
            if (sellerId.equals(cartItems.get(i).getSeller_id())) {
                ArrayList<GOODS_LIST> ls = cartItems.get(i).getGoods_list();
                for (GOODS_LIST item : ls) {
                    if (goodsId.equals("" + item.getGoods_id()) && productId.equals(item.getProduct_id())) {
                        goodsNum += item.getGoods_number();
                    }
                }
                break;
            }
        }

        return goodsNum;
    }

    /**
     * Quantity of the first line in the seller's entry with that goods attribute id, or 0 when
     * none matches.
     */
    public int getGoodsNumberByAttr(String sellerId, String goodsId) {
        GOODS_LIST gl = findGoodsByAttr(sellerId, goodsId);
        if (null != gl) {
            return gl.getGoods_number();
        }
        return 0;
    }

    /**
     * Searches only the first entry for the seller and returns the first line whose goods
     * attribute id, turned into a string, equals attrId; null when none matches.
     */
    private GOODS_LIST findGoodsByAttr(String sellerId, String attrId) {
        for (int i = 0; i < cartItems.size(); i++) {
            if (sellerId.equals(cartItems.get(i).getSeller_id())) {
                NEWGOODITEM goodsItem = cartItems.get(i);
                if (goodsItem.getGoods_list().size() > 0) {
                    for (int j = 0; j < goodsItem.getGoods_list().size(); j++) {
                        if (("" + goodsItem.getGoods_list().get(j).getGoods_attr_id())
                                .equals(attrId)) {
                            return goodsItem.getGoods_list().get(j);
                        }
                    }
                }
                break;
            }
        }

        return null;
    }

    /**
     * All rec ids from the first entry for the seller, in list order; an empty list when no entry
     * matches.
     */
    public ArrayList<String> getRecIds(String sellerId) {
        ArrayList<String> rtnValue = new ArrayList<String>();

        for (int i = 0; i < cartItems.size(); i++) {
            if (sellerId.equals(cartItems.get(i).getSeller_id())) {
                NEWGOODITEM goodsItem = cartItems.get(i);
                if (goodsItem.getGoods_list().size() > 0) {
                    for (int j = 0; j < goodsItem.getGoods_list().size(); j++) {
                        rtnValue.add(goodsItem.getGoods_list().get(j).getRec_id());
                    }
                }
                break;
            }
        }

        return rtnValue;
    }

    /**
     * 根据goodsId获取购物车中的 recId
     */
    @Deprecated
    public String getRecIdByGoodsId(String sellerId, String goodsId) {
        // The loop keeps going after a match, so the last line with that goods id wins; "" means
        // no match in the first entry for the seller.
        String rtnValue = "";

        for (int i = 0; i < cartItems.size(); i++) {
            if (sellerId.equals(cartItems.get(i).getSeller_id())) {
                NEWGOODITEM goodsItem = cartItems.get(i);
                if (goodsItem.getGoods_list().size() > 0) {
                    for (int j = 0; j < goodsItem.getGoods_list().size(); j++) {
                        if (("" + goodsItem.getGoods_list().get(j).getGoods_id()).equals(goodsId)) {
                            rtnValue = goodsItem.getGoods_list().get(j).getRec_id();
                        }
                    }
                }
                break;
            }
        }

        return rtnValue;
    }

    /**
     * Unlike findGoodsByAttr, which returns the first match, this keeps scanning and returns the
     * rec id of the last line with that attribute id; "" when none matches.
     */
    public String getRecIdByAttr(String sellerId, String attrId) {
        String rtnValue = "";

        for (int i = 0; i < cartItems.size(); i++) {
            if (sellerId.equals(cartItems.get(i).getSeller_id())) {
                NEWGOODITEM goodsItem = cartItems.get(i);
                if (goodsItem.getGoods_list().size() > 0) {
                    for (int j = 0; j < goodsItem.getGoods_list().size(); j++) {
                        if (("" + goodsItem.getGoods_list().get(j).getGoods_attr_id())
                                .equals(attrId)) {
                            rtnValue = goodsItem.getGoods_list().get(j).getRec_id();
                        }
                    }
                }
                break;
            }
        }

        return rtnValue;
    }

    /**
     * 根据recId获取购物车中 某个商品的id
     */
    @Deprecated
    public String getGoodsIdByRecId(String sellerId, String recId) {
        // Compares rec ids as strings and keeps the last match; "" when the seller's first entry
        // has no line with that rec id.
        String rtnValue = "";

        for (int i = 0; i < cartItems.size(); i++) {
            if (sellerId.equals(cartItems.get(i).getSeller_id())) {
                NEWGOODITEM goodsItem = cartItems.get(i);
                if (goodsItem.getGoods_list().size() > 0) {
                    for (int j = 0; j < goodsItem.getGoods_list().size(); j++) {
                        if (("" + goodsItem.getGoods_list().get(j).getRec_id()).equals(recId)) {
                            rtnValue = "" + goodsItem.getGoods_list().get(j).getGoods_id();
                        }
                    }
                }
                break;
            }
        }

        return rtnValue;
    }

}
