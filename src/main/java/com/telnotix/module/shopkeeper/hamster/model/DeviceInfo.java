/*
 * Holds the one device identity that shopkeeper requests name. Callers fill uuid, platform and app
 * code through the setters on the shared instance, and toJson then turns them into the request's
 * device object.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device every shopkeeper request names under "device". One shared instance.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    private String uuid;
    private String platform;
    private String appCode;

    /**
     * Creates the instance on the first call. It is synchronized so that concurrent first calls
     * all get one object.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * The keys differ from the field names: uuid is sent as "udid", platform as "client" and
     * appCode as "code".
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("udid", uuid);
        jsonObject.put("client", platform);
        jsonObject.put("code", appCode);
        return jsonObject;
    }
}
