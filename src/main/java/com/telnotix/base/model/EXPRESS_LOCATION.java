/*
 * Holds the courier details and shipping state of one delivery, with a from and a to location, and
 * maps it to and from a JSONObject. fromJson reads the flat string fields and hands the nested
 * from and to objects to LOCATION_WITH_MORE.fromJson. toJson writes the same keys and nests each
 * location through its own toJson when that location is present.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EXPRESS_LOCATION implements Serializable {
    /**
     * Known values for shipping_status. fromJson stores whatever string arrives without checking
     * it against these, so compare them with equals on the stored value.
     */
    public static final String SHIPPING_STATUS_FINISHED = "finished";
    public static final String SHIPPING_STATUS_ONSHIPPING = "onShipping";
    private String express_user;
    private String express_mobile;
    private String avatar;
    private String shipping_status;
    /**
     * Kept apart from shipping_status and not derived from it here; it holds whatever text arrived
     * under label_shipping_status.
     */
    private String label_shipping_status;
    private LOCATION_WITH_MORE from;
    private LOCATION_WITH_MORE to;

    public String getExpress_user() {
        return express_user;
    }

    public void setExpress_user(String express_user) {
        this.express_user = express_user;
    }

    public String getExpress_mobile() {
        return express_mobile;
    }

    public void setExpress_mobile(String express_mobile) {
        this.express_mobile = express_mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getLabel_shipping_status() {
        return label_shipping_status;
    }

    public void setLabel_shipping_status(String label_shipping_status) {
        this.label_shipping_status = label_shipping_status;
    }

    public LOCATION_WITH_MORE getFrom() {
        return from;
    }

    public void setFrom(LOCATION_WITH_MORE from) {
        this.from = from;
    }

    public LOCATION_WITH_MORE getTo() {
        return to;
    }

    public void setTo(LOCATION_WITH_MORE to) {
        this.to = to;
    }

    /**
     * Null input gives null. Missing string keys become empty strings, and a missing or non-object
     * from or to reaches LOCATION_WITH_MORE.fromJson as null.
     */
    public static EXPRESS_LOCATION fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        EXPRESS_LOCATION location = new EXPRESS_LOCATION();
        location.express_user = json.optString("express_user");
        location.express_mobile = json.optString("express_mobile");
        location.avatar = json.optString("avatar");
        location.shipping_status = json.optString("shipping_status");
        location.label_shipping_status = json.optString("label_shipping_status");
        location.from = LOCATION_WITH_MORE.fromJson(json.optJSONObject("from"));
        location.to = LOCATION_WITH_MORE.fromJson(json.optJSONObject("to"));

        return location;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("express_user", this.express_user);
        json.put("express_mobile", this.express_mobile);
        json.put("avatar", this.avatar);
        json.put("shipping_status", this.shipping_status);
        json.put("label_shipping_status", this.label_shipping_status);
        // Each location is nested only when it is non-null, because calling toJson on a null
        // location would throw.
        if (this.from != null)
            json.put("from", this.from.toJson());
        json.put("to", this.to);
        if (this.to != null)
            json.put("to", this.to.toJson());
        return json;
    }
}
