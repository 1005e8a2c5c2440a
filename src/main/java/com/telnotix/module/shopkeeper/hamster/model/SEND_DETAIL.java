/*
 * Models an order being shipped: order and payment identifiers, the shipping method, a count of
 * goods already delivered, an optional expected shipping time, the consignee address and the list
 * of goods. fromJson builds the nested beans through EXPECT_SHIPPING_TIME.fromJson, a mapping from
 * top-level keys into an ADDRESS, and SEND_GOODS.fromJson for each array element. toJson goes the
 * other way through each nested bean's toJson. toJson writes the address as a nested
 * consignee_detail object, whereas fromJson reads it from top-level keys.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SEND_DETAIL implements Serializable {

    // 订单id
    private String orderId;
    // 订单编号
    private String orderSn;
    // 配送id
    private String shippingId;
    // 配送方式
    private String shippingCode;
    // 配送名称
    private String shippingName;
    // 下单时间
    private String addTime;
    // 付款时间
    private String payTime;
    // 付款方式
    private String payCode;
    // 已经配送的商品数量
    private int deliveryedNumber;
    // 期望配送时间
    private EXPECT_SHIPPING_TIME expectShippingTime;

    // 收货人信息
    private ADDRESS consigneeDetail;

    // 商品
    private ArrayList<SEND_GOODS> goodsList = new ArrayList<SEND_GOODS>();

    public String getOrder_id() {
        return orderId;
    }

    public void setOrder_id(String orderId) {
        this.orderId = orderId;
    }

    public String getOrder_sn() {
        return orderSn;
    }

    public void setOrder_sn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getShipping_id() {
        return shippingId;
    }

    public void setShipping_id(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getShipping_code() {
        return shippingCode;
    }

    public void setShipping_code(String shippingCode) {
        this.shippingCode = shippingCode;
    }

    public String getShipping_name() {
        return shippingName;
    }

    public void setShipping_name(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getAdd_time() {
        return addTime;
    }

    public void setAdd_time(String addTime) {
        this.addTime = addTime;
    }

    public String getPay_time() {
        return payTime;
    }

    public void setPay_time(String payTime) {
        this.payTime = payTime;
    }

    public String getPay_code() {
        return payCode;
    }

    public void setPay_code(String payCode) {
        this.payCode = payCode;
    }

    public int getDeliveryed_number() {
        return deliveryedNumber;
    }

    public void setDeliveryed_number(int deliveryedNumber) {
        this.deliveryedNumber = deliveryedNumber;
    }

    public ADDRESS getConsignee_detail() {
        return consigneeDetail;
    }

    public void setConsignee_detail(ADDRESS consigneeDetail) {
        this.consigneeDetail = consigneeDetail;
    }

    public EXPECT_SHIPPING_TIME getExpect_shipping_time() {
        return expectShippingTime;
    }

    public void setExpect_shipping_time(EXPECT_SHIPPING_TIME expectShippingTime) {
        this.expectShippingTime = expectShippingTime;
    }


    /**
     * Returns the live list, not a copy. fromJson appends to it directly and toJson iterates it,
     * so setGoodslist must not be given null.
     */
    public ArrayList<SEND_GOODS> getGoodslist() {
        return goodsList;
    }

    public void setGoodslist(ArrayList<SEND_GOODS> goodsList) {
        this.goodsList = goodsList;
    }

    // bean到json
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The goods array is always written, and is empty when goodsList has no entries, so
        // order_goods is present in every output.
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("order_id", orderId);
        jsonObject.put("order_sn", orderSn);
        jsonObject.put("shipping_id", shippingId);
        jsonObject.put("shipping_code", shippingCode);
        jsonObject.put("shipping_name", shippingName);
        jsonObject.put("deliveryed_number", deliveryedNumber);
        jsonObject.put("add_time", addTime);
        jsonObject.put("pay_time", payTime);
        jsonObject.put("pay_code", payCode);

        // The address and the expected time are written only when set, so a missing nested object
        // leaves its key out rather than writing null.
        if (consigneeDetail != null) {
            jsonObject.put("consignee_detail", consigneeDetail.toJson());
        }
        if (expectShippingTime != null) {
            jsonObject.put("expect_shipping_time", expectShippingTime.toJson());
        }
        for (int i = 0; i < goodsList.size(); i++) {
            jsonArray.put(goodsList.get(i).toJson());
        }
        jsonObject.put("order_goods", jsonArray);


        return jsonObject;
    }

    // json到bean
    public static SEND_DETAIL fromJson(JSONObject jsonObject)
            throws JSONException {
        // A null input yields null. Every scalar key is read with optString or optInt, so missing
        // values become empty strings or 0.
        if (jsonObject == null)
            return null;

        SEND_DETAIL bean = new SEND_DETAIL();

        bean.setOrder_id(jsonObject.optString("order_id"));
        bean.setOrder_sn(jsonObject.optString("order_sn"));
        bean.setShipping_id(jsonObject.optString("shipping_id"));
        bean.setShipping_code(jsonObject.optString("shipping_code"));
        bean.setShipping_name(jsonObject.optString("shipping_name"));
        bean.setAdd_time(jsonObject.optString("add_time"));
        // optInt also accepts a numeric string, so "3" becomes 3; a missing or non-numeric value
        // gives 0.
        bean.setDeliveryed_number(jsonObject.optInt("deliveryed_number"));
        bean.setPay_time(jsonObject.optString("pay_time"));
        bean.setPay_code(jsonObject.optString("pay_code"));
        // optJSONObject returns null for a missing or non-object value, and that null is passed to
        // EXPECT_SHIPPING_TIME.fromJson as is.
        bean.setExpect_shipping_time(EXPECT_SHIPPING_TIME.fromJson(jsonObject
                .optJSONObject("expect_shipping_time")));

        // 收货地址字段平铺在订单对象上
        ADDRESS address = new ADDRESS();
       // An ADDRESS is always created and attached, even when none of these keys exist, so
       // getConsignee_detail is non-null after fromJson. The country key fills the country name
       // and province fills the province name, while the _id keys fill the ids.
       address.setConsignee(jsonObject.optString("consignee"));
       address.setCountry_name(jsonObject.optString("country"));
       address.setProvince_name(jsonObject.optString("province"));
       address.setProvince_id(jsonObject.optString("province_id"));
       address.setCity_name(jsonObject.optString("city"));
       address.setCity_id(jsonObject.optString("city_id"));
       address.setDistrict_name(jsonObject.optString("district"));
       address.setDistrict_id(jsonObject.optString("district_id"));
       address.setStreet_name(jsonObject.optString("street"));
       address.setStreet_id(jsonObject.optString("street_id"));
       address.setAddress(jsonObject.optString("address"));
       address.setMobile(jsonObject.optString("mobile"));

        bean.setConsignee_detail(address);


        // optJSONArray gives null when order_goods is missing or not an array, and the check below
        // then leaves the list empty.
        JSONArray orderGoodsArray = jsonObject.optJSONArray("order_goods");

        if (orderGoodsArray != null && orderGoodsArray.length() > 0) {
            for (int i = 0; i < orderGoodsArray.length(); i++) {
                // Elements are parsed in array order, so the goods keep the order in which the
                // JSON lists them.
                SEND_GOODS orderGoodsBean = SEND_GOODS.fromJson(orderGoodsArray.optJSONObject(i));
                bean.getGoodslist().add(orderGoodsBean);
            }
        }


        return bean;

    }
}
