package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONObject;

/**
 * The "paginated" object of a list reply: total items, items in this page, and more = 1 when a
 * further page exists.
 */
public class Paginated {
    private int total;
    private int count;
    private int more;

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public int getMore() {
        return more;
    }

    public static Paginated fromJson(JSONObject jsonObject) {
        Paginated paginated = new Paginated();
        if (jsonObject == null) {
            return paginated;
        }
        paginated.total = jsonObject.optInt("total");
        paginated.count = jsonObject.optInt("count");
        paginated.more = jsonObject.optInt("more");
        return paginated;
    }
}
