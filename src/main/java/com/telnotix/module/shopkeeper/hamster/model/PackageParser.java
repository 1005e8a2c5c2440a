package com.telnotix.module.shopkeeper.hamster.model;
import org.json.*;
public class PackageParser implements java.io.Serializable { public static PackageParser fromJson(JSONObject o) throws JSONException { return new PackageParser(); } public JSONObject toJson() throws JSONException { return new JSONObject(); } }
