/*
 * Holds a store promotion banner, an image and a link, and converts it to and from an org.json
 * object through the keys "img" and "url".
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家活动广告图model
 */

public class STORE_BANNER implements Serializable {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static STORE_BANNER fromJson(JSONObject json) throws JSONException{
        if(json==null){
            return null;
        }
        STORE_BANNER banner= new STORE_BANNER();
        // An absent key reads as an empty string, so a parsed banner has no null fields and toJson
        // writes both keys back.
        banner.img = json.optString("img");
        banner.url = json.optString("url");
        return banner;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject json = new JSONObject();
        json.put("img",img);
        json.put("url",url);
        return json;
    }

}
