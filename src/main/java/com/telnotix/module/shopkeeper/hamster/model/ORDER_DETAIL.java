package com.telnotix.module.shopkeeper.hamster.model;
import org.json.*;
public class ORDER_DETAIL implements java.io.Serializable { public static ORDER_DETAIL fromJson(JSONObject o) throws JSONException { return new ORDER_DETAIL(); } public JSONObject toJson() throws JSONException { return new JSONObject(); } }
