/*
 * Parses an entry with id, title, type and type_label strings; the fields are package-private, so
 * other classes in this package can read and change them directly.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeItem {

    String id;
    String title;
    String type;
    String typeLabel;

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getTitle() {
        return title;
    }

    public static TypeItem fromJson(JSONObject json) throws JSONException {
        // Returns null for null input; missing keys become empty strings.
        if(json == null) return null;
        TypeItem item = new TypeItem();
        item.id = json.optString("id");
        item.title = json.optString("title");
        item.type = json.optString("type");
        item.typeLabel = json.optString("type_label");
        return item;
    }
}
