/*
 * Models one delivery date of a store's cart, with its selection flag and the TIME slots offered
 * that day, and converts it to and from org.json objects. fromJson and toJson mirror the keys
 * "date", "isSelect" and "time", and hand each slot to TIME's own conversion.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺购物车商品配送日期model
 */

public class SHIPPINGDATE implements Serializable {
    private String date;
    private boolean select;
    /**
     * Starts empty, so fromJson can append slots directly and toJson writes an empty array when no
     * slots exist.
     */
    private ArrayList<TIME> time = new ArrayList<>();

    public boolean isSelect() {
        return select;
    }

    public void setIsSelect(boolean select) {
        this.select = select;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TIME> getTime() {
        return time;
    }

    public void setTime(ArrayList<TIME> time) {
        this.time = time;
    }

    public static SHIPPINGDATE fromJson(JSONObject json) throws JSONException{
        if(json==null){
            return null;
        }
        SHIPPINGDATE shippingdate = new SHIPPINGDATE();
        shippingdate.date = json.optString("date");
        shippingdate.select = json.optBoolean("isSelect");
        JSONArray array = json.optJSONArray("time");
        if(array!=null){
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, so one bad
                // entry aborts the whole parse.
                TIME time = TIME.fromJson(array.getJSONObject(i));
                shippingdate.time.add(time);
            }
        }

        return shippingdate;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        json.put("date",date);
        json.put("isSelect",select);
        for (int i = 0; i < time.size(); i++) {
            array.put(time.get(i).toJson());
        }
        json.put("time",array);
        return json;
    }
}
