package com.telnotix.module.shopkeeper.hamster.model;
import org.json.*;
public class ORDER_GOODS implements java.io.Serializable { public static ORDER_GOODS fromJson(JSONObject o) throws JSONException { return new ORDER_GOODS(); } public JSONObject toJson() throws JSONException { return new JSONObject(); } }
