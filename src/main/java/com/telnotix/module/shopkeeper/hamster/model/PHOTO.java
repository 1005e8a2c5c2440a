/*
 * Holds the three image address strings of a photo and converts them to and from a flat JSON
 * object keyed small, thumb and url. Both directions use the same keys, so a bean survives a round
 * trip through its JSON form.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PHOTO implements Serializable {
    private String smallUrl;
    private String thumbUrl;
    private String url;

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
        // A null field is left out of the object, because put with a null value removes the key.
        jsonObject.put("small", smallUrl);
        jsonObject.put("thumb", thumbUrl);
        jsonObject.put("url", url);

        return jsonObject;
    }

    // json到bean
    public static PHOTO fromJson(JSONObject jsonObject) throws JSONException {
        // A missing key becomes an empty string through optString, not null, so a parsed bean's
        // getters return empty text for absent addresses.
        if (jsonObject == null)
            return null;

        PHOTO bean = new PHOTO();
        bean.setSmall(jsonObject.optString("small"));
        bean.setThumb(jsonObject.optString("thumb"));
        bean.setUrl(jsonObject.optString("url"));

        return bean;
    }
}
