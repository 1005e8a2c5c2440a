package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播图: one banner picture and where a tap on it leads. The home page reads action_type and
 * link, a shop's news page action and url; action_id is the goods or category id. Those keys
 * stay null when absent, since the callers test them against null.
 */
public class BannerItem implements Serializable {

    private PHOTO photo;          // 图片
    private String actionType;    // goods / category, or null: open link
    private String action;        // goods / category, or null: open url
    private String actionId;      // 商品或分类id
    private String link;          // 链接
    private String url;           // 网址

    public PHOTO getPhoto() {
        return photo;
    }

    public String getActionType() {
        return actionType;
    }

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return actionId;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }

    public static BannerItem fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        BannerItem item = new BannerItem();
        item.photo = PHOTO.fromJson(json.optJSONObject("photo"));
        item.actionType = json.optString("action_type", null);
        item.action = json.optString("action", null);
        item.actionId = json.optString("action_id", null);
        item.link = json.optString("link", null);
        item.url = json.optString("url", null);
        return item;
    }

    /**
     * Null fields are left out, so a round trip keeps them null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (photo != null) {
            json.put("photo", photo.toJson());
        }
        json.put("action_type", actionType);
        json.put("action", action);
        json.put("action_id", actionId);
        json.put("link", link);
        json.put("url", url);
        return json;
    }
}
