/*
 * Builds JSON POST bodies for news, store news, notifications, express messages, menus, express
 * detail and merchant home data, sends them through the inherited httpClient, and turns each reply
 * into public fields that callers read after the callback. Every request method overwrites the
 * shared requestUrl field, and each paged loader also sets isRefresh, which onResponse reads when
 * the reply arrives, so it reflects the most recent load call. Every method except the load-more
 * ones shows the dialog and wires its cancel to the current requestUrl. The load-more variants run
 * without a dialog and derive the next page from the size of the list they extend. After parsing,
 * onResponse dismisses the dialog, forwards url, content and status to the three-argument
 * onResponse, and passes the raw content to onResponseBody even when parsing throws JSONException.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BannerItem;
import com.telnotix.base.model.MessageItem;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.ShippingInfo;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps the results of all its endpoints side by side; a later reply of the same kind
 * overwrites or extends the fields left by the earlier one.
 */
public class NewsListLoader extends BaseRequest{

    /**
     * Holds the path of the most recently started request; the cancel listeners read it only when
     * the dialog is cancelled, so they cancel whichever request was started last.
     */
    private  String           requestUrl;
    /**
     * Rebuilt from the reply's "status" object on every parsed response; each branch fills its
     * fields only when getSucceed() returns 1.
     */
    private ApiResult         status;
    // true when a paged list is loaded from the first page and must be replaced
    private boolean           isRefresh;
    /**
     * Filled by user/mobile/toutiao replies; its size decides the page that loadMoreNews asks for.
     */
    public ArrayList<ShippingInfo> news = new ArrayList<>();
    public ShippingInfo storeInfo;
    /**
     * Each element is one raw entry of the reply's "list" array; the number of entries decides the
     * page that loadMoreStoreNews asks for.
     */
    public ArrayList<JSONArray>   storeLists = new ArrayList<>();
    /**
     * Overwritten by every successful news, store, notification, express or menu reply, so it
     * describes whichever list replied last.
     */
    public Paginated paginated;
    public ArrayList<ShippingInfo> expressMessages = new ArrayList<>();
    public  ArrayList<MessageItem>notifications=new ArrayList<>();
    /**
     * Replaced as a whole on each successful menu reply, with no paging.
     */
    public ArrayList<MessageItem>menus=new ArrayList<>();
    /**
     * Replaced only when a merchant home reply carries a non-empty "player" array.
     */
    public ArrayList<BannerItem> players = new ArrayList<>();

    public NewsListLoader(Context context) {
        super(context);
        // Registers this object with the client so that replies are delivered to the onResponse
        // method below.
        httpClient.addListener(this);
    }

    public void loadNews(){
        dialog.show();
        isRefresh=true;
        // Always asks for page 1 with 10 items; with isRefresh set to true, onResponse clears news
        // before adding this reply.
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(1);
        pageRequest.setCount(10);
        requestUrl = "user/mobile/toutiao";
        JSONObject json = new JSONObject();
        try {
            // If a put throws, the empty catch does nothing and the body is still posted with the
            // keys added so far.
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());

        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        // The listener is attached after the post; cancelling dismisses the dialog and cancels
        // whatever requestUrl holds at that moment.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }

    public void loadMoreNews(){
        requestUrl = "user/mobile/toutiao";
        isRefresh=false;
        // With 10 items in news the page is ceil(1.0)+1 = 2, with 15 it is ceil(1.5)+1 = 3, and
        // with an empty list it is 1, while isRefresh stays false so nothing is cleared.
        PageRequest pageRequest = new PageRequest();
        // next page, 10 items per page
        pageRequest.setPage((int)Math.ceil((news.size() * 1.0 / 10))+1);
        pageRequest.setCount(10);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(requestUrl, json.toString());

    }


    /**
     * Same first-page request as loadNews, plus store_id; the reply fills storeInfo and
     * storeLists.
     */
    public void loadStoreNews(String storeId){
        dialog.show();
        isRefresh=true;
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(1);
        pageRequest.setCount(10);
        requestUrl = "merchant/mobile/toutiao";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());
            json.put("store_id", storeId);
        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }

    /**
     * Runs without a dialog or cancel listener, so a caller cannot cancel it through the dialog.
     */
    public void loadMoreStoreNews(String storeId){
        requestUrl = "merchant/mobile/toutiao";
        isRefresh=false;
        PageRequest pageRequest = new PageRequest();
        // The page comes from the groups already in storeLists. For example, 20 groups gives
        // page 3.
        pageRequest.setPage((int)Math.ceil((storeLists.size() * 1.0 / 10))+1);
        pageRequest.setCount(10);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());
            json.put("store_id",storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(requestUrl, json.toString());

    }


    /**
     * First page of notifications; with isRefresh set to true, the reply replaces the
     * notifications list.
     */
    public void loadNotifications(){
        dialog.show();
        isRefresh=true;
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(1);
        pageRequest.setCount(10);
        requestUrl = "user/notifications";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());

        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }

    public void loadMoreNotifications(){
        requestUrl = "user/notifications";
        isRefresh=false;
        PageRequest pageRequest = new PageRequest();
        // With 23 notifications the page is ceil(2.3)+1 = 4; with none it is 1.
        pageRequest.setPage((int)Math.ceil((notifications.size() * 1.0 / 10))+1);
        pageRequest.setCount(10);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(requestUrl, json.toString());

    }


    /**
     * Does not touch isRefresh or any list; onResponse only parses the status for this path.
     */
    public void markNotificationRead(String messageId){
        dialog.show();
        requestUrl = "user/notification/read";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("message_id", messageId);

        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }


    public void loadExpressMessages(){
        dialog.show();
        isRefresh=true;
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPage(1);
        pageRequest.setCount(10);
        requestUrl = "user/orders/express/message";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());

        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }

    public void loadMoreExpressMessages(){
        requestUrl = "user/orders/express/message";
        isRefresh=false;
        PageRequest pageRequest = new PageRequest();
        // With 30 express messages the page is ceil(3.0)+1 = 4.
        pageRequest.setPage((int)Math.ceil((expressMessages.size() * 1.0 / 10))+1);
        pageRequest.setCount(10);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pagination",pageRequest.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(requestUrl, json.toString());

    }

    /**
     * Sends only store_id, with no token; a successful reply replaces menus.
     */
    public void loadMenu(String store_id){
        dialog.show();
        requestUrl = "merchant/menu";
        JSONObject json = new JSONObject();
        try {
            json.put("store_id", store_id);

        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }

    public ShippingInfo expressDetail;

    /**
     * order_sn goes out under the key "order_id" and shipping_sn under "shipping_number"; the
     * reply object becomes expressDetail.
     */
    public void loadExpressDetail(String order_sn, String shipping_sn, String company_code){
        dialog.show();
        requestUrl = "user/orders/express/message/detail";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("order_id", order_sn);
            json.put("shipping_number", shipping_sn);
            json.put("company_code", company_code);

        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }

    /**
     * merchantId is sent as seller_id, together with the device JSON and the city id from the base
     * class.
     */
    public void loadMerchantHome(String merchantId) {
        dialog.show();

        requestUrl = "merchant/home/data";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
            json.put("city_id", getCityId());
            json.put("seller_id", merchantId);

        } catch (JSONException e) {

        }
        httpClient.post(requestUrl, json.toString());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                httpClient.cancel(requestUrl);
            }
        });
    }

    @Override
    public void onResponse(String url, String content) {
        // The base class sees the reply before any parsing here.
        super.onResponse(url, content);
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + url + "返回===" + json.toString());
            status = ApiResult.fromJson(json.optJSONObject("status"));
            // Each branch fills only the fields of its own endpoint; a path that matches no branch
            // still gets the status parsed and the dialog dismissed.
            if(url == "user/mobile/toutiao"){
                if(status.getSucceed() == 1){
                    JSONArray data = json.optJSONArray("data");
                    // A first-page reply replaces the whole news list; a later page is appended.
                    if(isRefresh){
                        news.clear();
                    }
                    // A missing or empty data array adds nothing, so a refresh reply without data
                    // leaves news empty.
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            ShippingInfo item = ShippingInfo.fromJson(data.getJSONObject(i));
                            news.add(item);
                        }
                    }
                    paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                }
            }else if(url == "merchant/mobile/toutiao"){
                if(status.getSucceed() == 1){
                    JSONObject data = json.optJSONObject("data");

                    // storeInfo is replaced on every successful reply, whether first page or
                    // later.
                    storeInfo = ShippingInfo.fromJson(data.optJSONObject("store_info"));

                    JSONArray dataList = data.optJSONArray("list");
                    // A first-page reply resets both lists; a later page is appended. storeLists
                    // gets each "list" entry as a raw JSONArray, with no model parsing.
                    if(isRefresh){
                        storeLists.clear();
                        storeMessages.clear();
                    }
                    if (dataList != null && dataList.length() > 0) {
                        for (int i = 0; i < dataList.length(); i++) {
                            // optJSONArray returns null for an entry that is not an array, so such
                            // an entry is added as null.
                            storeLists.add(dataList.optJSONArray(i));

                        }
                    }

                    paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                }
            }  else if (url == "user/notifications") {
                if(status.getSucceed() == 1){
                    JSONArray data = json.optJSONArray("data");
                    if(isRefresh){
                        notifications.clear();
                    }
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            MessageItem item = MessageItem.fromJson(data.getJSONObject(i));
                            notifications.add(item);
                        }
                    }
                    paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                }

            } else if(url == "user/notification/read"){
                // only the status is needed
            }  else if(url == "user/orders/express/message"){
                if(status.getSucceed() == 1){
                    JSONArray data = json.optJSONArray("data");
                    // Like news, only a first-page reply replaces the express list; a later page
                    // extends it.
                    if(isRefresh){
                        expressMessages.clear();
                    }
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            ShippingInfo item = ShippingInfo.fromJson(data.getJSONObject(i));
                            expressMessages.add(item);
                        }
                    }
                    paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                }
            }
            else if (url == "merchant/menu"){
                if (status.getSucceed() == 1){
                    JSONArray data = json.optJSONArray("data");
                    // Cleared on every successful reply regardless of isRefresh, since menus are
                    // never paged.
                    menus.clear();
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            MessageItem item = MessageItem.fromJson(data.getJSONObject(i));
                            menus.add(item);
                        }
                    }
                    paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                }
            }
            else if  (url == "user/orders/express/message/detail"){
                if(status.getSucceed() == 1){
                    JSONObject data = json.optJSONObject("data");
                    // A later detail reply overwrites the previous expressDetail.
                    expressDetail = ShippingInfo.fromJson(data);

                }
            } else if (url == "merchant/home/data") {
                if (status.getSucceed() == 1) {
                    JSONObject data = json.optJSONObject("data");
                    JSONArray dataList = data.optJSONArray("player");
                    // The clear sits inside the non-empty check, so an empty or missing "player"
                    // array keeps the previous banners.
                    if (dataList != null && dataList.length() > 0) {
                        players.clear();
                        for (int i = 0; i < dataList.length(); i++) {
                            BannerItem item = BannerItem.fromJson(dataList.getJSONObject(i));
                            players.add(item);
                        }
                    }
                }
            }
            // Runs after any branch, including replies whose status did not succeed.
            dismissDialog();
            // Passes the parsed status on, so the callback can read the results of the fields
            // filled above.
            onResponse(url,content,status);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log("===" + url + "返回===" +content);
        }
        // Receives the raw reply string whether parsing succeeded or threw JSONException.
        onResponseBody(content);

    }
    /**
     * Cleared together with storeLists when a first-page store reply arrives.
     */
    public ArrayList<MessageItem> storeMessages = new ArrayList<>();
}
