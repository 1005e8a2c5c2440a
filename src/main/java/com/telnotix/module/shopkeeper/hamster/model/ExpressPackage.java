package com.telnotix.module.shopkeeper.hamster.model;
import org.json.*;
public class ExpressPackage implements java.io.Serializable { public static ExpressPackage fromJson(JSONObject o) throws JSONException { return new ExpressPackage(); } public JSONObject toJson() throws JSONException { return new JSONObject(); } }
