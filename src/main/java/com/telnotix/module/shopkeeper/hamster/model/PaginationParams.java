/*
 * Gives page 1 and 10 items unless the setters change them, and toJson writes these as the
 * request's page object.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page a feedback or stats list request asks for: {"page":..,"count":..}.
 */
public class PaginationParams {
    private int page = 1;
    private int count = 10;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Neither value is checked, so a page of 0 or a negative count goes out as given.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("count", count);
        return jsonObject;
    }
}
