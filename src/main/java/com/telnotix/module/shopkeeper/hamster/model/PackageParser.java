/*
 * Splits one package of admin/order/express into its raw parts and leaves them unparsed for
 * ExpressPackage.fromParser to read.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One package of admin/order/express as the reply gives it:
 * {"express":{"name","number","status"},"goods":[ORDER_GOODS..],"tracks":[{"time","context"}..]}.
 */
public class PackageParser {
    JSONObject express;
    JSONArray goods;
    JSONArray tracks;

    public static PackageParser fromJson(JSONObject jsonObject) {
        PackageParser parser = new PackageParser();
        // A null package is treated as empty, so the three parts come out null instead of the call
        // throwing.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        parser.express = jsonObject.optJSONObject("express");
        parser.goods = jsonObject.optJSONArray("goods");
        parser.tracks = jsonObject.optJSONArray("tracks");
        return parser;
    }
}
