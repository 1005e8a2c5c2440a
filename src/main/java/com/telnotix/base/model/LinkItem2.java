/*
 * Converts a link with url, text and image between JSON and fields. fromJson and toJson use the
 * same three keys, so a parsed link writes back the same shape.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkItem2 {
    private String url;
    private String text;
    private String image;

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public static LinkItem2 fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        }
        LinkItem2 link2 = new LinkItem2();
        link2.url = obj.optString("url");
        link2.text = obj.optString("text");
        link2.image = obj.optString("image");
        return link2;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // On an instance not filled by fromJson these fields are null, and JSONObject.put with a
        // null value leaves the key out.
        obj.put("url", url);
        obj.put("text", text);
        obj.put("image", image);
        return obj;
    }
}
