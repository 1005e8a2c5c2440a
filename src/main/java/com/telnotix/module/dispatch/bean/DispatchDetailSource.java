package com.telnotix.module.dispatch.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the admin/merchant/notification reply. "type" tells what the message is about
 * (express_assign, express_grab, express_pickup, express_finished, or an order message) and
 * "link_id" names that thing (the express task or the order).
 */
public class DispatchDetailSource implements Serializable {
    private String id;
    private String type;
    private String title;
    private String content;
    private String linkId;
    private String formattedTime;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * A null object gives null. "is_read" is 1 for a read message.
     */
    public static DispatchDetailSource fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        DispatchDetailSource s = new DispatchDetailSource();
        s.id = json.optString("id");
        s.type = json.optString("type");
        s.title = json.optString("title");
        s.content = json.optString("content");
        s.linkId = json.optString("link_id");
        s.formattedTime = json.optString("formatted_add_time");
        s.read = json.optInt("is_read") == 1;
        return s;
    }
}
