/*
 * Parses the detail reply for one task. It reuses DispatchResult.fromJson on the same object for
 * the shared fields, then reads the detail-only fields: pickup code, order amount, buyer message,
 * payment name and goods lines. The goods list starts empty and is filled only inside fromJson, so
 * a reply without goods_items gives an empty list and never null.
 */
package com.telnotix.module.dispatch.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of the admin/express/detail reply: the task fields a list entry has, plus the order's
 * amount, the buyer's message, the pickup code and the goods to carry.
 */
public class DispatchSource implements Serializable {
    /**
     * Built from this same JSON object rather than a nested key, so summary fields and detail
     * fields sit at one level.
     */
    private DispatchResult summary;
    private String pickupQrcodeSn;
    private String orderAmount;
    private String buyerMessage;
    private String paymentName;
    /**
     * Initialized here so getGoodsItems never returns null; the getter hands out the live list.
     */
    private ArrayList<Goods> goodsItems = new ArrayList<>();

    /**
     * One goods line of the order.
     */
    public static class Goods implements Serializable {
        private String name;
        private int goodsNumber;
        private String price;

        public String getName() {
            return name;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public String getPrice() {
            return price;
        }
    }

    public DispatchResult getSummary() {
        return summary;
    }

    public String getPickupQrcodeSn() {
        return pickupQrcodeSn;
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

    public ArrayList<Goods> getGoodsItems() {
        return goodsItems;
    }

    /**
     * A null object gives null. Goods keep the array's order; non-object entries are skipped.
     */
    public static DispatchSource fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        DispatchSource s = new DispatchSource();
        s.summary = DispatchResult.fromJson(json);
        s.pickupQrcodeSn = json.optString("pickup_qrcode_sn");
        s.orderAmount = json.optString("formated_order_amount");
        s.buyerMessage = json.optString("buyer_message");
        s.paymentName = json.optString("payment_name");
        JSONArray goods = json.optJSONArray("goods_items");
        if (goods != null) {
            for (int i = 0; i < goods.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and those are
                // skipped, so index i need not match a line's index in goodsItems.
                JSONObject g = goods.optJSONObject(i);
                if (g == null) {
                    continue;
                }
                Goods item = new Goods();
                item.name = g.optString("name");
                // optInt gives 0 when goods_number is absent or cannot be read as a number.
                item.goodsNumber = g.optInt("goods_number");
                item.price = g.optString("formatted_shop_price");
                s.goodsItems.add(item);
            }
        }
        return s;
    }
}
