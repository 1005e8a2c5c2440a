package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选条件 of a shop's goods list: category, keywords and sort order. reset clears them all, so the
 * next request lists the shop's goods unfiltered.
 */
public class FILTER {

    private String category_id;   // 分类id
    private String keywords;      // 关键字
    private String sort_by;       // 排序

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSort_by(String sort_by) {
        this.sort_by = sort_by;
    }

    public void reset() {
        category_id = null;
        keywords = null;
        sort_by = null;
    }

    /**
     * Unset conditions are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("category_id", category_id);
        json.put("keywords", keywords);
        json.put("sort_by", sort_by);
        return json;
    }
}
