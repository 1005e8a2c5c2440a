/*
 * Builds a token holder from a JSON response by reading access_token and expires_in as strings;
 * only the token itself has a getter.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {

    private String accessToken;
    private String expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns null for null input; a missing key becomes an empty string, not null.
     */
    public static AccessToken fromJson(JSONObject json) throws JSONException {
        if(json == null) return null;
        AccessToken accessToken = new AccessToken();
        accessToken.accessToken = json.optString("access_token");
        accessToken.expiresIn = json.optString("expires_in");
        return accessToken;
    }
}
