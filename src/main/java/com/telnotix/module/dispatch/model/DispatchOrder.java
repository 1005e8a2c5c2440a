/*
 * Turns four reply shapes (grab list entry, own-list entry, detail, pickup) into one screen model
 * through static factories, since the class has no setters. fromResult and fromSource share copy
 * for the own-list fields, and fromSource then adds payment, pickup code and goods on top. Any
 * field a factory doesn't set keeps its starting value, so one model type serves every courier
 * screen whatever reply it came from. getTitle and getContent build the marquee lines fresh on
 * each call from the current fields.
 */
package com.telnotix.module.dispatch.model;

import com.telnotix.base.model.LOCATION;
import com.telnotix.module.dispatch.bean.DispatchItem;
import com.telnotix.module.dispatch.bean.DispatchRecord;
import com.telnotix.module.dispatch.bean.DispatchResult;
import com.telnotix.module.dispatch.bean.DispatchSource;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An express task as the courier screens show it, made from whichever reply brought it: a grab
 * list entry, an own-list entry, a detail or a pickup reply. The address is where the goods are
 * picked up and the remark where they go; title and content are the two lines of the home
 * marquee. A field the reply lacks stays "" (or null for a location).
 */
public class DispatchOrder implements Serializable {
    private String expressId = "";
    private String expressSn = "";
    private String deliverySn = "";
    private String orderSn = "";
    private String expressType = "";
    private String labelExpressType = "";
    private String expressStatus = "";
    private String labelExpressStatus = "";
    private String address = "";
    private String remark = "";
    private LOCATION startLocation;
    private LOCATION endLocation;
    private String consignee = "";
    private String mobile = "";
    private String sellerName = "";
    private String sellerMobile = "";
    private String distance = "";
    private String shippingFee = "";
    private String bestTime = "";
    private String receiveTime = "";
    private String pickupTime = "";
    private String signedTime = "";
    private String pickupCode = "";
    private String orderAmount = "";
    private String buyerMessage = "";
    private String paymentName = "";
    /**
     * Starts as an empty list and only fromSource adds to it, so for the other factories it stays
     * empty rather than null; getGoodsItems returns this list itself, so changes made through it
     * change the order.
     */
    private ArrayList<DispatchSource.Goods> goodsItems = new ArrayList<>();

    public String getExpressId() {
        return expressId;
    }

    public String getExpressSn() {
        return expressSn;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getLabelExpressType() {
        return labelExpressType;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public String getLabelExpressStatus() {
        return labelExpressStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public LOCATION getStartLocation() {
        return startLocation;
    }

    public LOCATION getEndLocation() {
        return endLocation;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerMobile() {
        return sellerMobile;
    }

    public String getDistance() {
        return distance;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getBestTime() {
        return bestTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getSignedTime() {
        return signedTime;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public ArrayList<DispatchSource.Goods> getGoodsItems() {
        return goodsItems;
    }

    /**
     * First marquee line: the task's kind and number.
     */
    public String getTitle() {
        // For example, labelExpressType "Same-city" and expressSn "1001" give "Same-city 1001";
        // from fromRecord, which sets no label, the line starts with a space.
        return labelExpressType + " " + expressSn;
    }

    /**
     * Second marquee line: from where to where.
     */
    public String getContent() {
        // For example, address "North Gate" and remark "Room 5" give "North Gate → Room 5";
        // fromRecord sets only remark, so its line starts with " → ".
        return address + " → " + remark;
    }

    /**
     * A grab list entry. A null item gives an empty order.
     */
    public static DispatchOrder fromItem(DispatchItem item) {
        // Sets eleven fields only; status, consignee, seller, order number and the three times
        // keep their starting "".
        DispatchOrder o = new DispatchOrder();
        if (item == null) {
            return o;
        }
        o.expressId = item.getExpressId();
        o.expressSn = item.getExpressSn();
        o.expressType = item.getExpressType();
        o.labelExpressType = item.getLabelExpressType();
        o.address = item.getFromAddress();
        o.startLocation = item.getFromLocation();
        o.remark = item.getToAddress();
        o.endLocation = item.getToLocation();
        o.distance = item.getDistance();
        o.shippingFee = item.getShippingFee();
        o.bestTime = item.getBestTime();
        return o;
    }

    /**
     * An entry of the courier's own lists. A null result gives an empty order.
     */
    public static DispatchOrder fromResult(DispatchResult r) {
        DispatchOrder o = new DispatchOrder();
        if (r != null) {
            // copy reads r without a check, so it is only called once r is known to be non-null.
            o.copy(r);
        }
        return o;
    }

    /**
     * A detail reply. A null source gives an empty order.
     */
    public static DispatchOrder fromSource(DispatchSource s) {
        DispatchOrder o = new DispatchOrder();
        if (s == null) {
            return o;
        }
        // Without a summary, the list fields keep their starting values, but the four detail
        // fields and the goods below are still filled.
        if (s.getSummary() != null) {
            o.copy(s.getSummary());
        }
        o.pickupCode = s.getPickupQrcodeSn();
        o.orderAmount = s.getOrderAmount();
        o.buyerMessage = s.getBuyerMessage();
        o.paymentName = s.getPaymentName();
        // Appends the reply's goods to the empty starting list, so the order holds the same
        // elements as the reply.
        o.goodsItems.addAll(s.getGoodsItems());
        return o;
    }

    /**
     * A pickup reply. A null record gives an empty order.
     */
    public static DispatchOrder fromRecord(DispatchRecord r) {
        DispatchOrder o = new DispatchOrder();
        if (r == null) {
            return o;
        }
        // Sets nine fields and no locations, so getStartLocation and getEndLocation return null
        // for a pickup reply.
        o.expressId = r.getExpressId();
        o.expressSn = r.getExpressSn();
        o.deliverySn = r.getDeliverySn();
        o.expressStatus = r.getExpressStatus();
        o.labelExpressStatus = r.getLabelExpressStatus();
        o.remark = r.getToAddress();
        o.consignee = r.getConsignee();
        o.mobile = r.getMobile();
        o.pickupTime = r.getPickupTime();
        return o;
    }

    /**
     * Sets twenty-two of the twenty-seven fields; only pickupCode, orderAmount, buyerMessage,
     * paymentName and goodsItems are left out. fromSource sets exactly those five afterwards, so a
     * detail reply with a summary fills every field.
     */
    private void copy(DispatchResult r) {
        expressId = r.getExpressId();
        expressSn = r.getExpressSn();
        deliverySn = r.getDeliverySn();
        orderSn = r.getOrderSn();
        expressType = r.getExpressType();
        labelExpressType = r.getLabelExpressType();
        expressStatus = r.getExpressStatus();
        labelExpressStatus = r.getLabelExpressStatus();
        address = r.getFromAddress();
        startLocation = r.getFromLocation();
        remark = r.getToAddress();
        endLocation = r.getToLocation();
        consignee = r.getConsignee();
        mobile = r.getMobile();
        sellerName = r.getSellerName();
        sellerMobile = r.getSellerMobile();
        distance = r.getDistance();
        shippingFee = r.getShippingFee();
        bestTime = r.getBestTime();
        receiveTime = r.getReceiveTime();
        pickupTime = r.getPickupTime();
        signedTime = r.getSignedTime();
    }
}
