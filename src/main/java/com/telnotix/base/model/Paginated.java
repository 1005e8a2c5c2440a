package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "paginated" object of a list reply: total items, items in this page, whether more pages
 * follow (more 1 or 0) and the number of pages.
 */
public class Paginated implements Serializable {

    private int total;    // 总条数
    private int count;    // 本页条数
    private int more;     // 是否还有更多
    private int pages;    // 总页数

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public int getMore() {
        return more;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Null in gives null out; a missing number reads as 0.
     */
    public static Paginated fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Paginated paginated = new Paginated();
        paginated.total = json.optInt("total");
        paginated.count = json.optInt("count");
        paginated.more = json.optInt("more");
        paginated.pages = json.optInt("pages");
        return paginated;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("total", total);
        json.put("count", count);
        json.put("more", more);
        json.put("pages", pages);
        return json;
    }
}
