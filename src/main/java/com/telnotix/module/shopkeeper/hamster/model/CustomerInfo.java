package com.telnotix.module.shopkeeper.hamster.model;
import org.json.*;
public class CustomerInfo implements java.io.Serializable { public static CustomerInfo fromJson(JSONObject o) throws JSONException { return new CustomerInfo(); } public JSONObject toJson() throws JSONException { return new JSONObject(); } }
