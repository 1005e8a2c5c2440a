package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送方式: one shipping method offered at checkout, with its fee and, where it delivers on a
 * chosen day, the dates and time slots on offer. support_cod "0" means no cash on delivery.
 * selected is local state only.
 */
public class SHIPPING implements Serializable {

    private String shipping_id;    // 配送id
    private String shipping_code;    // 配送code
    private String shipping_name;    // 配送名称
    private String shipping_fee;    // 配送费用
    private String format_shipping_fee;    // 格式化配送费
    private String support_cod;    // 是否支持货到付款
    private ArrayList<SHIPPINGDATE> shipping_date = new ArrayList<SHIPPINGDATE>();    // 配送时间
    private boolean selected;    // 是否选中

    public String getShipping_id() {
        return shipping_id;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getFormat_shipping_fee() {
        return format_shipping_fee;
    }

    public String getSupport_cod() {
        return support_cod;
    }
    /**
     * Never null; the live list.
     */
    public ArrayList<SHIPPINGDATE> getShipping_date() {
        return shipping_date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static SHIPPING fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        SHIPPING rec = new SHIPPING();
        rec.shipping_id = json.optString("shipping_id");
        rec.shipping_code = json.optString("shipping_code");
        rec.shipping_name = json.optString("shipping_name");
        rec.shipping_fee = json.optString("shipping_fee");
        rec.format_shipping_fee = json.optString("format_shipping_fee");
        rec.support_cod = json.optString("support_cod");
        JSONArray dateArray = json.optJSONArray("shipping_date");
        if (dateArray != null) {
            for (int i = 0; i < dateArray.length(); i++) {
                rec.shipping_date.add(SHIPPINGDATE.fromJson(dateArray.getJSONObject(i)));
            }
        }
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("shipping_id", shipping_id);
        json.put("shipping_code", shipping_code);
        json.put("shipping_name", shipping_name);
        json.put("shipping_fee", shipping_fee);
        json.put("format_shipping_fee", format_shipping_fee);
        json.put("support_cod", support_cod);
        JSONArray dateArray = new JSONArray();
        for (int i = 0; i < shipping_date.size(); i++) {
            dateArray.put(shipping_date.get(i).toJson());
        }
        json.put("shipping_date", dateArray);
        return json;
    }
}
