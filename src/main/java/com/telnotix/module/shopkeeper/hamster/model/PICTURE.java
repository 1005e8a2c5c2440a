/*
 * Holds an image id plus three image address strings and maps them to and from a flat JSON object
 * with keys img_id, small, thumb and url, using the same keys in both directions.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PICTURE implements Serializable {
    private String imgId;
    private String smallUrl;
    private String thumbUrl;
    private String url;

    public String getImg_id() {
        return imgId;
    }

    public void setImg_id(String img) {
        this.imgId = img;
    }


    public String getSmall() {
        return smallUrl;
    }

    public void setSmall(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getThumb() {
        return thumbUrl;
    }

    public void setThumb(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // bean到json
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Fields that are still null are dropped from the output, as put with a null value removes
        // the key.
        jsonObject.put("img_id", imgId);
        jsonObject.put("small", smallUrl);
        jsonObject.put("thumb", thumbUrl);
        jsonObject.put("url", url);

        return jsonObject;
    }

    // json到bean
    public static PICTURE fromJson(JSONObject jsonObject) throws JSONException {
        // Returns null for a null object, so callers can pass optJSONObject results straight in;
        // each absent key is read as an empty string.
        if (jsonObject == null)
            return null;

        PICTURE bean = new PICTURE();
        bean.setImg_id(jsonObject.optString("img_id"));
        bean.setSmall(jsonObject.optString("small"));
        bean.setThumb(jsonObject.optString("thumb"));
        bean.setUrl(jsonObject.optString("url"));

        return bean;
    }
}
