/*
 * Reads an order's detail from one flat JSON object into fields and exposes them through getters,
 * several fields under two names. fromJson maps each reply key onto a field, often under a
 * different name (store_id becomes merchantId, inv_payee becomes invoiceTitle), and hands the one
 * nested object, refund_info, to REFUND_DETAIL. Every text field starts as "" and optString does
 * not yield null, so each text getter returns a non-null string whether the instance came from
 * fromJson or the constructor. With no setters, the values stay as fromJson left them.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情: the "data" of an order/detail reply (without its goods list and status logs, which the
 * request keeps in their own lists). Both order detail screens read it, each under its own names
 * for the same values (getOrderStatus / getStatus, getStoreName / getSellerName, ...). Amounts come
 * plain ("12.50") and formatted ("￥12.50", the formated_* keys); a missing text key reads as "".
 */
public class OrderDetailInfo implements Serializable {

    /**
     * Text fields start as "" so an OrderDetailInfo made without fromJson still gives the screens
     * non-null text.
     */
    private String orderId = "";
    private String orderSn = "";
    private String orderStatus = "";
    private String merchantId = "";
    private String storeName = "";
    private String sellerCode = "";
    private String storeAddress = "";
    private String servicePhone = "";
    /**
     * The coordinates stay as the strings received; nothing here parses them as numbers.
     */
    private String latitude = "";
    private String longitude = "";
    private String consignee = "";
    private String mobile = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String address = "";
    private String payCode = "";
    private String payName = "";
    private String shippingCode = "";
    private String shippingName = "";
    private String shippingSn = "";
    private String shippingInfo = "";
    private String expressId = "";
    /**
     * Read from "express_mobile", not from the consignee's "mobile" key.
     */
    private String contactPhone = "";
    /**
     * Read from "formated_add_time" rather than a raw add time.
     */
    private String createTime = "";
    private String shippingTime = "";
    private String receiveTime = "";
    private String postscript = "";
    /**
     * Read from "inv_payee".
     */
    private String invoiceTitle = "";
    private String invoiceContent = "";
    private String receiveCode = "";
    private String pickupCode = "";
    private String pickupType = "";
    /**
     * totalAmount reads "total_fee" and paidAmount reads "money_paid"; formattedTotalFee and
     * formattedMoneyPaid come from the formated_ forms of those same keys.
     */
    private String totalAmount = "";
    private String paidAmount = "";
    private String refundedAmount = "";
    private String handlingFee = "";
    private String insureFee = "";
    private String bonus = "";
    private String integralMoney = "";
    private String discount = "";
    private String formattedGoodsAmount = "";
    private String formattedShippingFee = "";
    private String formattedInsureFee = "";
    private String formattedHandlingFee = "";
    private String formattedBonus = "";
    private String formattedIntegral = "";
    private String formattedDiscount = "";
    /**
     * Read from "formated_inv_tax".
     */
    private String formattedInvoiceFee = "";
    private String formattedPayFee = "";
    private String formattedSurplus = "";
    private String formattedMoneyPaid = "";
    private String formattedTotalFee = "";
    private String formattedOrderAmount = "";
    /**
     * Both comment ints read as 0 when their keys are absent.
     */
    private int commentStatus;    // 0 未评论, 1 已评论
    private int commentFinished;    // 1 全部商品已评论
    /**
     * Starts as an empty REFUND_DETAIL and is replaced only by a non-null parsed one, so
     * getRefundInfo and getRefund never return null; an order without a refund gives this empty
     * object.
     */
    private REFUND_DETAIL refundInfo = new REFUND_DETAIL();    // 订单的退款单, 无退款时为空

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Same value as getOrderStatus; each detail screen calls the name it uses.
     */
    public String getStatus() {
        return orderStatus;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returns storeName, taken from "store_name"; no separate seller-name key is read.
     */
    public String getSellerName() {
        return storeName;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    /**
     * Returns the shop's service phone, not the consignee's mobile, which getMobile gives.
     */
    public String getPhone() {
        return servicePhone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayName() {
        return payName;
    }

    public String getShippingCode() {
        return shippingCode;
    }

    /**
     * Returns shippingCode, the "shipping_code" key, so a type check here compares shipping codes.
     */
    public String getShippingType() {
        return shippingCode;
    }

    /**
     * getExpressName and getShippingName both return the "shipping_name" value; getExpressSn and
     * getShippingNo both return "shipping_sn".
     */
    public String getExpressName() {
        return shippingName;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getExpressSn() {
        return shippingSn;
    }

    public String getShippingNo() {
        return shippingSn;
    }

    public String getShippingInfo() {
        return shippingInfo;
    }

    /**
     * Alias of getShippingInfo.
     */
    public String getDistributionText() {
        return shippingInfo;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Alias of getCreateTime, so it also gives the "formated_add_time" text.
     */
    public String getAddTime() {
        return createTime;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    /**
     * Alias of getInvoiceTitle, the "inv_payee" value.
     */
    public String getInvoice() {
        return invoiceTitle;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    /**
     * getTakeCode and getTakeType return pickupCode and pickupType under the other screen's names.
     */
    public String getTakeCode() {
        return pickupCode;
    }

    public String getPickupType() {
        return pickupType;
    }

    public String getTakeType() {
        return pickupType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getRefundedAmount() {
        return refundedAmount;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public String getInsureFee() {
        return insureFee;
    }

    /**
     * The plain bonus, integral and discount amounts; their formatted forms come from
     * getFormattedBonus, getFormattedIntegral and getFormattedDiscount.
     */
    public String getBonusAmount() {
        return bonus;
    }

    public String getIntegralAmount() {
        return integralMoney;
    }

    public String getDiscountAmount() {
        return discount;
    }

    public String getFormattedGoodsAmount() {
        return formattedGoodsAmount;
    }

    /**
     * Returns the formatted goods amount, the same text as getFormattedGoodsAmount, not a plain
     * number.
     */
    public String getGoodsAmount() {
        return formattedGoodsAmount;
    }

    public String getFormattedShippingFee() {
        return formattedShippingFee;
    }

    /**
     * Also returns the formatted shipping fee; no plain shipping fee is read.
     */
    public String getShippingFee() {
        return formattedShippingFee;
    }

    public String getFormattedInsureFee() {
        return formattedInsureFee;
    }

    public String getFormattedHandlingFee() {
        return formattedHandlingFee;
    }

    public String getFormattedBonus() {
        return formattedBonus;
    }

    public String getFormattedIntegral() {
        return formattedIntegral;
    }

    public String getFormattedDiscount() {
        return formattedDiscount;
    }

    public String getFormattedInvoiceFee() {
        return formattedInvoiceFee;
    }

    public String getFormattedPayFee() {
        return formattedPayFee;
    }

    public String getFormattedSurplus() {
        return formattedSurplus;
    }

    public String getFormattedMoneyPaid() {
        return formattedMoneyPaid;
    }

    public String getFormattedTotalFee() {
        return formattedTotalFee;
    }

    /**
     * getFormattedTotal and getFormattedAmountDue are aliases of getFormattedTotalFee and
     * getFormattedOrderAmount.
     */
    public String getFormattedTotal() {
        return formattedTotalFee;
    }

    public String getFormattedOrderAmount() {
        return formattedOrderAmount;
    }

    public String getFormattedAmountDue() {
        return formattedOrderAmount;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getCommentFinished() {
        return commentFinished;
    }

    /**
     * Returns commentFinished, not commentStatus, so it follows the "comment_finished" key.
     */
    public int getCommentFlag() {
        return commentFinished;
    }

    public REFUND_DETAIL getRefundInfo() {
        return refundInfo;
    }

    /**
     * Alias of getRefundInfo, so it is never null either.
     */
    public REFUND_DETAIL getRefund() {
        return refundInfo;
    }

    public static OrderDetailInfo fromJson(JSONObject json) throws JSONException {
        // Null in gives null out, so callers check the result before reading it.
        if (json == null) {
            return null;
        }
        OrderDetailInfo info = new OrderDetailInfo();
        // Each optString falls back to "" for an absent key, which keeps every text field non-null
        // after the read.
        info.orderId = json.optString("order_id");
        info.orderSn = json.optString("order_sn");
        info.orderStatus = json.optString("order_status");
        info.merchantId = json.optString("store_id");
        info.storeName = json.optString("store_name");
        info.sellerCode = json.optString("seller_code");
        info.storeAddress = json.optString("store_address");
        info.servicePhone = json.optString("service_phone");
        info.latitude = json.optString("latitude");
        info.longitude = json.optString("longitude");
        info.consignee = json.optString("consignee");
        info.mobile = json.optString("mobile");
        info.province = json.optString("province");
        info.city = json.optString("city");
        info.district = json.optString("district");
        info.street = json.optString("street");
        info.address = json.optString("address");
        info.payCode = json.optString("pay_code");
        info.payName = json.optString("pay_name");
        info.shippingCode = json.optString("shipping_code");
        info.shippingName = json.optString("shipping_name");
        info.shippingSn = json.optString("shipping_sn");
        info.shippingInfo = json.optString("shipping_info");
        info.expressId = json.optString("express_id");
        info.contactPhone = json.optString("express_mobile");
        info.createTime = json.optString("formated_add_time");
        info.shippingTime = json.optString("shipping_time");
        info.receiveTime = json.optString("receive_time");
        info.postscript = json.optString("postscript");
        info.invoiceTitle = json.optString("inv_payee");
        info.invoiceContent = json.optString("inv_content");
        info.receiveCode = json.optString("receive_code");
        info.pickupCode = json.optString("pickup_code");
        info.pickupType = json.optString("pickup_type");
        info.totalAmount = json.optString("total_fee");
        info.paidAmount = json.optString("money_paid");
        info.refundedAmount = json.optString("refunded_amount");
        info.handlingFee = json.optString("handling_fee");
        info.insureFee = json.optString("insure_fee");
        info.bonus = json.optString("bonus");
        info.integralMoney = json.optString("integral_money");
        info.discount = json.optString("discount");
        info.formattedGoodsAmount = json.optString("formated_goods_amount");
        info.formattedShippingFee = json.optString("formated_shipping_fee");
        info.formattedInsureFee = json.optString("formated_insure_fee");
        info.formattedHandlingFee = json.optString("formated_handling_fee");
        info.formattedBonus = json.optString("formated_bonus");
        info.formattedIntegral = json.optString("formated_integral_money");
        info.formattedDiscount = json.optString("formated_discount");
        info.formattedInvoiceFee = json.optString("formated_inv_tax");
        info.formattedPayFee = json.optString("formated_pay_fee");
        info.formattedSurplus = json.optString("formated_surplus");
        info.formattedMoneyPaid = json.optString("formated_money_paid");
        info.formattedTotalFee = json.optString("formated_total_fee");
        info.formattedOrderAmount = json.optString("formated_order_amount");
        info.commentStatus = json.optInt("comment_status");
        info.commentFinished = json.optInt("comment_finished");
        // optJSONObject yields null for an absent or non-object "refund_info"; the null check
        // below then keeps the empty default from the field initializer, so getRefundInfo stays
        // non-null.
        REFUND_DETAIL refund = REFUND_DETAIL.fromJson(json.optJSONObject("refund_info"));
        if (refund != null) {
            info.refundInfo = refund;
        }
        return info;
    }
}
