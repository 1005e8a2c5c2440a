/*
 * Holds one feedback message (id, content and time, all as strings) and converts it to and from a
 * JSON object with the same keys; FeedbackList builds its items through fromJson.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One feedback message.
 */
public class Feedback implements Serializable {

    private String id;
    private String content;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns null for a null object so that list readers can skip bad entries; absent keys become
     * empty strings.
     */
    public static Feedback fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        Feedback bean = new Feedback();
        bean.id = jsonObject.optString("id");
        bean.content = jsonObject.optString("content");
        bean.time = jsonObject.optString("time");
        return bean;
    }

    /**
     * Writes the three fields under their own names; a field set to null through a setter leaves
     * its key out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("content", content);
        jsonObject.put("time", time);
        return jsonObject;
    }
}
