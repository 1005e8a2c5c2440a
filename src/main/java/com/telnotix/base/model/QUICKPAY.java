/*
 * Holds one activity record, its limits, amounts and flags, together with lists of BONUS and
 * PAYMENT entries, and converts it to and from org.json. fromJson reads every string field with
 * optString and fills the two lists from the bonus_list and payment_list arrays. toJson writes the
 * same keys back in the same shape. The two Boolean flags take no part in that conversion and are
 * reached only through their accessors, and the list getters hand out the live lists.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization writes every field, including both lists and their elements, so BONUS and
 * PAYMENT objects must be serializable too.
 */
public class QUICKPAY implements Serializable {
    private String activity_id;
    private String title;
    private String activity_type;
    private String label_activity_type;
    private String limit_time_type;
    private String limit_time_weekly;
    private String limit_time_daily;
    private String limit_time_exclude;
    /**
     * Counts, amounts and integral figures are kept as the text optString returns, not parsed; a
     * JSON number 10 arrives as "10", so callers must convert before doing arithmetic.
     */
    private String total_order_count;
    private String goods_amount;
    private String exclude_amount;
    private String allow_use_bonus;
    private String allow_use_integral;
    private String order_max_integral;
    private String user_integral;
    private String discount;
    private String formated_discount;
    /**
     * Not read by fromJson or written by toJson; it stays null until setIsEen is called, so
     * unboxing getIsEen() into a boolean before then throws NullPointerException.
     */
    private Boolean isEen;
    /**
     * Start and end times are stored as the text received; no date parsing happens here.
     */
    private String formated_start_time;
    private String formated_end_time;
    private String is_favorable;
    private String is_allow_use;
    /**
     * Like isEen, this is set only through setIsQuick and is null by default; it is neither parsed
     * nor serialized.
     */
    private Boolean is_quick;

    /**
     * Both lists start empty so fromJson can append without a null check; they correspond to the
     * bonus_list and payment_list JSON arrays.
     */
    private ArrayList<BONUS> bonus = new ArrayList<BONUS>();
    private ArrayList<PAYMENT> payments = new ArrayList<PAYMENT>();

    public Boolean getIsQuick() {
        return is_quick;
    }

    public void setIsQuick(Boolean is_quick) {
        this.is_quick = is_quick;
    }

    public String getIs_favorable() {
        return is_favorable;
    }

    public void setIs_favorable(String is_favorable) {
        this.is_favorable = is_favorable;
    }

    public String getIs_allow_use() {
        return is_allow_use;
    }

    public void setIs_allow_use(String is_allow_use) {
        this.is_allow_use = is_allow_use;
    }

    public String getFormated_end_time() {
        return formated_end_time;
    }

    public void setFormated_end_time(String formated_end_time) {
        this.formated_end_time = formated_end_time;
    }

    public String getFormated_start_time() {
        return formated_start_time;
    }

    public void setFormated_start_time(String formated_start_time) {
        this.formated_start_time = formated_start_time;
    }

    /**
     * Returns the list itself, not a copy, so edits made by callers change what toJson writes.
     */
    public ArrayList<PAYMENT> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PAYMENT> payments) {
        this.payments = payments;
    }

    public ArrayList<BONUS> getBonus() {
        return bonus;
    }

    /**
     * Replaces the list reference; later toJson output iterates whatever list is passed here.
     */
    public void setBonus(ArrayList<BONUS> payments) {
        this.bonus = payments;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getExclude_amount() {
        return exclude_amount;
    }

    public void setExclude_amount(String exclude_amount) {
        this.exclude_amount = exclude_amount;
    }

    public String getAllow_use_bonus() {
        return allow_use_bonus;
    }

    public void setAllow_use_bonus(String allow_use_bonus) {
        this.allow_use_bonus = allow_use_bonus;
    }

    public String getAllow_use_integral() {
        return allow_use_integral;
    }

    public void setAllow_use_integral(String allow_use_integral) {
        this.allow_use_integral = allow_use_integral;
    }

    public String getOrder_max_integral() {
        return order_max_integral;
    }

    public void setOrder_max_integral(String order_max_integral) {
        this.order_max_integral = order_max_integral;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(String user_integral) {
        this.user_integral = user_integral;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFormated_discount() {
        return formated_discount;
    }

    public void setFormated_discount(String formated_discount) {
        this.formated_discount = formated_discount;
    }

    public Boolean getIsEen() {
        return isEen;
    }

    public void setIsEen(Boolean isEen) {
        this.isEen = isEen;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getLabel_activity_type() {
        return label_activity_type;
    }

    public void setLabel_activity_type(String label_activity_type) {
        this.label_activity_type = label_activity_type;
    }

    public String getLimit_time_type() {
        return limit_time_type;
    }

    public void setLimit_time_type(String limit_time_type) {
        this.limit_time_type = limit_time_type;
    }

    public String getLimit_time_weekly() {
        return limit_time_weekly;
    }

    public void setLimit_time_weekly(String limit_time_weekly) {
        this.limit_time_weekly = limit_time_weekly;
    }

    public String getLimit_time_daily() {
        return limit_time_daily;
    }

    public void setLimit_time_daily(String limit_time_daily) {
        this.limit_time_daily = limit_time_daily;
    }

    public String getTotal_order_count() {
        return total_order_count;
    }

    public void setTotal_order_count(String total_order_count) {
        this.total_order_count = total_order_count;
    }

    public String getLimit_time_exclude() {
        return limit_time_exclude;
    }

    public void setLimit_time_exclude(String limit_time_exclude) {
        this.limit_time_exclude = limit_time_exclude;
    }

    /**
     * Returns null for null input. Otherwise every string field is filled, with optString giving
     * an empty string for any missing key, so none of them is null afterwards.
     */
    public static QUICKPAY fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        QUICKPAY rec = new QUICKPAY();

        rec.activity_id = json.optString("activity_id");
        rec.title = json.optString("title");
        rec.activity_type = json.optString("activity_type");
        rec.label_activity_type = json.optString("label_activity_type");
        rec.limit_time_type = json.optString("limit_time_type");
        rec.limit_time_weekly = json.optString("limit_time_weekly");
        rec.limit_time_daily = json.optString("limit_time_daily");
        rec.limit_time_exclude = json.optString("limit_time_exclude");
        rec.total_order_count = json.optString("total_order_count");

        rec.goods_amount = json.optString("goods_amount");
        rec.exclude_amount = json.optString("exclude_amount");
        rec.allow_use_bonus = json.optString("allow_use_bonus");
        rec.allow_use_integral = json.optString("allow_use_integral");
        rec.order_max_integral = json.optString("order_max_integral");
        rec.user_integral = json.optString("user_integral");
        rec.discount = json.optString("discount");
        rec.formated_discount = json.optString("formated_discount");
        rec.formated_start_time = json.optString("formated_start_time");
        rec.formated_end_time = json.optString("formated_end_time");
        // Flag-like values are stored as strings, so a JSON true or 1 here becomes the text "true"
        // or "1", and callers compare text rather than booleans.
        rec.is_favorable = json.optString("is_favorable");
        rec.is_allow_use = json.optString("is_allow_use");

        // optJSONArray returns null when bonus_list is missing or not an array, which leaves the
        // list empty. An element that is not an object makes getJSONObject throw JSONException and
        // aborts the whole parse.
        JSONArray tag_arr1 = json.optJSONArray("bonus_list");
        if (tag_arr1 != null) {
            // The array length is read once before the loop, and items are appended in array
            // order.
            int length = tag_arr1.length();
            for (int i = 0; i < length; i++) {
                BONUS bonus;
                bonus = BONUS.fromJson(tag_arr1.getJSONObject(i));
                rec.bonus.add(bonus);
            }
        }

        // Handled the same way as bonus_list: a missing payment_list leaves payments empty, and a
        // non-object element throws.
        JSONArray tag_arr = json.optJSONArray("payment_list");
        if (tag_arr != null) {
            int length = tag_arr.length();
            for (int i = 0; i < length; i++) {
                PAYMENT payment;
                payment = PAYMENT.fromJson(tag_arr.getJSONObject(i));
                rec.payments.add(payment);
            }
        }

        return rec;
    }

    /**
     * Builds a fresh JSONObject on each call; nothing is cached, so the result reflects the
     * current field and list contents.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // A field that is still null, as after the no-argument constructor, makes put remove the
        // key rather than store a JSON null. An object built from setters may therefore emit fewer
        // keys than one built by fromJson.
        json.put("activity_id", activity_id);
        json.put("title", title);
        json.put("activity_type", activity_type);
        json.put("label_activity_type", label_activity_type);
        json.put("limit_time_type", limit_time_type);
        json.put("limit_time_weekly", limit_time_weekly);
        json.put("limit_time_daily", limit_time_daily);
        json.put("limit_time_exclude", limit_time_exclude);
        json.put("total_order_count", total_order_count);

        json.put("goods_amount", goods_amount);
        json.put("exclude_amount", exclude_amount);
        json.put("allow_use_bonus", allow_use_bonus);
        json.put("allow_use_integral", allow_use_integral);
        json.put("order_max_integral", order_max_integral);
        json.put("user_integral", user_integral);
        json.put("discount", discount);
        json.put("formated_discount", formated_discount);
        json.put("formated_start_time", formated_start_time);
        json.put("formated_end_time", formated_end_time);
        json.put("is_favorable", is_favorable);
        json.put("is_allow_use", is_allow_use);

        // Both arrays are always written, even when empty, so parsing the output again yields
        // empty lists rather than nulls.
        JSONArray tag_arr1 = new JSONArray();
        for (int i = 0; i < bonus.size(); i++) {
            tag_arr1.put(bonus.get(i).toJson());
        }
        json.put("bonus_list", tag_arr1);

        JSONArray tag_arr = new JSONArray();
        for (int i = 0; i < payments.size(); i++) {
            tag_arr.put(payments.get(i).toJson());
        }
        json.put("payment_list", tag_arr);

        return json;
    }
}
