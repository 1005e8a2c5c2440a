package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区详情: one level of the region chain of a place (region_type 1 province, 2 city, 3 district,
 * 4 street) as "shop/region/detail" returns it.
 */
public class REGION_DETAIL implements Serializable {

    private String region_id;    // 地区id
    private String region_name;    // 地区名称
    private int region_type;    // 地区级别

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public int getRegion_type() {
        return region_type;
    }

    /**
     * Null in gives null out. A missing text key reads as "", a missing number as 0.
     */
    public static REGION_DETAIL fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        REGION_DETAIL rec = new REGION_DETAIL();
        rec.region_id = json.optString("region_id");
        rec.region_name = json.optString("region_name");
        rec.region_type = json.optInt("region_type");
        return rec;
    }

    /**
     * Writes the keys fromJson reads; null text fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("region_id", region_id);
        json.put("region_name", region_name);
        json.put("region_type", region_type);
        return json;
    }
}
