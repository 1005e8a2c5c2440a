/*
 * Holds five per-state order counts read from and written to a flat JSON object, one int key per
 * count.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态数量: how many of the user's orders stand in each state.
 */
public class ORDER_NUM implements Serializable {

    private int await_pay;        // 待付款
    private int await_ship;       // 待发货
    private int shipped;          // 待收货
    private int allow_comment;    // 待评价
    private int refund_order;     // 退款/售后

    public int getAwait_pay() {
        return await_pay;
    }

    public int getAwait_ship() {
        return await_ship;
    }

    public int getShipped() {
        return shipped;
    }

    public int getAllow_comment() {
        return allow_comment;
    }

    public int getRefund_order() {
        return refund_order;
    }

    /**
     * Null in gives null out; a missing count reads as 0.
     */
    public static ORDER_NUM fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ORDER_NUM num = new ORDER_NUM();
        // optInt gives 0 for an absent key, so a reply listing only some states still yields a
        // full set: {"await_pay":2} gives 2 for await_pay and 0 for the other four.
        num.await_pay = json.optInt("await_pay");
        num.await_ship = json.optInt("await_ship");
        num.shipped = json.optInt("shipped");
        num.allow_comment = json.optInt("allow_comment");
        num.refund_order = json.optInt("refund_order");
        return num;
    }

    /**
     * Every count is an int and so always written, 0 included; fromJson on this output returns the
     * same five counts.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("await_pay", await_pay);
        json.put("await_ship", await_ship);
        json.put("shipped", shipped);
        json.put("allow_comment", allow_comment);
        json.put("refund_order", refund_order);
        return json;
    }
}
