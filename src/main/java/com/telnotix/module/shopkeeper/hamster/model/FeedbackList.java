/*
 * Wraps a page of Feedback items under the "list" key. fromJson reads each array element through
 * Feedback.fromJson, and toJson writes each item's own object back into a new array.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of feedback messages.
 */
public class FeedbackList implements Serializable {

    private ArrayList<Feedback> list = new ArrayList<Feedback>();

    public ArrayList<Feedback> getList() {
        return list;
    }

    public void setList(ArrayList<Feedback> list) {
        this.list = list;
    }

    public static FeedbackList fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        FeedbackList bean = new FeedbackList();
        JSONArray listArray = jsonObject.optJSONArray("list");
        if (listArray != null) {
            // Elements that are not JSON objects come back null and are dropped, so a list [obj,
            // 5, obj] yields two items; a missing "list" leaves the list empty.
            for (int i = 0; i < listArray.length(); i++) {
                Feedback item = Feedback.fromJson(listArray.optJSONObject(i));
                if (item != null) {
                    bean.list.add(item);
                }
            }
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray listArray = new JSONArray();
        for (Feedback item : list) {
            listArray.put(item.toJson());
        }
        jsonObject.put("list", listArray);
        return jsonObject;
    }
}
