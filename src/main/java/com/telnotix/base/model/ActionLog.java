/*
 * Parses one log entry from JSON and writes it back under the same six string keys, so fromJson
 * and toJson mirror each other. A selection flag sits beside the parsed data and exists only in
 * memory.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLog {

    private String logDescription;
    private String formattedActionTime;
    private String labelStatus;
    private String startTime;
    private String endTime;
    private String actionTime;

    /**
     * Neither fromJson nor toJson touches this flag, so every parsed entry starts unselected and
     * the flag is lost when the entry is serialized.
     */
    private boolean selected;

    public String getActionTime() {
        return actionTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLogDescription() {
        return logDescription;
    }

    public String getFormattedActionTime() {
        return formattedActionTime;
    }

    public String getLabelStatus() {
        return labelStatus;
    }

    /**
     * Returns null for null input; each missing key becomes an empty string, so getters on a
     * parsed entry do not return null for absent keys.
     */
    public static ActionLog fromJson(JSONObject json) throws JSONException {
        if(json == null) return null;
        ActionLog log = new ActionLog();
        log.logDescription = json.optString("log_description");
        log.formattedActionTime = json.optString("formatted_action_time");
        log.labelStatus = json.optString("label_status");
        log.startTime = json.optString("start_time");
        log.endTime = json.optString("end_time");
        log.actionTime = json.optString("action_time");
        return log;
    }

    /**
     * Uses exactly the key names fromJson reads, so toJson output can be fed back through fromJson
     * to get the same six values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("log_description", logDescription);
        json.put("formatted_action_time", formattedActionTime);
        json.put("label_status", labelStatus);
        json.put("start_time", startTime);
        json.put("end_time", endTime);
        json.put("action_time", actionTime);
        return json;
    }
}
