package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in shopkeeper's session: user id and session id. The session id is also the token
 * the admin calls send. One shared instance, filled by the screens from the saved sign-in.
 */
public class Session {
    private static Session instance;

    public String uid;
    public String sid;
    public String token;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSid(String sid) {
        this.sid = sid;
        this.token = sid;
    }

    public String getSessionId() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("sid", sid);
        return jsonObject;
    }

    public static Session fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Session session = new Session();
        session.setUid(jsonObject.optString("uid"));
        session.setSid(jsonObject.optString("sid"));
        return session;
    }
}
