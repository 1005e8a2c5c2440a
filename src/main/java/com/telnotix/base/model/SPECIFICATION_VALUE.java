/*
 * Holds one selectable value of a product specification, with its price both raw and formatted and
 * the name and type of the specification it belongs to, and converts it to and from org.json
 * objects. fromJson and toJson handle the same six keys. The selected flag is in neither method,
 * so it lives only in memory and is false after parsing.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品规格属性model
 */

public class SPECIFICATION_VALUE implements Serializable {
    private String id;
    private String price;
    private String label;
    private String format_price;
    private String parentName;
    private int parentAttr_type;
    /**
     * Selection state that the JSON methods never read or write, so a value rebuilt by fromJson
     * always starts unselected.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getParentAttr_type() {
        return parentAttr_type;
    }

    public void setParentAttr_type(int parentAttr_type) {
        this.parentAttr_type = parentAttr_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFormat_price() {
        return format_price;
    }

    public void setFormat_price(String format_price) {
        this.format_price = format_price;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public static SPECIFICATION_VALUE fromJson(JSONObject json) throws JSONException{
        if(json==null){
            return  null;
        }
        SPECIFICATION_VALUE value = new SPECIFICATION_VALUE();
        // A missing key gives an empty string for each string field and 0 for parentAttr_type
        // instead of throwing.
        value.id = json.optString("id");
        value.price = json.optString("price");
        value.label = json.optString("label");
        value.format_price = json.optString("format_price");
        value.parentName = json.optString("parentName");
        value.parentAttr_type = json.optInt("parentAttr_type");
        return value;
    }

    public JSONObject toJson()  throws JSONException{
        JSONObject json = new JSONObject();
        // org.json drops a key whose value is null, so a field never set since construction is
        // left out of the output.
        json.put("id",id);
        json.put("price",price);
        json.put("label",label);
        json.put("format_price",format_price);
        json.put("parentName",parentName);
        json.put("parentAttr_type",parentAttr_type);
        return json;
    }
}
