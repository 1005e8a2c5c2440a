package com.telnotix.module.shopkeeper.hamster.model;
import org.json.*;
public class ACTION implements java.io.Serializable { public static ACTION fromJson(JSONObject o) throws JSONException { return new ACTION(); } public JSONObject toJson() throws JSONException { return new JSONObject(); } }
