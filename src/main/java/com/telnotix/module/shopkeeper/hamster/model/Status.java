package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONObject;

/**
 * The "status" object of a reply, as the merchant, stats, feedback and courier calls read it.
 */
public class Status extends ApiResponse {

    public static Status fromJson(JSONObject jsonObject) {
        Status status = new Status();
        status.read(jsonObject);
        return status;
    }
}
