/*
 * Builds read-only image entries from JSON objects, and fromJson is the only place the fields get
 * set because the class has no setters.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem {
    private int id;
    private String name;
    private String image;

    public String getImage() {
        return image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static ImageItem fromJson(JSONObject json) throws JSONException {
        if (null == json) {
            return null;
        }
        ImageItem d = new ImageItem();
        // A missing or non-numeric "id" gives 0, and a missing "name" or "image" gives an empty
        // string.
        d.id = json.optInt("id");
        d.name = json.optString("name");
        d.image = json.optString("image");

        return d;
    }
}
