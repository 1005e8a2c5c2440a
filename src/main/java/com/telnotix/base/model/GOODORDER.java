/*
 * Carries one order as received: its ids, several forms of its status, display-ready amounts and
 * times, the seller and store it belongs to, a nested payment record and its goods lines. fromJson
 * fills each field from its own key and hands the nested payment object and each goods entry to
 * their own fromJson. toJson mirrors that, calling toJson on the nested record and on each goods
 * line. There are no setters, so callers can change an instance only through the live goods list.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单: one order of the user's order list, or a quick-pay order with its store. Amounts stay as
 * the text received.
 */
public class GOODORDER implements Serializable {

    private String order_id;    // 订单id
    private String order_sn;    // 订单号
    /**
     * order_mode and its label are separate keys; neither is derived from the other here.
     */
    private String order_mode;    // default / storebuy ...
    private String label_order_mode;
    /**
     * The four status fields are each read from their own key with no cross-check, so a missing
     * one reads "" even when the others are set.
     */
    private String order_status;    // 订单状态
    private String order_status_code;    // await_pay / await_ship / shipped ...
    private String order_status_str;    // unpaid ...
    private String label_order_status;    // 状态名称
    private String order_time;    // 下单时间
    private String formated_add_time;
    /**
     * Text here, while GOODS_LIST keeps its quantity as an int; a number sent for it reads as its
     * text, for example 2 gives "2".
     */
    private String goods_number;    // 商品件数
    /**
     * The formated_* amounts are display text. None is computed from the others or from goods_list
     * here; each holds whatever the server sent.
     */
    private String formated_total_fee;    // 合计
    private String formated_goods_amount;    // 消费金额
    private String formated_total_discount;    // 优惠金额
    private String formated_order_amount;    // 实付金额
    private String pay_name;    // 支付方式
    private String title;    // 买单活动名称
    private String seller_id;    // 店铺id
    private String seller_name;
    private String store_id;    // 门店id
    private String store_name;
    private String store_logo;
    private String service_phone;    // 客服电话
    private ORDER_INFO order_info;    // 支付信息
    /**
     * Created empty with the object, so the list exists even before fromJson runs and appending
     * needs no null check.
     */
    private ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();    // 订单商品

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_mode() {
        return order_mode;
    }

    public String getLabel_order_mode() {
        return label_order_mode;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public String getOrder_status_str() {
        return order_status_str;
    }

    public String getLabel_order_status() {
        return label_order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getFormated_add_time() {
        return formated_add_time;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getFormated_total_fee() {
        return formated_total_fee;
    }

    public String getFormated_goods_amount() {
        return formated_goods_amount;
    }

    public String getFormated_total_discount() {
        return formated_total_discount;
    }

    public String getFormated_order_amount() {
        return formated_order_amount;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getTitle() {
        return title;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getService_phone() {
        return service_phone;
    }
    public ORDER_INFO getOrder_info() {
        return order_info;
    }

    /**
     * Never null: an order without "goods_list" has an empty list.
     */
    public ArrayList<ORDER_GOODS_LIST> getGoods_list() {
        // Returns the list itself, not a copy, so adding or removing lines through it changes what
        // toJson writes.
        return goods_list;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static GOODORDER fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        GOODORDER rec = new GOODORDER();
        // optString falls back to "", so on a parsed order all twenty-three text fields are
        // non-null and toJson writes every one of their keys.
        rec.order_id = json.optString("order_id");
        rec.order_sn = json.optString("order_sn");
        rec.order_mode = json.optString("order_mode");
        rec.label_order_mode = json.optString("label_order_mode");
        rec.order_status = json.optString("order_status");
        rec.order_status_code = json.optString("order_status_code");
        rec.order_status_str = json.optString("order_status_str");
        rec.label_order_status = json.optString("label_order_status");
        rec.order_time = json.optString("order_time");
        rec.formated_add_time = json.optString("formated_add_time");
        rec.goods_number = json.optString("goods_number");
        rec.formated_total_fee = json.optString("formated_total_fee");
        rec.formated_goods_amount = json.optString("formated_goods_amount");
        rec.formated_total_discount = json.optString("formated_total_discount");
        rec.formated_order_amount = json.optString("formated_order_amount");
        rec.pay_name = json.optString("pay_name");
        rec.title = json.optString("title");
        rec.seller_id = json.optString("seller_id");
        rec.seller_name = json.optString("seller_name");
        rec.store_id = json.optString("store_id");
        rec.store_name = json.optString("store_name");
        rec.store_logo = json.optString("store_logo");
        rec.service_phone = json.optString("service_phone");
        // optJSONObject gives null for a missing key or for a value that is not an object, and
        // that null is passed on to ORDER_INFO.fromJson.
        rec.order_info = ORDER_INFO.fromJson(json.optJSONObject("order_info"));
        // optJSONArray gives null for a missing key or a non-array value, which leaves goods_list
        // empty; entries are appended in array order.
        JSONArray goodsArray = json.optJSONArray("goods_list");
        if (goodsArray != null) {
            for (int i = 0; i < goodsArray.length(); i++) {
                // getJSONObject throws JSONException when an entry is not an object, and the
                // exception leaves this method without returning the partly built order.
                rec.goods_list.add(ORDER_GOODS_LIST.fromJson(goodsArray.getJSONObject(i)));
            }
        }
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("order_id", order_id);
        json.put("order_sn", order_sn);
        json.put("order_mode", order_mode);
        json.put("label_order_mode", label_order_mode);
        json.put("order_status", order_status);
        json.put("order_status_code", order_status_code);
        json.put("order_status_str", order_status_str);
        json.put("label_order_status", label_order_status);
        json.put("order_time", order_time);
        json.put("formated_add_time", formated_add_time);
        json.put("goods_number", goods_number);
        json.put("formated_total_fee", formated_total_fee);
        json.put("formated_goods_amount", formated_goods_amount);
        json.put("formated_total_discount", formated_total_discount);
        json.put("formated_order_amount", formated_order_amount);
        json.put("pay_name", pay_name);
        json.put("title", title);
        json.put("seller_id", seller_id);
        json.put("seller_name", seller_name);
        json.put("store_id", store_id);
        json.put("store_name", store_name);
        json.put("store_logo", store_logo);
        json.put("service_phone", service_phone);
        if (order_info != null) {
            json.put("order_info", order_info.toJson());
        }
        // goods_list is always written, as [] when empty, so parsing this output again gives an
        // empty list rather than a missing one; each line is converted with its own toJson in list
        // order.
        JSONArray goodsArray = new JSONArray();
        for (int i = 0; i < goods_list.size(); i++) {
            goodsArray.put(goods_list.get(i).toJson());
        }
        json.put("goods_list", goodsArray);
        return json;
    }
}
