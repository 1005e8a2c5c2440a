/*
 * Holds the details of one express order: waybill and delivery numbers, pickup code, order type,
 * courier details, status, both addresses and locations, consignee, several times, fees, the buyer
 * message and the goods as EXPRESS_GOODS items. The class has no setters and no toJson, so values
 * enter only through fromJson and leave through the getters. Goods come from the goods_items
 * array, with each element parsed by EXPRESS_GOODS.fromJson.
 */
package com.telnotix.module.shopkeeper.hamster.express.model;

import com.telnotix.base.model.LOCATION;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike EXPRESS_LIST, this class is not Serializable and its getters use camelCase names.
 */
public class ExpressOrder {

    /** 快递单id **/
    private String      expressId;
    /** 快递单编号 **/
    private String      expressSn;
    /** 配送编号 **/
    private String      deliverySn;
    /** 取货码编号 **/
    private String      pickupQrcodeSn;
    /** 订单类型**/
    private String      expressType;
    /** 订单类型 [文字]**/
    private String      labelExpressType;
    /** 订单编号 **/
    private String      orderSn;
    /** 快递员id **/
    private String      staffId;
    /** 支付方式 **/
    private String      paymentName;
    /** 快递员 **/
    private String      expressUser;
    /** 快递员头像 **/
    private String      expressAvatar;
    /** 快递员电话 **/
    private String      expressMobile;
    /** 快递单状态 **/
    private String      expressStatus;
    /** 快递单状态文字 **/
    private String      labelExpressStatus;
    /** 快递员取货地址 **/
    private String      expressFromAddress;
    /** 快递员取货定位信息 **/
    private LOCATION    expressFromLocation;
    /** 快递员收货地址 **/
    private String      expressToAddress;
    /** 快递员送货定位信息 **/
    private LOCATION    expressToLocation;
    /** 送货距离 **/
    private String      distance;
    /** 收货人 **/
    private String      consignee;
    /** 收货人联系电话 **/
    private String      mobile;
    /**
     * These four times are stored as the text received, with no date parsing.
     */
    private String      receiveTime;
    private String      orderTime;
    private String      signedTime;
    private String      payTime;
    /** 快递送货时间 **/
    private String      bestTime;
    /** 快递费 **/
    private String      shippingFee;
    /** 买家留言 **/
    private String      buyerMessage;
    /** 订单金额 **/
    private String      orderAmount;
    /** 商品 **/
    private ArrayList<EXPRESS_GOODS> goodsItems;

    /**
     * The goods list is created here and never reassigned, so fromJson can append to it directly
     * and getGoodsItems never returns null.
     */
    public ExpressOrder() {
        this.goodsItems = new ArrayList<>();
    }

    public String getExpressSn() {
        return expressSn;
    }

    public String getPickupQrcodeSn() {
        return pickupQrcodeSn;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getExpressUser() {
        return expressUser;
    }

    public String getExpressAvatar() {
        return expressAvatar;
    }

    public String getExpressMobile() {
        return expressMobile;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public String getLabelExpressStatus() {
        return labelExpressStatus;
    }

    public String getExpressFromAddress() {
        return expressFromAddress;
    }

    public String getExpressToAddress() {
        return expressToAddress;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getSignedTime() {
        return signedTime;
    }

    public String getBestTime() {
        return bestTime;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this order's goods.
     */
    public ArrayList<EXPRESS_GOODS> getGoodsItems() {
        return goodsItems;
    }

    /**
     * Returns null on null input. Every scalar is read with optString, so absent keys become empty
     * strings and a numeric value such as an order_amount of 30 becomes the text 30.
     */
    public static ExpressOrder fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ExpressOrder eo = new ExpressOrder();
        eo.expressId = json.optString("express_id");
        eo.expressSn = json.optString("express_sn");
        eo.deliverySn = json.optString("delivery_sn");
        eo.pickupQrcodeSn = json.optString("pickup_qrcode_sn");
        eo.expressType = json.optString("express_type");
        eo.labelExpressType = json.optString("label_express_type");
        eo.orderSn = json.optString("order_sn");
        eo.staffId = json.optString("staff_id");
        eo.paymentName = json.optString("payment_name");
        eo.expressUser = json.optString("express_user");
        eo.expressAvatar = json.optString("express_avatar");
        eo.expressMobile = json.optString("express_mobile");
        eo.expressStatus = json.optString("express_status");
        eo.labelExpressStatus = json.optString("label_express_status");
        eo.expressFromAddress = json.optString("express_from_address");
        // optJSONObject yields null for a missing or non-object location; the field then holds
        // whatever LOCATION.fromJson returns for that.
        eo.expressFromLocation = LOCATION.fromJson(json.optJSONObject("express_from_location"));
        eo.expressToAddress = json.optString("express_to_address");
        eo.expressToLocation = LOCATION.fromJson(json.optJSONObject("express_to_location"));
        eo.shippingFee = json.optString("shipping_fee");
        eo.distance = json.optString("distance");
        eo.consignee = json.optString("consignee");
        eo.mobile = json.optString("mobile");
        eo.receiveTime = json.optString("receive_time");
        eo.orderTime = json.optString("order_time");
        eo.signedTime = json.optString("signed_time");
        eo.payTime = json.optString("pay_time");
        eo.bestTime = json.optString("best_time");
        eo.orderAmount = json.optString("order_amount");
        eo.buyerMessage = json.optString("buyer_message");
        // An absent, non-array or empty goods_items leaves the list empty. A non-object element is
        // parsed to null and still appended, so the list length always equals the array length.
        JSONArray jsonArray = json.optJSONArray("goods_items");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                EXPRESS_GOODS eg = EXPRESS_GOODS.fromJson(jsonObject);
                eo.goodsItems.add(eg);
            }
        }
        return eo;
    }
}
