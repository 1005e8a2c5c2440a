/*
 * Maps a goods id, name and ordered PICTURE list to and from JSON. fromJson builds each picture
 * through PICTURE.fromJson, and toJson writes them back through each picture's own toJson, keeping
 * their order.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods with its photos, as admin/goods/detail gives it.
 */
public class GOODSDETAIL implements Serializable {

    private int id;
    private String name;
    /**
     * Starts empty, so a reply with no "pictures" array gives an empty list rather than null.
     */
    private ArrayList<PICTURE> pictures = new ArrayList<PICTURE>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PICTURE> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<PICTURE> pictures) {
        this.pictures = pictures;
    }

    public static GOODSDETAIL fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        GOODSDETAIL bean = new GOODSDETAIL();
        bean.id = jsonObject.optInt("id");
        bean.name = jsonObject.optString("name");
        JSONArray picturesArray = jsonObject.optJSONArray("pictures");
        if (picturesArray != null) {
            // Skips elements that are not objects, so pictures keeps only the readable entries, in
            // reply order.
            for (int i = 0; i < picturesArray.length(); i++) {
                PICTURE item = PICTURE.fromJson(picturesArray.optJSONObject(i));
                if (item != null) {
                    bean.pictures.add(item);
                }
            }
        }
        return bean;
    }

    /**
     * Always writes a "pictures" array, empty when there are no photos, so readers see the key
     * even then.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        JSONArray picturesArray = new JSONArray();
        for (PICTURE item : pictures) {
            picturesArray.put(item.toJson());
        }
        jsonObject.put("pictures", picturesArray);
        return jsonObject;
    }
}
