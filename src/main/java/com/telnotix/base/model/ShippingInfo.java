/*
 * Parses a nested payload that may carry store details, an account change, a shipment with its
 * latest log and goods, or a list of tracking entries, all read from one object with absent keys
 * becoming empty strings. Nested objects and array elements are parsed as MessageItem, which can
 * itself hold ShippingInfo, so the two classes recurse until a nested object is missing. The lists
 * start empty and are only appended to while parsing.
 */
package com.telnotix.base.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingInfo {

    //message
    private String storeId;
    private String storeName;
    private String storeLogo;
    /**
     * Parsed from the toutiao object; null when that key is absent or not an object.
     */
    private MessageItem toutiao;

    //用户账户变动message
    private String userId;
    private String userName;
    private String amount;
    private String formattedAmount;
    private String userMoney;
    private String formattedUserMoney;

    private String orderId;
    private String companyName;
    private String companyCode;
    private String shippingNumber;
    private String shippingStatus;
    private String labelShippingStatus;
    private String signTimeFormated;

    //物流
    private MessageItem latestExpressLog;

    //物流信息详情
    private ArrayList<MessageItem> content = new ArrayList<MessageItem>();

    /**
     * Filled from goods_items in array order; stays empty when the key is missing or not an array.
     */
    private ArrayList<MessageItem> goodsItems = new ArrayList<MessageItem>();

    private ArrayList<MessageItem> unusedItems = new ArrayList<MessageItem>();

    private String url;
    private String name;
    private String orderSn;
    private String consigneeAddress;

    public ArrayList<MessageItem> getContent() {
        return content;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MessageItem> getGoodsItems() {
        return goodsItems;
    }

    public MessageItem getLatestExpressLog() {
        return latestExpressLog;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getShippingNumber() {
        return shippingNumber;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getLabelShippingStatus() {
        return labelShippingStatus;
    }

    public String getSignTimeFormated() {
        return signTimeFormated;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public MessageItem getToutiao() {
        return toutiao;
    }

    /**
     * Returns null for null input. Each key is read on its own, so the order of the steps below
     * does not change the result; nested objects and arrays are handled inline where they appear.
     */
    public static ShippingInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        ShippingInfo shippingInfo = new ShippingInfo();
        shippingInfo.storeId = json.optString("store_id");
        shippingInfo.storeName = json.optString("store_name");
        shippingInfo.storeLogo = json.optString("store_logo");
        // The toutiao object is parsed as a full MessageItem, whose own data key may hold yet
        // another ShippingInfo.
        shippingInfo.toutiao = MessageItem.fromJson(json.optJSONObject("toutiao"));
        shippingInfo.userId = json.optString("user_id");
        shippingInfo.userName = json.optString("user_name");
        shippingInfo.amount = json.optString("amount");
        shippingInfo.formattedAmount = json.optString("formatted_amount");
        shippingInfo.userMoney = json.optString("user_money");
        shippingInfo.formattedUserMoney = json.optString("formatted_user_money");
        shippingInfo.orderId = json.optString("order_id");
        shippingInfo.companyName = json.optString("company_name");
        shippingInfo.companyCode = json.optString("company_code");
        shippingInfo.shippingNumber = json.optString("shipping_number");
        shippingInfo.shippingStatus = json.optString("shipping_status");
        shippingInfo.labelShippingStatus = json.optString("label_shipping_status");
        shippingInfo.signTimeFormated = json.optString("sign_time_formated");
        // Null when latest_express_log is absent or not an object, because MessageItem.fromJson
        // returns null on null input.
        shippingInfo.latestExpressLog = MessageItem.fromJson(json.optJSONObject("latest_express_log"));

        JSONArray array = json.optJSONArray("goods_items");
        if (array != null) {
            for(int i = 0; i< array.length(); i++){
                // getJSONObject throws JSONException for an element that is not an object, so one
                // bad entry fails this ShippingInfo and any MessageItem parse that contains it.
                MessageItem messageItem = MessageItem.fromJson(array.getJSONObject(i));
                shippingInfo.goodsItems.add(messageItem);
            }
        }

        shippingInfo.url = json.optString("url");
        shippingInfo.name = json.optString("name");

        // Same rule as goods_items, filling the content list instead; a two-element content array
        // gives a two-item list in the same order.
        JSONArray arrayContent = json.optJSONArray("content");
        if (arrayContent != null) {
            for(int i = 0; i< arrayContent.length(); i++){
                MessageItem messageItem = MessageItem.fromJson(arrayContent.getJSONObject(i));
                shippingInfo.content.add(messageItem);
            }
        }

        shippingInfo.orderSn = json.optString("order_sn");
        shippingInfo.consigneeAddress = json.optString("consignee_address");

        return shippingInfo;
    }
}
