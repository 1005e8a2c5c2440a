/*
 * Holds one category and the list of its children, parsing the children through CATEGORY.fromJson
 * and writing them back through CATEGORY.toJson.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category with its children, as admin/goods/category/detail gives it.
 */
public class CATEGORY_DETAIL implements Serializable {

    private int cat_id;
    private String cat_name;
    private int parent_id;
    /**
     * Starts empty, so a parsed detail without a "category" array has an empty list rather than
     * null.
     */
    private ArrayList<CATEGORY> category = new ArrayList<CATEGORY>();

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

    public ArrayList<CATEGORY> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<CATEGORY> category) {
        this.category = category;
    }

    public static CATEGORY_DETAIL fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        CATEGORY_DETAIL bean = new CATEGORY_DETAIL();
        bean.cat_id = jsonObject.optInt("cat_id");
        bean.cat_name = jsonObject.optString("cat_name");
        bean.parent_id = jsonObject.optInt("parent_id");
        // optJSONArray gives null when the key is missing or is not an array, and then the loop is
        // skipped.
        JSONArray categoryArray = jsonObject.optJSONArray("category");
        if (categoryArray != null) {
            for (int i = 0; i < categoryArray.length(); i++) {
                // An entry that is not an object gives null from optJSONObject, then null from
                // CATEGORY.fromJson, and is skipped. For example, [{...}, 5, {...}] yields two
                // children, kept in their order.
                CATEGORY item = CATEGORY.fromJson(categoryArray.optJSONObject(i));
                if (item != null) {
                    bean.category.add(item);
                }
            }
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cat_id", cat_id);
        jsonObject.put("cat_name", cat_name);
        jsonObject.put("parent_id", parent_id);
        // The "category" key is always written, as an empty array when there are no children.
        JSONArray categoryArray = new JSONArray();
        for (CATEGORY item : category) {
            categoryArray.put(item.toJson());
        }
        jsonObject.put("category", categoryArray);
        return jsonObject;
    }
}
