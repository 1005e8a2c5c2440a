/*
 * Models one shipping method offered for an order: ids and name, the fee as raw and as formatted
 * text, a free-service amount, a selection flag, and a list of SHIPPING_DATE entries that each
 * hold a date and its times. fromJson fills the scalars, then hands each array element to
 * SHIPPING_DATE.fromJson. toJson mirrors this with the same keys, except that the selection flag
 * is never serialized.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHIPPING implements Serializable {

    // 配送id
    private String shippingId;
    // 配送code
    private String shippingCode;
    // 配送名称
    private String shippingName;
    // 配送费用
    private String shippingFee;
    // 格式化配送费
    private String formatShippingFee;
    // 免费服务额度
    private String freeMoney;
    // 是否选中
    private boolean selected;
    // 获取配送时间集合
    private ArrayList<SHIPPING_DATE> shippingDates = new ArrayList<SHIPPING_DATE>();

    public String getShipping_fee() {
        return shippingFee;
    }

    public void setShipping_fee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getShipping_id() {
        return shippingId;
    }

    public void setShipping_id(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getFormat_shipping_fee() {
        return formatShippingFee;
    }

    public void setFormat_shipping_fee(String formatShippingFee) {
        this.formatShippingFee = formatShippingFee;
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

    public String getFree_money() {
        return freeMoney;
    }

    public void setFree_money(String freeMoney) {
        this.freeMoney = freeMoney;
    }

    /**
     * Returns the live list that fromJson appends to. It starts empty and must stay non-null,
     * because toJson iterates it.
     */
    public ArrayList<SHIPPING_DATE> getShipping_date() {
        return shippingDates;
    }

    public void setShipping_date(ArrayList<SHIPPING_DATE> shippingDates) {
        this.shippingDates = shippingDates;
    }

    /**
     * Kept only in memory: neither fromJson nor toJson touches this flag, so a parsed SHIPPING
     * starts unselected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // json到bean
    public static SHIPPING fromJson(JSONObject jsonObject) throws JSONException {
        // A null input gives null. The fee fields are kept as the strings found in the JSON, so a
        // shipping_fee of "10.00" stays "10.00", with no numeric parsing.
        if (jsonObject == null)
            return null;

        SHIPPING bean = new SHIPPING();
        bean.setShipping_id(jsonObject.optString("shipping_id"));
        bean.setFormat_shipping_fee(jsonObject.optString("format_shipping_fee"));
        bean.setShipping_code(jsonObject.optString("shipping_code"));
        bean.setShipping_name(jsonObject.optString("shipping_name"));
        bean.setFree_money(jsonObject.optString("free_money"));
        bean.setShipping_fee(jsonObject.optString("shipping_fee"));

        // A missing or non-array shipping_date gives null and leaves the date list empty, just as
        // an empty array does.
        JSONArray shippingdateArray = jsonObject.optJSONArray("shipping_date");

        if (shippingdateArray != null) {
            for (int i = 0; i < shippingdateArray.length(); i++) {
                // Elements that are not objects are skipped, because optJSONObject returns
                // null and SHIPPING_DATE.fromJson passes null through.
                SHIPPING_DATE data = SHIPPING_DATE.fromJson(shippingdateArray.optJSONObject(i));
                if (data != null)
                    bean.getShipping_date().add(data);
            }
        }

        return bean;
    }

    // bean到json
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The shipping_date array is written even when it is empty, so fromJson on this output
        // rebuilds an empty list rather than skipping the key.
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("shipping_id", shippingId);
        jsonObject.put("format_shipping_fee", formatShippingFee);
        jsonObject.put("shipping_code", shippingCode);
        jsonObject.put("shipping_name", shippingName);
        jsonObject.put("free_money", freeMoney);
        jsonObject.put("shipping_fee", shippingFee);
        // Dates are written in list order through SHIPPING_DATE.toJson, each producing a date
        // string and a time array.
        for (int i = 0; i < shippingDates.size(); i++) {
            jsonArray.put(shippingDates.get(i).toJson());
        }
        jsonObject.put("shipping_date", jsonArray);

        return jsonObject;
    }
}
