/*
 * Holds one entry of a return log (a description, an already formatted action time and the acting
 * user) parsed from JSON. The class only reads JSON and has no toJson.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RETURN_LOG implements Serializable {
    private String logDescription;
    private String formattedActionTime;
    private String actionUser;

    public String getLog_description() {
        return logDescription;
    }

    public void setLog_description(String logDescription) {
        this.logDescription = logDescription;
    }

    public String getFormatted_action_time() {
        return formattedActionTime;
    }

    public void setFormatted_action_time(String formattedActionTime) {
        this.formattedActionTime = formattedActionTime;
    }

    public String getAction_user() {
        return actionUser;
    }

    public void setAction_user(String actionUser) {
        this.actionUser = actionUser;
    }

    // json到bean
    public static RETURN_LOG fromJson(JSONObject jsonObject)
            throws JSONException {
        // A null input gives null, and each missing key becomes an empty string. The time is kept
        // as the text given in the JSON, with no date parsing.
        if (jsonObject == null)
            return null;

        RETURN_LOG bean = new RETURN_LOG();
        bean.setLog_description(jsonObject.optString("log_description"));
        bean.setFormatted_action_time(jsonObject.optString("formatted_action_time"));
        bean.setAction_user(jsonObject.optString("action_user"));

        return bean;
    }
}
