/*
 * Holds one seller's promotion: the seller's id, name and logo, plus the promotion's name, type
 * and type label. Each field is copied to and from the JSONObject key of the same name. fromJson
 * and toJson use the same six keys, so a parsed object written back keeps its shape.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FAVOURABLE implements Serializable {
    /**
     * Parsed with optInt, so an absent or non-numeric seller_id becomes 0, while "42" given as a
     * string becomes 42. As a result, 0 cannot be told apart from a missing id.
     */
    private int seller_id;
    private String seller_name;
    private String seller_logo;
    private String favourable_name;
    private String favourable_type;
    private String label_favourable_type;

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_logo() {
        return seller_logo;
    }

    public void setSeller_logo(String seller_logo) {
        this.seller_logo = seller_logo;
    }

    public String getFavourable_name() {
        return favourable_name;
    }

    public void setFavourable_name(String favourable_name) {
        this.favourable_name = favourable_name;
    }

    public String getFavourable_type() {
        return favourable_type;
    }

    public void setFavourable_type(String favourable_type) {
        this.favourable_type = favourable_type;
    }

    public String getLabel_favourable_type() {
        return label_favourable_type;
    }

    public void setLabel_favourable_type(String label_favourable_type) {
        this.label_favourable_type = label_favourable_type;
    }

    /**
     * Returns null for null input, and each string field falls back to an empty string when its
     * key is missing.
     */
    public static FAVOURABLE fromJson(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        FAVOURABLE favourable = new FAVOURABLE();

        favourable.seller_id = json.optInt("seller_id");
        favourable.seller_name = json.optString("seller_name");
        favourable.seller_logo = json.optString("seller_logo");
        favourable.favourable_name = json.optString("favourable_name");
        favourable.favourable_type = json.optString("favourable_type");
        favourable.label_favourable_type = json.optString("label_favourable_type");

        return favourable;
    }


    /**
     * seller_id is always written, as 0 if it was never set, while string fields left null are
     * dropped from the output.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("seller_id", this.seller_id);
        json.put("seller_name", this.seller_name);
        json.put("seller_logo", this.seller_logo);
        json.put("favourable_name", this.favourable_name);
        json.put("favourable_type", this.favourable_type);
        json.put("label_favourable_type", this.label_favourable_type);
        return json;
    }
}
