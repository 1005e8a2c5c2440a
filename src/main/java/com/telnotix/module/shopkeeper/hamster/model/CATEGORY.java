/*
 * Holds one shop category with its parent link and UI state, and converts all seven fields to and
 * from JSON using keys named as the fields.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods category of the shop: its id, name and parent (0 at the top). pinyin and all_parent ("a>b") are filled in by the app for sorting and showing.
 */
public class CATEGORY implements Serializable {

    private int cat_id;
    private String cat_name;
    /**
     * The cat_id of the parent. It is also 0 when the key is missing, so a category without it
     * reads as top level.
     */
    private int parent_id;
    private String pinyin;
    private String all_parent;
    /**
     * Selection state for lists. It is stored in the JSON too, so it survives a round trip through
     * toJson and fromJson.
     */
    private boolean choose;
    /**
     * Reads as false when the key is missing.
     */
    private boolean have_child;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAll_parent() {
        return all_parent;
    }

    public void setAll_parent(String all_parent) {
        this.all_parent = all_parent;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isHave_child() {
        return have_child;
    }

    public void setHave_child(boolean have_child) {
        this.have_child = have_child;
    }

    /**
     * Returns null for a null object. Otherwise, missing numbers read as 0, missing strings as
     * empty and missing flags as false.
     */
    public static CATEGORY fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        CATEGORY bean = new CATEGORY();
        bean.cat_id = jsonObject.optInt("cat_id");
        bean.cat_name = jsonObject.optString("cat_name");
        bean.parent_id = jsonObject.optInt("parent_id");
        bean.pinyin = jsonObject.optString("pinyin");
        bean.all_parent = jsonObject.optString("all_parent");
        bean.choose = jsonObject.optBoolean("choose");
        bean.have_child = jsonObject.optBoolean("have_child");
        return bean;
    }

    /**
     * pinyin and all_parent are dropped from the object when null; the ints and booleans are
     * always written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cat_id", cat_id);
        jsonObject.put("cat_name", cat_name);
        jsonObject.put("parent_id", parent_id);
        jsonObject.put("pinyin", pinyin);
        jsonObject.put("all_parent", all_parent);
        jsonObject.put("choose", choose);
        jsonObject.put("have_child", have_child);
        return jsonObject;
    }
}
