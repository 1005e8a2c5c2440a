package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "pagination" object of a list request: which page (from 1) and how many items a page holds.
 * setPageSize, setCount and setSize are the names the request classes give the page size.
 */
public class PageRequest {

    private int page = 1;     // 页码
    private int count = 10;   // 每页条数

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageSize(int pageSize) {
        this.count = pageSize;
    }

    public void setSize(int size) {
        this.count = size;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("page", page);
        json.put("count", count);
        return json;
    }
}
