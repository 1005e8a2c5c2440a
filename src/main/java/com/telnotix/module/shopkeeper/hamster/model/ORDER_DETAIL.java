/*
 * Holds an order as the pay and detail screens show it and maps it to and from JSON. fromJson
 * reads the scalar fields, reads the consignee through ADDRESS.fromJson and the goods lines
 * through ORDER_GOODS.fromJson, and reads sub-orders by calling itself, so sub-orders nest as deep
 * as the reply does. toJson walks the same tree back out. goods_number and the total come from the
 * reply and are not derived from the goods list here.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as the pay and detail screens show it: consignee, status, time, number, goods count and total, its goods and its sub-orders.
 */
public class ORDER_DETAIL implements Serializable {

    private String order_id;
    private String order_sn;
    /**
     * The key is spelled "order_status_lable" both when reading and when writing, so it must match
     * the reply exactly; renaming it on one side alone would lose the label.
     */
    private String order_status_lable;
    private String create_time;
    private int goods_number;
    /**
     * Read from "formatted_total_fee" with two t's, unlike the "formated_" keys of ORDERS and
     * ORDER_GOODS.
     */
    private String formatted_total_fee;
    private ADDRESS consignee_detail;
    private ArrayList<ORDER_GOODS> goodslist = new ArrayList<ORDER_GOODS>();
    /**
     * Each sub-order is a full ORDER_DETAIL, with its own goods and possibly its own sub-orders.
     */
    private ArrayList<ORDER_DETAIL> suborderses = new ArrayList<ORDER_DETAIL>();

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status_lable() {
        return order_status_lable;
    }

    public void setOrder_status_lable(String order_status_lable) {
        this.order_status_lable = order_status_lable;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getFormatted_total_fee() {
        return formatted_total_fee;
    }

    public void setFormatted_total_fee(String formatted_total_fee) {
        this.formatted_total_fee = formatted_total_fee;
    }

    public ADDRESS getConsignee_detail() {
        return consignee_detail;
    }

    public void setConsignee_detail(ADDRESS consignee_detail) {
        this.consignee_detail = consignee_detail;
    }

    public ArrayList<ORDER_GOODS> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(ArrayList<ORDER_GOODS> goodslist) {
        this.goodslist = goodslist;
    }

    public ArrayList<ORDER_DETAIL> getSuborderses() {
        return suborderses;
    }

    public void setSuborderses(ArrayList<ORDER_DETAIL> suborderses) {
        this.suborderses = suborderses;
    }

    public static ORDER_DETAIL fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        ORDER_DETAIL bean = new ORDER_DETAIL();
        bean.order_id = jsonObject.optString("order_id");
        bean.order_sn = jsonObject.optString("order_sn");
        bean.order_status_lable = jsonObject.optString("order_status_lable");
        bean.create_time = jsonObject.optString("create_time");
        bean.goods_number = jsonObject.optInt("goods_number");
        bean.formatted_total_fee = jsonObject.optString("formatted_total_fee");
        // When "consignee_detail" is missing or not an object, optJSONObject passes null to
        // ADDRESS.fromJson; toJson omits the key whenever the stored value is null.
        bean.consignee_detail = ADDRESS.fromJson(jsonObject.optJSONObject("consignee_detail"));
        JSONArray goodslistArray = jsonObject.optJSONArray("goodslist");
        if (goodslistArray != null) {
            // Entries that are not objects are skipped, so goodslist holds only parsed lines, in
            // reply order.
            for (int i = 0; i < goodslistArray.length(); i++) {
                ORDER_GOODS item = ORDER_GOODS.fromJson(goodslistArray.optJSONObject(i));
                if (item != null) {
                    bean.goodslist.add(item);
                }
            }
        }
        JSONArray subordersesArray = jsonObject.optJSONArray("suborderses");
        if (subordersesArray != null) {
            for (int i = 0; i < subordersesArray.length(); i++) {
                // Recursion: a sub-order's own "suborderses" array is read the same way, and the
                // recursion ends at any order that has none.
                ORDER_DETAIL item = ORDER_DETAIL.fromJson(subordersesArray.optJSONObject(i));
                if (item != null) {
                    bean.suborderses.add(item);
                }
            }
        }
        return bean;
    }

    /**
     * Produces the same keys that fromJson reads, so a detail written here can be read back by
     * fromJson; both arrays are always present, and are empty when there is nothing to list.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", order_id);
        jsonObject.put("order_sn", order_sn);
        jsonObject.put("order_status_lable", order_status_lable);
        jsonObject.put("create_time", create_time);
        jsonObject.put("goods_number", goods_number);
        jsonObject.put("formatted_total_fee", formatted_total_fee);
        // Leaves out the consignee key when there is none, instead of writing null.
        if (consignee_detail != null) {
            jsonObject.put("consignee_detail", consignee_detail.toJson());
        }
        JSONArray goodslistArray = new JSONArray();
        for (ORDER_GOODS item : goodslist) {
            goodslistArray.put(item.toJson());
        }
        jsonObject.put("goodslist", goodslistArray);
        JSONArray subordersesArray = new JSONArray();
        for (ORDER_DETAIL item : suborderses) {
            subordersesArray.put(item.toJson());
        }
        jsonObject.put("suborderses", subordersesArray);
        return jsonObject;
    }
}
