/*
 * Models one delivery time window used by SHIPPINGDATE, with start and end as strings plus a
 * selection flag, and converts it to and from org.json objects.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺购物车商品配送时间model
 */

public class TIME implements Serializable {
    private String start_time;
    private String end_time;
    /**
     * This flag is in neither JSON method, so a slot rebuilt by fromJson starts unselected and
     * toJson does not carry the choice.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setIsSelect(boolean select) {
        this.select = select;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public static TIME fromJson(JSONObject json) throws JSONException{
        if(json==null){
            return null;
        }
        TIME time = new TIME();
        // Missing times read as empty strings instead of throwing.
        time.start_time = json.optString("start_time");
        time.end_time = json.optString("end_time");
        return time;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject json = new JSONObject();
        json.put("start_time",start_time);
        json.put("end_time",end_time);
        return json;
    }

}
